/*
 * Builds a fixed-size window with a file-selection panel above a Start button, and runs a
 * ThePricer job on a background thread when Start is pressed. The constructor configures the
 * frame, creates the components and then adds them, in that order, because addComponents places
 * the fields that componentDetails fills.
 */
package com.evrazo.ui.frame;

import com.evrazo.ThePricer;
import com.evrazo.ui.components.FileSelectionPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class PricerUI extends JFrame implements ActionListener {

    private FileSelectionPanel fileSelectionPanel;
    private JButton startButton;

    public PricerUI() {
        super("The Pricer");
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
        setSize(366, 110);
        setResizable(false);
        setLayout(new BorderLayout());
        setLocationRelativeTo(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // The source is compared so that only the Start button triggers a run; each press creates
        // a new ThePricer.
        if (src.equals(startButton)) {
            ThePricer pricer = new ThePricer();
            // The run is long; it goes off the event thread so the window stays responsive, and
            // Start is not taken again until the run has ended.
            startButton.setEnabled(false);
            new Thread(() -> {
                try {
                    pricer.start();
                } finally {
                    // The button is re-enabled through invokeLater because Swing components must
                    // be changed on the event thread; being in finally, this happens even when
                    // start throws.
                    SwingUtilities.invokeLater(() -> startButton.setEnabled(true));
                }
            }).start();
        }
    }
}
