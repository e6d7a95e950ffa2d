package testing;

import calculator.Operand;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class OperandTest {

    /**
     * These are static but reassigned before every test, so no test sees operands changed or
     * replaced by another.
     */
    private static Operand Zero, One, Two;

    @BeforeEach
    void initialize() {
        Zero = new Operand(0, "Widgets");
        One = new Operand(1, "Widgets");
        Two = new Operand(2, "Widgets");
    }

    @Test
    void testAdd() {
        Assertions.assertEquals(0, Zero.add(Zero).getValue());
        Assertions.assertEquals(1, One.add(Zero).getValue());
        Assertions.assertEquals(2, One.add(One).getValue());
        Assertions.assertEquals(3, One.add(Two).getValue());
        Assertions.assertEquals(4, Two.add(Two).getValue());
    }

    @Test
    void testSubtract() {
        Assertions.assertEquals(0, Zero.subtract(Zero).getValue());
        Assertions.assertEquals(0, One.subtract(One).getValue());
        Assertions.assertEquals(1, Two.subtract(One).getValue());
        Assertions.assertEquals(-1, One.subtract(Two).getValue());
        Assertions.assertEquals(0, Two.subtract(Two).getValue());
    }

    @Test
    void testMultiply() {
        Assertions.assertEquals(0, Zero.multiply(Zero).getValue());
        Assertions.assertEquals(0, One.multiply(Zero).getValue());
        Assertions.assertEquals(1, One.multiply(One).getValue());
        Assertions.assertEquals(2, One.multiply(Two).getValue());
        Assertions.assertEquals(4, Two.multiply(Two).getValue());
    }

    @Test
    void testDivide() {
        // Dividing by a zero operand throws IllegalArgumentException from divide, so the inner
        // assertEquals is never reached.
        Assertions.assertThrows(IllegalArgumentException.class, () -> Assertions.assertEquals(0, Zero.divide(Zero).getValue()));
        Assertions.assertThrows(IllegalArgumentException.class, () -> Assertions.assertEquals(0, One.divide(Zero).getValue()));
        Assertions.assertEquals(0, Zero.divide(One).getValue());
        Assertions.assertEquals(1, One.divide(One).getValue());
        // Division keeps the fraction: 1 / 2 gives 0.5, not 0.
        Assertions.assertEquals(0.5, One.divide(Two).getValue());
        Assertions.assertEquals(1, Two.divide(Two).getValue());
    }

    @Test
    void testGetUnits() {
        Assertions.assertEquals("Widgets", Zero.getUnits().toString());
        Assertions.assertEquals("Widgets", One.getUnits().toString());
        Assertions.assertEquals("Widgets", Two.getUnits().toString());
    }

    @Test
    void testGetValue() {
        Assertions.assertEquals(0.0, Zero.getValue());
        Assertions.assertEquals(1.0, One.getValue());
        Assertions.assertEquals(2.0, Two.getValue());
    }

    @Test
    void getExpression() {
        Assertions.assertEquals("0 Widgets", Zero.toString());
        Assertions.assertEquals("1 Widgets", One.toString());
        Assertions.assertEquals("2 Widgets", Two.toString());
    }

    @Test
    void testNull() {
        // A null operand is rejected with IllegalArgumentException by every arithmetic method, not
        // only by divide.
        Assertions.assertThrows(IllegalArgumentException.class, () -> Zero.add(null));
        Assertions.assertThrows(IllegalArgumentException.class, () -> Zero.subtract(null));
        Assertions.assertThrows(IllegalArgumentException.class, () -> Zero.multiply(null));
        Assertions.assertThrows(IllegalArgumentException.class, () -> Zero.divide(null));
    }

    /**
     * Units are rejected when empty, starting or ending with an operator, containing a doubled
     * dash, made only of a sign and digits, or containing a symbol such as * or ^.
     */
    @ParameterizedTest
    @ValueSource(strings = {"7+s", "!", "lbs+lbs", "", "lbs*lbs",
            "-", "/", "-lbs", "lbs--lbs", "lbs\\lbs", "lbs!lbs",
            "lbs@lbs", "lbs#lbs", "lbs$lbs", "lbs%lbs",
            "lbs^lbs", "lbs&lbs", "lbs*lbs", "lbs(lbs",
            "lbs)lbs", "lbs:lbs", "lbs;lbs", "lbs,lbs",
            "lbs<lbs", "lbs|lbs", "-11", "lbs-", "lbs/"})
    void testInvalidUnits(final String units) {
        Assertions.assertThrows(IllegalArgumentException.class, () -> new Operand(1, units));
    }

    /**
     * A single dash or slash between unit names is accepted, and case is kept as given, so "M" is
     * allowed.
     */
    @ParameterizedTest
    @ValueSource(strings = {"ft/lbs", "ft-lbs", "ft", "lb", "m", "M"})
    void testValidUnits(final String units) {
        Assertions.assertDoesNotThrow(() -> new Operand(1, units));
    }

    /**
     * The space between number and units may be missing or repeated, trailing space is tolerated,
     * and a bare number needs no units.
     */
    @ParameterizedTest
    @ValueSource(strings = {"2L", "2 L", "12.1243 newtons", "12000 footballs",
            "10.5 smurfs", "26.1543 ft-lbs", "1 k-m/s", "1     lb-s/s", "2", "4ft "})
    void testParseValidOperand(final String text) {
        Assertions.assertDoesNotThrow(() -> Operand.parseOperand(text));
    }

    @ParameterizedTest
    @ValueSource(strings = {"asdjlkhfg", "stupid-ass measurement", "12 ft--lbs"})
    void testParseInvalidOperand(final String text) {
        Assertions.assertThrows(IllegalArgumentException.class, () -> Operand.parseOperand(text));
    }

    /**
     * Negative and decimal values are valid, and so are units with ^ exponents.
     */
    @ParameterizedTest
    @ValueSource(strings = {"2", "2 lbs", "7 ft-lbs-m^2/s^4", "-7", "-7 ft-lbs-m^2/s^4", "-7.0153 ft-lbs-m^2/s^4", "12", "-12"})
    void testIsValidOperand(final String text) {
        Assertions.assertTrue(Operand.isValidOperand(text));
    }

}
