/*
 * Reads a user-chosen text file line by line into a list. It also writes a list of strings, one
 * per line, to Filtered_Asins.txt on the current user's Desktop and then reports a count in a
 * dialog. The chosen file is kept in a field.
 */
package com.taldalia.helper;

import com.taldalia.variables.Constants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileAssistant {

    private File file;

    public ArrayList<String> readFile() {
        file = showFileSelectionDialog();
        ArrayList<String> contents = new ArrayList<>();
        try {
            // A cancelled chooser leaves file null, so the FileReader throws; the catch prints it
            // and an empty list is returned.
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                contents.add(line);
            }
            reader.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return contents;
    }

    private File showFileSelectionDialog() {
        File file = null;
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
        }
        return file;
    }

    public void writeData(ArrayList<String> data) {
        try {
            File outputFile = new File("C:/Users/" + System.getProperty("user.name")
                    + "/Desktop/Filtered_Asins.txt");
            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }
            // FileWriter without append replaces any earlier contents of the output file.
            BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile));
            for (String asin : data) {
                writer.write(asin);
                writer.newLine();
            }
            writer.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The count shown is the size of Constants.ASINS, not of data, and the dialog appears even
        // when writing failed.
        JOptionPane.showMessageDialog(null, "Result: " + Constants.ASINS.size() + " ASINS");
    }
}
