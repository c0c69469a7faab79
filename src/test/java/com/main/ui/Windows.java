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

import standin.StandIn;

/** Runs tools that have several Browse buttons or a combo box; image folders for those that upload. */
public final class Windows {

	/** Starts the stand-in and the tool of launcher button and window title, picks item (unless -1) of its combo box, clicks each
	 *  Browse (ToolRun answers the choosers with files), then Start; returns the stand-in once the tool exited. */
	public static StandIn run(String title, int item, String... files) throws Exception {
		// Row 0 of account becomes the login file.
		StandIn amazon = StandIn.start();
		ToolRun.start(amazon.rows("account").get(0));
		// The choosers use these in the order the Browse buttons are clicked, which is their
		// depth-first order in the frame.
		ToolRun.answer(files);
		MainTool.main(new String[0]);
		ToolRun.click("Amazon Tools", title);
		// Runs on the EDT. Each Browse opens a chooser whose event loop lets the answerer reply,
		// so the clicks complete one after another.
		SwingUtilities.invokeAndWait(() -> {
			if (item >= 0) {
				all(title, JComboBox.class).get(0).setSelectedIndex(item);
			}
			all(title, AbstractButton.class).stream().filter(b -> b.getText().equals("Browse")).forEach(AbstractButton::doClick);
		});
		ToolRun.click(title, "Start");
		// 1500 seconds.
		if (ToolRun.awaitExit(1500) != 0) {
			throw new AssertionError("exit status not 0");
		}
		return amazon;
	}

	/** A folder under /tmp holding a file at each relative path, all readable by Chrome's user. */
	public static String folder(String... files) throws Exception {
		Path dir = Files.createTempDirectory("toolrun");
		for (String f : files) {
			// Subfolders in a path are created first. Each file holds its own relative path as
			// bytes.
			Files.createDirectories(dir.resolve(f).getParent());
			Files.write(dir.resolve(f), f.getBytes());
		}
		// Files.walk includes dir itself. Setting executable on folders lets other users enter
		// them.
		try (var all = Files.walk(dir)) {
			all.forEach(p -> {
				p.toFile().setReadable(true, false);
				p.toFile().setExecutable(true, false);
			});
		}
		return dir.toString();
	}

	/** The components of type in the showing frames titled title. */
	public static <T extends Component> List<T> all(String title, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Window w : Window.getWindows()) {
			// Only frames match, not dialogs. The result is in depth-first order, a container
			// before its children, and includes the frame itself if it has the type.
			if (w.isShowing() && w instanceof Frame f && title.equals(f.getTitle())) {
				collect(w, type, found);
			}
		}
		return found;
	}

	private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Container box) {
			for (Component child : box.getComponents()) {
				collect(child, type, found);
			}
		}
	}
}
