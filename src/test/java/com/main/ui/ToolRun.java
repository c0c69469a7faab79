package com.main.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Runs a tool in a test as a user would: answers its dialogs, clicks its buttons, traps its
 * System.exit. Needs -Djava.security.manager=allow and one JVM per test class.
 */
public final class ToolRun {

	/**
	 * Filled by answer() on the test thread and drained on the EDT, hence a concurrent queue. Each
	 * dialog that needs an answer takes the next one, so answers must be queued in the order the
	 * dialogs appear.
	 */
	private static final ConcurrentLinkedQueue<String> ANSWERS = new ConcurrentLinkedQueue<>();
	/** The text of every JOptionPane shown so far. */
	public static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Windows already handed to answer(Window), so each dialog is answered once. Weak keys let
	 * closed dialogs be collected. Only the answerer thread adds to it.
	 */
	private static final Set<Window> ANSWERED = Collections.newSetFromMap(new WeakHashMap<>());
	/**
	 * Only the first trapped exit counts it down. A later exit still sets exitStatus, but
	 * awaitExit has already returned.
	 */
	private static final CountDownLatch EXITED = new CountDownLatch(1);
	/**
	 * Clicks queued on the EDT that have not yet returned. click() waits for zero, so a click that
	 * opens a modal dialog holds back the next click until that dialog is answered.
	 */
	private static final java.util.concurrent.atomic.AtomicInteger PENDING = new java.util.concurrent.atomic.AtomicInteger();
	private static volatile int exitStatus;
	private static final Thread ANSWERER = new Thread(ToolRun::answerDialogs, "dialog answerer");

	/** Makes C:/Users/<user>/ (AppData/Local/Temp, Desktop/Buyer, Desktop/SelveTia) under the working
	 *  directory with this login file, traps System.exit and starts answering dialogs. */
	public static void start(Map<String, String> account) throws Exception {
		// On a system without drive letters this path is relative, so it lands under the working
		// directory.
		String user = "C:/Users/" + System.getProperty("user.name");
		for (String dir : new String[] { "/AppData/Local/Temp", "/Desktop/Buyer", "/Desktop/SelveTia" }) {
			new File(user + dir).mkdirs();
		}
		// The email is on the first line and the password on the second.
		Files.write(Path.of(user, "AppData/Local/Temp/fbvdvrw54ff4434g.txt"), List.of(account.get("email"), account.get("password")));
		Thread tester = Thread.currentThread();
		System.setSecurityManager(new SecurityManager() {
			// Grants every permission, so the default policy blocks neither the tool nor a later
			// start replacing this manager.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Exits from the test thread and from surefire threads go through, so the build
				// can still end the JVM. Runtime.halt does not match the walk and also goes
				// through.
				if (Thread.currentThread() != tester && !Thread.currentThread().getName().startsWith("surefire") && StackWalker
						.getInstance().walk(s -> s.anyMatch(f -> f.getClassName().equals("java.lang.Runtime") && f.getMethodName().equals("exit")))) {
					// Set before the count down, so awaitExit returns this exit's status.
					exitStatus = status;
					EXITED.countDown();
					// park may return spuriously, hence the loop. The thread never returns to the
					// tool.
					while (true) {
						LockSupport.park(); // the tool's thread ends here, as if the JVM had
					}
				}
			}
		});
		if (ANSWERER.getState() == Thread.State.NEW) { // one answerer, however many starts
			ANSWERER.setDaemon(true);
			ANSWERER.start();
		}
	}

	/** Queues answers for the next dialogs, in order: a path for a file chooser, the text for an
	 *  input dialog, a button label for a confirm dialog (unqueued: messages get OK, the rest the last button). */
	public static void answer(String... answers) {
		// Appended after any answers not yet used.
		ANSWERS.addAll(List.of(answers));
	}

	/** Writes lines to a new file under /tmp (readable by Chrome's user too) and returns its path. */
	public static String file(String name, String... lines) throws Exception {
		// A fresh directory per call, so files of the same name never clash. It is made readable
		// by all users.
		Path dir = Files.createTempDirectory("toolrun");
		dir.toFile().setReadable(true, false);
		return Files.write(dir.resolve(name), List.of(lines)).toString();
	}

	/** Once earlier clicks have returned, clicks the button labelled text in the showing window titled title. */
	public static void click(String title, String text) throws Exception {
		// Waits up to about 30 s (301 waits of 100 ms) for earlier clicks to return and for the
		// button to show.
		for (int i = 0; PENDING.get() > 0 || find(title, text) == null; i++) {
			if (i > 300) {
				throw new AssertionError("no button " + text + " in a window " + title);
			}
			Thread.sleep(100);
		}
		// Looked up again, since the loop only tested that it exists.
		AbstractButton button = find(title, text);
		PENDING.incrementAndGet();
		// Clicked on the EDT, as Swing requires. invokeLater keeps a modal dialog opened by the
		// click from blocking the test thread.
		SwingUtilities.invokeLater(() -> {
			try {
				button.doClick();
			} finally {
				PENDING.decrementAndGet();
			}
		});
	}

	/** Waits for the tool's System.exit and returns its status; fails at once on MainTool's crash dialog. */
	public static int awaitExit(long seconds) throws Exception {
		// The deadline is only checked after each one-second wait, so a timeout can come up to a
		// second late.
		long end = System.currentTimeMillis() + seconds * 1000;
		while (!EXITED.await(1, TimeUnit.SECONDS)) {
			// Once the crash dialog shows, the tool will not exit on its own.
			if (MESSAGES.contains("Send Run.bat?") || System.currentTimeMillis() > end) {
				throw new AssertionError("the tool did not end; messages: " + MESSAGES);
			}
		}
		return exitStatus;
	}

	/**
	 * Returns the first matching button in the first showing frame or dialog with exactly this
	 * title, or null.
	 */
	private static AbstractButton find(String title, String text) {
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && title.equals(w instanceof java.awt.Frame f ? f.getTitle() : w instanceof java.awt.Dialog d ? d.getTitle() : null)) {
				AbstractButton b = component(w, AbstractButton.class, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** The first component of type inside c (whose text is text, if not null). */
	private static <T extends Component> T component(Component c, Class<T> type, String text) {
		// text is compared through a cast to AbstractButton, so a non-null text needs a button
		// type.
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
			return type.cast(c);
		}
		if (c instanceof Container box) {
			for (Component child : box.getComponents()) {
				T found = component(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Every 200 ms, hands each newly shown non-frame window to the EDT once. Frames are the tools'
	 * own windows and are left to click().
	 */
	private static void answerDialogs() {
		while (true) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !(w instanceof java.awt.Frame) && ANSWERED.add(w)) {
					// The modal dialog's own event loop runs this on the EDT.
					SwingUtilities.invokeLater(() -> answer(w));
				}
			}
			LockSupport.parkNanos(200_000_000);
		}
	}

	/**
	 * A window with neither a chooser nor an option pane is still marked answered and then left
	 * alone.
	 */
	private static void answer(Window w) {
		JFileChooser chooser = component(w, JFileChooser.class, null);
		JOptionPane pane = component(w, JOptionPane.class, null);
		if (chooser != null) {
			String path = ANSWERS.poll();
			if (path == null) {
				chooser.cancelSelection();
			} else {
				chooser.setSelectedFile(new File(path));
				chooser.approveSelection();
			}
		} else if (pane != null) {
			// Recorded before the press, so the message is kept even if the press ends the tool.
			MESSAGES.add(String.valueOf(pane.getMessage()));
			List<JButton> buttons = new ArrayList<>();
			collect(pane, buttons);
			// The last button is the default: OK for a message, the last option for a confirm
			// dialog. This needs at least one button.
			JButton press = buttons.get(buttons.size() - 1);
			if (pane.getWantsInput()) {
				// An empty queue sets null, which clears the field. The first button then submits
				// it.
				component(pane, JTextField.class, null).setText(ANSWERS.poll());
				press = buttons.get(0);
			} else if (buttons.size() > 1) {
				// Only peeked, so an answer that names no button stays queued for the next dialog.
				String label = ANSWERS.peek();
				for (JButton b : buttons) {
					if (b.getText().equals(label)) {
						press = b;
						ANSWERS.poll();
					}
				}
			}
			press.doClick();
		}
	}

	private static void collect(Component c, List<JButton> buttons) {
		if (c instanceof JButton b) {
			buttons.add(b);
		} else if (c instanceof Container box) {
			for (Component child : box.getComponents()) {
				collect(child, buttons);
			}
		}
	}
}
