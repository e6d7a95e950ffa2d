/*
 * Turns button clicks and typed keys into edits of the calculator's input field, expression
 * display and history panel, and evaluates the built expression on '='. Both actionPerformed and
 * keyTyped pass a button label to buttonActions, which picks a helper by the label's first
 * character or by the whole label. An operand is typed into the input field and moved, with its
 * selected unit, onto the display when an operator, parenthesis, power or '=' is pressed. On '='
 * the display text and the chosen result unit go to CalculatorLogic.evaluate, and the last
 * returned step is shown. The equationResult and error fields carry state from one press to the
 * next.
 */
package gui;

import calculator.CalculatorLogic;
import calculator.Operand;
import calculator.Operator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;

import javax.swing.JButton;

import util.Utilities;

/**
 * Purpose: listener for various components
 *
 */
public class CalculatorListener extends WindowAdapter implements ActionListener, KeyListener {

	private Calculator calc;
	private CalculatorLogic logic;
	/**
	 * Scratch buffer shared by the sign and backspace helpers; each call rebuilds it from the
	 * current input text.
	 */
	private StringBuilder stringBuilder;
	/**
	 * Last result shown after '=', null until an evaluation succeeds and again after reset; while
	 * set, '=' accepts empty input and operator presses place the operand after the operator.
	 */
	private String equationResult = null;
	/**
	 * Set when evaluation throws; the next operator press clears it and calls reset before adding
	 * to the display.
	 */
	private boolean error = false;

	public CalculatorListener(Calculator frame) {
		calc = frame;
		// The listener owns its CalculatorLogic, and only equalsButtonAction uses it.
		logic = new CalculatorLogic();
	}

	/**
	 * For listening to buttons
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JButton) {
			JButton button = ((JButton) e.getSource());
			buttonActions(button.getText());
			// Focus goes back to the input text field after each click instead of staying on the
			// button.
			calc.getInputField().getInputField().requestFocusInWindow();
		}

	}

	public void clear() {
		// InputField.clear also drops the red error border.
		calc.getInputField().clear();
	}

	/**
	 * Clears the input, the result state, the error flag and the display; the history and
	 * intermediate panels are left to the caller, which the 'R' branch clears itself.
	 */
	public void reset() {
		clear();
		equationResult = null;
		error = false;
		calc.getDisplayField().reset();
	}

	public void operatorAdded() {
		calc.getInputField().keepFocus();
		clear();
	}

	public void display(String text) {
		calc.getDisplayField().setText(text);
	}

	/**
	 * text must be non-empty, since charAt(0) throws otherwise. Single-character tests on the
	 * first character run first, so any label starting with 'R' resets and any starting with 'C'
	 * clears; labels such as "H >" or "< I" match no earlier test and are compared whole.
	 */
	private void buttonActions(String text) {
		Character compare = text.charAt(0);
		if (compare.equals('R')) {
			reset();
			calc.getHistoryPanel().reset();
			calc.getIntermediatePanel().reset();
		}
		else if (compare.equals('C')) {
			clear();
		}
		else if ((compare.equals('+') || compare.equals('-')) || (compare.equals(Utilities.MULTIPLICATION) || compare.equals(Utilities.DIVISION))) {
			operationButtonActions(text);
			operatorAdded();
		}
		else if (compare.equals('=')) {
			equalsButtonAction(text);
		}
		else if (text.equals("H >")) {
			// The history toggle is button index 4, and its label flips between "H >" and "H <" so
			// the next click takes the other branch.
			calc.getButtonPanel().getButtonsList(4).setText("H <");
			calc.getHistoryWindow().openWindow();
		}
		else if (text.equals("H <")) {
			calc.getButtonPanel().getButtonsList(4).setText("H >");
			calc.getHistoryWindow().closeWindow();
		}
		else if (text.equals("< I")) {
			// The intermediate-steps toggle is button index 0 and flips between "< I" and "> I"
			// the same way.
			calc.getButtonPanel().getButtonsList(0).setText("> I");
			calc.getIntermediateWindow().openWindow();
		}
		else if (text.equals("> I")) {
			calc.getButtonPanel().getButtonsList(0).setText("< I");
			calc.getIntermediateWindow().closeWindow();
		}
		else if (compare.equals(Utilities.BACKSPACE)) {
			backspaceAction(text);
		}
		else if (compare.equals(Utilities.PLUS_MINUS)) {
			positiveNegativeActions(text);
		}
		else if (text.equals("<html>x<sup>y</sup></html>")) {
			superscriptAction();
		}
		else if (text.equals("<html>x<sup>-1</sup></html>")) {
			reciprocalAction();
		}
		else if (compare.equals('(') || compare.equals(')')) {
			parenthesisActions(text);
		}
		else if (compare.equals('.')) {
			// One decimal point per operand: a press is ignored when the input already holds '.'.
			if (calc.getInputField().getInputField().getText().contains(".") == false) {
				calc.getInputField().getInputField()
						.setText(calc.getInputField().getInputField().getText() + ".");
			}
		}
		else {
			// Unmatched labels fall through to numberButtonActions, which acts only on "0" to "9".
			numberButtonActions(text);
		}
	}

	/**
	 * Opening with typed input writes "( " plus the number without its unit, while closing appends
	 * number, unit and ")"; e.g. display "2m + " with input "3" and unit "m" becomes "2m + 3m)" on
	 * ")". Empty input adds only the bracket. The history text gets the same pieces.
	 */
	private void parenthesisActions(String text) {
		String oldText = calc.getDisplayField().getText();
		String inputText = calc.getInputField().getText();
		String unit = calc.getInputField().getComboBox().getSelectedItem().toString();
		if (text.equals("(")) {
			if (inputText.length() < 1) {
				calc.getDisplayField().setText(oldText + "(");
				calc.getHistoryPanel().setText(calc.getHistoryPanel().getText() + "(");
			}
			else {
				calc.getDisplayField().setText(oldText + "( " + inputText);
				calc.getHistoryPanel().setText(calc.getHistoryPanel().getText() + "(" + inputText);
				calc.getInputField().clear();
			}
		}
		else {
			if (inputText.length() < 1) {
				calc.getDisplayField().setText(oldText + ")");
				calc.getHistoryPanel().setText(calc.getHistoryPanel().getText() + ")");
			}
			else {
				calc.getDisplayField().setText(oldText + inputText + unit + ")");
				calc.getHistoryPanel().setText(calc.getHistoryPanel().getText() + inputText + unit + ")");
				calc.getInputField().clear();
			}
		}

	}

	private void reciprocalAction() {
		String inputText = calc.getInputField().getText();
		// Input "4" becomes "0.25" and "0" becomes "Infinity". Empty or non-numeric input gets the
		// red border.
		try {
			Double value = 1 / Double.parseDouble(inputText);
			calc.getInputField().setText(Double.toString(value));
		} catch (NumberFormatException e) {
			calc.getInputField().setErrorBorder(true);
		}
	}

	private void superscriptAction() {
		String displayText = calc.getDisplayField().getText();
		String inputText = calc.getInputField().getText();
		String unit = calc.getInputField().getComboBox().getSelectedItem().toString();
		boolean charIsParenthesis = false;
		boolean charIsOperatorOrNumber = false;
		if (displayText.length() > 0) {
			// The last display character decides how the power is placed; the second-to-last is
			// only read when the display has more than two characters.
			Character index = displayText.charAt(displayText.length() - 1);
			Character findOperator = '1';
			if (displayText.length() > 2) {
				findOperator = displayText.charAt(displayText.length() - 2);
			}
			if (index.equals('(') || index.equals(')')) {
				charIsParenthesis = true;
			}
			// Operators are written with a trailing space, such as "2m + ", so the second-to-last
			// character is checked too; a trailing digit also counts.
			if ((Operator.isValidOperator(Character.toString(index)) && !index.equals(')'))
					|| (Operator.isValidOperator(Character.toString(findOperator)) && !findOperator.equals(')')
							&& !findOperator.equals('('))
					|| Character.isDigit(index)) {
				charIsOperatorOrNumber = true;
			}

		}
		// With an empty display the operand goes through the normal operator path, giving e.g. "3m
		// ^ ".
		if (displayText.length() < 1 && inputText.length() >= 1) {
			operationButtonActions("^");
			calc.getInputField().clear();
		}
		else if (displayText.length() >= 1 && inputText.length() >= 1 && charIsOperatorOrNumber) {
			charIsOperatorOrNumber = false;
			calc.getDisplayField().setText(displayText + inputText + unit + " ^ ");
			calc.getHistoryPanel().getTextArea()
					.setText(calc.getHistoryPanel().getTextArea().getText() + inputText + unit + " ^ ");
			calc.getInputField().clear();
		}
		else if (displayText.length() >= 1 && inputText.length() >= 1 && charIsParenthesis) {
			charIsParenthesis = false;
			calc.getDisplayField().setText(displayText + " ^ " + inputText + unit);
			calc.getHistoryPanel().getTextArea()
					.setText(calc.getHistoryPanel().getTextArea().getText() + " ^ " + inputText + unit);
			calc.getInputField().clear();
		}
		else if (displayText.length() >= 1 && inputText.length() >= 1) {
			calc.getDisplayField().setText(displayText + " ^ " + inputText + unit + " ");
			calc.getHistoryPanel().getTextArea()
					.setText(calc.getHistoryPanel().getTextArea().getText() + " ^ " + inputText + unit + " ");
			calc.getInputField().clear();
		}
		else if (displayText.length() >= 1 && inputText.length() < 1 && charIsParenthesis) {
			charIsParenthesis = false;
			calc.getDisplayField().setText(displayText + " ^ ");
			calc.getHistoryPanel().getTextArea().setText(calc.getHistoryPanel().getTextArea().getText() + " ^ ");
		}
	}

	/**
	 * Toggles a leading minus: "5" becomes "-5", "-5" becomes "5", and empty input becomes "-".
	 */
	private void positiveNegativeActions(String text) {
		String oldText = calc.getInputField().getText();
		String newText = "";
		stringBuilder = new StringBuilder(oldText);
		if (oldText.length() > 0) {
			Character firstChar = oldText.charAt(0);
			if (firstChar.equals('-')) {
				stringBuilder.deleteCharAt(0);
				newText = stringBuilder.toString();
				calc.getInputField().getInputField().setText(newText);
			}
			else {
				stringBuilder.insert(0, "-");
				newText = stringBuilder.toString();
				calc.getInputField().getInputField().setText(newText);
			}
		}
		else {
			newText = "-";
			calc.getInputField().getInputField().setText(newText);
		}
	}

	/**
	 * Removes the last character; empty input is left as is.
	 */
	private void backspaceAction(String text) {
		String oldText = calc.getInputField().getText();
		stringBuilder = new StringBuilder(oldText);
		if (oldText != null && oldText.length() > 0) {
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			String newText = stringBuilder.toString();
			calc.getInputField().getInputField().setText(newText);
		}
	}

	private void numberButtonActions(String text) {
		String oldText = calc.getInputField().getText();
		for (int i = 0; i < 10; i++) {
			if (text.equals(Integer.toString(i))) {
				calc.getInputField().getInputField().setText(oldText + Integer.toString(i));
			}
		}
	}

	private void equalsButtonAction(String text) {
		String number = calc.getInputField().getText();
		String unit = calc.getInputField().getComboBox().getSelectedItem().toString();
		String expression = calc.getDisplayField().getText();
		String desiredUnits = calc.getDisplayField().getComboBox().getSelectedItem().toString();
		boolean hasAParenthesis = false;
		// A parenthesis anywhere in the display lets '=' proceed without a valid operand in the
		// input, e.g. "(2 + 3)" with empty input.
		for (int i = 0; i < expression.length(); i++) {
			Character index = expression.charAt(i);
			if (index.equals('(') || index.equals(')')) {
				hasAParenthesis = true;
				break;
			}
		}
		// Otherwise the typed number plus unit must be a valid operand, or a prior result must
		// exist with empty input; failing both, only the red border is shown.
		if (((Operand.isValidOperand(number + unit)) || (equationResult != null && number.isEmpty() == true))
				|| hasAParenthesis == true) {
			hasAParenthesis = false;
			if (this.equationResult == null) {
				calc.getInputField().setErrorBorder(false);
				calc.getDisplayField().setText(expression + number + unit);
				expression = calc.getDisplayField().getText();
				calc.getHistoryPanel().setText(calc.getHistoryPanel().getText() + number + unit + " " + text + " ");
			}
			else {
				calc.getInputField().setErrorBorder(false);
				calc.getDisplayField().setText(expression);
				expression = calc.getDisplayField().getText();
				calc.getHistoryPanel().setText(calc.getHistoryPanel().getText() + text + " ");
			}
			try {
				String[] stepsForEquation = logic.evaluate(expression, desiredUnits);
				// evaluate returns every step; the last is the final result, and all steps go to
				// the intermediate panel followed by a blank line.
				this.equationResult = stepsForEquation[stepsForEquation.length - 1];
				display(this.equationResult + " ");
				// History gets the result, a newline and the result again, so the next history
				// line starts from the value later operators build on.
				calc.getHistoryPanel().addText(this.equationResult + "\n" + this.equationResult);
				for (int i = 0; i < stepsForEquation.length; i++) {
					calc.getIntermediatePanel().addText(stepsForEquation[i] + "\n");
				}
				calc.getIntermediatePanel().addText("\n");
				// Whole values go to the menu bar as integers: 6.0 is sent as "6", while 6.5 stays
				// "6.5".
				if (Operand.parseOperand(this.equationResult).getValue() % 1 == 0) {
					calc.getUnitedMenuBar().setExpressionValues(
							Integer.toString((int) Operand.parseOperand(this.equationResult).getValue()),
							Operand.parseOperand(this.equationResult).getUnits().toString());

				}
				else {
					calc.getUnitedMenuBar().setExpressionValues(
							Double.toString(Operand.parseOperand(this.equationResult).getValue()),
							Operand.parseOperand(this.equationResult).getUnits().toString());

				}
			}
			catch (IllegalArgumentException err) {
				// An IllegalArgumentException from evaluate or parseOperand lands here;
				// equationResult keeps its earlier value, and the next operator press resets.
				this.error = true;
				display("ERR: " + err.getMessage());
				calc.getHistoryPanel().addText("\nERROR");
			}
			// Runs after success and after an error, so the consumed input is cleared either way.
			operatorAdded();
		}
		else {
			calc.getInputField().setErrorBorder(true);
		}
	}

	private void operationButtonActions(String text) {
		String number = calc.getInputField().getText();
		String unit = calc.getInputField().getComboBox().getSelectedItem().toString();
		String displayText = calc.getDisplayField().getText();
		Character lastParenthesis = '1';
		boolean parenthesisWasLastChar = false;
		if (equationResult != null || displayText.length() > 0) {
			// The last display character is read to detect a closing parenthesis.
			lastParenthesis = displayText.charAt(displayText.length() - 1);
			if (lastParenthesis.equals(')')) {
				parenthesisWasLastChar = true;
			}
		}
		if (this.error == true) {
			this.error = false;
			// number and displayText were read before this reset, so the typed operand is still
			// placed on the freshly emptied display.
			reset();
		}
		// An operator right after ')' with empty input adds only the operator: "(2 + 3)" with '+'
		// becomes "(2 + 3) + ".
		if (number.length() < 1 && parenthesisWasLastChar && (equationResult != null || displayText.length() > 0)) {
			parenthesisWasLastChar = false;
			calc.getDisplayField().addText(" " + text + number + " ");
			calc.getHistoryPanel().addText(" " + text + number + " ");
			calc.getUnitedMenuBar().setOperandValues(number, unit);
		}
		if (number.length() > 0) {
			// The number is checked without its unit here, unlike on '='.
			if (Operand.isValidOperand(number)) {
				calc.getInputField().setErrorBorder(false);
				// No prior result and no ')': the operand comes before the operator, e.g. "3m + ".
				if (equationResult == null && !lastParenthesis.equals(')')) {
					calc.getDisplayField().addText(number + unit + " " + text + " ");
					calc.getHistoryPanel().addText(number + unit + " " + text + " ");
					calc.getUnitedMenuBar().setOperandValues(number, unit);
				}
				else if ((equationResult == null && displayText.length() <= 0) || !lastParenthesis.equals(')')
						|| number.length() <= 0) {
					// Reached when a result exists and the display does not end in ')': the
					// operator comes first, so result display "5 " with '+' and input "2" becomes
					// "5 + 2 ".
					calc.getDisplayField().addText(text + " " + number + unit + " ");
					calc.getHistoryPanel().addText(" " + text + " " + number + unit + " ");
					calc.getUnitedMenuBar().setOperandValues(number, unit);
				}
				else {
					// After ')', the operand follows the operator: "(2 + 3)" with '+' and input
					// "4" becomes "(2 + 3) + 4 ".
					calc.getDisplayField().addText(" " + text + " " + number + unit + " ");
					calc.getHistoryPanel().addText(" " + text + " " + number + unit + " ");
					calc.getUnitedMenuBar().setOperandValues(number, unit);
				}

			}
			else {
				calc.getInputField().setErrorBorder(true);
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Keys are mapped to button labels: '*' and '/' to the multiply and divide signs,
		// backspace to the erase label, and Escape to reset.
		if (Character.isDigit(e.getKeyChar())) {
			buttonActions(e.getKeyChar() + "");
		}
		else if (e.getKeyChar() == '+') {
			buttonActions("+");
		}
		else if (e.getKeyChar() == '-') {
			buttonActions("-");
		}
		else if (e.getKeyChar() == '*') {
			buttonActions(Utilities.MULTIPLICATION + "");
		}
		else if (e.getKeyChar() == '/') {
			buttonActions(Utilities.DIVISION + "");
		}
		else if (e.getKeyChar() == '=') {
			buttonActions(e.getKeyChar() + "");
		}
		else if (e.getKeyChar() == '\b') {
			buttonActions(Utilities.BACKSPACE + "");
		}
		else if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
			buttonActions("R");
		}
		else if (e.getKeyChar() == '.') {
			buttonActions(".");

		}
		else {
			// Consuming the event marks every other key as handled, so it is not passed on.
			e.consume();
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {

	}

	@Override
	public void keyReleased(KeyEvent e) {

	}

}
