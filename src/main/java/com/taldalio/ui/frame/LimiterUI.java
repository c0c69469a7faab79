/*
 * Shows a small fixed-size window with two buttons. Browse loads a search-term file through
 * FileHelper and shows the chosen path in a read-only field. Start closes the window and runs
 * LimiterMain. The constructor sets up the frame, then creates the components, then adds them;
 * addComponents needs the fields that componentDetails fills in.
 */
package com.taldalio.ui.frame;

import com.taldalio.LimiterMain;
import com.taldalio.variables.FileHelper;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class LimiterUI extends JFrame implements ActionListener{
	
	private JLabel searchLabel;
	
	private JTextField searchField;
	
	private JButton browseButton;
	private JButton startButton;
	
	public LimiterUI(){
		super("The Limiter");
		
		frameDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents() {
		add(searchLabel);
		add(searchField);
		add(browseButton);
		add(startButton);
	}

	private void componentDetails() {
		searchLabel = new JLabel("Search Terms: ");
		
		searchField = new JTextField();
		// The field is read-only: its text is set only from the path chosen through Browse.
		searchField.setEditable(false);
		searchField.setPreferredSize(new Dimension(150, 20));
		
		browseButton = new JButton("Browse");
		browseButton.addActionListener(this);
		
		startButton = new JButton("Start");
		startButton.addActionListener(this);
		
	}

	private void frameDetails() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(336, 106);
		setResizable(false);
		setLocationRelativeTo(null);
		setLayout(new FlowLayout());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		
		// One listener serves both buttons, so the event source decides which action runs.
		if (src.equals(browseButton)){
			FileHelper helper = new FileHelper();
			helper.extractData();
			searchField.setText(helper.getPath());
		}
		else if (src.equals(startButton)){
			dispose();
			LimiterMain limiter = new LimiterMain();
			limiter.start();
		}
	}
}
