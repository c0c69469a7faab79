/*
 * Builds the lister's setup window: two read-only path fields, each with a Browse button, and a
 * Start button, laid out in a flow. Browse opens a file chooser through AsinDetails, stores the
 * list it reads in Variables and shows the chosen path. Start asks for a quantity and runs
 * AmazonLister.startProgram on its own thread. The window hands nothing to the lister directly;
 * everything it collects goes into Variables' static fields.
 */
package com.telvinix.ui;

import com.telvinix.AmazonLister;
import com.telvinix.variables.AsinDetails;
import com.telvinix.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class ListerUI extends JFrame implements ActionListener{
	
	
	
	private JLabel asinListLabel;
	private JLabel bannedASINLabel;
	private JTextField asinListField;
	private JTextField bannedListField;
	private JButton asinListBrowse;
	private JButton bannedListBrowse;
	private JButton startButton;

	public ListerUI() {
		super("Amazon Lister");
		
		frameDetails();
		componentDetails();
		addComponents();
	}
	
	private void addComponents(){
		add(asinListLabel);
		add(asinListField);
		add(asinListBrowse);
		
		add(bannedASINLabel);
		add(bannedListField);
		add(bannedListBrowse);
		
		add(startButton);
	}
	
	private void componentDetails(){
		//AsinlistLabel
		asinListLabel = new JLabel("ASIN File");
		// Only the ASIN label gets a fixed width; the banned label is sized by its text.
		asinListLabel.setPreferredSize(new Dimension(80, 30));
		//ASINS Field
		asinListField = new JTextField();
		// The fields cannot be edited, so a path changes only through Browse.
		setFieldDetails(asinListField);
		// Browse Button
		asinListBrowse = new JButton("Browse");
		// All three buttons share this listener, and actionPerformed tells them apart by event
		// source.
		asinListBrowse.addActionListener(this);
		//Banned ASIN Label
		bannedASINLabel = new JLabel("Banned ASIN File");
		//Banned ASINS Field
		bannedListField = new JTextField();
		setFieldDetails(bannedListField);
		// Browse Button
		bannedListBrowse = new JButton("Browse");
		bannedListBrowse.addActionListener(this);
		// Start Button
		startButton = new JButton("Start");
		startButton.addActionListener(this);
	}
	
	private void setFieldDetails(JTextField field){
		field.setEditable(false);
		field.setPreferredSize(new Dimension(270, 20));
	}
	
	private void frameDetails(){
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setSize(483, 130);
		setLocationRelativeTo(null);
		setResizable(false);
		setLayout(new FlowLayout());
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		
		// QUANTITY holds the raw dialog text; a cancelled dialog starts nothing. The lister runs on
		// its own thread so the window stays responsive, and Start is not taken again until it has
		// ended.
		if(src.equals(startButton)){
			Variables.QUANTITY = JOptionPane.showInputDialog("Insert Quantity");
			if(Variables.QUANTITY == null){
				return;
			}
			AmazonLister lister = new AmazonLister();
			startButton.setEnabled(false);
			new Thread(() -> {
				try {
					lister.startProgram();
				} finally {
					// Because this is in finally, Start is re-enabled even if startProgram throws;
					// it is queued onto the Swing event thread because this worker thread must not
					// change the button directly.
					SwingUtilities.invokeLater(() -> startButton.setEnabled(true));
				}
			}).start();
		}
		
		if(src.equals(asinListBrowse)){
			AsinDetails asinDetails = new AsinDetails();
			// Each click replaces the earlier list; a cancelled chooser leaves the new list empty.
			Variables.ALL_ASINS = asinDetails.getASINS();
			asinListField.setText(asinDetails.getFilePath());
		}
		
		if(src.equals(bannedListBrowse)){
			AsinDetails asinDetails = new AsinDetails();
			// The banned list is cut at its first blank line, with each line trimmed to its first
			// word.
			Variables.BANNED_ASINS = asinDetails.getBannedASINS();
			bannedListField.setText(asinDetails.getFilePath());
		}
	}

}
