/*
 * Shows the expression being built in a read-only field, next to an editable combo box whose
 * selection names the unit the result should be given in.
 */
package gui;

import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import util.Utilities;

public class DisplayField extends JPanel {

	private static final long serialVersionUID = 1L;

	private Font font;

	private JComboBox<String> resultUnits;

	private JTextField display = new JTextField(21);

	private List<String> list;

	public DisplayField() {
		super();

		this.resultUnits = new JComboBox<>();
		this.resultUnits.setEditable(true);
		this.resultUnits.setPreferredSize(new Dimension(50, 35));
		// The empty first item allows no unit; the rest come from Utilities.getKnownUnits.
		this.resultUnits.addItem("");
		this.list = Utilities.getKnownUnits();
		this.list.forEach((item) -> resultUnits.addItem(item));

		this.font = new Font("SansSerif", Font.BOLD, 20);
		this.display.setFont(font);
		this.display.setPreferredSize(new Dimension(450, 45));
		this.display.setEditable(false);

		add(this.display);
		add(this.resultUnits);
	}

	public void addText(String expression) {
		String text = display.getText();
		// A display reading exactly "ERROR" is dropped before appending, so new text starts fresh
		// instead of extending it.
		if (text.equals("ERROR")) {
			text = "";
		}
		display.setText(text + expression);
	}

	public void setText(String text) {
		display.setText(text);
	}

	public JComboBox<String> getComboBox() {
		return resultUnits;
	}

	public String getText() {
		return display.getText();
	}

	public void reset() {
		display.setText("");
	}

}
