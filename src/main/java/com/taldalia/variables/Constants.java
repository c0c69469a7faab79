/*
 * Static initialisers run in declaration order on first use: a headless HtmlUnit browser with a
 * 20-second wait, then a prompt for the rank limit, then a file chooser whose lines become ASINS.
 */
package com.taldalia.variables;

import com.taldalia.helper.FileAssistant;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

    public static final WebDriver DRIVER = new HtmlUnitDriver();
    public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
    /**
     * A cancelled prompt or non-numeric entry makes parseInt throw, which fails the initialisation
     * of the whole class.
     */
    public static final int RANK_LIMIT = Integer.parseInt(JOptionPane.showInputDialog("Insert Rank Limit" +
            " ('0' to scrape all)"));
    public static final ArrayList<String> ASINS = new FileAssistant().readFile();
}
