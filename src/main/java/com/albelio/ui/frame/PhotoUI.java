/*
 * Builds a small fixed-size window with a FileSelectionPanel above a Start button, and hands
 * control to a Photographer when Start is clicked. The constructor sets up the frame, then creates
 * the components, then adds them, so each component exists before it is placed.
 */
package com.albelio.ui.frame;

import com.albelio.Photographer;
import com.albelio.ui.components.FileSelectionPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

@SuppressWarnings("serial")
public class PhotoUI extends JFrame implements ActionListener {

	private FileSelectionPanel fileSelectionPanel;
	private JButton startButton;

	public PhotoUI() {
		super("The Photographer");
		frameDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents() {
		add(fileSelectionPanel, BorderLayout.CENTER);
		add(startButton, BorderLayout.SOUTH);
	}

	private void componentDetails() {
		fileSelectionPanel = new FileSelectionPanel();
		startButton = new JButton("Start");
		startButton.addActionListener(this);
	}

	private void frameDetails() {
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setLayout(new BorderLayout());
		setSize(357, 154);
		setLocationRelativeTo(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src.equals(startButton)) {
			// The frame is hidden rather than disposed, so the frame object stays alive while
			// photo.start() runs.
			setVisible(false);
			Photographer photo = new Photographer();
			photo.start();
		}
	}
}
