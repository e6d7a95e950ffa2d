/*
 * Unit tests for Operand, a number paired with a unit string, covering arithmetic, unit
 * validation, text parsing, formatting, unit conversion and exponentiation. Fixtures are rebuilt
 * before each test, so no test sees another's operands. Only the conversion test loads conversion
 * data through Utilities before it runs.
 */
package testing;

import calculator.CompositeUnit;
import calculator.Operand;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import util.Utilities;

class OperandTest {

    /**
     * Static fields, but reassigned before each test, so all three share the single unit "Widgets"
     * and need no conversion among themselves.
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
        // Dividing by a zero-valued operand is expected to throw IllegalArgumentException, so the
        // inner assertEquals never gets a value to check.
        Assertions.assertThrows(IllegalArgumentException.class, () -> Assertions.assertEquals(0, Zero.divide(Zero).getValue()));
        Assertions.assertThrows(IllegalArgumentException.class, () -> Assertions.assertEquals(0, One.divide(Zero).getValue()));
        Assertions.assertEquals(0, Zero.divide(One).getValue());
        Assertions.assertEquals(1, One.divide(One).getValue());
        // 1 / 2 must come back as 0.5, so division is expected to produce a fractional value
        // rather than truncate.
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
        // Whole values are expected to print without a decimal part, followed by one space and the
        // unit.
        Assertions.assertEquals("0 Widgets", Zero.toString());
        Assertions.assertEquals("1 Widgets", One.toString());
        Assertions.assertEquals("2 Widgets", Two.toString());
    }

    @Test
    void testNull() {
        // A null right operand is expected to be rejected with IllegalArgumentException for each
        // of the four operations.
        Assertions.assertThrows(IllegalArgumentException.class, () -> Zero.add(null));
        Assertions.assertThrows(IllegalArgumentException.class, () -> Zero.subtract(null));
        Assertions.assertThrows(IllegalArgumentException.class, () -> Zero.multiply(null));
        Assertions.assertThrows(IllegalArgumentException.class, () -> Zero.divide(null));
    }

    @ParameterizedTest
    @ValueSource(strings = {"7+s", "!", "lbs+lbs", "", "lbs*lbs",
            "-", "/", "-lbs", "lbs--lbs", "lbs\\lbs", "lbs!lbs",
            "lbs@lbs", "lbs#lbs", "lbs$lbs", "lbs%lbs",
            "lbs^lbs", "lbs&lbs", "lbs*lbs", "lbs(lbs",
            "lbs)lbs", "lbs:lbs", "lbs;lbs", "lbs,lbs",
            "lbs<lbs", "lbs|lbs", "-11", "lbs-", "lbs/"})
    void testInvalidUnits(final String units) {
        // The rejected strings include the empty string, leading or trailing operators, a doubled
        // "-", pure numbers and symbols other than "-", "/" and "^" between names.
        Assertions.assertThrows(IllegalArgumentException.class, () -> new Operand(1, units));
    }

    @ParameterizedTest
    @ValueSource(strings = {"ft/lbs", "ft-lbs", "ft", "lb", "m", "M"})
    void testValidUnits(final String units) {
        // "-" and "/" are accepted between unit names, and uppercase names such as "M" are
        // allowed.
        Assertions.assertDoesNotThrow(() -> new Operand(1, units));
    }

    @ParameterizedTest
    @ValueSource(strings = {"2L", "2 L", "12.1243 newtons", "12000 footballs",
            "10.5 smurfs", "26.1543 ft-lbs", "1 k-m/s", "1     lb-s/s", "2", "4ft "})
    void testParseValidOperand(final String text) {
        // The number may be followed by no space, several spaces or a trailing space, and the unit
        // part may be left out entirely.
        Assertions.assertDoesNotThrow(() -> Operand.parseOperand(text));
    }

    @ParameterizedTest
    @ValueSource(strings = {"asdjlkhfg", "stupid-ass measurement", "12 ft--lbs"})
    void testParseInvalidOperand(final String text) {
        // Text with no leading number, or with a doubled "-" in the unit, is expected to fail
        // parsing.
        Assertions.assertThrows(IllegalArgumentException.class, () -> Operand.parseOperand(text));
    }

    @ParameterizedTest
    @ValueSource(strings = {"2", "2 lbs", "7 ft-lbs-m^2/s^4", "-7", "-7 ft-lbs-m^2/s^4", "-7.0153 ft-lbs-m^2/s^4", "12", "-12"})
    void testIsValidOperand(final String text) {
        // Negative signs, decimals and exponents such as "m^2" or "s^4" are all expected to
        // validate.
        Assertions.assertTrue(Operand.isValidOperand(text));
    }

    /**
     * The right operand is converted into the left's units before adding, multiplying or dividing.
     */
    @Test
    void testUnitConversion() {
        // Loads the conversion factors that the cm, m, hr and s cases below depend on.
        Utilities.parseFiles();
        // 50 cm becomes 0.5 m in the left operand's units, so 1 + 0.5 gives "1.5 m".
        Assertions.assertEquals("1.5 m", new Operand(1, "m").add(new Operand(50, "cm")).toString());
        Assertions.assertEquals("0.06 m^2", new Operand(2, "m").multiply(new Operand(3, "cm")).toString());
        // 2 cm becomes 0.02 m, and 6 / 0.02 = 300 with m/m cancelling, so the result prints with
        // no unit.
        Assertions.assertEquals("300", new Operand(6, "m").divide(new Operand(2, "cm")).toString());
        Assertions.assertThrows(IllegalArgumentException.class, () -> new Operand(1, "m").subtract(new Operand(1, "s")));
        Assertions.assertEquals("3600 s", new Operand(1, "hr").convertTo(CompositeUnit.parseCompositeUnit("s")).toString());
        // When the units do not match, as with metres and seconds here, convertTo is expected to
        // return null rather than throw.
        Assertions.assertNull(new Operand(1, "m").convertTo(CompositeUnit.parseCompositeUnit("s")));
    }

    @Test
    void testRaise() {
        // The exponent must be unitless: 3 squared gives 9 and the unit becomes m^2.
        Assertions.assertEquals("9 m^2", new Operand(3, "m").raise(Operand.parseOperand("2")).toString());
        // A negative exponent inverts both value and unit: 2^-2 = 0.25 and m becomes m^-2.
        Assertions.assertEquals("0.25 m^-2", new Operand(2, "m").raise(Operand.parseOperand("-2")).toString());
        // One carries the unit "Widgets", and the exponent 0.5 is not whole; both cases are
        // expected to be rejected.
        Assertions.assertThrows(IllegalArgumentException.class, () -> Two.raise(One));
        Assertions.assertThrows(IllegalArgumentException.class, () -> Two.raise(Operand.parseOperand("0.5")));
        // Values print in plain notation, so the display can be read back.
        Assertions.assertEquals("0.0000001", Operand.parseOperand("0.0000001").toString());
    }

}
