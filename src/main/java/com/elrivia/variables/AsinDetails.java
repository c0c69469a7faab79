package com.elrivia.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class AsinDetails {

    private String filePath;
    private File ASINFile;

    public AsinDetails(){
            retrieveFileInformation();
    }

    public void retrieveFileInformation(){
        JFileChooser chooser = new JFileChooser();
        int selectedAction = chooser.showOpenDialog(null);
        if(selectedAction == JFileChooser.APPROVE_OPTION){
            ASINFile = chooser.getSelectedFile();
            filePath = ASINFile.getAbsolutePath();
        }
    }

    public ArrayList<String> getBannedASINS(){
        ArrayList<String> asins = new ArrayList<>();

        // A cancelled chooser leaves no file, so no ASIN is banned.
        if(ASINFile == null){
            return asins;
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(ASINFile))) {
            String asin = null;
            while((asin = reader.readLine()) != null){
                //Extract ASIN using substring method.
                int spaceIndex = asin.indexOf(" ");
                if(spaceIndex >= 0){
                    asin = asin.substring(0,spaceIndex);
                }
                asins.add(asin);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return asins;
    }

    public String getFilePath() {
        return filePath;
    }
}
