package com.selvetia.tasks.input;

import com.selvetia.tasks.Task;
import com.selvetia.variables.Constants;
import com.selvetia.variables.FileHelper;
import com.selvetia.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SendMessage extends Task {

    @Override
    public boolean activate() {
        if(Constants.DRIVER.getTitle().contains("Contact Seller Support")){
            if(Constants.DRIVER.findElements(By.id("subject_customer_orders")).size() > 0){
                if(Constants.DRIVER.findElements(By.id("subject_customer_orders")).get(0).isDisplayed()){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void execute() {
        WebElement textBox = Constants.DRIVER.findElement(By.id("customer_orders_info"));
        String message = new FileHelper().getMessage(Variables.ORDER_ID_ATTEMPTS.get(Variables.ORDER_IDS_DONE));
        if(message != null){
            textBox.sendKeys(message);

            sleep(3000);
            WebElement urgentBox = Constants.DRIVER.findElement(By.id("biz_crit_flag_customer_orders"));
            urgentBox.click();
            sleep(3000);

            if(Constants.DRIVER.findElements(By.id("is-intent-yes")).size() > 0){
                if(Constants.DRIVER.findElement(By.id("is-intent-yes")).isDisplayed()){
                    WebElement noButton = Constants.DRIVER.findElement(By.id("is-intent-no"));
                    noButton.click();
                    sleep(1000);
                }
            }

            WebElement sendButton = Constants.DRIVER.findElement(By.id("customer_orders_submit-announce"));
            sendButton.click();

            Constants.WAIT.until(ExpectedConditions.elementToBeClickable(By.id("caseIDText")));
            Variables.ORDER_IDS_DONE++;

            Constants.DRIVER.get("https://sellercentral.amazon.com/cu/contact-us?_encoding=UTF8&ref_=ag_contactus_shel_xx#");
        } else
        {
            System.out.println("Failed Feedback Attempt");
            Constants.DRIVER.get("https://sellercentral.amazon.com/cu/contact-us?_encoding=UTF8&ref_=ag_contactus_shel_xx#");
        }
    }

    public void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
