package com.main.ui.variables;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.MainTool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Job 2: an uncaught exception, answered Yes at "Send Run.bat?", reaches the mail sink.
 */
class ExceptionHelperTest {

	@Test
	void crashIsMailedWhenTheUserAnswersYes() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Process sink = new ProcessBuilder("python3", "-u", "-m", "smtpd", "-n", "-c", "DebuggingServer",
				"127.0.0.1:" + port).redirectErrorStream(true).start();
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(port));
		System.setProperty("crash.report.to", "owner@localhost");
		// a mail that never comes ends the sink, and with it the read below
		CompletableFuture.delayedExecutor(60, TimeUnit.SECONDS).execute(sink::destroy);
		Thread.sleep(1500);
		try {
			MainTool.main(new String[0]);
			SwingUtilities.invokeLater(() -> {
				throw new IllegalStateException("crash");
			});
			clickWhenShown("Yes");
			BufferedReader out = new BufferedReader(new InputStreamReader(sink.getInputStream()));
			boolean mailed = false;
			for (String line; !mailed && (line = out.readLine()) != null;)
				mailed = line.contains("ExceptionHelperTest");
			assertTrue(mailed);
		} finally {
			sink.destroy();
		}
	}

	private static void clickWhenShown(String text) throws Exception {
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing()) {
					JButton button = find((Container) window, text);
					if (button != null) {
						SwingUtilities.invokeLater(button::doClick);
						return;
					}
				}
			Thread.sleep(100);
		}
	}

	private static JButton find(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JButton && text.equals(((JButton) component).getText()))
				return (JButton) component;
			if (component instanceof Container && find((Container) component, text) != null)
				return find((Container) component, text);
		}
		return null;
	}
}
