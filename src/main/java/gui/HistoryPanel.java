/*
 * Holds an editable, scrollable text area that records past expressions; the listener appends to
 * it or rewrites it whole, and reset empties it.
 */
package gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HistoryPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JTextArea textArea;

	public HistoryPanel() {
		super(new BorderLayout());
		this.textArea = new JTextArea();
		textArea.setEditable(true);
		JScrollPane scrollPane = new JScrollPane(textArea);
		add(scrollPane);
	}

	/**
	 * Appends by reading and setting the whole text, so each call handles the full history.
	 */
	public void addText(String expression) {
		String text = textArea.getText();
		textArea.setText(text + expression);
	}

	public JTextArea getTextArea() {
		return textArea;
	}
	
	public void setText(String text) {
		textArea.setText(text);
	}
	
	public String getText() {
		return textArea.getText();
	}

	public void reset() {
		textArea.setText("");
	}
}
