package com.elrivia.variables;

import java.util.ArrayList;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

public class Constants {

    public static final ArrayList<String> BANNED_ASINS = new AsinDetails().getBannedASINS();
    public static final WebDriver DRIVER = new ChromeDriver();
    public static final WebDriverWait WAIT = new WebDriverWait(DRIVER, 20);
}
