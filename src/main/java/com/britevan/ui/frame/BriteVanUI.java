/*
 * Builds a fixed-size window holding a theme combo box, a file selection panel and a Start button,
 * laid out by FlowLayout. Picking a theme rebuilds the panel's contents. Pressing Start closes the
 * window and creates a BriteVan whose task list gets sign-in and navigation tasks, then four edit
 * tasks from the chosen theme's package. It then sets Variables.LISTINGS_TO_DO from the loaded
 * lists and starts the BriteVan. The constructor's call order matters because the fields stay null
 * until componentDetails runs, and addComponents adds them.
 */
package com.britevan.ui.frame;

import com.britevan.BriteVan;
import com.britevan.tasks.Task;
import com.britevan.tasks.miscellaneous.SignIn;
import com.britevan.tasks.navigation.NavigateToListing;
import com.britevan.tasks.navigation.SelectCopyListing;
import com.britevan.themes.color.tasks.EditDescriptionPage;
import com.britevan.themes.color.tasks.EditKeywordsPage;
import com.britevan.themes.color.tasks.EditTitlePage;
import com.britevan.themes.color.tasks.EditVariations;
import com.britevan.ui.components.FileSelectionPanel;
import com.britevan.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Single window where the user picks a theme and input files, then hands off to BriteVan
 * with a task list built for that theme.
 */
public class BriteVanUI extends JFrame implements ActionListener
{    
    /**
     * The theme listener clears and refills this panel, so its contents always follow the selected
     * theme index.
     */
    private FileSelectionPanel fileSelectionPanel;
    
    /**
     * The order of the addItem calls fixes indices 0, 1 and 2, which both switches in
     * actionPerformed map to Color, Size and "Size, Color"; reordering the items changes which
     * task set runs.
     */
    private JComboBox<String> theme;
    private JButton start;
    
    public BriteVanUI()
    {
        super("Mr Variations");
        frameDetails();
        componentDetails();
        addComponents();
    }
    
    private void addComponents()
    {
        add(theme);
        add(fileSelectionPanel);
        add(start);
    }
    
    private void componentDetails()
    {
        fileSelectionPanel = new FileSelectionPanel();
        // At 530 pixels the panel is nearly as wide as the 537-pixel frame, so FlowLayout cannot
        // fit it on a row beside the combo box or the button, and the three end up stacked.
        fileSelectionPanel.setPreferredSize( new Dimension(530,170) );
        
        theme = new JComboBox<String>();
        theme.addItem("Color");
        theme.addItem("Size");
        theme.addItem("Size, Color");
        // The frame listens to both the combo box and the button, and actionPerformed tells them
        // apart by event source.
        theme.addActionListener(this);
        
        start = new JButton ("Start");
        start.addActionListener(this);
    }
    
    private void frameDetails()
    {
        setLayout(new FlowLayout());
        // Closing the window ends the application, while the Start path only disposes the frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(537,270);
        // Passing null centers the frame on the screen.
        setLocationRelativeTo(null);
        setResizable(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
        Object src = e.getSource();
        
        if (src.equals(start))
        {
            // The window is hidden and released before any tasks are built.
            setVisible(false);
            dispose();
            
            // The three shared tasks are added first for every theme, so the theme-specific edit
            // tasks follow them in the list.
            BriteVan lister = new BriteVan();
            lister.getTaskList().addAll( Arrays.asList( new Task[] { new SignIn(), new NavigateToListing(), 
                                                        new SelectCopyListing() } ) );
            
            // The index comes from the three fixed items, so only cases 0 to 2 occur.
            switch (theme.getSelectedIndex())
            {
                case 0:
                    lister.getTaskList().addAll
                                (
                                    Arrays.asList
                                    (
                                        new Task[] {
                                        new EditTitlePage(), new EditKeywordsPage(), 
                                        new EditDescriptionPage(), new EditVariations() }
                                    )
                                );
                    
                    // ALL_SIZES, ALL_ASINS and ALL_QUANTITES must be loaded, or this throws a
                    // NullPointerException.
                    Variables.LISTINGS_TO_DO = Variables.ALL_SIZES.size() * Variables.ALL_ASINS.size() *
                                               Variables.ALL_QUANTITES.size();
                    lister.start();
                    break;
                    
                case 1:
                    lister.getTaskList().addAll
                                (
                                    Arrays.asList
                                    (
                                        new Task[] {
                                        new com.britevan.themes.size.EditTitlePage(), 
                                        new com.britevan.themes.size.EditKeywordsPage(), 
                                        new com.britevan.themes.size.EditDescriptionPage(), 
                                        new com.britevan.themes.size.EditVariations() }
                                    )
                                );
                    
                    // The Size theme multiplies quantities, colors and ASINs, which needs
                    // ALL_COLORS loaded. For example, 2 quantities × 5 colors × 3 ASINs gives 30.
                    Variables.LISTINGS_TO_DO = Variables.ALL_QUANTITES.size() * Variables.ALL_COLORS.size() *
                                               Variables.ALL_ASINS.size();
                    lister.start();
                    break;
                    
                case 2:
                    lister.getTaskList().addAll
                                (
                                    Arrays.asList
                                    (
                                        new Task[] {
                                        new com.britevan.themes.sizecolor.tasks.EditTitlePage(),
                                        new com.britevan.themes.sizecolor.tasks.EditKeywordsPage(),
                                        new com.britevan.themes.sizecolor.tasks.EditDescriptionPage(),
                                        new com.britevan.themes.sizecolor.tasks.EditVariations() }
                                    )
                                );
                    
                    // Here sizes and colors are not part of the count. For example, 4 quantities ×
                    // 3 ASINs gives 12.
                    Variables.LISTINGS_TO_DO = Variables.ALL_QUANTITES.size() * Variables.ALL_ASINS.size();
                    lister.start();
                    break;
            }
            
            lister.start();
        }
        
        // This is a separate if rather than an else, and each event matches at most one source.
        if (src.equals(theme))
        {
            // Old components are removed first so the show method adds a fresh set instead of
            // appending to the previous theme's components.
            fileSelectionPanel.removeAll();
            
            switch (theme.getSelectedIndex())
            {
                case 0:
                    fileSelectionPanel.showColorThemeComponents();
                    break;
                    
                case 1:
                    fileSelectionPanel.showColorSizeThemeComponents();
                    break;
                    
                case 2:
                    fileSelectionPanel.showColorSizeThemeComponents();
                    break;
            }
            
            // After components are removed and added at runtime, revalidate recomputes the layout
            // and repaint redraws it. Without these calls the panel keeps showing stale contents.
            repaint();
            revalidate();
        }
    }

}
