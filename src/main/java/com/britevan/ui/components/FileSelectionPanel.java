/*
 * Builds a Swing panel of five rows, each a label, a read-only path field and a Browse button, and
 * loads each chosen file into the static lists in Variables. All buttons share one listener, which
 * opens a chooser through FileInformation, with true for the image row, which stores a folder
 * path, and false for the list files. The constructor sets the layout, creates the components,
 * then adds them, and that order matters because adding uses the created fields. Two public
 * methods re-add a set of rows so the panel shows them in a chosen order.
 */
package com.britevan.ui.components;

import com.britevan.variables.FileInformation;
import com.britevan.variables.Variables;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileSelectionPanel extends JPanel implements ActionListener
{
	private JLabel asinListLabel;
	private JLabel imageDirectoryLabel;
	private JLabel sizesListLabel;
	private JLabel upcListLabel;
	private JLabel quantityListLabel;
	
	/**
	 * The fields are not editable, so they change only when a Browse choice is accepted.
	 */
	private JTextField asinListField;
	private JTextField imageDirectoryField;
	private JTextField sizesListField;
	private JTextField upcListField;
	private JTextField quantityListField;
	
	private JButton asinListButton;
	private JButton imageDirectoryButton;
	private JButton sizesListButton;
	private JButton upcListButton;
	private JButton quantityListButton;
	
	public FileSelectionPanel()
	{
		panelDetails();
		// Components must be created before addComponents runs, since adding a null child to a
		// Swing container throws.
		componentDetails();
		addComponents();
	}
	
	private void addComponents()
	{
		add(asinListLabel);
		add(asinListField);
		add(asinListButton);
		add(imageDirectoryLabel);
		add(imageDirectoryField);
		add(imageDirectoryButton);
		add(sizesListLabel);
		add(sizesListField);
		add(sizesListButton);
		add(upcListLabel);
		add(upcListField);
		add(upcListButton);
		add(quantityListLabel);
		add(quantityListField);
		add(quantityListButton);
		
	}
	
	private void componentDetails()
	{
		// Trailing spaces pad the labels toward one width so the fields after them line up.
		asinListLabel = new JLabel("ASIN List             ");
		imageDirectoryLabel = new JLabel("Image Locations ");
		sizesListLabel = new JLabel("Size List              ");
		upcListLabel = new JLabel("UPC List              ");
		quantityListLabel = new JLabel("Quantity List      ");
		
		asinListField = new JTextField();
		imageDirectoryField = new JTextField();
		sizesListField = new JTextField();
		upcListField = new JTextField();
		quantityListField = new JTextField();
		
		textFieldDetails(asinListField, imageDirectoryField, sizesListField, upcListField, quantityListField);
		
		asinListButton = new JButton("Browse");
		asinListButton.addActionListener(this);
		imageDirectoryButton = new JButton("Browse");
		imageDirectoryButton.addActionListener(this);
		sizesListButton = new JButton("Browse");
		sizesListButton.addActionListener(this);
		upcListButton = new JButton("Browse");
		upcListButton.addActionListener(this);
		quantityListButton = new JButton("Browse");
		quantityListButton.addActionListener(this);
		
	}
	
	private void textFieldDetails(JTextField...fields)
	{
		for(int field = 0; field < fields.length; field++)
		{
			fields[field].setEditable(false);
			fields[field].setPreferredSize(new Dimension(350,20));
		}
	}
	
	private void panelDetails()
	{
		setLayout(new FlowLayout());
		setPreferredSize(new Dimension(435, 120));
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// All five buttons share this listener, so the source picks the branch. A cancelled chooser
		// gives a null file, which leaves that list or folder as it was.
		Object src = e.getSource();
		
		//ASIN List
		if(src.equals(asinListButton))
		{
			FileInformation fileInfo = new FileInformation(false);
			if(fileInfo.getFile() == null)
			{
				return;
			}
			// The new ASIN list replaces the old one, and image folders are then created from the
			// newly loaded file.
			Variables.ALL_ASINS = fileInfo.getData();
			asinListField.setText(fileInfo.getFile().getAbsolutePath());
			fileInfo.createImageFolders();
		}
		
		//Image Location
		else if(src.equals(imageDirectoryButton))
		{
			FileInformation fileInfo = new FileInformation(true);
			if(fileInfo.getFile() == null)
			{
				return;
			}
			// The path is stored before the two calls below, which read the image folders for the
			// first ASIN (index 0) and the color names.
			Variables.IMAGE_DIRECTORIES = fileInfo.getFile().getAbsolutePath();
			Variables.ASIN_COLOR_COUNT = FileInformation.getASINImageCount(0);
			Variables.ALL_COLORS = FileInformation.getAllColors();
			imageDirectoryField.setText(Variables.IMAGE_DIRECTORIES);
		}
		
		//Size List
		else if(src.equals(sizesListButton))
		{
			FileInformation fileInfo = new FileInformation(false);
			if(fileInfo.getFile() == null)
			{
				return;
			}
			// Sets Variables.ALL_SIZES, while EditVariations reads its sizes from
			// EditKeywordsPage.ALL_SIZES.
			Variables.ALL_SIZES = fileInfo.getData();
			sizesListField.setText(fileInfo.getFile().getAbsolutePath());
		}
		
		//UPC List
		else if(src.equals(upcListButton))
		{
			FileInformation fileInfo = new FileInformation(false);
			if(fileInfo.getFile() == null)
			{
				return;
			}
			Variables.ALL_UPCS = fileInfo.getData();
			// The file is kept so EditVariations.removeUPCS can rewrite it with only the unused
			// UPCs.
			Variables.UPC_FILE = fileInfo.getFile();
			upcListField.setText(fileInfo.getFile().getAbsolutePath());
		}
		
		//Quantity List
		else if(src.equals(quantityListButton))
		{
			FileInformation fileInfo = new FileInformation(false);
			if(fileInfo.getFile() == null)
			{
				return;
			}
			// Each line is read later by EditVariations.inputDefaultSettings as "quantity:price".
			Variables.ALL_QUANTITES = fileInfo.getData();
			quantityListField.setText(fileInfo.getFile().getAbsolutePath());
		}
		
	}
	
	/*
	 * Show All Components for:
	 *  	Color
	 *  	ASIN List
	 *  	Image Location
	 *  	Size List
	 *  	UPC List
	 *  	Quantity List
	 */
	public void showColorThemeComponents()
	{
		// Adding a child that is already in this panel moves it to the end, so this call leaves
		// the rows in the order listed.
		add(asinListLabel);
		add(asinListField);
		add(asinListButton);
		add(imageDirectoryLabel);
		add(imageDirectoryField);
		add(imageDirectoryButton);
		add(sizesListLabel);
		add(sizesListField);
		add(sizesListButton);
		add(upcListLabel);
		add(upcListField);
		add(upcListButton);
		add(quantityListLabel);
		add(quantityListField);
		add(quantityListButton);
	}
	
	/*
	 * Show All Components for:
	 *  	Color x Size
	 *  	ASIN List
	 *  	Image Location
	 *  	UPC List
	 *  	Quantity List
	 */
	public void showColorSizeThemeComponents()
	{
		// The size row is not re-added, so its components stay in place and end up ahead of the
		// rows added here.
		add(asinListLabel);
		add(asinListField);
		add(asinListButton);
		add(imageDirectoryLabel);
		add(imageDirectoryField);
		add(imageDirectoryButton);
		add(upcListLabel);
		add(upcListField);
		add(upcListButton);
		add(quantityListLabel);
		add(quantityListField);
		add(quantityListButton);
	}
	
}
