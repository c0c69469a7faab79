/*
 * Loads a packing-slip PDF chosen by the user and parses its text into the shared lists in
 * Constants. The constructor shows a file chooser, then extracts text from the page the user types
 * onward, storing it as lines with non-breaking spaces turned into plain spaces. getCustomerInfo
 * must be called afterwards to fill the lists. It scans the lines for marker text and reads fields
 * at fixed offsets after each marker, adding to the name, address, city, state and zip lists
 * together so one index matches across them.
 */
package com.raldarel.variables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

public class CustomerInformation 
{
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
		if(packingSlip == null)
		{
			return;
		}
		try (PDDocument pdDoc = PDDocument.load(packingSlip))
		{
			PDFTextStripper pdfStripper = new PDFTextStripper();
			// Non-numeric or cancelled input throws NumberFormatException, and nothing is read
			// then.
			pdfStripper.setStartPage(Integer.valueOf(JOptionPane.showInputDialog("Start on page:")));
			// Sets the end page to its current value, so the default end of extraction is kept.
			pdfStripper.setEndPage(pdfStripper.getEndPage());
			
			for(String line : pdfStripper.getText(pdDoc).split("\n"))
			{
				packingSlipText.add(line.replace("\u00a0", " "));
			}
		}
		catch(IOException | NumberFormatException io)
		{
			io.printStackTrace();
		}
	}
	
	private void selectPackingSlip()
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("PDFs", "pdf"));
		int returnValue = chooser.showOpenDialog(null);

		if (returnValue == JFileChooser.APPROVE_OPTION)
		{
			packingSlip = chooser.getSelectedFile();
		}
	}
	
	public void getCustomerInfo()
	{
		for (int i = 0; i < packingSlipText.size(); i++)
		{
			// The lines after "Ship To:" are read as name, street, an optional second line, then
			// "City, ST zip"; a marker too near the end of the text throws
			// IndexOutOfBoundsException.
			if (packingSlipText.get(i).contains("Ship To:"))
			{
				Constants.FULL_NAMES.add(packingSlipText.get(i + 1));
				
				String address = packingSlipText.get(i + 2);
				if(!address.contains("APT"))
				{
					Constants.ADDRESSES.add(address);
				}
				else
				{
					// A street such as "12 Main St APT 4" is split at "APT": "12 Main St " goes
					// here and "APT 4" goes into ADDRESSES2.
					Constants.ADDRESSES.add(address.substring(0, address.indexOf("APT")));
				}
				
				String address2 = packingSlipText.get(i + 2);
				if (!address2.contains("APT"))
				{
					// Without APT, a comma on the next line means that line is already the city
					// line, so the second address line is empty.
					if(packingSlipText.get(i + 3).contains(","))
					{
						Constants.ADDRESSES2.add("");
					}
					else
					{
						Constants.ADDRESSES2.add(packingSlipText.get(i + 3));
					}
				}
				else
				{
					Constants.ADDRESSES2.add(address2.substring(address2.indexOf("APT")));
				}
				
				String location = "";
				if(packingSlipText.get(i + 3).contains(","))
				{
					location = packingSlipText.get(i + 3);
				}
				else
				{
					location = packingSlipText.get(i + 4);
				}
				// For "Springfield, IL 62704", the city is "Springfield", the state runs from two
				// past the comma to the last space ("IL") and the zip is "62704".
				Constants.CITIES.add(location.substring(0, location.indexOf(",")));
				Constants.STATES.add(location.substring(location.indexOf(",") + 2, location.lastIndexOf(" ")));
				Constants.ZIPS.add(location.substring(location.lastIndexOf(" ") + 1));
			}
			else if (packingSlipText.get(i).contains("Quantity"))
			{
				String number = packingSlipText.get(i + 1);
				// Only the text before the first space is kept, so "3 units" gives 3; a line with
				// no space throws StringIndexOutOfBoundsException.
				number = number.substring(0, number.indexOf(" "));
				Constants.QUANTITIES.add(Integer.valueOf(number));
			}
			else if (packingSlipText.get(i).contains("ASIN:"))
			{
				String asinLine = packingSlipText.get(i);
				if (asinLine.contains("Total:"))
				{
					// For "ASIN: B00X 12 Total: $9", the text between the markers is kept and
					// spaces are removed, giving "B00X12".
					asinLine = asinLine.substring(packingSlipText.get(i).indexOf("ASIN:") + 5,
							asinLine.indexOf("Total:"));
				}
				else
				{
					asinLine = asinLine.substring(packingSlipText.get(i).indexOf("ASIN:") + 5);
				}
				asinLine = asinLine.replace(" ", "");
				Constants.ASINS.add(asinLine);
			}
			else if(packingSlipText.get(i).contains("Total:") && !packingSlipText.get(i + 1).contains("ORDER TOTAL:"))
			{
				// Another item for the same order: repeat the last customer's shipping details
				Constants.FULL_NAMES.add(Constants.FULL_NAMES.get(Constants.FULL_NAMES.size() - 1));
				Constants.ADDRESSES.add(Constants.ADDRESSES.get(Constants.ADDRESSES.size() - 1));
				Constants.ADDRESSES2.add(Constants.ADDRESSES2.get(Constants.ADDRESSES2.size() - 1));
				Constants.CITIES.add(Constants.CITIES.get(Constants.CITIES.size() - 1));
				Constants.STATES.add(Constants.STATES.get(Constants.STATES.size() - 1));
				Constants.ZIPS.add(Constants.ZIPS.get(Constants.ZIPS.size() - 1));
				// The quantity comes from the line after this "Total:" line; ASINs are not copied
				// here and come only from their own "ASIN:" lines.
				Constants.QUANTITIES.add(Integer.valueOf(packingSlipText.get(i + 1).substring(0, 
						packingSlipText.get(i + 1).indexOf(" "))));
			}
		}
	}
}
