/*
 * Shows the start window, with the order-list panel above a Start button. Start disposes of the
 * window and runs SelveTia.start on the Swing event thread that delivered the click. The
 * constructor's helper order matters: addComponents adds the panel and button that
 * componentDetails creates, so running it first would add nulls and throw.
 */
package com.selvetia.ui.frame;

import com.selvetia.SelveTia;
import com.selvetia.ui.components.FighterPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class FighterUI extends JFrame implements ActionListener {
	
	private JButton startButton;
	private FighterPanel fighterPanel;
	
	public FighterUI() {
		
		super("Feedback Fighter");
		
		frameDetails();
		
		componentDetails();
		
		addComponents();
		
		
	}
	
	
	private void addComponents() {
		add(fighterPanel, BorderLayout.NORTH);
		add(startButton, BorderLayout.SOUTH);
		
	}

	private void componentDetails() {
		fighterPanel = new FighterPanel();
		startButton = new JButton("Start");
		startButton.addActionListener(this);
		
	}

	private void frameDetails() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(298,104);
		setResizable(false);
		setLocationRelativeTo(null);
		setLayout(new BorderLayout());
		
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if(src.equals(startButton)) {
			dispose();
			SelveTia fighter = new SelveTia();
			fighter.start();
		}
		
		
	}

}
