/*
 * JUnit 5 tests pin down the behaviour of LeafUnit, a single symbol raised to an integer exponent:
 * construction and input checks, the reciprocal, multiplication and division into CompositeUnit,
 * string form, equality against leaves and composites, parsing and validating text such as "s^-2",
 * and conversion ratios between length, mass and time units. A @BeforeEach method rebuilds four
 * shared fixtures and calls Utilities.parseFiles() before every test, so no test sees another's
 * changes. Most conversion checks compare doubles exactly. Any change to how a ratio is stored or
 * computed can break them even when the value is only off in the last bit.
 */
package testing;

import calculator.CompositeUnit;
import calculator.LeafUnit;

import java.util.HashMap;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import util.Utilities;

/**
 *         This is the tester class for the LeafUnit class. It holds tests to ensure
 *         quality code from the LeafUnit class.
 *
 */
class LeafUnitTest {

	/**
	 * Static, but reassigned in initialize() before each test, so every test method starts with
	 * fresh instances. Tests that add units to a CompositeUnit never change these leaves' own
	 * state in ways later tests see.
	 */
	private static LeafUnit meter, second, secondSquared, kilogram;

	@BeforeEach
	void initialize() {
		meter = new LeafUnit("m");
		second = new LeafUnit("s");
		secondSquared = new LeafUnit("s", 2);
		kilogram = new LeafUnit("kg");

		// Called after the fixtures are built and before each test body. It is a static utility
		// call, so it repeats for every test rather than once per class.
		Utilities.parseFiles();
	}

	@Test
	void testLeafUnitConstructorPassedNull() {
		// A null symbol must be rejected at construction with IllegalArgumentException, not later
		// when the symbol is used.
		Assertions.assertThrows(IllegalArgumentException.class, () -> {
			new LeafUnit(null);
		});
	}

	@Test
	void testLeafUnitConstructorPassed0Exponent() {
		// An exponent of 0 is rejected, so a valid leaf never has exponent 0.
		Assertions.assertThrows(IllegalArgumentException.class, () -> {
			new LeafUnit("m", 0);
		});
	}

	@ParameterizedTest
	@ValueSource(strings = { "m", "lbs", "  lbs ", "N   " })
	void testLeafUnitConstructorValid(String symbol) {
		// The constructor is expected to trim whitespace from the symbol. For example, "  lbs "
		// gives getSymbol() "lbs" and "N   " gives "N", while "m" is unchanged.
		Assertions.assertEquals(symbol.trim(), new LeafUnit(symbol).getSymbol());
	}

	@Test
	void testReciprocal() {
		// The expected reciprocal of m is a composite with nothing on top and m alone in the
		// denominator, i.e. 1/m.
		CompositeUnit meterReciprocal = new CompositeUnit();
		meterReciprocal.addDenominator(meter);
		Assertions.assertEquals(meterReciprocal, meter.reciprocal());

	}

	@Test
	void testMultiplyWithNull() {
		// multiply(null) must throw IllegalArgumentException rather than return a unit.
		Assertions.assertThrows(IllegalArgumentException.class, () -> {
			meter.multiply(null);
		});
	}

	@Test
	void testMultiply() {
		// m * s
		CompositeUnit meterSecond = new CompositeUnit(meter, second);
		// m times s is expected to equal a composite built from the two leaves, with m given
		// first.
		Assertions.assertEquals(meterSecond, meter.multiply(second));
	}

	@Test
	void testMultiplyWithComposite() {
		// m * (1 / s^2)
		CompositeUnit acceleration = new CompositeUnit(meter);
		// Acceleration is m over s^2. The s^2 leaf goes into the denominator with its exponent of
		// 2 kept.
		acceleration.addDenominator(secondSquared);

		CompositeUnit oneOverSecondSquared = new CompositeUnit();
		oneOverSecondSquared.addDenominator(secondSquared);

		// Compares string forms rather than calling equals, so the test passes when m * (1/s^2)
		// renders exactly as the hand-built m/s^2 composite.
		Assertions.assertEquals(acceleration.toString(), meter.multiply(oneOverSecondSquared).toString());
	}

	@Test
	void testMultiplyOrderDifferent() {
		// m * s
		CompositeUnit meterSecond = new CompositeUnit(second, meter);
		// The composite is built as (s, m) but must still equal m.multiply(s). Equality is
		// expected not to depend on the order the factors are given.
		Assertions.assertEquals(meterSecond, meter.multiply(second));
	}

	@Test
	void testDividingByANullValue() {
		Assertions.assertThrows(IllegalArgumentException.class, () -> {
			// divide(null) must throw IllegalArgumentException, as multiply(null) does.
			meter.divide(null);
		});
	}

	@Test
	void testDivideValidUnits() {
		CompositeUnit ans = new CompositeUnit(kilogram);
		ans.addDenominator(second);
		// kg / s is expected to equal a composite with kg on top and s below.
		Assertions.assertEquals(ans, kilogram.divide(second));
	}

	@Test
	void testMeterToString() {
		// toString of an exponent-1 leaf is the bare symbol, with no "^1" suffix.
		Assertions.assertTrue("m".equals(meter.toString()));
	}

	@Test
	void testSecondToString() {
		Assertions.assertTrue("s".equals(second.toString()));
	}

	@Test
	void testKgToString() {
		Assertions.assertTrue("kg".equals(kilogram.toString()));
	}

	@Test
	void testEmptyAndHasExponent() {
		// A leaf with an empty symbol and exponent 3 can be built, since only null is rejected.
		// The test checks only that toString returns something, not its content.
		LeafUnit leaf = new LeafUnit("", 3);
		Assertions.assertNotNull(leaf.toString());
	}

	@Test
	void testToStringExponent() {
		// A leaf with an exponent other than 1 renders as symbol, caret, exponent, so s with
		// exponent 2 gives "s^2".
		Assertions.assertTrue("s^2".equals(secondSquared.toString()));

	}

	@Test
	void testEqualsMeter() {
		// base case testEquals
		Assertions.assertFalse(meter.equals(null));
		// equals must return false for null rather than throw, and must be reflexive.
		Assertions.assertTrue(meter.equals(meter));
	}

	@Test
	void testEqualsSeconf() {
		// testing with ignoring the exponent when true.
		Assertions.assertFalse(second.equals(secondSquared, false));
		// The boolean argument controls whether exponents are ignored. With true, s and s^2
		// compare equal because only symbols are compared. With false, the differing exponents
		// make them unequal.
		Assertions.assertTrue(second.equals(secondSquared, true));
	}

	@Test
	void testEmptyLeafAndCompositeEqual() {
		// A leaf built with no arguments must equal an empty CompositeUnit. Equality crosses the
		// two types.
		Assertions.assertTrue(new LeafUnit().equals(new CompositeUnit()));
	}

	@Test
	void testEqualsWithComposite() {
		// test numerator
		CompositeUnit meterComp = new CompositeUnit();
		meterComp.addNumerator(meter);
		// A composite whose only part is m in the numerator equals the leaf m under both forms of
		// equals. A leaf is treated like a composite with itself on top.
		Assertions.assertTrue(meter.equals(meterComp));
		Assertions.assertTrue(meter.equals(meterComp, false));

		Assertions.assertFalse(kilogram.equals(meterComp));
		// Different symbols are unequal even when exponents are ignored.
		Assertions.assertFalse(kilogram.equals(meterComp, true));

		// test bad denominator
		meterComp.addDenominator(kilogram);
		// Once kg is added below, the composite is m/kg and no longer matches the bare leaf m.
		Assertions.assertFalse(meter.equals(meterComp));
		Assertions.assertFalse(meter.equals(meterComp, false));
	}

	@Test
	void testEqualsWithCompositeFraction() {
		// testing the denominator and checking for bad numerator
		CompositeUnit kiloFraction = new CompositeUnit();
		kiloFraction.addDenominator(kilogram);
		// kg appearing only in the denominator means 1/kg, which must not equal kg even with
		// exponents compared.
		Assertions.assertFalse(kilogram.equals(kiloFraction));
		Assertions.assertFalse(kilogram.equals(kiloFraction, false));

		// add bad numerator and check both equals forms again
		kiloFraction.addNumerator(second);
		// Adding s on top gives s/kg, which still does not match kg under either form of equals.
		Assertions.assertFalse(kilogram.equals(kiloFraction));
		Assertions.assertFalse(kilogram.equals(kiloFraction, false));

	}

	@Test
	void testEqualsWithExponent() {
		// second and second^2 are only equal when the tag is set.
		Assertions.assertTrue(secondSquared.equals(second, true));
		Assertions.assertFalse(secondSquared.equals(second, false));
	}

	@Test
	void testSimplify() {
		// do we get the same
		Assertions.assertEquals(new LeafUnit("m", 1), meter);
	}

	@Test
	void getExponent() {
		// The one-argument constructor gives exponent 1, and the two-argument form keeps the value
		// given, here 2.
		Assertions.assertEquals(1, second.getExponent());
		Assertions.assertEquals(2, secondSquared.getExponent());
	}

	@ParameterizedTest
	@ValueSource(strings = { "kg", "m", "lbs", "m^2", "m^12", "lbs^4", "", "s^-2" })
	void testIsValidLeafUnit(String input) {
		// Accepted forms are a letter symbol with an optional caret and signed integer exponent,
		// such as "m^12" or "s^-2", plus the empty string.
		Assertions.assertTrue(LeafUnit.isValidLeafUnit(input));
	}

	@ParameterizedTest
	@ValueSource(strings = { "kg-m", "123", "m/s^2", "@lbs", "^2" })
	void testIsValidLeafUnitBad(String input) {
		// Rejected forms include two symbols joined by "-", digits alone, a "/" between parts, a
		// leading non-letter, and an exponent with no symbol before it.
		Assertions.assertFalse(LeafUnit.isValidLeafUnit(input));
	}

	@Test
	void testParseMeters() {
		// The parsed leaf must equal the fixture built directly, so parsing "m" gives exponent 1
		// with no caret in the input.
		LeafUnit m = LeafUnit.parseLeafUnit("m");
		Assertions.assertEquals(meter, m);
	}

	@Test
	void testParseSecond() {
		LeafUnit s = LeafUnit.parseLeafUnit("s");
		Assertions.assertEquals(second, s);
	}

	@Test
	void testParseKg() {
		LeafUnit kg = LeafUnit.parseLeafUnit("kg");
		Assertions.assertEquals(kilogram, kg);
	}

	@Test
	void testParseSecondSquared() {
		// "s^2" parses to symbol s with exponent 2, matching the two-argument constructor.
		LeafUnit s2 = LeafUnit.parseLeafUnit("s^2");
		Assertions.assertEquals(secondSquared, s2);
	}

	@Test
	void testParseSecondNegativeSquared() {
		// The minus sign after the caret is kept, so the exponent is -2 rather than 2.
		LeafUnit s2neg = LeafUnit.parseLeafUnit("s^-2");
		Assertions.assertEquals(new LeafUnit("s", -2), s2neg);
	}

	@Test
	void testParseEmpty() {
		// Parsing the empty string gives the same result as the no-argument constructor rather
		// than an exception.
		LeafUnit empty = LeafUnit.parseLeafUnit("");
		Assertions.assertEquals(new LeafUnit(), empty);
	}

	@Test
	void testCantParseUnit() {
		// A caret with no symbol before it is rejected by isValidLeafUnit, and parseLeafUnit must
		// throw IllegalArgumentException for the same input.
		Assertions.assertThrows(IllegalArgumentException.class, () -> {
			LeafUnit.parseLeafUnit("^2");
		});
	}

	@Test
	void testLeafByComposite() {
		CompositeUnit comp = new CompositeUnit(new LeafUnit("m"));
		comp.addDenominator(new LeafUnit("s"));

		// Converting a leaf to a composite such as m/s gives null rather than a number or an
		// exception, so callers must check for null before calling doubleValue().
		Assertions.assertNull(new LeafUnit("m").getConversionRatio(comp));
	}

	@Test
	void testConversionForMeters() {
		// The ratio is how many of the argument unit equal one of the receiver, so 1 m = 0.001 km
		// and 1 m = 100 cm. A unit against itself is exactly 1.0.
		Assertions.assertEquals(1.0, meter.getConversionRatio(meter).doubleValue());

		Assertions.assertEquals(0.001, meter.getConversionRatio(new LeafUnit("km")).doubleValue());
		Assertions.assertEquals(100.0, meter.getConversionRatio(new LeafUnit("cm")).doubleValue());
		Assertions.assertEquals(1000.0, meter.getConversionRatio(new LeafUnit("mm")).doubleValue());

		Assertions.assertEquals(39.3701, meter.getConversionRatio(new LeafUnit("in")).doubleValue());
		Assertions.assertEquals(3.280841667, meter.getConversionRatio(new LeafUnit("ft")).doubleValue());
		Assertions.assertEquals(1.093613889, meter.getConversionRatio(new LeafUnit("yd")).doubleValue());
		Assertions.assertEquals(6.213708567147394e-4, meter.getConversionRatio(new LeafUnit("mi")).doubleValue());

	}

	@Test
	void testConversionForKilometers() {
		LeafUnit km = new LeafUnit("km");
		Assertions.assertEquals(1.0, km.getConversionRatio(km).doubleValue());

		Assertions.assertEquals(1000.0, km.getConversionRatio(new LeafUnit("m")).doubleValue());
		// This one assertion uses a tolerance of 0.0001. The others here compare doubles exactly,
		// so their computed values must match to the last bit.
		Assertions.assertEquals(100000.0, km.getConversionRatio(new LeafUnit("cm")).doubleValue(), 0.0001);
		Assertions.assertEquals(1000000.0, km.getConversionRatio(new LeafUnit("mm")).doubleValue());

		Assertions.assertEquals(39370.1, km.getConversionRatio(new LeafUnit("in")).doubleValue());
		Assertions.assertEquals(3280.841667, km.getConversionRatio(new LeafUnit("ft")).doubleValue());
		Assertions.assertEquals(1093.613889, km.getConversionRatio(new LeafUnit("yd")).doubleValue());
		// The tolerance lets a computed km-to-mi ratio pass when it differs slightly from
		// 0.621371.
		Assertions.assertEquals(0.621371, km.getConversionRatio(new LeafUnit("mi")).doubleValue(), 0.0001);

	}

	@Test
	void testConversionForKCentimeters() {
		LeafUnit cm = new LeafUnit("cm");
		Assertions.assertEquals(1.0, cm.getConversionRatio(cm).doubleValue());

		Assertions.assertEquals(0.01, cm.getConversionRatio(new LeafUnit("m")).doubleValue());
		Assertions.assertEquals(0.00001, cm.getConversionRatio(new LeafUnit("km")).doubleValue());
		Assertions.assertEquals(10.0, cm.getConversionRatio(new LeafUnit("mm")).doubleValue());

		// The expected values reach full double precision, so a change in how the cm-to-inch ratio
		// is derived can fail these exact comparisons.
		Assertions.assertEquals(0.39370078740157477, cm.getConversionRatio(new LeafUnit("in")).doubleValue());
		Assertions.assertEquals(0.03280839895013123, cm.getConversionRatio(new LeafUnit("ft")).doubleValue());
		Assertions.assertEquals(0.010936132983377079, cm.getConversionRatio(new LeafUnit("yd")).doubleValue());
		Assertions.assertEquals(0.00000621371192237334, cm.getConversionRatio(new LeafUnit("mi")).doubleValue());

	}

	@Test
	void testConversionForMillimeters() {
		LeafUnit mm = new LeafUnit("mm");
		Assertions.assertEquals(1.0, mm.getConversionRatio(mm).doubleValue());

		Assertions.assertEquals(0.001, mm.getConversionRatio(new LeafUnit("m")).doubleValue());
		Assertions.assertEquals(0.000001, mm.getConversionRatio(new LeafUnit("km")).doubleValue());
		Assertions.assertEquals(0.1, mm.getConversionRatio(new LeafUnit("cm")).doubleValue());

		Assertions.assertEquals(0.03937007874015748, mm.getConversionRatio(new LeafUnit("in")).doubleValue());
		Assertions.assertEquals(0.0032808398950131233, mm.getConversionRatio(new LeafUnit("ft")).doubleValue());
		Assertions.assertEquals(0.0010936132983377078, mm.getConversionRatio(new LeafUnit("yd")).doubleValue());
		Assertions.assertEquals(0.000000621371192237334, mm.getConversionRatio(new LeafUnit("mi")).doubleValue());

	}

	@Test
	void testConversionForInches() {
		LeafUnit in = new LeafUnit("in");
		Assertions.assertEquals(1.0, in.getConversionRatio(in).doubleValue());

		Assertions.assertEquals(0.025399986284007407, in.getConversionRatio(new LeafUnit("m")).doubleValue());
		Assertions.assertEquals(0.00002539998628400741, in.getConversionRatio(new LeafUnit("km")).doubleValue());
		// 1 in = 2.54 cm and 25.4 mm. The ft and yd values are 1/12 and 1/36, as in 12 in per ft
		// and 36 in per yd.
		Assertions.assertEquals(2.54, in.getConversionRatio(new LeafUnit("cm")).doubleValue());

		Assertions.assertEquals(25.4, in.getConversionRatio(new LeafUnit("mm")).doubleValue());
		Assertions.assertEquals(0.08333333333333333, in.getConversionRatio(new LeafUnit("ft")).doubleValue());
		Assertions.assertEquals(0.027777777777777776, in.getConversionRatio(new LeafUnit("yd")).doubleValue());
		Assertions.assertEquals(0.000015782828282828283, in.getConversionRatio(new LeafUnit("mi")).doubleValue());

	}

	@Test
	void testConversionForFeet() {
		LeafUnit ft = new LeafUnit("ft");
		Assertions.assertEquals(1.0, ft.getConversionRatio(ft).doubleValue());

		Assertions.assertEquals(0.30479983537712124, ft.getConversionRatio(new LeafUnit("m")).doubleValue());
		Assertions.assertEquals(0.00030479983537712123, ft.getConversionRatio(new LeafUnit("km")).doubleValue());
		Assertions.assertEquals(30.48, ft.getConversionRatio(new LeafUnit("cm")).doubleValue());

		Assertions.assertEquals(304.8, ft.getConversionRatio(new LeafUnit("mm")).doubleValue());
		// 1 ft = 12 in and 1/3 yd. The mi value is 1/5280, matching the 5280 ft per mi asserted in
		// testConversionForMiles.
		Assertions.assertEquals(12.0, ft.getConversionRatio(new LeafUnit("in")).doubleValue());
		Assertions.assertEquals(0.3333333333333333, ft.getConversionRatio(new LeafUnit("yd")).doubleValue());
		Assertions.assertEquals(0.0001893939393939394, ft.getConversionRatio(new LeafUnit("mi")).doubleValue());

	}

	@Test
	void testConversionForYards() {
		LeafUnit yd = new LeafUnit("yd");
		Assertions.assertEquals(1.0, yd.getConversionRatio(yd).doubleValue());

		Assertions.assertEquals(0.9143995061313637, yd.getConversionRatio(new LeafUnit("m")).doubleValue());
		Assertions.assertEquals(0.0009143995061313637, yd.getConversionRatio(new LeafUnit("km")).doubleValue());
		Assertions.assertEquals(91.44, yd.getConversionRatio(new LeafUnit("cm")).doubleValue());

		Assertions.assertEquals(914.4, yd.getConversionRatio(new LeafUnit("mm")).doubleValue());
		Assertions.assertEquals(36.0, yd.getConversionRatio(new LeafUnit("in")).doubleValue());
		// 1 yd = 3 ft = 36 in. The mi value is 1/1760, matching the 1760 yd per mi asserted for
		// miles.
		Assertions.assertEquals(3.0, yd.getConversionRatio(new LeafUnit("ft")).doubleValue());
		Assertions.assertEquals(0.0005681818181818182, yd.getConversionRatio(new LeafUnit("mi")).doubleValue());

	}

	@Test
	void testConversionForMiles() {
		LeafUnit mi = new LeafUnit("mi");
		Assertions.assertEquals(1.0, mi.getConversionRatio(mi).doubleValue());

		Assertions.assertEquals(1609.344869, mi.getConversionRatio(new LeafUnit("m")).doubleValue());
		Assertions.assertEquals(1.60934, mi.getConversionRatio(new LeafUnit("km")).doubleValue());
		Assertions.assertEquals(160934.4, mi.getConversionRatio(new LeafUnit("cm")).doubleValue());

		Assertions.assertEquals(1609344.0, mi.getConversionRatio(new LeafUnit("mm")).doubleValue());
		// 63360 in = 5280 ft × 12 and 1760 yd = 5280 ft / 3. These integer relations give exact
		// doubles.
		Assertions.assertEquals(63360.0, mi.getConversionRatio(new LeafUnit("in")).doubleValue());
		Assertions.assertEquals(5280.0, mi.getConversionRatio(new LeafUnit("ft")).doubleValue());
		Assertions.assertEquals(1760.0, mi.getConversionRatio(new LeafUnit("yd")).doubleValue());

	}

	@Test
	void testConversionForKilgram() {
		LeafUnit kg = new LeafUnit("kg");
		Assertions.assertEquals(1.0, kg.getConversionRatio(kg).doubleValue());

		Assertions.assertEquals(1000.0, kg.getConversionRatio(new LeafUnit("g")).doubleValue());
		Assertions.assertEquals(1000000.0, kg.getConversionRatio(new LeafUnit("mg")).doubleValue());

		// The kg-to-lbs and kg-to-oz values are checked exactly, so the stored ratios must give
		// these decimals unchanged.
		Assertions.assertEquals(2.20462, kg.getConversionRatio(new LeafUnit("lbs")).doubleValue());
		Assertions.assertEquals(35.27396, kg.getConversionRatio(new LeafUnit("oz")).doubleValue());

	}

	@Test
	void testConversionForGram() {
		LeafUnit g = new LeafUnit("g");
		Assertions.assertEquals(1.0, g.getConversionRatio(g).doubleValue());

		Assertions.assertEquals(0.001, g.getConversionRatio(new LeafUnit("kg")).doubleValue());
		Assertions.assertEquals(1000.0, g.getConversionRatio(new LeafUnit("mg")).doubleValue());

		Assertions.assertEquals(0.0022046224760379584, g.getConversionRatio(new LeafUnit("lbs")).doubleValue());
		Assertions.assertEquals(0.03527399072294044, g.getConversionRatio(new LeafUnit("oz")).doubleValue());

	}

	@Test
	void testConversionForMilligrams() {
		LeafUnit mg = new LeafUnit("mg");
		Assertions.assertEquals(1.0, mg.getConversionRatio(mg).doubleValue());

		Assertions.assertEquals(0.000001, mg.getConversionRatio(new LeafUnit("kg")).doubleValue());
		Assertions.assertEquals(0.001, mg.getConversionRatio(new LeafUnit("g")).doubleValue());
		Assertions.assertEquals(0.0000022046224760379583, mg.getConversionRatio(new LeafUnit("lbs")).doubleValue());
		Assertions.assertEquals(0.00003527396583786957, mg.getConversionRatio(new LeafUnit("oz")).doubleValue());

	}

	@Test
	void testConversionForPounds() {
		LeafUnit lbs = new LeafUnit("lbs");
		Assertions.assertEquals(1.0, lbs.getConversionRatio(lbs).doubleValue());

		Assertions.assertEquals(0.45359290943563974, lbs.getConversionRatio(new LeafUnit("kg")).doubleValue());
		Assertions.assertEquals(453.5924, lbs.getConversionRatio(new LeafUnit("g")).doubleValue());
		// The mg result uses a 0.0001 tolerance because 453.5924 × 1000 as a double need not equal
		// 453592.4 exactly. 1 lbs = 16 oz is exact.
		Assertions.assertEquals(453592.4, lbs.getConversionRatio(new LeafUnit("mg")).doubleValue(), 0.0001);
		Assertions.assertEquals(16.0, lbs.getConversionRatio(new LeafUnit("oz")).doubleValue());

	}

	@Test
	void testConversionForOunces() {
		LeafUnit oz = new LeafUnit("oz");
		Assertions.assertEquals(1.0, oz.getConversionRatio(oz).doubleValue());

		Assertions.assertEquals(0.028349524691869014, oz.getConversionRatio(new LeafUnit("kg")).doubleValue());
		Assertions.assertEquals(28.3495, oz.getConversionRatio(new LeafUnit("g")).doubleValue());
		// 28.3495 g × 1000 is compared with a tolerance for the same rounding reason. The lbs
		// value 0.0625 is 1/16.
		Assertions.assertEquals(28349.52, oz.getConversionRatio(new LeafUnit("mg")).doubleValue(), 0.0001);
		Assertions.assertEquals(0.0625, oz.getConversionRatio(new LeafUnit("lbs")).doubleValue());
	}

	@Test
	void testConversionForSecond() {
		LeafUnit s = new LeafUnit("s");
		Assertions.assertEquals(1.0, s.getConversionRatio(s).doubleValue());

		// The time ratios follow from 60 s per min, 3600 per hr, 86400 per d, and 604800 per wk.
		// For example, 1/60 = 0.016666666666666666.
		Assertions.assertEquals(0.016666666666666666, s.getConversionRatio(new LeafUnit("min")).doubleValue());
		Assertions.assertEquals(0.0002777777777777778, s.getConversionRatio(new LeafUnit("hr")).doubleValue());
		Assertions.assertEquals(0.000011574074074074073, s.getConversionRatio(new LeafUnit("d")).doubleValue());
		Assertions.assertEquals(0.0000016534391534391535, s.getConversionRatio(new LeafUnit("wk")).doubleValue());
		// The mo value is 1/2419200, the month-to-seconds figure asserted in
		// testConversionForMonth.
		Assertions.assertEquals(4.133597883597884e-7, s.getConversionRatio(new LeafUnit("mo")).doubleValue());
		Assertions.assertEquals(3.444664902998236e-8, s.getConversionRatio(new LeafUnit("yr")).doubleValue());
	}

	@Test
	void testConversionForMinute() {
		LeafUnit min = new LeafUnit("min");
		Assertions.assertEquals(1.0, min.getConversionRatio(min).doubleValue());

		Assertions.assertEquals(60.0, min.getConversionRatio(new LeafUnit("s")).doubleValue());
		Assertions.assertEquals(0.016666666666666666, min.getConversionRatio(new LeafUnit("hr")).doubleValue());
		Assertions.assertEquals(0.0006944444444444445, min.getConversionRatio(new LeafUnit("d")).doubleValue());
		Assertions.assertEquals(9.92063492063492e-5, min.getConversionRatio(new LeafUnit("wk")).doubleValue());
		Assertions.assertEquals(2.48015873015873e-5, min.getConversionRatio(new LeafUnit("mo")).doubleValue());
		Assertions.assertEquals(2.066798941798942e-6, min.getConversionRatio(new LeafUnit("yr")).doubleValue());

	}

	@Test
	void testConversionForHour() {
		LeafUnit hr = new LeafUnit("hr");
		Assertions.assertEquals(1.0, hr.getConversionRatio(hr).doubleValue());

		Assertions.assertEquals(3600.0, hr.getConversionRatio(new LeafUnit("s")).doubleValue());
		Assertions.assertEquals(60.0, hr.getConversionRatio(new LeafUnit("min")).doubleValue());
		// The hr values are 1/24 d and 1/168 wk. The mo value is 1/672, since a mo is 672 hr in
		// these tests.
		Assertions.assertEquals(0.041666666666666664, hr.getConversionRatio(new LeafUnit("d")).doubleValue());
		Assertions.assertEquals(0.005952380952380952, hr.getConversionRatio(new LeafUnit("wk")).doubleValue());
		Assertions.assertEquals(0.001488095238095238, hr.getConversionRatio(new LeafUnit("mo")).doubleValue());
		Assertions.assertEquals(0.0001240079365079365, hr.getConversionRatio(new LeafUnit("yr")).doubleValue());

	}

	@Test
	void testConversionForDay() {
		LeafUnit d = new LeafUnit("d");
		Assertions.assertEquals(1.0, d.getConversionRatio(d).doubleValue());

		Assertions.assertEquals(86400.0, d.getConversionRatio(new LeafUnit("s")).doubleValue());
		Assertions.assertEquals(1440.0, d.getConversionRatio(new LeafUnit("min")).doubleValue());
		Assertions.assertEquals(24.0, d.getConversionRatio(new LeafUnit("hr")).doubleValue());
		// 1 d is 1/7 wk and 1/28 mo, and 1/365 yr, matching the 365 d per yr asserted in
		// testConversionForYear.
		Assertions.assertEquals(0.14285714285714285, d.getConversionRatio(new LeafUnit("wk")).doubleValue());
		Assertions.assertEquals(0.03571428571428571, d.getConversionRatio(new LeafUnit("mo")).doubleValue());
		Assertions.assertEquals(0.0027397260273972603, d.getConversionRatio(new LeafUnit("yr")).doubleValue());

	}

	@Test
	void testConversionForWeek() {
		LeafUnit wk = new LeafUnit("wk");
		Assertions.assertEquals(1.0, wk.getConversionRatio(wk).doubleValue());

		Assertions.assertEquals(604800.0, wk.getConversionRatio(new LeafUnit("s")).doubleValue());
		Assertions.assertEquals(10080.0, wk.getConversionRatio(new LeafUnit("min")).doubleValue());
		Assertions.assertEquals(168.0, wk.getConversionRatio(new LeafUnit("hr")).doubleValue());
		Assertions.assertEquals(7.0, wk.getConversionRatio(new LeafUnit("d")).doubleValue());
		// 1 wk is 0.25 mo (7 d out of 28) and 1/52 yr, matching 52 wk per yr.
		Assertions.assertEquals(0.25, wk.getConversionRatio(new LeafUnit("mo")).doubleValue());
		Assertions.assertEquals(0.019230769230769232, wk.getConversionRatio(new LeafUnit("yr")).doubleValue());

	}

	@Test
	void testConversionForMonth() {
		LeafUnit mo = new LeafUnit("mo");
		Assertions.assertEquals(1.0, mo.getConversionRatio(mo).doubleValue());

		// These tests use 28 d per mo: 28 × 86400 = 2419200 s, 28 × 24 = 672 hr, and 28 / 7 = 4
		// wk.
		Assertions.assertEquals(2419200.0, mo.getConversionRatio(new LeafUnit("s")).doubleValue());
		Assertions.assertEquals(40320.0, mo.getConversionRatio(new LeafUnit("min")).doubleValue());
		Assertions.assertEquals(672.0, mo.getConversionRatio(new LeafUnit("hr")).doubleValue());
		Assertions.assertEquals(28.0, mo.getConversionRatio(new LeafUnit("d")).doubleValue());
		Assertions.assertEquals(4.0, mo.getConversionRatio(new LeafUnit("wk")).doubleValue());
		Assertions.assertEquals(0.08333333333333333, mo.getConversionRatio(new LeafUnit("yr")).doubleValue());

	}

	@Test
	void testConversionForYear() {
		LeafUnit yr = new LeafUnit("yr");
		Assertions.assertEquals(1.0, yr.getConversionRatio(yr).doubleValue());

		// 29030400 s is 12 mo × 2419200 s, and 483840 min is 12 × 40320. Both use a tolerance,
		// while the d, wk and mo counts are compared exactly.
		Assertions.assertEquals(29030400.0, yr.getConversionRatio(new LeafUnit("s")).doubleValue(), 0.0001);
		Assertions.assertEquals(483840.0, yr.getConversionRatio(new LeafUnit("min")).doubleValue(), 0.0001);
		Assertions.assertEquals(8064.0, yr.getConversionRatio(new LeafUnit("hr")).doubleValue());
		Assertions.assertEquals(365.0, yr.getConversionRatio(new LeafUnit("d")).doubleValue());
		Assertions.assertEquals(52.0, yr.getConversionRatio(new LeafUnit("wk")).doubleValue());
		Assertions.assertEquals(12.0, yr.getConversionRatio(new LeafUnit("mo")).doubleValue());

	}

	@Test
	void testGetNumerator() {
		// The numerator of a leaf is expected to be a map keyed by symbol, holding a value whose
		// toString is the symbol, here "m" for the leaf itself.
		Assertions.assertEquals("m", meter.getNumerator().get("m").toString());
	}

	@Test
	void testGetDenominator() {
		// A leaf's denominator is expected to be empty. Map equality compares entries, so an empty
		// HashMap matches any empty map returned.
		Assertions.assertEquals(new HashMap<>(), meter.getDenominator());
	}

}
