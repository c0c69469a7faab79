package com.selvetia;

import com.selvetia.tasks.Task;
import com.selvetia.tasks.input.SearchOrderID;
import com.selvetia.tasks.input.SendMessage;
import com.selvetia.tasks.navigation.MoveToMessages;
import com.selvetia.tasks.navigation.SelectHelpOption;
import com.selvetia.tasks.navigation.SelectSubcategory;
import com.selvetia.ui.frame.FighterUI;
import com.selvetia.variables.Constants;
import com.selvetia.variables.FileHelper;
import com.selvetia.variables.Variables;
import com.main.ui.variables.LoginDetails;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SelveTia {

    public static void main(String[] args){


        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
            e.printStackTrace();
        }

        FighterUI gui = new FighterUI();
        gui.setVisible(true);
    }


    public void start(){
        //LOADING ALL KNOWN ORDER ID'S
        FileHelper fileHelper = new FileHelper();
        Variables.ORDER_IDS = fileHelper.getAllOrders();

        //GETTING THE NEW ORDER ID'S
        ArrayList<String>  scrapedIDS = grabNewOrderIDS();

        ArrayList<String> filteredIDS = new ArrayList<>();
        for(int i = 0; i < scrapedIDS.size(); i++){
            if(! Variables.ORDER_IDS.contains(scrapedIDS.get(i))){
                filteredIDS.add(scrapedIDS.get(i));
                Variables.ORDER_ID_ATTEMPTS.add(1);
            }
        }
        Variables.ORDER_IDS.addAll(filteredIDS);

        removeSuccessfulOrders();
        // UPDATING TEXT FILE
        fileHelper.updateOrders(Variables.ORDER_IDS);

        // OPENING THE CONTACT US PAGE
        Constants.DRIVER.get("https://sellercentral.amazon.com/cu/contact-us?_encoding=UTF8&ref_=ag_contactus_shel_xx#");

        // RUNNING BOT
        ArrayList<Task> taskList = new ArrayList<>();
        taskList.addAll(Arrays.asList(
                new SelectHelpOption(),
                new SelectSubcategory(),
                new SearchOrderID(),
                new MoveToMessages(),
                new SendMessage()
        ));

        while(Variables.ORDER_IDS.size() > Variables.ORDER_IDS_DONE){
            for(Task task : taskList){
                if(task.activate()){
                        task.execute();
                }
            }
        }

        fileHelper.updateAttemptNumbers();
        // BOT HAS COMPLETED ALL FEEDBACK ATTEMPTS CLOSE PROGRAM.
        Constants.DRIVER.close();
        Constants.DRIVER.quit();
    }

    private ArrayList<String> grabNewOrderIDS() {
        // ADD FAILED ORDER ID'S TO THE SKIP SET
        if(new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/FAILED_ORDERS.txt").exists()){
            FileHelper.FAILED_ORDERS.addAll(getFailedOrders());
        }

        signIn();

        int pageNumber = 1;
        ArrayList<String> feedbackScores = new ArrayList<>();
        ArrayList<String> newOrderIDS = new ArrayList<>();
        ArrayList<String> removableIDS = new ArrayList<>();

        // SCRAPE THE ORDER IDS ASSOCIATED WITH FEEDBACK SCORES OF 3* OR BELOW
        while(!Constants.DRIVER.getPageSource().contains("No feedback is")) {

            System.out.println("Scraping Feedback Scores....");
            // GRAB FEEDBACK SCORES
            for(WebElement scoreElement : Constants.DRIVER.findElements(By.tagName("font"))){
                feedbackScores.add(scoreElement.getText().replace(" " , ""));
            }

            System.out.println("Scraping Order IDS...");
            // GRAB ORDER ID'S
            for(String line : Constants.DRIVER.findElement(By.tagName("body")).getText().split(" ")){
                if(line.contains("-") && line.indexOf("-") == 3 && line.length() == 19){
                    newOrderIDS.add(line);
                }
            }


            pageNumber++;

            Constants.DRIVER.get("https://sellercentral.amazon.com/gp/feedback-manager/view-all-feedback.html?ie=UTF8&currentPage=" + pageNumber + "&dateRange=&descendingOrder=1&pageSize=50&sortType=Date&");
            sleep(6000);

        }

        // SCRAPING COMPLETE, FILTERING
        for(int i = 0; i < feedbackScores.size(); i++){

            if(Integer.valueOf(feedbackScores.get(i)) <= 3){
                if(! FileHelper.FAILED_ORDERS.contains(newOrderIDS.get(i))) {
                    removableIDS.add(newOrderIDS.get(i));
                }
            }
        }
        return removableIDS;
    }

    private static void signIn() {
        Constants.DRIVER.get("https://sellercentral.amazon.com/gp/feedback-manager/view-all-feedback.html/ref=fb_fbmgr_vwallfb?ie=UTF8&dateRange=&descendingOrder=1&sortType=Date");
        Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("ap_email")));

        WebElement username = Constants.DRIVER.findElement(By.id("ap_email"));
        WebElement password = Constants.DRIVER.findElement(By.id("ap_password"));
        username.clear();
        username.sendKeys(LoginDetails.EMAIL);

        password.clear();
        password.sendKeys(LoginDetails.PASSWORD);


        if(! Constants.DRIVER.getPageSource().contains("Enter the characters you see")){
            WebElement signInButton = Constants.DRIVER.findElement(By.id("signInSubmit"));
            signInButton.click();
            Constants.WAIT.until(ExpectedConditions.not(ExpectedConditions.urlContains("signin")));
        } else {
            Constants.WAIT.until((ExpectedConditions.not(ExpectedConditions.urlContains("signin"))));
        }
    }

    private void removeSuccessfulOrders() {

        ArrayList<String> updatedOrderIDS = new ArrayList<>();
        ArrayList<Integer> updatedAttemptNumbers = new ArrayList<>();

        for(int id = 0; id < Variables.ORDER_IDS.size(); id++){
            Constants.DRIVER.get("https://sellercentral.amazon.com/hz/orders/details?_encoding=UTF8&orderId=" + Variables.ORDER_IDS.get(id));
            sleep(3000);

            if(Constants.DRIVER.findElements(By.id("myo-seller-feedback-section")).size() > 0) {
                waitForVisibility("myo-seller-feedback-section");
                if (!Constants.DRIVER.findElement(By.id("myo-seller-feedback-section")).getText().contains("feedback for this order was removed")
                        && !Constants.DRIVER.findElement(By.id("myo-seller-feedback-section")).getText().contains("not left you feedback for this order yet")) {

                    System.out.println("Order ID Still Needs Removing");
                    updatedOrderIDS.add(Variables.ORDER_IDS.get(id));
                    updatedAttemptNumbers.add(Variables.ORDER_ID_ATTEMPTS.get(id));
                } else {
                    System.out.println("Feedback Successfully Removed");
                }
            } else {
                System.out.println("Order has been cancelled");
            }
        }

        Variables.ORDER_IDS.clear();
        Variables.ORDER_ID_ATTEMPTS.clear();

        Variables.ORDER_IDS.addAll(updatedOrderIDS);
        Variables.ORDER_ID_ATTEMPTS.addAll(updatedAttemptNumbers);
    }

    public void sleep(long time){
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private HashSet<String> getFailedOrders() {

        try {
            HashSet<String> orderIDS = new HashSet<>();
            BufferedReader reader = new BufferedReader(new FileReader(new File("C:/Users/" + System.getProperty("user.name") + "/Desktop/FAILED_ORDERS.txt")));

            String line = null;
            while((line = reader.readLine()) != null){
                if(line.length() > 5){
                    orderIDS.add(line);
                }
            }
            reader.close();

            return orderIDS;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }


    private void waitForVisibility(String elementID) {
        try {
            Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id(elementID)));
        } catch (Throwable t){
            Constants.DRIVER.navigate().refresh();
        }
    }
}
