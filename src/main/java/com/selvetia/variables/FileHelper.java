/*
 * Manages the order-list file and the message files for the support run. The order file holds one
 * ID:attempts line per order. getAllOrders loads it, and getMessage picks the message file for an
 * attempt. updateAttemptNumbers rewrites the file with each order that has not failed raised by
 * one, then saves the failed IDs. The chosen file and the failed set are static, so all instances
 * share them.
 */
package com.selvetia.variables;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JFileChooser;

public class FileHelper {

	/**
	 * Null until a file is chosen; every instance reads and writes whichever file was last picked.
	 */
	private static File textFile;
	
	/**
	 * A set, so an ID that fails twice is written only once.
	 */
	public final static HashSet<String> FAILED_ORDERS = new HashSet<String>();

	public void updateOrders(ArrayList<String> scrapedOrders) {
		try {
			// The append flag is false, so the file is truncated and its old lines are replaced.
			BufferedWriter writer = new BufferedWriter(new FileWriter(textFile, false));
			for (int i = 0; i < scrapedOrders.size(); i++) {
				writer.write(Variables.ORDER_IDS.get(i) + ":" + Variables.ORDER_ID_ATTEMPTS.get(i));
				writer.newLine();
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void writeFailedOrders() {
		try {
			BufferedWriter writer = new BufferedWriter(
					new FileWriter(new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/FAILED_ORDERS.txt")));
			for (String orderID : FAILED_ORDERS) {
				System.out.println("Failed Order");
				writer.write(orderID);
				writer.newLine();
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Skips lines of five characters or fewer, such as blank lines. Each longer line needs a
	 * ':' followed by an integer, or substring/valueOf throws. Attempts are stored in
	 * ORDER_ID_ATTEMPTS; the IDs are returned, not stored.
	 */
	public ArrayList<String> getAllOrders() {
		Variables.ORDER_IDS.clear();
		Variables.ORDER_ID_ATTEMPTS.clear();
		ArrayList<String> orderIDS = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new FileReader(textFile))) {
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Worked example: the line "12345:1" has length 7, so ID "12345" and attempt count
				// 1 are taken.
				if(line.length() > 5) {
				orderIDS.add(line.substring(0, line.indexOf(":")));
				Variables.ORDER_ID_ATTEMPTS.add(Integer.valueOf(line.substring(line.indexOf(":") + 1)));
				} else {
					continue;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orderIDS;
	}

	public void getSelectedFile() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			textFile = chooser.getSelectedFile();
		}
	}

	public String getFilePath() {
		// Null while no file has been chosen.
		return textFile == null ? null : textFile.getAbsolutePath();
	}

	/**
	 * attemptNumber is 1-based into the files of the desktop SelveTia folder (none if it is
	 * missing); listFiles order is unspecified. Past the file count, the current order is
	 * marked failed, ORDER_IDS_DONE advances and null is returned.
	 */
	public String getMessage(int attemptNumber) {
		String message = "";
		File msgs = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/SelveTia/");
		File[] messages = msgs.listFiles();
		if(messages == null || attemptNumber > messages.length) {
			// ORDER_IDS_DONE serves as the index of the current order in ORDER_IDS, so that count
			// must point at the order being worked on.
			FAILED_ORDERS.add(Variables.ORDER_IDS.get(Variables.ORDER_IDS_DONE));
			Variables.ORDER_IDS_DONE++;
			return null;
		} else {
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(messages[attemptNumber-1]));
			String msgLine = null;
			while((msgLine = reader.readLine()) != null) {
				// Lines are joined with no separator, so the file's line breaks are dropped.
				message += msgLine;
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
			
		}
		}
		return message;
	}

	/**
	 * Orders in FAILED_ORDERS are left out of the file. Any other entry "X:2" is rewritten as
	 * "X:3". The loop reads ORDER_IDS at the same index as ORDER_ID_ATTEMPTS, so the two lists
	 * must line up.
	 */
	public void updateAttemptNumbers() {
		ArrayList<String> allOrders = new ArrayList<String>();

		for (int attempt = 0; attempt < Variables.ORDER_ID_ATTEMPTS.size(); attempt++) {
			if (!FAILED_ORDERS.contains(Variables.ORDER_IDS.get(attempt))) {
				System.out.println("Order has another attempt for tomorrow");
				int newAttemptNumber = Variables.ORDER_ID_ATTEMPTS.get(attempt).intValue();
				newAttemptNumber++;
				allOrders.add(Variables.ORDER_IDS.get(attempt) + ":"+newAttemptNumber);
			}
		}

		try {
			BufferedWriter writer = new BufferedWriter(new FileWriter(textFile, false));
			for (int i = 0; i < allOrders.size(); i++) {
				writer.write(allOrders.get(i));
				writer.newLine();
			}
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// When no order failed, any earlier failed-orders file is left as it was.
		if(FAILED_ORDERS.size() > 0) {
			writeFailedOrders();
		}

	}
}
