package gui;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Class that represents the GUI menu of the calculator.
 * The different menu options from this class can be found
 * in the calculator under "Print", "Paste", "Color", "Help"
 * and "About".
 */
public class MenuBar extends JMenuBar implements ActionListener {	

	private static final long serialVersionUID = 1L;
	private Calculator calc;
	private JMenu color, file, help, paste;
	private JMenuItem print, changeLogo, about, helpItem, lastExpression, lastOperand, 
	mainBackground, buttonBackground, buttonForeground, keybinds;
	private Map<String, Boolean> mapFiles;
	private String expressionNumber, expressionUnit, operandNumber, operandUnit;
		
	/**
	 * Constructor for a MenuBar that exists in the main
	 * Calculator class.
	 * @param frame - the main calculator.
	 */
	public MenuBar(Calculator frame) { 
		calc = frame;
		createComponents();
		setListeners();
		addComponents();
		// Only File and Help go on the bar; Paste and Color appear as submenus of File.
		add(file);
		add(help);
	}
	
	/**
	 * Helper method that adds components to the 
	 * calculator's menu bar.
	 */
	private void addComponents() {
		file.add(print); file.add(paste); file.add(color); file.add(changeLogo);
		help.add(about); help.add(helpItem); help.add(keybinds);
		paste.add(lastExpression); paste.add(lastOperand);
		color.add(mainBackground); color.add(buttonBackground); color.add(buttonForeground);
	}
	
	/**
	 * Helper method that creates the components
	 * for the calculator's menu bar. This is the initial
	 * creation in our constructor.
	 */
	private void createComponents() {
		file = new JMenu("File"); help = new JMenu("Help"); paste = new JMenu("Paste");
		color = new JMenu("Color");
		print = new JMenuItem("Print"); changeLogo = new JMenuItem("ChangeLogo");
		about = new JMenuItem("About"); helpItem = new JMenuItem("Website");
		keybinds = new JMenuItem("Keyboard shortcuts");
		lastExpression = new JMenuItem("Last Expression"); lastOperand = new JMenuItem("Last Operand"); 
		mainBackground = new JMenuItem("Main Background"); buttonBackground = new JMenuItem("Buttons Background");
		buttonForeground = new JMenuItem("Buttons Foreground"); 

		// Lookup is an exact key match, so only all-upper or all-lower extensions are accepted;
		// "Png" is not.
		mapFiles = new HashMap<>();
		String[] fileNames = {"JPG", "JPEG", "PNG", "GIF", "BMP", "WBMP"};
		for(String fileName: fileNames) {
			mapFiles.put(fileName, true);
			mapFiles.put(fileName.toLowerCase(), true);
		}			
	}
	
	/**
	 * Checks to see if the provided file contains a supported image type.
	 * The method returns true if it does and false if it does not.
	 * @param fileName - the name of the file to be checked.
	 * @return boolean - the boolean value of whether or not the image is supported.
	 */
	public boolean fileImageChecker(String fileName) {
		boolean result = false; // Starts by having false be the initial value
		// With no dot, lastIndexOf gives -1 and substring(0) returns the whole name, so a bare
		// "png" passes. "a.tar.png" yields "png".
		int fileTypePosition = fileName.lastIndexOf('.'); // locates the last occurance of a period.
		String fileType = fileName.substring(fileTypePosition+1); // splits the filename at the last occurance of the period
		if (mapFiles.containsKey(fileType)) { // checks to see if the filetype is in our map
			result = true; // if in the map, then result is true
		}
		return result;
	}

	/**
	 * Stores the values used for the 'paste' option.
	 * @param number - the previous number entered (if there is one) and not null.
	 * @param unit - the previous unit entered (if there is one) and not null.
	 */
	public void setExpressionValues(String number, String unit) {
		expressionNumber = number;	
		// A single space counts as no unit, so pasting clears the unit editor instead of inserting
		// a space.
		if(unit.equals(null) || unit.equals(" ")) {
			expressionUnit = ""; // if no units are being used
		}
		else {
			expressionUnit = unit;
		}
	}
	
	/**
	 * Stores the values used for the 'paste' option.
	 * @param number - the previous number entered (if there is one) and not null.
	 * @param unit - the previous unit entered (if there is one) and not null.
	 */
	public void setOperandValues(String number, String unit) {
		operandNumber = number; 
		if(unit.equals(null) || unit.equals(" ")) { 
			operandUnit = ""; // if no units are being used
		}
		else {
			operandUnit = unit; 
		}	
	}
	
	/**
	 * Helper method which adds the event listeners
	 * to each of the menu items of the MenuBar.
	 */
	private void setListeners() {
		print.addActionListener(this); color.addActionListener(this);
		changeLogo.addActionListener(this); about.addActionListener(this);
		helpItem.addActionListener(this); keybinds.addActionListener(this);
		lastExpression.addActionListener(this); lastOperand.addActionListener(this);
		mainBackground.addActionListener(this); buttonBackground.addActionListener(this);
		buttonForeground.addActionListener(this); 
	}
	
	/**
	 * Overrides the actionPerformed method
	 * to add a custom implementation to our 
	 * listener buttons.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {	
		// Runs before the branch test, so focus returns to the input field whichever item was
		// chosen.
		calc.getInputField().getInputField().requestFocusInWindow(); // to focus our cursor back into our inputbox
		if(e.getSource().equals(print)) { // if the user selects 'Print'
			try {
				MessageFormat headerFormat = new MessageFormat("unitED History Print-out");
				// The printer replaces {0} with each page's number.
				MessageFormat footerFormat = new MessageFormat("Page {0}");
				// print shows a print dialog and returns false if the user cancels it, so the
				// success message appears only for a completed job.
				boolean complete = calc.getHistoryPanel().getTextArea().print(headerFormat, footerFormat);
				// bolean to be true if print works
				if(complete) {
					JOptionPane.showMessageDialog(calc, "Print sent successfully", "Information",
							JOptionPane.INFORMATION_MESSAGE);
				}
			} 	
			catch(PrinterException pe) {
				JOptionPane.showMessageDialog(calc, "ERROR: Print canceled");
			}
		}	
		else if(e.getSource().equals(lastExpression)) { // if the user selects 'Paste'->'Last Expression'
			if(expressionNumber == null || expressionNumber.isEmpty() ) { // if the user does not have anything yet to paste
				JOptionPane.showMessageDialog(calc, "No previous expression to paste");
			}
			calc.getInputField().getInputField().setText(expressionNumber);
			// Sets the editor text rather than the selection, so a unit missing from the list
			// still appears.
			calc.getInputField().getComboBox().getEditor().setItem(expressionUnit); // set the unit in the combobox too
		}
		else if (e.getSource().equals(lastOperand)) { // if the user selects 'Paste'->'Last Operand'
			if(operandNumber == null || operandNumber.isEmpty()) { // if the user does not have anything yet to paste
				JOptionPane.showMessageDialog(calc, "No previous operand to paste");
			}
			calc.getInputField().getInputField().setText(operandNumber);
			calc.getInputField().getComboBox().getEditor().setItem(operandUnit); // set the unit in the comboxbox too
		}
		else if(e.getSource().equals(helpItem)) { // if the user selects 'Help'->'Website'
			Desktop desktop = Desktop.getDesktop(); // opens a default browser to our webpage
			try {
				URI url = new URI("https://unitcalc.example/help/mission.php"); // the URI link for our website
		        desktop.browse(url); // browses to that url if possible
			} catch (URISyntaxException | IOException ex) {
				ex.printStackTrace();
			} 
		}
		else if(e.getSource().equals(about)) { // if the user selects 'Help'->'About'
			String aboutText = "unitED is a calculator that allows users to quickly and easily perform operations on operands that have units.\n"
					+ "\nHelp can be found at our website. Go to Help->Website for more information.\n"
					+ "Custom/addition units can be added via a .csv (comma-separated values) file. Go to Help->Website for more informaiton\n"
					+ "Keybord shortcuts and be found at Help->Keyboard shortcuts.\n"
					+ "Paste 'Last Expression' and 'Last Operand' saves the calculated expression and entered operand respectively."
					+ " They do not clear on reset.\n";
			JOptionPane.showMessageDialog(calc, aboutText, "About",
					JOptionPane.INFORMATION_MESSAGE);
		}
		else if(e.getSource().equals(keybinds)) { // 'Help'->'Keybord shortcuts'
			String aboutText = "Keyboard Shortcuts: \nDigits(0-9)   =   0-9"
					+ "\nAddition   =   +\nSubtraction   =   -\nMultiplication   =   *"
					+  "\nDivision   =   /\nBackspace   =   Backspace (Windows) or Delete (Mac)\nReset   =   Escape key\n";
			JOptionPane.showMessageDialog(calc, aboutText, "About",
					JOptionPane.INFORMATION_MESSAGE);
		}
		else if(e.getSource().equals(changeLogo)) { // if the user selects 'File'->'ChangeLogo'
			JFileChooser fileChooser = new JFileChooser(); // opens a file chooser to choose a different logo	
			int returnVal = fileChooser.showOpenDialog(this);	
			// Cancelling or closing the chooser leaves the logo unchanged.
			if(returnVal == JFileChooser.APPROVE_OPTION) {			
				File filePath = fileChooser.getSelectedFile(); // the selected file
				String fileName = filePath.getPath();
				boolean fileIsAnImage = fileImageChecker(fileName);
				// Existence is checked before type, so a missing file reports "does not exist"
				// even with an image extension.
				if (!filePath.exists()) {					
					JOptionPane.showMessageDialog(this, "File does not exist!");
				} else if (fileIsAnImage) { // if the file is good to change the logo
					calc.getLogoPanel().logoChanged(fileName);
				} else { // else the user tried to chose an unsupported file
					JOptionPane.showMessageDialog(this, "File selected is not an image!");
				}				
			}
		}
		else if(e.getSource().equals(mainBackground)) { // 'Color'->'Main Background'
			Color colorSelected = JColorChooser.showDialog(this, "Choose a color", null);
			// A null color means the dialog was cancelled, and all four backgrounds keep their
			// current color.
			if (colorSelected != null) {
				calc.getButtonPanel().setBackgroundColor(colorSelected); 
				calc.getInputField().setBackground(colorSelected);
				calc.getDisplayField().setBackground(colorSelected);	
				calc.getLogoPanel().setBackground(colorSelected);
			}
		}
		else if(e.getSource().equals(buttonBackground)) { // 'color'->'buttonBackground'
			Color colorSelected = JColorChooser.showDialog(this, "Choose a color", null);
			calc.getButtonPanel().setButtonsBackgroundColor(colorSelected);
		}
		else if(e.getSource().equals(buttonForeground)) { // 'color'->'buttonForeground'
			Color colorSelected = JColorChooser.showDialog(this, "Choose a color", null);	
			calc.getButtonPanel().setButtonsForegroundColor(colorSelected);
		}
	}	
}
