/*
 * Checks CalculatorLogic.evaluate, which returns a calculation's steps as strings: the input with
 * its operators spaced out, each reduced form and, when a target unit is given, the result
 * converted into that unit. Bad input fails with IllegalArgumentException.
 */
package testing;

import calculator.CalculatorLogic;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import util.Utilities;

class CalculatorLogicTest {

    /**
     * Runs once before every test, because evaluating units relies on the conversions Utilities
     * provides.
     */
    @BeforeAll
    static void readTables() {
        Utilities.parseFiles();
    }

    @Test
    void testEvaluateStepsAndConversion() {
        CalculatorLogic logic = new CalculatorLogic();
        Assertions.assertArrayEquals(new String[] {"2  +  3  ×  4", "2  +  12", "14"}, logic.evaluate("2 + 3 * 4", ""));
        // The sum stays in the first operand's metres; the cm target then adds one more entry, 1.5
        // m × 100 = 150 cm.
        Assertions.assertArrayEquals(new String[] {"1 m  +  50 cm", "1.5 m", "150 cm"}, logic.evaluate("1 m + 50 cm", "cm"));
        Assertions.assertArrayEquals(new String[] {"5  -  3", "2"}, logic.evaluate("5-3", ""));
        Assertions.assertEquals("13", logic.evaluate("2*(3+4)-1", "")[4]);
        Assertions.assertEquals("1.5 m", logic.evaluate("2 m-50 cm - -0 m", "")[2]);
    }

    @Test
    void testEvaluateErrors() {
        CalculatorLogic logic = new CalculatorLogic();
        Assertions.assertThrows(IllegalArgumentException.class, () -> logic.evaluate("( 1 m + 2 m", ""));
        Assertions.assertThrows(IllegalArgumentException.class, () -> logic.evaluate("1 m + 1 s", ""));
        Assertions.assertThrows(IllegalArgumentException.class, () -> logic.evaluate("1 m + + 2 m", ""));
    }

    @Test
    void testSquaredDenominatorAndUntabledUnits() {
        CalculatorLogic logic = new CalculatorLogic();
        // A lone operand yields only itself and its conversion; s^-2 to min^-2 scales by 60
        // squared, so 1 becomes 3600.
        Assertions.assertEquals("1 m/s^2 3600 m/min^2", String.join(" ", logic.evaluate("1 m/s^2", "m/min^2")));
        // Units missing from the tables still combine by symbol: apples times apples squares, and
        // apples over apples cancels to a plain 3.
        Assertions.assertEquals("6 apples^2", logic.evaluate("2 apples × 3 apples", "")[1]);
        Assertions.assertEquals("3", logic.evaluate("6 apples ÷ 2 apples", "")[1]);
    }

    @Test
    void testNegativeExponentPrintsAndReadsBack() {
        CalculatorLogic logic = new CalculatorLogic();
        String[] quarter = logic.evaluate("1 ÷ 4 s", "");
        Assertions.assertEquals("0.25 s^-1", quarter[quarter.length - 1]);
        String[] one = logic.evaluate("0.25 s^-2 × 4 s^2", "");
        Assertions.assertEquals("1", one[one.length - 1]);
    }
}
