package com.main.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * For windows ToolRun's click cannot reach: the n-th of several same-labelled buttons, a combo box
 * (each call returns once the event thread has done it, its dialogs answered by ToolRun); and image
 * folders for the tools that upload.
 */
public final class Windows {

	/** Clicks the index-th button labelled text in the showing frame titled title. */
	public static void click(String title, String text, int index) throws Exception {
		for (int i = 0; all(title, AbstractButton.class, text).size() <= index; i++) {
			if (i > 300) {
				throw new AssertionError("no button " + text + " #" + index + " in " + title);
			}
			Thread.sleep(100);
		}
		AbstractButton button = all(title, AbstractButton.class, text).get(index);
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** Selects item index of the first combo box in the showing frame titled title. */
	public static void select(String title, int index) throws Exception {
		SwingUtilities.invokeAndWait(() -> all(title, JComboBox.class, null).get(0).setSelectedIndex(index));
	}

	/** Makes a folder under /tmp holding a file at each relative path (subfolders made), all readable
	 *  by Chrome's user, and returns its path. */
	public static String folder(String... files) throws Exception {
		Path dir = Files.createTempDirectory("toolrun");
		for (String f : files) {
			Files.createDirectories(dir.resolve(f).getParent());
			Files.write(dir.resolve(f), f.getBytes());
		}
		try (var all = Files.walk(dir)) {
			all.forEach(p -> {
				p.toFile().setReadable(true, false);
				p.toFile().setExecutable(true, false);
			});
		}
		return dir.toString();
	}

	/** The components of type (buttons labelled text, if not null) in the showing frames titled title. */
	public static <T extends Component> List<T> all(String title, Class<T> type, String text) {
		List<T> found = new ArrayList<>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && w instanceof Frame f && title.equals(f.getTitle())) {
				collect(w, type, text, found);
			}
		}
		return found;
	}

	private static <T extends Component> void collect(Component c, Class<T> type, String text, List<T> found) {
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
			found.add(type.cast(c));
		}
		if (c instanceof Container box) {
			for (Component child : box.getComponents()) {
				collect(child, type, text, found);
			}
		}
	}
}
