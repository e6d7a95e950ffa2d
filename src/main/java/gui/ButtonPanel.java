package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/** 
 * supports basic buttons and some control buttons
 */

public class ButtonPanel extends JPanel {
	
	/** generated serialVersionUID */
	private static final long serialVersionUID = 1L;
	
	/** <b>attribute:</b> list of all buttons. */
	private List<JButton> buttons;
	/** <b>attribute:</b> list of all buttonPanels. */
	private List<JPanel> panels;
	/** <b>attribute:</b> Font for the text displayed on the buttons. */
	private Font font;
	
	/** The bottom panel containing the numbers and basic operations */
	private JPanel bottomPanel;
	/** The top panel containing the buttons for the history */
	private JPanel topPanel;
	
	/** Constructor for the ButtonPanel
	 */
	public ButtonPanel() {
		// Must run first: setTopPanel and setBottomPanel add into the button and panel lists
		// created here.
		createComponents();
		
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		// The top panel is built first so its five buttons take indices 0 to 4. The bottom panel
		// then fills 5 to 18 (digits and controls), 19 to 23 (operators) and 24 to 28. Fixed
		// indices below depend on this order.
		this.setTopPanel();
		this.setBottomPanel();
		this.add(topPanel);
		this.add(bottomPanel);
		
		// Index 17 is the "0" button (5 + 12), made twice the normal 85 pixel width.
		buttons.get(17).setPreferredSize(new Dimension(170, 55));
	}
	
	public ButtonPanel(final List<JButton> buttons) {
		// Only the list is stored; panels, font and bottomPanel stay null.
		this.buttons = buttons;
	}
	
	public ButtonPanel(final JButton... buttons) {
		// Arrays.asList returns a fixed-size list backed by the array.
		this(Arrays.asList(buttons));
	}
	/** creating components and setting the font. */
	private void createComponents() {
		buttons = new ArrayList<>();
		panels = new ArrayList<>();
		font = new Font(Font.SANS_SERIF, Font.BOLD, 20);
		bottomPanel = new JPanel();
	}
	
	/**
	 *  @param buttonList string with button titles
	 *  @param numberEachSet number of each button set
	 *  @param axis panel alignment
	 */
	public JPanel createPanel(final String[] buttonList, 
			final int numberEachSet, final String axis) {
		//panel with bot panels
		JPanel mainPanel = new JPanel();
		// A null or empty list, or a non-positive group size, yields an empty panel. This also
		// keeps the modulo below from dividing by zero.
		if (buttonList == null || buttonList.length <= 0 || numberEachSet <= 0) {
			return mainPanel;
		}
		if (axis != null && axis.equals("Y_AXIS")) {
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		} else {
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
		}	
		JPanel subPanel = new JPanel();
		panels.add(subPanel);
		subPanel.setLayout(new GridBagLayout());
		// Counts from 1 so a full row is i % numberEachSet == 0. For example, 14 buttons at 3 per
		// row close rows at 3, 6, 9 and 12, and a last row of 2 at 14.
		for (int i = 1; i < buttonList.length + 1; i++) {
			JButton button = new JButton();
			//text min max size
			button.setText(buttonList[i - 1]);
			button.setPreferredSize(new Dimension(85, 55));
			button.setFont(font);
			Color c = new Color(240, 240, 240);
			button.setBackground(c);
			button.setVisible(true);
			
			//add row as n
			subPanel.add(button);
			buttons.add(button);
			//check if row is filled
			boolean panelFilledUp = i % numberEachSet == 0;
			//check if end reached
			boolean endReached = i == buttonList.length;
			if (panelFilledUp || endReached) {
				mainPanel.add(subPanel);
				subPanel = new JPanel();
				subPanel.setLayout(new GridBagLayout());
				// A new empty subpanel is still registered after the last button, so it receives
				// theme colours too.
				panels.add(subPanel);
			}
		}
		return mainPanel;
	}
	/**
     * get one button
     * @param index index of the button which will be returned.
     * @return the button
     */
	public JButton getButtonsList(final int index) {
		JButton button = null;
		// An out-of-range index returns null instead of throwing.
		if (index >= 0 && index < buttons.size()) {
			button = buttons.get(index);
		}
	    return button;
	}

	/** get array size.
	 * @return the button's array size
	 */
	public int getLength() {
		return buttons.size();
	}
	/** if history is out of range, the button label will be changed
	 * 
	 */
	public void historyError() {
		buttons.get(4).setText(">");
	}
	/**
	 * Sets a background color for given button panel.
	 * @param col
	 *   A new background colour used to simulate a changeable theme.
	 */
	public void setBackgroundColor(Color col) {
	    Color defCol = getBackground();
	    if (col == null || defCol.equals(col)) {
	    	return;
	    }
	    for (JPanel elem : panels) {
	    	elem.setBackground(col);
	    }
	    this.setBackground(col);
	}
	/**
	 * Sets desired layout for bottom numbers-operation panels.
	 */
	private void setBottomPanel() {
		bottomPanel.setLayout(new GridBagLayout());
		
		String[] numberNames = {"±", "C", "R", "1", "2", "3", 
				"4", "5", "6", "7", "8", "9", "0", "⌫"};
		bottomPanel.add(createPanel(numberNames, 3, "Y_AXIS"));
		
		String[] operatorNames = {"+", "-", "×", "÷", "="};
		bottomPanel.add(createPanel(operatorNames, 1, "Y_AXIS"));
		
		String[] history = {"<html>x<sup>y</sup></html>", 
				"<html>x<sup>-1</sup></html>", "(", ")", "."};
		bottomPanel.add(createPanel(history, 1, "Y_AXIS"));
		panels.add(bottomPanel);
	}
	/** Sets desired background color of buttons.
	 * @param color the new background color
	 * */
	public void setButtonsBackgroundColor(Color color) {
	    Color defColor = getBackground();
	    // Compared against the panel background, not the buttons' own colour.
	    if (color == null || defColor.equals(color)) {
	    	return;
	    }
	    for (JButton button : buttons) {
	    	button.setBackground(color);
	    }
	}
	
	/** Sets desired text color of buttons.
	 * @param color the new text color
	 * */
	public void setButtonsForegroundColor(Color color) {
	    Color defColor = getBackground();
	    if (color == null || defColor.equals(color)) {
	    	return;
	    }
	    for (JButton elem : buttons) {
	    	elem.setForeground(color);
	    }
	}
	
	/**
	 * Sets desired layout for top panels containing current step number.
	 */
	public void setTopPanel() {
		String[] steps = {"< I", "", "", "", "H >"};
		topPanel = createPanel(steps, 5, "X_AXIS");
		for (int i = 0; i < 5; i++) {
			final JButton button = buttons.get(i);
			// Hides and disables indices 1 to 3, leaving "< I" (0) and "H >" (4) as the only
			// usable step buttons.
			if (i % 4 != 0) {
				button.setOpaque(false);
				button.setContentAreaFilled(false);
				button.setBorderPainted(false);
				button.setEnabled(false);
			}
			button.setPreferredSize(new Dimension(85, 40));
		}
	}
}
