/*
 * Drives the calculator window through its public getters, much as a user would. press clicks
 * buttons found by their label, type sends KEY_TYPED events straight to the input field's key
 * listeners, and enter presses the digits and then picks a unit. Each test gets a new window from
 * start, and close disposes it together with its two side windows.
 */
package testing;

import gui.Calculator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the calculator window as app.United builds it: buttons pressed, keys typed, fields read.
 */
class CalculatorTest {

    private Calculator calc;

    @BeforeEach
    void start() {
        calc = new Calculator();
    }

    @AfterEach
    void close() {
        // The history and intermediate windows are separate windows, so each one is disposed here
        // as well.
        calc.getHistoryWindow().dispose();
        calc.getIntermediateWindow().dispose();
        calc.dispose();
    }

    /**
     * Only the first button whose text equals the label is clicked; a label that matches no button
     * is skipped without error.
     */
    private void press(String... labels) {
        for (String label : labels) {
            for (int i = 0; i < calc.getButtonPanel().getLength(); i++) {
                if (calc.getButtonPanel().getButtonsList(i).getText().equals(label)) {
                    calc.getButtonPanel().getButtonsList(i).doClick();
                    break;
                }
            }
        }
    }

    private void type(char... keys) {
        JTextField field = calc.getInputField().getInputField();
        for (char key : keys) {
            for (KeyListener listener : field.getKeyListeners()) {
                // Calls keyTyped directly on the test thread, so each key takes effect before the
                // next line runs; only the character carries meaning.
                listener.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key));
            }
        }
    }

    private void enter(String number, String unit) {
        // split("") turns "50" into "5" and "0", one button press per digit; an empty unit leaves
        // a plain number.
        press(number.split(""));
        calc.getInputField().getComboBox().setSelectedItem(unit);
    }

    private String input() {
        return calc.getInputField().getText();
    }

    private String display() {
        return calc.getDisplayField().getText().trim();
    }

    @Test
    void testNumberEntry() {
        // The second "." is ignored, so the input reads 12.5 before ± negates it.
        press("1", "2", ".", "5", ".", "±");
        Assertions.assertEquals("-12.5", input());
        // Backspace leaves "-12." and ± then removes the sign.
        press("⌫", "±");
        Assertions.assertEquals("12.", input());
        type('3', '\b', '\b');
        Assertions.assertEquals("12", input());
        press("C");
        Assertions.assertEquals("", input());
        press("7", "+", "8");
        // Escape clears both the display and the input.
        type((char) 27);
        Assertions.assertEquals("", display() + input());
    }

    @Test
    void testArithmeticWithUnits() {
        enter("1", "m");
        press("+");
        enter("50", "cm");
        press("=");
        // The result keeps the units of the first operand, and 50 cm adds 0.5 m.
        Assertions.assertEquals("1.5 m", display());
        press("R");
        type('6', '/', '4', '=');
        Assertions.assertEquals("1.5", display());
        // Evaluating with only a sign marks the input field with a red border.
        press("R", "±", "=");
        Assertions.assertEquals(Color.RED, ((LineBorder) calc.getInputField().getInputField().getBorder()).getLineColor());
        press("R");
        enter("1", "m");
        press("-");
        enter("1", "s");
        press("=");
        // A sum of metres and seconds shows a message that starts with "ERR: " and does not throw.
        Assertions.assertTrue(display().startsWith("ERR: "), display());
    }

    @Test
    void testConvertResult() {
        // The result unit is chosen before entry; 2 hr becomes 120 min.
        calc.getDisplayField().getComboBox().setSelectedItem("min");
        enter("2", "hr");
        press("=");
        Assertions.assertEquals("120 min", display());
    }

    @Test
    void testParenthesesPowerReciprocal() {
        enter("2", "");
        press("×", "(");
        enter("3", "");
        press("+");
        enter("4", "");
        press(")", "=");
        Assertions.assertEquals("14", display());
        press("R");
        enter("3", "m");
        press("<html>x<sup>y</sup></html>");
        enter("2", "");
        press("=");
        Assertions.assertEquals("9 m^2", display());
        // The reciprocal button acts on the input at once: 4 becomes 0.25.
        press("R", "4", "<html>x<sup>-1</sup></html>");
        Assertions.assertEquals("0.25", input());
    }

    @Test
    void testHistoryAndSteps() {
        enter("2", "");
        press("+", "3", "=");
        // History shows the expression with single spaces followed by the result, and the steps
        // pane repeats the double-spaced steps from evaluate.
        Assertions.assertEquals("2 + 3 = 5\n5", calc.getHistoryPanel().getText());
        Assertions.assertEquals("2  +  3\n5\n\n", calc.getIntermediatePanel().getText());
        // Each toggle button flips the direction of its arrow when pressed.
        press("H >", "< I");
        Assertions.assertEquals("H <", calc.getButtonPanel().getButtonsList(4).getText());
        Assertions.assertEquals("> I", calc.getButtonPanel().getButtonsList(0).getText());
    }

    @Test
    void testPaste() {
        enter("1", "m");
        press("+");
        enter("50", "cm");
        press("=");
        // The first menu's second item is a submenu; its first entry pastes the value and puts the
        // unit in the combo editor, and its second pastes 1.
        JMenu paste = (JMenu) calc.getUnitedMenuBar().getMenu(0).getItem(1);
        paste.getItem(0).doClick();
        Assertions.assertEquals("1.5", input());
        Assertions.assertEquals("m", calc.getInputField().getComboBox().getEditor().getItem());
        paste.getItem(1).doClick();
        Assertions.assertEquals("1", input());
    }

    @Test
    void testChangeLogo(@TempDir Path dir) throws Exception {
        File image = dir.resolve("logo.png").toFile();
        // A 300 × 104 image scales to 150 × 52 at the height of 52.
        ImageIO.write(new BufferedImage(300, 104, BufferedImage.TYPE_INT_RGB), "png", image);
        // The checker accepts a readable PNG path and rejects a text file name.
        Assertions.assertTrue(calc.getUnitedMenuBar().fileImageChecker(image.getPath()));
        Assertions.assertFalse(calc.getUnitedMenuBar().fileImageChecker("notes.txt"));
        calc.getLogoPanel().logoChanged(image.getPath());
        // Scaled to 52 high, then padded by the drawing offset.
        Assertions.assertEquals(new Dimension(160, 57), calc.getLogoPanel().getPreferredSize());
        File bad = dir.resolve("bad.png").toFile();
        Files.writeString(bad.toPath(), "text");
        // A .png file holding text leaves the earlier logo and size in place.
        calc.getLogoPanel().logoChanged(bad.getPath());
        Assertions.assertEquals(new Dimension(160, 57), calc.getLogoPanel().getPreferredSize());
    }

    @Test
    void testOwnUnitTable() throws Exception {
        Path res = Paths.get("res");
        boolean made = Files.notExists(res);
        Path table = Files.createDirectories(res).resolve("unitedTestTable.csv");
        // One furlong is ten chains, so 30 chain is expected to show as 3 furlong.
        Files.writeString(table, "From\\To,furlong,chain\nfurlong,1,10\nchain,infer,1\nUnits,furlong,chain\n");
        try {
            // The window is rebuilt so that it reads the new table; the table file, and res if
            // this test created it, are deleted even when the rebuild fails.
            close();
            start();
        } finally {
            Files.delete(table);
            if (made) {
                Files.delete(res);
            }
        }
        Assertions.assertTrue(((DefaultComboBoxModel<String>) calc.getInputField().getComboBox().getModel()).getIndexOf("chain") > 0);
        calc.getDisplayField().getComboBox().setSelectedItem("furlong");
        enter("30", "chain");
        press("=");
        Assertions.assertEquals("3 furlong", display());
    }

    @Test
    void testSideWindowsFollow() throws Exception {
        int x = calc.getHistoryWindow().getX();
        calc.setLocation(calc.getX() + 40, calc.getY());
        // Waiting on an empty task lets queued move events run, so the history window follows the
        // 40-pixel shift.
        SwingUtilities.invokeAndWait(() -> { });
        Assertions.assertEquals(x + 40, calc.getHistoryWindow().getX());
        // Each call toggles the intermediate window: the first hides it and the second shows it
        // again.
        calc.windowStateChanged(null);
        Assertions.assertFalse(calc.getIntermediateWindow().isVisible());
        calc.windowStateChanged(null);
        Assertions.assertTrue(calc.getIntermediateWindow().isVisible());
    }
}
