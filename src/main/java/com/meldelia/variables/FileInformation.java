/*
 * Wraps a file or directory picked through a Swing chooser and turns it into data: line lists,
 * color names taken from image file names, one desktop folder per ASIN, and a rewrite of the ASIN
 * file. The chooser opens inside the constructor, so each new instance blocks on a dialog. The
 * no-argument constructor skips the dialog, for the folder and write helpers that read Variables
 * and ASIN_FILE instead of file.
 */
package com.meldelia.variables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class FileInformation {

	private File file;
	/**
	 * Static, so writeASINFile can reach the path chosen through an earlier instance.
	 */
	public static String ASIN_FILE;
	
	public FileInformation(boolean isDirectorySought) {
		// file stays null when the dialog is cancelled or closed, which is why callers check
		// getFile first.
		file = isDirectorySought ? runDirectorySelector() : runFileSelector();
	}
	
	public FileInformation() {}
	
	private File runFileSelector() {		
		JFileChooser fileChooser = new JFileChooser();
		// A null parent shows the dialog with no owner window.
		int chooserval = fileChooser.showOpenDialog(null);
		
		if (chooserval == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile();
		}
		
		return null;
	}
	
	private File runDirectorySelector() {
		
		JFileChooser fileChooser = new JFileChooser(); 
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		int chooserval = fileChooser.showOpenDialog(null);
		
		if (chooserval == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile();
		}
		
		return null;
	}

	/**
	 * Reads the file again on every call.
	 */
	public ArrayList<String> getData() {
		return readFileList();
	}
	
	/**
	 * Expects one subfolder per ASIN, each holding image files; plain files beside the subfolders
	 * are skipped. The name up to the first dot becomes a color, e.g. "red.jpg" gives "red".
	 */
	public ArrayList<String> getAllColors(){
		ArrayList<String> allColors = new ArrayList<String>();
		
		File[] asinFolders = new File(Variables.IMAGE_DIRECTORIES).listFiles();
		
		for(File asinFolder : asinFolders) {
			if(!asinFolder.isDirectory()) {
				continue;
			}
			for(File image : asinFolder.listFiles()) {
				
				String fileName = image.getName();
				
				allColors.add(fileName.substring(0, fileName.indexOf(".")));
			}
		}
		
		return allColors;
	}
	
	/**
	 * Every line, blank ones included, becomes one element; on an IOException the lines read so
	 * far are returned.
	 */
	private ArrayList<String> readFileList() {
		ArrayList<String> elements = new ArrayList<String>();
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String element = null;
			
			while((element = reader.readLine()) != null){
				elements.add(element);
			}
			
			reader.close();
			return elements;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return elements;
	}

	public File getFile() {
		return file;
	}
	
	public void createImageFolders() {
		// Nothing is created when the Images folder already exists, even if the ASIN list has
		// changed.
		File imageFolder = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Images");
		
		if(!imageFolder.exists()) {
			imageFolder.mkdir();
			
			for(int i = 0; i < Variables.ALL_ASINS.size(); i++) {
				
				// Indices below 10 get a leading zero, so ASINs A and B give folders "00 A" and
				// "01 B", while index 12 gives "12".
				String currentFolderNumber = i < 10 ? "0" + String.valueOf(i) : String.valueOf(i);
				
				File folder = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Images/" + currentFolderNumber + " " + Variables.ALL_ASINS.get(i));
				folder.mkdir();
			}
		}
		
		
	}
	
	public void writeASINFile() {
		
		try {
			// FileWriter truncates the file, so it ends up holding exactly ALL_ASINS, one per
			// line.
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File(ASIN_FILE)));
			
			for(String asin : Variables.ALL_ASINS) {
				writer.write(asin);
				writer.newLine();
			}
			
			writer.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
