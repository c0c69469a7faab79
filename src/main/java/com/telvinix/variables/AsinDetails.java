package com.telvinix.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

/**
 * Asks for a file as soon as it is constructed. Both getters read that file.
 */
public class AsinDetails {
	
	private File ASINFile;
	private String filePath;
	
	public AsinDetails(){
		retrieveFileInformation();
	}
	
	/**
	 * ASINFile and filePath stay null unless the user approves a selection.
	 */
	public void retrieveFileInformation(){
		JFileChooser ASINFileChooser = new JFileChooser();
		int selectedAction = ASINFileChooser.showOpenDialog(null);
		if(selectedAction == JFileChooser.APPROVE_OPTION){
			ASINFile = ASINFileChooser.getSelectedFile();
			filePath = ASINFile.getAbsolutePath();
		}
	}
	
	/**
	 * Each line, blank ones included, becomes one entry in file order. With no file chosen the list
	 * is empty.
	 */
	public ArrayList<String> getASINS(){
		ArrayList<String> asins = new ArrayList<String>();
		if(ASINFile == null){
			return asins;
		}

		try {
			BufferedReader br = new BufferedReader(new FileReader(ASINFile));
			
			String asin = null;
			while((asin = br.readLine()) != null){
				asins.add(asin);
			}
			
			br.close();
			
			return asins;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		return asins;
	}
	
	/**
	 * Keeps each line only up to its first space, e.g. "ABC 123" gives "ABC"; a line with no space
	 * is kept whole. Reading stops at the first blank line. With no file chosen the list is empty.
	 */
	public ArrayList<String> getBannedASINS(){
		ArrayList<String> asins = new ArrayList<String>();
		if(ASINFile == null){
			return asins;
		}
		
try {
			
			BufferedReader br = new BufferedReader(new FileReader(ASINFile));
			
			String asin = null;
			while((asin = br.readLine()) != null){
				
				// A blank line ends the list
				if(asin.isEmpty()){
					System.out.println("breakk");
					break;
				}
				asin = asin.split(" ", 2)[0];
				asins.add(asin);
			}
			
			br.close();
			
			return asins;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		return asins;
	}
	
	public String getFilePath(){
		return filePath;
	}

}
