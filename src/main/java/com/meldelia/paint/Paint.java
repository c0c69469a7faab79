/*
 * Shows a small fixed-size statistics window. Once its run method is started on a thread, it
 * refreshes three values once a second: the elapsed time, the completed-listing count read from
 * Variables, and a listings-per-hour rate. Both the time and the rate are measured from startTime,
 * which is set when the frame is built.
 */
package com.meldelia.paint;

import com.meldelia.variables.Variables;

import java.awt.FlowLayout;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class Paint extends JFrame implements Runnable {

	/**
	 * Captured at construction, so any delay before run() is called still counts toward the
	 * elapsed time and the rate.
	 */
	private final long startTime = System.currentTimeMillis();
	private final DecimalFormat df = new DecimalFormat("00");
	private JLabel timeLabel;
	private JLabel listingsLabel;
	private JLabel listingsPerHourLabel;

	public Paint() {
		super("Lister Sr Statistics");

		frameDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents() {
		add(timeLabel);
		add(listingsLabel);
		add(listingsPerHourLabel);
	}

	private void componentDetails() {
		Font labelFont = new Font("Arial", 25, 25);
		
		timeLabel = new JLabel();
		timeLabel.setFont(labelFont);
		
		listingsLabel = new JLabel();
		listingsLabel.setFont(labelFont);
		
		listingsPerHourLabel = new JLabel();
		listingsPerHourLabel.setFont(labelFont);
	}

	private void frameDetails() {
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setLayout(new FlowLayout());
		setSize(280, 180);
		setLocationRelativeTo(null);
		setResizable(false);
	}
	
	public String getRunningTime() {
		long currentTime = System.currentTimeMillis();
		// Splits the elapsed milliseconds into hours, minutes and seconds. For example, 3,725,000
		// ms gives hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, shown as "01:02:05".
		// The "00" pattern pads to two digits; hours above 99 show all their digits.
		long hours = (currentTime - startTime) / (60 * 60 * 1000);
		long minutes = ((currentTime - startTime) / (60 * 1000)) - (hours * 60);
		long seconds = ((currentTime - startTime) / 1000)
				- ((hours * 60 * 60) + (minutes * 60));
		
		return df.format(hours) + ":" + df.format(minutes) + ":"
				+ df.format(seconds);
	}

	public void run() {
		setVisible(true);

		// The loop never ends on its own; closing the frame ends the process through
		// EXIT_ON_CLOSE.
		while (true) {
			timeLabel.setText("Time: " + getRunningTime());
			listingsLabel.setText("Listings: " + Variables.TOTAL_LISTINGS_COMPLETED);
			listingsPerHourLabel.setText("Listings/Hour: " + getPerHour(Variables.TOTAL_LISTINGS_COMPLETED));
			revalidate();
			repaint();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	private String getPerHour(int number) {
		// The count is multiplied by the milliseconds in an hour before dividing, in long
		// arithmetic, so the result is truncated. For example, 5 listings after 1,800,000 ms give
		// 5 * 3,600,000 / 1,800,000 = 10.
		return String.valueOf((number * (60 * 60 * 1000L))
				/ (System.currentTimeMillis() - startTime));
	}
}
