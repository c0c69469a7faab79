/*
 * Frame with the file selection panel in the centre and a Start button below it. Start stores the
 * quantity the user types in the shared Variables.QUANTITY before a TheInventory run is created
 * and started.
 */
package com.velbelix.ui.frame;

import com.velbelix.TheInventory;
import com.velbelix.ui.components.FileSelectionPanel;
import com.velbelix.variables.Variables;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class InventoryUI extends JFrame implements ActionListener
{
	private FileSelectionPanel fileSelectionPanel;
	private JButton startButton;

	public InventoryUI()
	{
		super("The Inventory");

		frameDetails();
		componentDetails();
		addComponents();
	}

	private void addComponents()
	{
		// With BorderLayout, the panel takes the centre and the button stretches across the bottom
		// edge of the fixed 366×110 frame.
		add(fileSelectionPanel, BorderLayout.CENTER);
		add(startButton, BorderLayout.SOUTH);
	}

	private void componentDetails()
	{
		fileSelectionPanel = new FileSelectionPanel();

		startButton = new JButton("Start");
		startButton.addActionListener(this);
	}

	private void frameDetails()
	{
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setSize(366, 110);
		setResizable(false);
		setLayout(new BorderLayout());
		setLocationRelativeTo(null);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if (src.equals(startButton)) {
			// showInputDialog returns null on cancel; nothing is started then. The run is long, so
			// it goes off the event thread, and Start is not taken twice.
			Variables.QUANTITY = JOptionPane.showInputDialog("Insert Quantity");
			if (Variables.QUANTITY == null) {
				return;
			}
			TheInventory inventoryManager = new TheInventory();
			// No shown code enables the button again, so this window allows one run.
			startButton.setEnabled(false);
			// The run object is created on the event thread and only its start method runs on the
			// new thread.
			new Thread(() -> inventoryManager.start()).start();
		}
	}
}
