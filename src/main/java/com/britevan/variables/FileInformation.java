package com.britevan.variables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFileChooser;

/**
 * Holds one user-chosen file or directory, plus static helpers that read the image folder tree.
 */
public class FileInformation
{
    private File file;
    
    /*
     * This just chooses the file or directory which the user wants to grab information from.
     * If the directory is being sought instead of a file, the parameter is set to true.
     */
    public FileInformation(boolean isDirectorySought)
    { 
        // If the dialog is cancelled or closed, file stays null and getFile returns null.
        file = (!isDirectorySought) ? runFileSelector() : runDirectorySelector();
    }
    
    private File runFileSelector()
    {
        JFileChooser chooser = new JFileChooser();
        int chosen = chooser.showOpenDialog(null);
        
        if (chosen == JFileChooser.APPROVE_OPTION)
            return chooser.getSelectedFile();
        else
            return null;
    }
    
    private File runDirectorySelector()
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        
        int chosen = chooser.showOpenDialog(null);
        
        if (chosen == JFileChooser.APPROVE_OPTION)
            return chooser.getSelectedFile();
        else
            return null;
    }
    
    /**
     * Returns one element per line, without line terminators; an empty file gives an empty list.
     */
    public ArrayList<String> getData()
    {     
        return readFileList();
    }
    
    /**
     * Reads the folder at position LISTINGS_COMPLETED in the IMAGE_DIRECTORIES listing sorted by
     * name ("00 <ASIN>", "01 <ASIN>", ...), so folder i belongs to ASIN i.
     */
    public static ArrayList<String> getAllColors()
    {
        ArrayList<String> allColors = new ArrayList<>();
        
        // each asin folder contains all the colors of the items
        File[] asinFolders = new File(Variables.IMAGE_DIRECTORIES).listFiles();
        Arrays.sort(asinFolders);
        
        // every image that belongs to the current asin folder
        for (File imageFile : asinFolders[Variables.LISTINGS_COMPLETED].listFiles())
        {
            // this gets the color minus the extension
            String fileName = imageFile.getName();
            // The name up to its first dot becomes the color, so "Navy Blue.jpg" gives "Navy
            // Blue"; a name with no dot makes substring throw.
            allColors.add( fileName.substring( 0, fileName.indexOf(".") ) );
        }
        
        return allColors;
    }
    
    /**
     * Uses the same positional folder indexing as getAllColors.
     */
    public static int getASINImageCount(int asinIndex)
    {
        File[] asinFolders = new File(Variables.IMAGE_DIRECTORIES).listFiles();
        Arrays.sort(asinFolders);
        return asinFolders[asinIndex].listFiles().length;
    }
    
    private ArrayList<String> readFileList()
    {
        ArrayList<String> elements = new ArrayList<String>();

        try 
        {
            BufferedReader reader = new BufferedReader( new FileReader(file) );
            String element = null;

            // readLine returns null only at end of file.
            while ( ( element = reader.readLine() ) != null)
                elements.add(element);

            reader.close();
            return elements;
        }
        catch (IOException e)
        {
            // On an I/O error the lines read so far are still returned.
            e.printStackTrace();
        }

        return elements;
    }
    
    public File getFile()
    {
        return file;
    }
    
    public void createImageFolders()
    {
        File imageFolder = new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/Images");
        
        // Subfolders are made only when Images does not exist yet; an existing Images folder is
        // left untouched.
        if ( !imageFolder.exists() )
        {
            imageFolder.mkdir();
            
            for (int i = 0; i < Variables.ALL_ASINS.size(); i++)
            {
                // A two-digit prefix keeps folders in ASIN order: index 3 gives "03 <asin>", index
                // 12 gives "12 <asin>".
                String currentFolderNumber = (i < 10) ? "0" + String.valueOf(i) : String.valueOf(i);
                    
                File folder = new File( "C:/Users/" + System.getProperty("user.name") + 
                                        "/Desktop/Images/" + currentFolderNumber + " " + Variables.ALL_ASINS.get(i) );
                    
                folder.mkdir();
            }
        }
    }
}
