/*
 * Detects the robot-check page by a phrase in the page source and, when it is present, shows an
 * error dialog and ends the whole program.
 */
package com.telretra.task.miscellaneous;

import com.telretra.task.Task;
import com.telretra.variables.Constants;

import javax.swing.JOptionPane;

public class BannedCheck extends Task {

    @Override
    public boolean activate() {
        return Constants.DRIVER.getPageSource().contains("we just need to make sure you're not a robot");
    }

    @Override
    public void execute() {
        JOptionPane.showMessageDialog(null, "Captcha Error - Try again Later!");
        System.exit(0);
    }
}
