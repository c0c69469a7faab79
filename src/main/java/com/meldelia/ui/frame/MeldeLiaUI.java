/*
 * Main window: it hosts the file selection panel above a Start button, and Start closes the window
 * and launches the painting and listing work on two new threads.
 */
package com.meldelia.ui.frame;

import com.meldelia.MeldeLiaMain;
import com.meldelia.paint.Paint;
import com.meldelia.ui.components.FileSelectionPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

public class MeldeLiaUI extends JFrame implements ActionListener{

	private FileSelectionPanel fileSelectionPanel;
	
	private JButton start;
	
	public MeldeLiaUI() {
		super("The Lister Sr");
		// The BorderLayout is set first so the CENTER and SOUTH constraints in addComponents
		// apply.
		frameDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents() {
		add(fileSelectionPanel, BorderLayout.CENTER);
		add(start, BorderLayout.SOUTH);
	}

	private void componentDetails() {
		fileSelectionPanel = new FileSelectionPanel();
		
		start = new JButton("Start");
		start.addActionListener(this);
	}

	private void frameDetails() {
		setLayout(new BorderLayout());
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(537, 200);
		setResizable(false);
		// Called after setSize, so the null argument centers the fixed 537 by 200 window on the
		// screen.
		setLocationRelativeTo(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		
		// The frame is disposed before the threads start. Paint and MeldeLiaMain run on separate
		// threads and rely on the lists already stored in Variables by the panel.
		if(src.equals(start)) {
			setVisible(false);
			// dispose does not trigger EXIT_ON_CLOSE, which runs only when the user closes the
			// window, so the program keeps going on the new threads.
			dispose();
			
			Thread paintThread = new Thread(new Paint());
			paintThread.start();
			
			Thread listerThread = new Thread(new MeldeLiaMain());
			listerThread.start();
		}
	}

	
}
