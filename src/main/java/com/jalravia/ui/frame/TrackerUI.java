/*
 * A fixed-size top-level window that shows the ButtonPanel along its top edge; the constructor
 * sets up the frame, builds the panel, then attaches it.
 */
package com.jalravia.ui.frame;

import com.jalravia.ui.components.ButtonPanel;

import java.awt.BorderLayout;

import javax.swing.JFrame;

public class TrackerUI extends JFrame {
	
	private ButtonPanel buttonPanel;
	
	public TrackerUI() {
		super("Tracker");
		frameDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents() {
		this.add(buttonPanel, BorderLayout.NORTH);
	}

	private void componentDetails() {
		buttonPanel = new ButtonPanel();
	}

	private void frameDetails() {
		// Closing the window ends the whole JVM, including any tool still running.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(306, 124);
		setResizable(false);
		// Passing null centers the window on the screen.
		setLocationRelativeTo(null);
		setLayout(new BorderLayout());
	}
	
}
