/*
 * Clicks the results page's next link once the current page is scraped and a further page exists,
 * then clears the finished flag so scraping resumes on the new page.
 */
package com.telretra.task.urlscraper.navigation;

import com.telretra.task.Task;
import com.telretra.variables.Constants;

import org.openqa.selenium.By;

public class NavigateToNextPage extends Task {

    public NavigateToNextPage() {
    }

    @Override
    public boolean activate() {
        if (helper.hasNextPage() && helper.isFinishedScraping()) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        System.out.println("Navigating to next page...");
        Constants.DRIVER.findElement(By.id("pagnNextString")).click();
        helper.setFinishedScraping(false);
    }
}
