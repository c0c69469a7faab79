package com.main.ui.variables;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Holds the stack traces of uncaught exceptions and mails them. The SMTP server comes from the
 * mail.smtp.host and mail.smtp.port system properties, the recipient from crash.report.to.
 */
public class ExceptionHelper {

	/**
	 * This field is static and shared; sendStackTrace sends whatever it holds when called.
	 */
	public static String STACK_TRACE = "";

	/**
	 * Sends STACK_TRACE as the body of one message; a failure is only printed.
	 */
	public void sendStackTrace() {
		Properties properties = new Properties();
		// Copying the system properties lets the mail.smtp settings reach the Session.
		properties.putAll(System.getProperties());
		String recipient = System.getProperty("crash.report.to");
		try {
			Message message = new MimeMessage(Session.getInstance(properties));
			// Without mail.from, the recipient is also the sender.
			message.setFrom(new InternetAddress(System.getProperty("mail.from", recipient)));
			// InternetAddress.parse reads a comma-separated list, so crash.report.to may name
			// several recipients.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient));
			message.setSubject("Program Crash Detected");
			message.setText(STACK_TRACE);
			Transport.send(message);
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}
}
