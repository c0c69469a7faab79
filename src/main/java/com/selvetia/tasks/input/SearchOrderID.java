package com.selvetia.tasks.input;

import com.selvetia.tasks.Task;
import com.selvetia.variables.Constants;
import com.selvetia.variables.Variables;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class SearchOrderID extends Task {


    @Override
    public boolean activate() {
        if(Constants.DRIVER.getTitle().contains("Contact Seller Support")){
            if(Constants.DRIVER.findElements(By.id("order_id")).size() > 0){
                if(Constants.DRIVER.findElements(By.id("order_id")).get(0).isDisplayed()){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void execute() {


        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        WebElement orderIDBox = Constants.DRIVER.findElement(By.id("order_id"));

        orderIDBox.click();
        orderIDBox.sendKeys(Variables.ORDER_IDS.get(Variables.ORDER_IDS_DONE));
        orderIDBox.sendKeys(Keys.ENTER);

        Constants.WAIT.until(ExpectedConditions.visibilityOfElementLocated(By.id("order_summary_buyer_name")));

    }
}
