/*
 * Drives one browser session in two modes. beginScrapingInventory signs in to the seller inventory
 * and collects ASINs page by page. beginScraping polls a fixed list of tasks until the URL list is
 * emptied, optionally gathers child ASINs from variation pages, and writes the results through
 * FileInformation. main only sets the look and feel, silences logging and shows the window, and
 * results collect in the static lists of Variables.
 */
package com.telretra;

import com.main.ui.variables.LoginDetails;
import com.telretra.task.Task;
import com.telretra.task.miscellaneous.BannedCheck;
import com.telretra.task.urlscraper.navigation.NavigateToNextPage;
import com.telretra.task.urlscraper.navigation.NavigateToURL;
import com.telretra.task.urlscraper.scraping.Scrape;
import com.telretra.ui.frame.ScraperUI;
import com.telretra.variables.Constants;
import com.telretra.variables.FileInformation;
import com.telretra.variables.Variables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ASINScraper {

    public static void main(String args[]) {
        try {
            //Set Global Look and Feel to 'UIManager.getSystemLookAndFeelClassName()'.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }
        // Setting the root logger to OFF silences all java.util.logging output, including that of
        // libraries logging through it.
        Logger logger = Logger.getLogger("");
        logger.setLevel(Level.OFF);

        ScraperUI scraper = new ScraperUI();
        scraper.setVisible(true);
    }

    /**
     * Pages through the seller inventory, collecting ASINs from raw page source. Only a page with
     * exactly 250 ASINs counts as full; any other count writes the ASINs and ends the program on
     * that page.
     */
    public void beginScrapingInventory() {
        // Loading the inventory page is expected to land on the sign-in form that signIn fills.
        Constants.DRIVER.get("https://sellercentral.amazon.com/inventory/");
        signIn();
        System.out.println("Navigating to Inventory...");
        while (true) {
            // Each pass waits until no loading-spinner element remains before reading the page
            // source.
            Constants.WAIT.until(ExpectedConditions.numberOfElementsToBe(By.className(
                    "mt-loading-center"), 0));
            // The source is split at semicolons. A segment qualifies when it holds "B0" and a
            // quote-bracket followed by a newline and four spaces, with no "&amp" or "$". The ASIN
            // runs from the first "B0" to the next quote-bracket, and candidates containing a
            // hyphen are dropped.
            String[] source = Constants.DRIVER.getPageSource().split(";");
            int scraped = 0;
            for (String line : source) {
                if (line.contains("B0") && line.contains("\">\n    ")
                        && !line.contains("&amp") && !line.contains("$")) {
                    line = line.substring(line.indexOf("B0"));
                    line = line.substring(0, line.indexOf("\">"));
                    if (!line.contains("-")) {
                        // An ASIN seen twice is added twice; only the child scrape checks for
                        // duplicates.
                        Variables.ALL_ASINS.add(line);
                        scraped++;
                        System.out.println(line);
                    }
                }
            }
            // Example: 250 ASINs on page one move on to the next page; 180 on page two write all
            // 430 collected and exit. The no-next-page branch below is reached only after a full
            // page.
            if (scraped == 250) {
                System.out.println("All 250 Scraped. Next page");
                scraped = 0;
                System.out.println("-------------------------------------");
            } else {
                System.out.println(scraped);
                new FileInformation().writeInventoryASINS();
                System.exit(0);
            }
            System.out.println("Moving to Next Page");
            List<WebElement> nextButton = Constants.DRIVER.findElements(By.cssSelector("a[href*='#next']"));
            if (nextButton.size() >= 1) {
                nextButton.get(0).click();
                // A fixed 10-second pause after the click lets the next page start loading before
                // the spinner wait.
                sleep(10000);
            } else {
                JOptionPane.showMessageDialog(null, Variables.ALL_ASINS.size());
                FileInformation fileInfo = new FileInformation();
                fileInfo.writeInventoryASINS();
                System.exit(0);
            }
        }
    }

    //Handles the main scraping technique.
    public void beginScraping() {
        // Every pass polls each task in order; an active task runs and is followed by an extra
        // one-second pause.
        ArrayList<Task> taskList = new ArrayList<>();
        taskList.addAll(Arrays.asList(new Scrape(), new NavigateToNextPage(), new NavigateToURL(),
                new BannedCheck()));
        // ALL_URLS must be non-empty here, or get(0) throws.
        Constants.DRIVER.get(Variables.ALL_URLS.get(0));
        // The loop ends only when a task empties ALL_URLS, which NavigateToURL does after the last
        // URL.
        while (!Variables.ALL_URLS.isEmpty()) {
            for (Task task : taskList) {
                if (task.activate()) {
                    task.execute();
                    sleep(1000);
                }
                sleep(1000);
            }
        }
        if (Variables.SCRAPE_CHILDREN) {
            System.out.println("Scraping Child ASINS...");
            scrapeChildren();
        }
        System.out.println("Scraping Complete");
        FileInformation fileInfo = new FileInformation();
        fileInfo.writeASINS();
    }

    //Handles the scraping of all the parent ASINS children.
    private void scrapeChildren() {
        for (String url : Variables.ALL_VARIATION_URLS) {
            Constants.DRIVER.get(url);
            Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.className("navFooterBackToTopText")));
            String pageSource = Constants.DRIVER.getPageSource();
            // Pages without the variation map are skipped.
            if (!pageSource.contains("dimToAsinMapData")) {
                continue;
            }
            // The slice runs from the variation map up to selected_variation_values; that marker
            // must follow it, or substring throws.
            pageSource = pageSource.substring(pageSource.indexOf("dimToAsinMapData"),
                    pageSource.indexOf("selected_variation_values"));

            for (String line : pageSource.split("\"")) {
                // Splitting on double quotes isolates quoted tokens; a token counts as a child
                // ASIN when it is 10 characters long and holds "B0", and ones already collected
                // are skipped.
                if (line.contains("B0") && line.length() == 10 && !Variables.ALL_ASINS.contains(line)) {
                    Variables.ALL_ASINS.add(line);
                }
            }
        }
    }

    private void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void signIn() {
        // Waits for the email field, clears any prefilled text from both fields, enters the
        // LoginDetails credentials and submits.
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));
        WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
        WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
        username.clear();
        username.sendKeys(LoginDetails.EMAIL);
        password.clear();
        password.sendKeys(LoginDetails.PASSWORD);
        WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
        signInButton.click();
    }
}
