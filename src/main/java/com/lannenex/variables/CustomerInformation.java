/*
 * Extracts shipping and order data from a packing-slip PDF into the shared lists in Constants. The
 * constructor asks for a file and then a start page, and keeps the PDF text line by line.
 * getCustomerInfo must be called afterwards. It scans those lines for the Ship To, Quantity, ASIN
 * and Total markers and reads values at fixed offsets after each one.
 */
package com.lannenex.variables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

public class CustomerInformation {

	/**
	 * Null when the file chooser was not approved.
	 */
	private File packingSlip;
	
	private ArrayList<String> packingSlipText = new ArrayList<String>();
	
	public CustomerInformation()
	{
		selectPackingSlip();
		readPDF();
	}
	
	public void readPDF()
	{
		// A cancelled file chooser leaves no packing slip and nothing to read.
		if(this.packingSlip == null)
		{
			return;
		}
		
		try (PDDocument pdDoc = PDDocument.load(this.packingSlip)) {
			PDFTextStripper pdfStripper = new PDFTextStripper();
			
			// Cancelling the prompt or typing a non-number throws NumberFormatException, and
			// nothing is read then.
			pdfStripper.setStartPage(Integer.valueOf(JOptionPane.showInputDialog("Start on page:")));
			pdfStripper.setEndPage(pdfStripper.getEndPage());
			
			// Splitting on newline alone leaves any carriage return at the end of each line.
			for(String line : pdfStripper.getText(pdDoc).split("\n"))
			{
				this.packingSlipText.add(line.replace("\u00A0", " "));
			}
			
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace(); /*PDF could not be read*/
		}
	}
	
	private void selectPackingSlip()
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("PDFs", "pdf"));
		
		int returnValue = chooser.showOpenDialog(null);
		
		if(returnValue == JFileChooser.APPROVE_OPTION)
		{
			this.packingSlip = chooser.getSelectedFile();
		}
	}
	
	public void getCustomerInfo()
	{
		// The lookups at i+1 to i+4 need that many lines after a marker, or get throws.
		for(int i = 0; i < this.packingSlipText.size(); ++i)
		{
			if(this.packingSlipText.get(i).contains("Ship To:"))
			{
				// The name is the next line and the street the one after. For example, "12 Oak St
				// APT 4" gives street "12 Oak St " and second line "APT 4". Without APT, the next
				// line is the second address line unless it holds a comma.
				Constants.FULL_NAMES.add(this.packingSlipText.get(i+1));
				
				String address = this.packingSlipText.get(i+2);
				
				if(!address.contains("APT"))
				{
					Constants.ADDRESSES.add(address);
				}
				else
				{
					Constants.ADDRESSES.add(address.substring(0, address.indexOf("APT")));
				}
				
				String address2 = this.packingSlipText.get(i+2);
				
				if(!address2.contains("APT"))
				{
					if(this.packingSlipText.get(i+3).contains(","))
					{
						Constants.ADDRESSES2.add("");
					}
					else
					{
						Constants.ADDRESSES2.add(this.packingSlipText.get(i+3));
					}
				}
				else
				{
					Constants.ADDRESSES2.add(address2.substring(address2.indexOf("APT")));
				}
				
				String location;
				
				if(this.packingSlipText.get(i+3).contains(","))
				{
					location = this.packingSlipText.get(i+3);
				}
				else
				{
					location = this.packingSlipText.get(i+4);
				}
				
				// The city is the text before the first comma, the state runs from two characters
				// after it to the last space, and the zip follows that space; "Springfield, IL
				// 62704" gives Springfield, IL and 62704.
				Constants.CITIES.add(location.substring(0, location.indexOf(",")));
				Constants.STATES.add(location.substring(location.indexOf(",")+2, location.lastIndexOf(" ")));
				Constants.ZIPS.add(location.substring(location.lastIndexOf(" ")+1));
			}
			else if(this.packingSlipText.get(i).contains("Quantity"))
			{
				String number = this.packingSlipText.get(i+1);
				// The quantity is the first word of the next line, so "2 of" gives 2.
				number = number.substring(0, number.indexOf(" "));
				
				Constants.QUANTITIES.add(Integer.valueOf(number));
			}
			else if(this.packingSlipText.get(i).contains("ASIN:"))
			{
				String asinLine = this.packingSlipText.get(i);
				
				if(asinLine.contains("Total:"))
				{
					// The ASIN is the text after the marker, cut before Total: when the same line
					// holds it, with all spaces removed.
					asinLine = asinLine.substring(this.packingSlipText.get(i).indexOf("ASIN:")+5, asinLine.indexOf("Total:"));
				}
				else
				{
					asinLine = asinLine.substring(this.packingSlipText.get(i).indexOf("ASIN:")+5);
				}
				
				asinLine = asinLine.replace(" ", "");
				
				Constants.ASINS.add(asinLine);
			}
			else if(this.packingSlipText.get(i).contains("Total:") && !this.packingSlipText.get(i+1).contains("ORDER TOTAL:")) 
			{
				// A Total: line not followed by ORDER TOTAL: starts another item for the same
				// shipment. The last address entry is repeated to keep the lists aligned, and its
				// quantity is the next line's first word.
				Constants.FULL_NAMES.add(Constants.FULL_NAMES.get(Constants.FULL_NAMES.size()-1));
				Constants.ADDRESSES.add(Constants.ADDRESSES.get(Constants.ADDRESSES.size()-1));
				Constants.ADDRESSES2.add(Constants.ADDRESSES2.get(Constants.ADDRESSES2.size()-1));
				Constants.CITIES.add(Constants.CITIES.get(Constants.CITIES.size()-1));
				Constants.STATES.add(Constants.STATES.get(Constants.STATES.size()-1));
				Constants.ZIPS.add(Constants.ZIPS.get(Constants.ZIPS.size()-1));
				Constants.QUANTITIES.add(Integer.valueOf(this.packingSlipText.get(i+1).substring(0, this.packingSlipText.get(i+1).indexOf(" "))));
			}
		}
	}
}
