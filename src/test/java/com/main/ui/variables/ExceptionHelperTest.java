/*
 * Checks that a crash is mailed once the user agrees. A Python SMTP debugging server is started on
 * a free local port, and the mail properties are pointed at it. MainTool runs under ToolRun with
 * "Yes" queued, and then an exception is thrown on the event thread. The sink's output is read
 * until a line names this class, which the thrown exception's stack trace carries.
 */
package com.main.ui.variables;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ui.MainTool;
import com.main.ui.ToolRun;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * An uncaught exception, answered Yes at "Send Run.bat?", reaches the mail sink.
 */
class ExceptionHelperTest {

	@Test
	void crashIsMailedWhenTheUserAnswersYes() throws Exception {
		int port;
		// Port 0 asks the OS for any free port. The socket closes at once, so the sink can bind
		// that number.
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
		// This gives the sink time to start listening before the tool might send.
		Thread.sleep(1500);
		try {
			ToolRun.start(Map.of("email", "seller@example.com", "password", "secret"));
			// The crash dialog is a confirm dialog, so this queued label presses its Yes button.
			ToolRun.answer("Yes");
			MainTool.main(new String[0]);
			SwingUtilities.invokeLater(() -> {
				throw new IllegalStateException("crash");
			});
			BufferedReader out = new BufferedReader(new InputStreamReader(sink.getInputStream()));
			boolean mailed = false;
			// The loop stops at the first line naming this class, or at end of stream once the
			// sink is destroyed.
			for (String line; !mailed && (line = out.readLine()) != null;)
				mailed = line.contains("ExceptionHelperTest");
			assertTrue(mailed);
		} finally {
			sink.destroy();
		}
	}
}
