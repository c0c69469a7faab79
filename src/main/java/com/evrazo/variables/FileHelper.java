package com.evrazo.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class FileHelper {

    private String filePath = "";

    /**
     * Each line of 3 or more characters is split at its first colon: "shoes:19.99" returns term
     * "shoes" and appends price "19.99" to Variables.PRICE, which first drops the prices of any
     * earlier file, so terms and prices stay in the same order. Shorter lines and lines without a
     * colon are skipped; a cancelled chooser or a read error returns null.
     */
    public ArrayList<String> getSearchTerms() {
        File file = getSelectedFile();
        if (file == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            ArrayList<String> lines = new ArrayList<>();
            Variables.PRICE.clear();
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.length() >= 3 && line.contains(":")) {
                    lines.add(line.substring(0, line.indexOf(":")));
                    Variables.PRICE.add(line.substring(line.indexOf(":") + 1));
                }
            }
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The path is recorded only when the user approves; on cancel filePath keeps its previous
     * value and null is returned.
     */
    private File getSelectedFile() {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            filePath = chooser.getSelectedFile().getAbsolutePath();
            return chooser.getSelectedFile();
        }
        return null;
    }

    public String getFilePath() {
        return filePath;
    }
}
