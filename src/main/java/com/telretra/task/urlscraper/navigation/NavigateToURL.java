/*
 * Fires only when the current results have no further page and scraping is finished, then loads
 * the next URL or ends the run.
 */
package com.telretra.task.urlscraper.navigation;

import com.telretra.task.Task;
import com.telretra.variables.Constants;
import com.telretra.variables.Variables;

// Used to navigate to a new URL after the current URL has been completely scraped.
public class NavigateToURL extends Task {

    public NavigateToURL() {

    }

    @Override
    public boolean activate() {
        if (!helper.hasNextPage() && helper.isFinishedScraping()) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        System.out.println("Navigating to new URL...");
        // The count is raised first so it serves as the index of the next URL: with three URLs and
        // a count of 2 before this call, it becomes 3, which is not below the size, so ALL_URLS is
        // cleared and the loop in beginScraping stops.
        helper.incrementCompletedURLs();
        if (Variables.ALL_URLS.size() > helper.getCompletedURLs()) {
            Constants.DRIVER.get(Variables.ALL_URLS.get(helper.getCompletedURLs()));
            helper.setFinishedScraping(false);
        } else {
            Variables.ALL_URLS.clear();
        }
    }
}
