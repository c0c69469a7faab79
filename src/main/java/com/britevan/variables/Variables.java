/*
 * Holds static state shared across the program: the Selenium driver and wait, the lists of ASINs,
 * colors, UPCs, sizes and quantities, the image folder path, and progress counters. The lists
 * start as null, so they must be assigned before any size() call.
 */
package com.britevan.variables;

import java.io.File;
import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Variables 
{
    public static WebDriver DRIVER;
    public static WebDriverWait WAIT;
    
    public static ArrayList<String> ALL_ASINS;
    public static ArrayList<String> ALL_COLORS;
    
    public static String IMAGE_DIRECTORIES = null;
    
    public static ArrayList<String> ALL_UPCS;
    
    public static ArrayList<String> ALL_SIZES;
    
    public static ArrayList<String> ALL_QUANTITES;
    
    /**
     * FileInformation.getAllColors also uses this count as the index into the sorted image
     * folders.
     */
    public static int LISTINGS_COMPLETED = 0;
    public static int COLORS_COMPLETED = 0;
    public static int UPCS_COMPLETED = 0;
    public static int SIZES_COMPLETED = 0;
    public static int QUANTITES_COMPLETED = 0;
    
    /*
     * This is how many total iterations we are going to do.
     */
    public static int LISTINGS_TO_DO = 0;
    
    public static int ASIN_COLOR_COUNT = 0;
    
    public static File UPC_FILE = null;
}
