package com.jaltarex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaltarex.variables.Constants;
import com.jaltarex.variables.FileHelper;
import com.jaltarex.variables.Variables;
import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

import standin.StandIn;

/**
 * From the launcher: an ASIN listed twice loses both its rows (each confirmed in the HTML
 * dialog by the Robot's Enter); an ASIN listed once keeps its row.
 */
class JanitorTest {

	@Test
	void deletesEveryRowOfEachRepeatedAsin() throws Exception {
		StandIn amazon = StandIn.start();
		var account = amazon.rows("account").get(0);
		ToolRun.start(account);
		// B0CLK00001 appears twice, so both of its rows go; B0MUG00007 appears once and stays.
		ToolRun.answer(ToolRun.file("asins.txt", "B0CLK00001", "B0MUG00007", "B0CLK00001"));
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "The Janitor");
		ToolRun.click("The Janitor", "Browse");
		// The Janitor never signs in: the user signs in on its Chrome first.
		Constants.DRIVER.get("https://sellercentral.amazon.com/ap/signin");
		Constants.DRIVER.findElement(By.id("ap_email")).sendKeys(account.get("email"));
		Constants.DRIVER.findElement(By.id("ap_password")).sendKeys(account.get("password"));
		Constants.DRIVER.findElement(By.id("signInSubmit")).click();
		ToolRun.click("The Janitor", "Start");
		FutureTask<Void> done = new FutureTask<>(() -> null); // runs once the run frees the event thread
		SwingUtilities.invokeLater(done);
		// Waits up to 300 seconds for the run to free the event thread.
		done.get(300, TimeUnit.SECONDS);
		Constants.DRIVER.quit();

		assertEquals(List.of("SIGNIN " + account.get("email"), "DELETE sku=CLK-WAL-01 asin=B0CLK00001",
				"DELETE sku=CLK-WAL-01-FBA asin=B0CLK00001"), amazon.printed());
		assertEquals("MUG-KID-8", amazon.row("inventory", "asin", "B0MUG00007").get("sku"));
	}

	@Test
	void cancelledChooserLoadsNothing() throws Exception {
		ToolRun.start(Map.of("email", "", "password", ""));
		// Compares counts because earlier tests may have filled the shared list.
		int loaded = Variables.INVENTORY_ASINS.size();
		new FileHelper().extractData();
		assertEquals(loaded, Variables.INVENTORY_ASINS.size());
	}
}
