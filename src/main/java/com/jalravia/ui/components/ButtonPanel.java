/*
 * A two-button panel that starts either the extracting or the inputting tool by calling its main
 * method directly, on the Swing event thread.
 */
package com.jalravia.ui.components;

import com.jalravia.extracter.ExtracterMain;
import com.jalravia.inputer.InputerMain;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPanel extends JPanel implements ActionListener {
	
	private JButton extract, input;

	/**
	 * The buttons must exist before addComponents adds them.
	 */
	public ButtonPanel() {
		panelDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents() {
		add(extract);
		add(input);
	}

	private void componentDetails() {
		extract = new JButton("Extract Tracking #");
		extract.addActionListener(this);
		
		input = new JButton("Input Tracking #");
		input.addActionListener(this);
	}

	private void panelDetails() {
		// One row and two columns put extract on the left and input on the right, in the order
		// they are added.
		setLayout(new GridLayout(1, 2));
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();
		// Both buttons share this listener, so the event source decides which tool runs. Its main
		// gets null arguments, and the UI waits until it returns.
		if (src.equals(extract))
			ExtracterMain.main(null);
		else if (src.equals(input))
			InputerMain.main(null);
	}

}
