/*
 * Fixed-size window with a read-only path field, a Browse button and a Start button, all handled
 * by the frame's own actionPerformed. Browse appends the chosen file's lines to the shared
 * identifier list and shows the file's path. Start closes the window and runs the janitor on the
 * calling thread.
 */
package com.jaltarex.ui;

import com.jaltarex.JanitorMain;
import com.jaltarex.variables.FileHelper;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class JanitorUI extends JFrame implements ActionListener
{
	private JLabel asinLabel;
	private JTextField asinField;
	private JButton browseButton;
	private JButton startButton;

	public JanitorUI()
	{
		super("The Janitor");

		// frameDetails sets the FlowLayout and componentDetails creates the widgets, and both must
		// run before addComponents adds those widgets to the frame.
		frameDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents()
	{
		add(asinLabel);
		add(asinField);
		add(browseButton);
		add(startButton);
	}

	private void componentDetails()
	{
		asinLabel = new JLabel("ASIN List:");

		asinField = new JTextField();
		asinField.setEditable(false);
		asinField.setPreferredSize(new Dimension(150, 20));

		browseButton = new JButton("Browse");
		browseButton.addActionListener(this);

		startButton = new JButton("Start");
		startButton.addActionListener(this);

	}

	private void frameDetails()
	{
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(336, 106);
		setResizable(false);
		setLocationRelativeTo(null);
		setLayout(new FlowLayout());
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		
		// getSource is compared by identity, because JButton keeps Object's equals.
		if(src.equals(browseButton)) {
			FileHelper helper = new FileHelper();
			helper.extractData();
			// Each click uses a new helper, so if the dialog is cancelled getPath returns null and
			// the field is cleared.
			asinField.setText(helper.getPath());
		} else if (src.equals(startButton)) {
			// The window is disposed before start, and start then blocks this listener until every
			// deletion is done.
			dispose();
			
			JanitorMain janitor = new JanitorMain();
			janitor.start();
		}
	}
}
