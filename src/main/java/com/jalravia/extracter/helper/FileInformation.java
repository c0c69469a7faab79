/*
 * Reads a packing-slip PDF chosen by the user and keeps its text as a list of lines. From these
 * lines it derives two index-parallel lists: the line after each "Ship To:" label and the ID on
 * each "Order ID:" line. getFullNames has to run first, because it triggers selection and parsing.
 * writeFile later rescans the same stored lines.
 */
package com.jalravia.extracter.helper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

public class FileInformation {
	
	private File packingSlip;
	/**
	 * Each parse appends to this list rather than replacing it.
	 */
	private ArrayList<String> packingSlipText = new ArrayList<String>();
	
	public void selectAndParse() {
		selectPackingSlip();
		parsePackingSlip();
	}
	
	public void parsePackingSlip() {
		try (PDDocument pdDoc = PDDocument.load(packingSlip)) {
			PDFTextStripper pdfStripper = new PDFTextStripper();
			// A cancelled or non-numeric entry makes Integer.valueOf throw NumberFormatException,
			// which the IOException handler does not catch.
			pdfStripper.setStartPage(Integer.valueOf(JOptionPane.showInputDialog("Start on page:")));
			// The stripper's end page defaults to the largest int, so text runs from the chosen
			// page through the last one.
			pdfStripper.setEndPage(pdfStripper.getEndPage());
			String pdDocText = pdfStripper.getText(pdDoc);
			for (String line : pdDocText.split("\r?\n")) {
				// Non-breaking spaces become plain spaces so the contains() checks on labels
				// match.
				packingSlipText.add(line.replace("\u00a0", " "));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void selectPackingSlip() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("PDFs", "pdf"));
		int returnValue = chooser.showOpenDialog(null);
		if (returnValue == JFileChooser.APPROVE_OPTION) {
		    packingSlip = chooser.getSelectedFile();
		}
	}
	
	public ArrayList<String> getFullNames() {
		selectAndParse();
		ArrayList<String> fullNames = new ArrayList<String>();
		for (int i = 0; i < packingSlipText.size(); i++) {
			if (packingSlipText.get(i).contains("Ship To:")) {
				fullNames.add(packingSlipText.get(i + 1));
			}
		}
		return fullNames;
	}
	
	@SuppressWarnings("resource")
	public void writeFile(ArrayList<String> trackingNumbers) {
		System.out.println("Creating Text File");
		ArrayList<String> orderID = getOrderID();
		try {
			// FileWriter truncates any existing file, so each run replaces the earlier output on
			// the user's desktop.
			File outputFile = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/TRACKING_NUMBERS.txt");
			if (!outputFile.exists()) {
				outputFile.createNewFile();
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile));
			// The order ID is taken at the same index as the tracking number. Because of this, the
			// n-th "Ship To:" and the n-th "Order ID:" must belong to the same order. Each line
			// written has the form "orderID:tracking".
			for (int customer = 0; customer < trackingNumbers.size(); customer++) {
				writer.write(orderID.get(customer) + ":" + trackingNumbers.get(customer));
				writer.newLine();
				writer.flush();
			}
			writer.close();
			System.out.println("File Created");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private ArrayList<String> getOrderID() {
		ArrayList<String> orderID = new ArrayList<String>();
		for (int i = 0; i < packingSlipText.size(); i++) {
			if (packingSlipText.get(i).contains("Order ID:")) {
				// Strip the "Order ID: " prefix
				orderID.add(packingSlipText.get(i).substring(10));
			}
		}
		for (String s : orderID) { System.out.println(s); }
		return orderID;
	}
	
}
