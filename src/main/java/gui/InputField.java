/*
 * Pairs a right-aligned, non-editable text field, which the listener fills from button and key
 * presses, with an editable combo box for the unit of the typed number. The listener sets a red
 * border on invalid input; clear or setErrorBorder(false) puts the saved default border back.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import util.Utilities;

public class InputField extends JPanel {

	private static final long serialVersionUID = 1L;

	private Border border;

	private Font font;

	private JComboBox<String> inputUnits;

	private JTextField inputField = new JTextField(21);

	private List<String> list;

	public InputField() {
		super();

		this.font = new Font("SansSerif", Font.BOLD, 20);
		this.inputField.setFont(font);
		this.inputField.setEditable(false);
		this.inputField.setPreferredSize(new Dimension(450, 45));
		this.inputField.setHorizontalAlignment(JTextField.RIGHT);

		// Disabling the field's "beep" action keeps it from sounding.
		Action beep = inputField.getActionMap().get("beep");
		beep.setEnabled(false);

		this.list = Utilities.getKnownUnits();
		this.inputUnits = new JComboBox<>();
		this.inputUnits.addItem("");
		this.list.forEach((item) -> inputUnits.addItem(item));
		this.inputUnits.setEditable(true);
		this.inputUnits.setPreferredSize(new Dimension(50, 35));
		// A fresh JTextField's border is kept to restore, because the field's own border is
		// replaced by the red one.
		this.border = new JTextField().getBorder();

		add(this.inputField);
		add(this.inputUnits);
	}

	public void clear() {
		this.inputField.setText("");
		setErrorBorder(false);
	}

	public JComboBox<String> getComboBox() {
		return this.inputUnits;
	}

	public JTextField getInputField() {
		return this.inputField;
	}

	public String getText() {
		return this.inputField.getText();
	}

	/**
	 * grabFocus requests focus directly, while the listener elsewhere uses requestFocusInWindow.
	 */
	public void keepFocus() {
		this.inputField.grabFocus();
	}

	public void setErrorBorder(boolean error) {
		if (error) {
			this.inputField.setBorder(new LineBorder(Color.RED, 2));
		}
		else {
			this.inputField.setBorder(border);
		}
	}

	public void setText(String text) {
		this.inputField.setText(text);
	}

}
