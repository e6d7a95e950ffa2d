package gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Class representing the panel to contain the intermediate
 * steps panel of the calculator.
 */
public class IntermediatePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextArea textArea;

	/**
	 * Constructor for a new IntermediatePanel.
	 */
	public IntermediatePanel() {
		super(new BorderLayout());
		textArea = new JTextArea();
		textArea.setEditable(true);
		JScrollPane scrollPane = new JScrollPane(textArea);
        // BorderLayout places an unconstrained add in CENTER, so the scroll pane fills the panel.
        add(scrollPane);
	}
	
	/**
	 * Adds the given text to the panel's JTextArea.
	 * @param expression - String, expression to add.
	 */
	public void addText(String expression) {
		String text = textArea.getText();
		// Rebuilds the whole text on each call rather than inserting at the end, and adds no
		// separator, so callers must include their own line breaks.
		textArea.setText(text + expression);
	}
	
	/**
	 * Gets the IntermediatePanel's JTextArea.
	 * @return JTextArea, the intermediate panel's text area.
	 */
	public JTextArea getTextArea() {
		return textArea;
	}
	
	/**
	 * Sets the JTextAtrea of the panel to the given text.
	 * @param text - String, the text to set in the text area.
	 */
	public void setText(String text) {
		textArea.setText(text);
	}
	
	/**
	 * Gets the text displayed in the panel's TextArea.
	 * @return String - the text displayed in the TextArea.
	 */
	public String getText() {
		return textArea.getText();
	}
	
	/**
	 * Sets the JTextAtrea of the panel to empty.
	 */
	public void reset() {
		textArea.setText("");
	}
}
