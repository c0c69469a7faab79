package com.telretra;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;
import com.telretra.variables.Constants;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Runs The Scraper from the launcher against the stand-in, as the Scraper tests share it. */
final class ScraperRun {

	/**
	 * Fixed Windows desktop path of the current user, where the tool writes its file.
	 */
	static final Path FILE = Path.of("C:/Users/" + System.getProperty("user.name") + "/Desktop/SCRAPED_ASINS.txt");

	/** Picks scrape type (0 Buyer, 1 Competitor, 2 Inventory), browses to the URLs (if any) and starts. */
	static void scrape(int type, String... urls) throws Exception {
		// Delete first so an earlier run's file is never read as this run's output.
		Files.deleteIfExists(FILE);
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", "The Scraper");
		// Polls every 100 ms, with no limit, until a showing Scraper frame has a combo box.
		while (combo() == null) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(() -> combo().setSelectedIndex(type));
		if (urls.length > 0) {
			ToolRun.answer(ToolRun.file("urls.txt", urls));
			ToolRun.click("The Scraper", "Browse");
		}
		ToolRun.click("The Scraper", "Start");
	}

	/** Waits for the " Scraped!" message and returns the lines of Desktop/SCRAPED_ASINS.txt. */
	static List<String> scraped() throws Exception {
		// Waits at most 600 × 500 ms = 300 s, then reads the file whether or not the message came.
		for (int i = 0; i < 600 && ToolRun.MESSAGES.stream().noneMatch(m -> m.endsWith(" Scraped!")); i++) {
			Thread.sleep(500);
		}
		Constants.DRIVER.quit();
		return Files.readAllLines(FILE);
	}

	/** Runs write while Desktop/SCRAPED_ASINS.txt is a folder, and checks the failure is reported. */
	static void reportsUnsaved(Runnable write) throws Exception {
		ToolRun.start(Map.of("email", "", "password", ""));
		Files.deleteIfExists(FILE);
		// A folder at the file's path makes the write fail.
		Files.createDirectories(FILE);
		try {
			write.run();
		} finally {
			// The folder is removed even if write throws, so later scrapes can create the file.
			Files.delete(FILE);
		}
		assertTrue(ToolRun.MESSAGES.stream().anyMatch(m -> m.startsWith("ASINs not saved")), ToolRun.MESSAGES.toString());
	}

	private static JComboBox<?> combo() {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof JFrame f && f.getTitle().equals("The Scraper")) {
				return find(f);
			}
		}
		return null;
	}

	private static JComboBox<?> find(Container c) {
		for (Component k : c.getComponents()) {
			// Depth-first: the first combo box found in component order is returned.
			JComboBox<?> box = k instanceof JComboBox<?> b ? b : k instanceof Container d ? find(d) : null;
			if (box != null) {
				return box;
			}
		}
		return null;
	}
}
