package com.main.ui.frame;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Each launcher button that opens a window opens the tool of its name. The two buyers and
 * Returns start a run at once and are tried by their own tests.
 */
class ToolUITest {

	@Test
	void everyWindowButtonOpensItsTool() throws Exception {
		List<String> runs = List.of("Amazon Buyer", "Amazon Buyer 2", "Returns");
		ToolUI launcher = new ToolUI();
		// Every content pane child is cast to JButton, so the launcher must hold only buttons.
		for (Component component : launcher.getContentPane().getComponents()) {
			JButton button = (JButton) component;
			if (runs.contains(button.getText()))
				continue;
			// Waited on, so the click has run before the check.
			SwingUtilities.invokeAndWait(button::doClick);
			// Frames from earlier buttons stay open. A match needs a showing frame whose title
			// equals the button text.
			assertTrue(Arrays.stream(Frame.getFrames())
					.anyMatch(frame -> frame.isShowing() && frame.getTitle().equals(button.getText())),
					button.getText());
		}
	}
}
