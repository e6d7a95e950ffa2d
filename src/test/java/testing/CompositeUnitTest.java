package testing;

import calculator.CompositeUnit;
import calculator.LeafUnit;
import calculator.Unit;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import util.Utilities;

/**
 * Unit tests for the methods of CompositeUnit.
 */
class CompositeUnitTest {
	/**
	 * Fields are static but rebuilt in initialize before every test. Tests may therefore mutate
	 * testComposite, compareComposite and the others without affecting each other.
	 */
	private static CompositeUnit newton;
	private static CompositeUnit acceleration;
	private static CompositeUnit kilogramMeter;
	private static CompositeUnit meterKilogram;
	private static CompositeUnit secondFraction;
	private static CompositeUnit second;
	private static CompositeUnit testComposite;
	private static CompositeUnit compareComposite;
	/**
	 * Typed null variables make each call bind to the overload for that static type (LeafUnit or
	 * CompositeUnit), so each overload's null check is tested separately.
	 */
	private static CompositeUnit nullComposite;
	private static CompositeUnit cm2sec;
	private static CompositeUnit m2sec;
	private static LeafUnit nullLeaf;
	
	/**
	 * Initializes all members of the CompositeUnitTest class to be used in unit testing
	 */
	@BeforeEach
	void initialize() {
		Utilities.parseFiles();
		newton = new CompositeUnit();
		newton.addNumerator(new LeafUnit("kg"),
				new LeafUnit("m"));
		newton.addDenominator(new LeafUnit("s", 2));
		acceleration = new CompositeUnit(new LeafUnit("m"));
		acceleration.addDenominator(new LeafUnit("s", 2));
		kilogramMeter = new CompositeUnit(new LeafUnit("kg"),
				new LeafUnit("m"));
		meterKilogram = new CompositeUnit(new LeafUnit("m"), 
				new LeafUnit("kg"));
		secondFraction = new CompositeUnit();
		secondFraction.addDenominator(new LeafUnit("s"));
		second = new CompositeUnit(new LeafUnit("s"));
		Map<String, LeafUnit> unitsNumerator = new HashMap<>();
		Map<String, LeafUnit> unitsDenominator = new HashMap<>();
		Map<String, LeafUnit> unitsNumerator2 = new HashMap<>();
		Map<String, LeafUnit> unitsDenominator2 = new HashMap<>();
		testComposite = new CompositeUnit(unitsNumerator, unitsDenominator);
		compareComposite = new CompositeUnit(unitsNumerator2, unitsDenominator2);
		nullComposite = null;
		nullLeaf = null;
		Utilities.parseFiles();
		cm2sec = new CompositeUnit(new LeafUnit("cm", 2));
		cm2sec.addDenominator(new LeafUnit("s"));
		m2sec = new CompositeUnit(new LeafUnit("m", 2));
		m2sec.addDenominator(new LeafUnit("s"));
	}
	
	/**
	 * Tests the CompositeUnit constructor by passing in two null HashMap
	 * objects
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testConstructorPassedDoubleNull() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			new CompositeUnit(null, null);
		});
	}
	
	/**
	 * Tests the CompositeUnit constructor by passing in a null numerator of type
	 * HashMap<String, LeafUnit> and an empty HashMap denominator
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testConstructorPassedNullNumerator() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			HashMap<String, LeafUnit> units = new HashMap<String, LeafUnit>();
			new CompositeUnit(null, units);
		});
	}
	

	/**
	 * Tests the CompositeUnit constructor by passing in an empty HashMap numerator
	 * type object and a null HashMap denominator object
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testConstructorPassedNullDenominator() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			HashMap<String, LeafUnit> units = new HashMap<String, LeafUnit>();
			new CompositeUnit(units, null);
		});
	}
	
	/**
	 * Tests the CompositeUnit constructor by passing in a null set in the HashMap
	 * of type LeafUnit
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testConstructorPassedNullSetNumerator() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			HashMap<String, LeafUnit> units = new HashMap<String, LeafUnit>();
			// A null key with a null value must be rejected. The next tests repeat the check with
			// a null key but a valid value.
			units.put(null, null);
			new CompositeUnit(units, new HashMap<String, LeafUnit>());
		});
	}
	
	/**
	 * Tests the CompositeUnit constructor by passing in a null set in the HashMap
	 * of type LeafUnit
	 * DEFENSIVE CODING TEST
	 */
	@Test
	void testConstructorPassedNullSetDenominator() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			HashMap<String, LeafUnit> units = new HashMap<String, LeafUnit>();
			units.put(null, null);
			new CompositeUnit(new HashMap<String, LeafUnit>(), units);
		});
	}
	
	/**
	 * Tests the CompositeUnit constructor by passing in a null key in the HashMap
	 * of type LeafUnit
	 * DEFENSIVE CODING TEST
	 */
	@Test
	void testConstructorPassedNullKeyNumerator() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			HashMap<String, LeafUnit> units = new HashMap<String, LeafUnit>();
			units.put(null, new LeafUnit("m"));
			new CompositeUnit(units, new HashMap<String, LeafUnit>());
		});
	}
	
	/**
	 * Tests the CompositeUnit constructor by passing in a null key in the HashMap
	 * of type LeafUnit
	 * DEFENSIVE CODING TEST
	 */
	@Test
	void testConstructorPassedNullSKeyDenominator() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			HashMap<String, LeafUnit> units = new HashMap<String, LeafUnit>();
			units.put(null, new LeafUnit("m"));
			new CompositeUnit(new HashMap<String, LeafUnit>(), units);
		});
	}
	
	/**
	 * Tests the CompositeUnit constructor by passing in an empty HashMap<String, LeafUnit>
	 * numerator and HashMap<String, LeafUnit> denominator and then passing in a single
	 * LeafUnit numerator and LeafUnit denominator
	 * THROWS NO EXCEPTION
	 */
	@Test
	void testConstructorValidNumeratorAndValidDenominator() {
		Assertions.assertDoesNotThrow(() -> {
			HashMap<String, LeafUnit> units = new HashMap<String, LeafUnit>();
			// The same empty map is passed as both numerator and denominator, and this must still
			// be accepted.
			new CompositeUnit(units, units);
			new CompositeUnit(new LeafUnit("m"), new LeafUnit("s"));
		});
	}
	
	/**
	 * Tests addNumerator(LeafUnit unit) by passing in a null
	 * LeafUnit parameter
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testAddNumeratorLeafNull() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			testComposite.addNumerator(nullLeaf);
		});
	}
	
	/**
	 * Tests addNumerator(CompositeUnit num) by passing in a null 
	 * CompositeUnit parameter
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testAddNumeratorCompositeNull() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			testComposite.addNumerator(nullComposite);
		});
	}
	
	/**
	 * Tests addNumerator(Unit... units) by passing in a null
	 * parameter and a valid LeafUnit
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testAddNumeratorNullAndValidLeaf() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			// Here the varargs array exists but holds a null element next to a valid leaf, so the
			// whole call is still rejected.
			testComposite.addNumerator(null, new LeafUnit("m"));
		});
	}

	/**
	 * Tests addNumerator(Unit... units) by passing in a null
	 * Unit array
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testAddNumeratorAllNull() {
		// The null array is passed as the varargs array itself, not as one null element. This is
		// the case where the method gets no array at all.
		Unit[] units = null;
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			testComposite.addNumerator(units);
		});

	}
	
	/**
	 * Tests addNumerator(LeafUnit numerator) by adding two meter
	 * LeafUnits to the numerator in a single composite and checking
	 * to make sure they are combined into m^2
	 */
	@Test
	void testAddLeafNumeratorMetersAndMetersToMetersSquared() {
		LeafUnit meter1 = new LeafUnit("m");
		LeafUnit meter2 = new LeafUnit("m");
		testComposite.addNumerator(meter1);
		testComposite.addNumerator(meter2);
		Assertions.assertEquals(testComposite.getNumerator().get("m"), 
				new LeafUnit("m", 2));
	}
	
	/**
	 * Tests addNumerator(LeafUnit numerator) by adding meter
	 * LeafUnits to the numerator in a single composite and checking
	 * to make sure they combine into m^5
	 */
	@Test
	void testAddLeafNumeratorMetersAndMetersToMetersRaisedFive() {
		LeafUnit meter1 = new LeafUnit("m");
		LeafUnit meter2 = new LeafUnit("m");
		LeafUnit meter3 = new LeafUnit("m");
		LeafUnit meter4 = new LeafUnit("m");
		LeafUnit meter5 = new LeafUnit("m");
		testComposite.addNumerator(meter1);
		testComposite.addNumerator(meter2);
		testComposite.addNumerator(meter3);
		testComposite.addNumerator(meter4);
		testComposite.addNumerator(meter5);
		Assertions.assertEquals(testComposite.getNumerator().get("m"), 
				new LeafUnit("m", 5));
	}
	
	/**
	 * Tests addNumerator(LeafUnit unit) by making sure a LeafUnit
	 * that is added to the numerator will be cancelled out if
	 * a LeafUnit of the same value was added to the denominator
	 * in the same CompositeUnit object
	 */
	@Test
	void testAddLeafNumeratorMetersCancelDenominatorMeter() {
		LeafUnit meter1 = new LeafUnit("m");
		LeafUnit meter2 = new LeafUnit("m");
		testComposite.addDenominator(meter1);
		// meter1 first sits in the denominator. Adding it to the numerator cancels to nothing, and
		// meter2 then leaves m^1 in the numerator.
		testComposite.addNumerator(meter1);
		testComposite.addNumerator(meter2);
		Assertions.assertEquals(testComposite.getNumerator().get("m"),
				new LeafUnit("m"));
	}
	
	/**
	 * Tests addNumerator(CompositeUnit numerator) by making sure
	 * that a LeafUnit of a common String key within a HashMap<String, LeafUnit>
	 * that is added into the numerator of a CompositeUnit will also be
	 * cancelled out if a LeafUnit that is of the same value is added to the
	 * denominator before combining the two in the numerator
	 */
	@Test
	void testAddCompositeNumeratorMetersCancelDemominatorMeter() {
		LeafUnit meter1 = new LeafUnit("m");
		LeafUnit meter2 = new LeafUnit("m");
		compareComposite.addNumerator(meter1);
		compareComposite.addNumerator(meter2);
		testComposite.addDenominator(meter1);
		// compareComposite is m^2 and testComposite is 1/m. Adding the whole composite to the
		// numerator gives m^2 / m = m in the numerator.
		testComposite.addNumerator(compareComposite);
		Assertions.assertEquals(testComposite.getNumerator().get("m"),
				new LeafUnit("m"));
	}
	
	/**
	 * Tests addNumerator(Unit... units) by passing in meter LeafUnits
	 * together with a CompositeUnit of m^2 and expecting m^4
	 */
	@Test
	void testAddCompositeOverloadedUnitsCompAndLeafMetersNumerator() {
		LeafUnit meter1 = new LeafUnit("m");
		LeafUnit meter2 = new LeafUnit("m");
		compareComposite.addNumerator(meter1);
		compareComposite.addNumerator(meter2);
		// Leaves and composites may be mixed in one call: m + m^2 + m sums to m^4.
		testComposite.addNumerator(meter1, compareComposite, meter2);
		Assertions.assertEquals(testComposite.getNumerator().get("m"), 
				new LeafUnit("m", 4));
	}
	
	@Test
	void testAddCompositeOverloadedUnitsCompAndLeafMetersCancelDenominator() {
		LeafUnit meter1 = new LeafUnit("m");
		LeafUnit meter2 = new LeafUnit("m");
		compareComposite.addNumerator(meter1);
		compareComposite.addNumerator(meter2);
		testComposite.addDenominator(meter1);
		testComposite.addDenominator(meter2);
		// The numerator gains m × m^2 × m = m^4 against m^2 already in the denominator, leaving
		// m^2 in the numerator.
		testComposite.addNumerator(meter1, compareComposite,
				meter2);
		Assertions.assertEquals(testComposite.getNumerator().get("m"), 
				new LeafUnit("m", 2));
	}
	
	/**
	 * Tests addDenominator(LeafUnit unit) by passing in null 
	 * for a LeafUnit object
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testAddDenominatorNullLeaf() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			testComposite.addDenominator(nullLeaf);
		});
	}
	
	/**
	 * Test addNumerator(LeafUnit unit) and addDenominator(LeafUnit unit) by adding a "s^-2"
	 * to numerator and ensuring units are "s^5"
	 */
	@Test
	void testAddDenominatorWithNegativeExponentLeafNumerator() {
		LeafUnit leaf = new LeafUnit("s", -2);
		LeafUnit sec = new LeafUnit("s");
		testComposite.addDenominator(sec);
		testComposite.addDenominator(sec);
		testComposite.addDenominator(sec);
		testComposite.addNumerator(leaf);
		// The denominator holds s^3. Adding s^-2 to the numerator equals adding s^2 to the
		// denominator, so 3 + 2 = s^5.
		Assertions.assertEquals("s^5", 
				testComposite.getDenominator().get("s").toString());
	}
	
	@Test
	void testAddDenominatorWithNegativeExponentLeafDenominator() {
		LeafUnit leaf = new LeafUnit("s", -2);
		LeafUnit sec = new LeafUnit("s");
		testComposite.addDenominator(sec);
		testComposite.addDenominator(sec);
		testComposite.addDenominator(sec);
		testComposite.addDenominator(leaf);
		// s^3 in the denominator plus s^-2 there gives s^1. Exponent 1 is printed without "^1".
		Assertions.assertEquals("s", 
				testComposite.getDenominator().get("s").toString());
	}

	/**
	 * Tests addDenominator(CompositeUnit denom) by passing in
	 * a composite with a null value
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testAddDenominatorNullComposite() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			testComposite.addDenominator(nullComposite);
		});
	}
	
	/**
	 * Tests addDenominator(LeafUnit unit) by adding two meter
	 * LeafUnits to the denominator in a single composite and checking
	 * to make sure they are combined into m^2
	 */
	@Test
	void testAddLeafDenominatorMetersAndMetersToMetersSquared() {
		LeafUnit meter1 = new LeafUnit("m");
		LeafUnit meter2 = new LeafUnit("m");
		testComposite.addDenominator(meter1);
		testComposite.addDenominator(meter2);
		Assertions.assertEquals(testComposite.getDenominator().get("m"), 
				new LeafUnit("m", 2));
	}
	
	
	/**
	 * Tests addDenominator(LeafUnit denominator) by adding meter
	 * LeafUnits to the denominator in a single composite and checking
	 * to make sure they combine into m^5
	 */
	@Test
	void testAddLeafDenominatorMetersAndMetersToMetersRaisedFive() {
		LeafUnit meter1 = new LeafUnit("m");
		LeafUnit meter2 = new LeafUnit("m");
		LeafUnit meter3 = new LeafUnit("m");
		LeafUnit meter4 = new LeafUnit("m");
		LeafUnit meter5 = new LeafUnit("m");
		testComposite.addDenominator(meter1);
		testComposite.addDenominator(meter2);
		testComposite.addDenominator(meter3);
		testComposite.addDenominator(meter4);
		testComposite.addDenominator(meter5);
		Assertions.assertEquals(testComposite.getDenominator().get("m"), 
				new LeafUnit("m", 5));
	}
	
	/**
	 * Tests addDenominator(LeafUnit unit) by making sure a LeafUnit
	 * that is added to the denominator will be cancelled out if
	 * a LeafUnit of the same value was added to the numerator
	 * in the same CompositeUnit object
	 */
	@Test
	void testAddLeafDenominatorMetersCancelNumeratorMeter() {
		LeafUnit meter1 = new LeafUnit("m");
		LeafUnit meter2 = new LeafUnit("m");
		testComposite.addNumerator(meter1);
		testComposite.addDenominator(meter1);
		// The first denominator meter cancels the numerator meter, and the second is left as m^1
		// in the denominator.
		testComposite.addDenominator(meter2);
		Assertions.assertEquals(testComposite.getDenominator().get("m"),
				new LeafUnit("m"));
	}
	
	/**
	 * Tests addDenominator(LeafUnit unit) by making sure meters
	 * added to the denominator of a CompositeUnit with a meter in the
	 * numerator cancel it out, leaving a denominator LeafUnit with a
	 * power of 1 and not a power of 2
	 */
	@Test
	void testAddCompositeDenominatorMetersCancelNumeratorMeter() {
		CompositeUnit comp = new CompositeUnit(new LeafUnit("m"));
		comp.addDenominator(new LeafUnit("m"));
		// The cancelled numerator meter must consume one denominator meter, so the result is m^1,
		// not m^2.
		comp.addDenominator(new LeafUnit("m"));
		Assertions.assertEquals(new LeafUnit("m"), 
				comp.getDenominator().get("m"));
	}
	
	/**
	 * Tests addDenominator(CompositeUnit denominator) by transferring
	 * a CompositeUnit that has a LeafUnit in its denominator into the
	 * denominator of a receiving CompositeUnit object to ensure that
	 * the LeafUnits inside the CompositeUnit's denominator successfully
	 * end up in the numerator of the receiving CompositeUnit
	 */
	@Test
	void testAddCompositeToDenominator() {
		CompositeUnit comp = new CompositeUnit(new LeafUnit("m"));
		CompositeUnit addTo = new CompositeUnit(new LeafUnit("m"));
		comp.addDenominator(new LeafUnit("m"));
		comp.addDenominator(new LeafUnit("m"));
		comp.addDenominator(new LeafUnit("m"));
		// comp is m / m^3, which reduces to 1/m^2 once the first denominator meter cancels the
		// numerator one. Dividing addTo (m) by 1/m^2 gives m × m^2 = m^3, all of it in the
		// numerator.
		addTo.addDenominator(comp);
		Assertions.assertEquals(new LeafUnit("m", 3), 
				addTo.getNumerator().get("m"));
	}
	
	/**
	 * Tests getNumerator() by creating a new newton, getting the numerator
	 * and comparing to an expected HashMap containing the elements added
	 * to numerator in CompositeUnit newton
	 */
	@Test
	void testGetNumerator() {
		Map<String, LeafUnit> numerator = newton.getNumerator();
		HashMap<String, LeafUnit> units = new HashMap<>();
		units.put("kg", new LeafUnit("kg"));
		units.put("m", new LeafUnit("m"));
		// Map.equals ignores entry order and compares values with LeafUnit.equals, so this checks
		// contents only.
		Assertions.assertEquals(units, numerator);
	}
	
	/**
	 * Tests getDenominator() by creating a denominator and fetching it
	 * and comparing it to a denominator created with the same information
	 */
	@Test
	void testGetDenominator() {
		Map<String, LeafUnit> numerator = newton.getDenominator();
		HashMap<String, LeafUnit> units = new HashMap<>();
		units.put("s", new LeafUnit("s", 2));
		Assertions.assertEquals(units, numerator);
	}

	/**
	 * Tests removeNumerator(LeafUnit numerator) by returning
	 * null when there are no units in the numerator
	 * DEFENSIVE CODING TEST - RETURNS NULL
	 */
	@Test
	void testNumeratorRemoveReturnNull() {
		// Removing a unit that is not present returns null rather than throwing.
		Assertions.assertEquals(null,
				testComposite.removeNumerator(new LeafUnit("m")));
	}
	
	/**
	 * Tests removeNumerator(LeafUnit numerator) by passing in
	 * a null parameter
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testNumeratorRemovePassedNull() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			testComposite.removeNumerator(null);
		});
	}

	/**
	 * Tests removeDenominator(LeafUnit denominator) by passing in
	 * a null parameter
	 * DEFENSIVE CODING TEST - THROWS ILLEGAL ARGUMENT EXCEPTION
	 */
	@Test
	void testDenominatorRemovePassedNull() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			testComposite.removeDenominator(null);
		});
	}
	
	/**
	 * Tests removeDenominator(LeafUnit denominator) by making sure
	 * the return value for a LeafUnit meter is null if the denominator
	 * is empty
	 */
	@Test
	void testDenominatorRemoveReturnNull() {
		Assertions.assertEquals(null,
				testComposite.removeDenominator(new LeafUnit("m")));
	}
	
	/**
	 * Tests removeNumerator(LeafUnit numerator) by making sure 
	 * the numerator can be populated and then correctly pull the
	 * same LeafUnit that was previously populated from the CompositeUnit
	 */
	@Test
	void testNumeratorRemoveReturnMeter() {
		LeafUnit meter = new LeafUnit("m");
		testComposite.addNumerator(meter);
		// The removed leaf is returned and must equal the one that was added.
		Assertions.assertEquals(meter,
				testComposite.removeNumerator(meter));
	}
	
	/**
	 * Tests removeDenominator(LeafUnit denominator) by making 
	 * sure the denominator can be populated and then correctly pull the
	 * same LeafUnit that was previously populated from the CompositeUnit
	 */
	@Test
	void testDenominatorRemoveReturnMeter() {
		LeafUnit meter = new LeafUnit("m");
		testComposite.addDenominator(meter);
		Assertions.assertEquals(meter,
				testComposite.removeDenominator(meter));
	}
	
	/**
	 * Tests reciprocal() by inputting the units of newton (kg-m/s^2)
	 * into a CompositeUnit and calling reciprocal on the CompositeUnit and 
	 * testing it against the units we expect for ONLY the reciprocal version
	 * 1s^2kg^-1m^-1 = s^2/kg-m
	 */
	@Test
	void testReciprocalNewton() {
		CompositeUnit newtonReciprocal = new CompositeUnit();
		newtonReciprocal.addNumerator(new LeafUnit("s", 2));
		newtonReciprocal.addDenominator(new LeafUnit("kg"));
		newtonReciprocal.addDenominator(new LeafUnit("m"));
		// kg-m/s^2 inverted becomes s^2/kg-m: the sides swap and the exponents are kept.
		Assertions.assertEquals(newtonReciprocal, newton.reciprocal());
	}
	
	/**
	 * Tests reciprocal() by inputting the units acceleration (m/s^2)
	 * into a CompositeUnit and asserting that calling 
	 * reciprocal on the CompositeUnit acceleration will equal
	 * the reciprocal version of acceleration, which is s^2/m
	 */
	@Test
	void testReciprocalAcceleration() {
		CompositeUnit accelReciprocal = new CompositeUnit();
		accelReciprocal.addNumerator(new LeafUnit("s", 2));
		accelReciprocal.addDenominator(new LeafUnit("m"));
		Assertions.assertEquals(accelReciprocal, acceleration.reciprocal());
	}
	
	
	/**
	 * Tests reciprocal() by inputting the units kg-m into a
	 * CompositeUnit and asserting the expected reciprocal result 
	 * for 1 kg-m would be 1 kg^-1m^-1 = 1 /kg-m
	 */
	@Test
	void testReciprocalKilogramMeter() {
		CompositeUnit kmReciprocal = new CompositeUnit();
		kmReciprocal.addDenominator(new LeafUnit("m"));
		kmReciprocal.addDenominator(new LeafUnit("kg"));
		Assertions.assertEquals(kmReciprocal, kilogramMeter.reciprocal());
	}
	
	/**
	 * Tests multiply Composite by passing in a null value
	 */
	@Test
	void testMultiplyNull() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			testComposite.multiply(null);;
		});
	}
	
	@Test
	void testCmMultiplyedByMeters() {
		LeafUnit leaf = new LeafUnit("cm");
		CompositeUnit meter = new CompositeUnit(new LeafUnit("m"));
		meter.addDenominator(new LeafUnit("s"));
		// Both orders keep the argument's length unit in the result. Here cm × m/s prints "m^2/s",
		// and below m/s × cm prints "cm^2/s".
		Assertions.assertEquals("m^2/s", leaf.multiply(meter).toString());
	}
	
	@Test
	void testMeterMultiplyedByCm() {
		LeafUnit leaf = new LeafUnit("cm");
		CompositeUnit meter = new CompositeUnit(new LeafUnit("m"));
		meter.addDenominator(new LeafUnit("s"));
		Assertions.assertEquals("cm^2/s", meter.multiply(leaf).toString());
	}
	
	@Test
	void testMultiplyNewtonTimesSecondSquared() {
		// kg-m/s^2 × s^2 cancels the seconds entirely. With an empty denominator no "/" is
		// printed.
		Assertions.assertEquals("kg-m", newton.multiply(new LeafUnit("s", 2)).toString());
	}
	
	@Test
	void testMulitplyNewtonTimesNewton() {
		// Squaring doubles every exponent: kg^2-m^2/s^4.
		Assertions.assertEquals("kg^2-m^2/s^4", newton.multiply(newton).toString());
	}
	
	@Test
	void testMultiplyMetersSquaredTimesMeter() {
		LeafUnit meter = new LeafUnit("m");
		testComposite.addNumerator(meter);
		// The same meter instance is added twice and then passed to multiply. The expected m^3
		// holds only if adding a leaf never changes the passed instance's exponent, for example by
		// storing it and then raising its power in place.
		testComposite.addNumerator(meter);
		Assertions.assertEquals("m^3", testComposite.multiply(meter).toString());
	}
	
	@Test
	void testMultiplyMeterSecondTimesSecond() {
		LeafUnit meter = new LeafUnit("m");
		testComposite.addNumerator(meter);
		// second is a one-leaf composite, so this puts s in the denominator. Multiplying by it
		// again brings m/s back to m.
		testComposite.addDenominator(second);
		Assertions.assertEquals("m", testComposite.multiply(second).toString());
	}
	
	@Test
	void testMultiplyMeterSquaredSecondTimesMeter() {
		LeafUnit meter = new LeafUnit("m");
		testComposite.addNumerator(meter);
		testComposite.addNumerator(meter);
		testComposite.addDenominator(second);
		Assertions.assertEquals("m^3/s", testComposite.multiply(meter).toString());
	}
	
	@Test
	void testDivideByNull() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			testComposite.divide(null);
		});
	}
	
	@Test
	void testDivideNewtonBySecondSquared() {
		// Dividing by s^2 adds to the denominator's exponent: s^2 becomes s^4.
		Assertions.assertEquals("kg-m/s^4", newton.divide((new LeafUnit("s", 2))).toString());
	}
	
	@Test
	void testDivideNewtonByNewton() {
		// A unit divided by itself cancels to no leaves, which prints as an empty string.
		Assertions.assertEquals("", newton.divide(newton).toString());
	}
	
	@Test
	void testDivideMetersSquaredByMeter() {
		LeafUnit meter = new LeafUnit("m");
		testComposite.addNumerator(meter);
		testComposite.addNumerator(meter);
		Assertions.assertEquals("m", testComposite.divide(meter).toString());
	}
	
	@Test
	void testDivideMeterSecondBySecond() {
		LeafUnit meter = new LeafUnit("m");
		testComposite.addNumerator(meter);
		testComposite.addDenominator(second);
		// m/s ÷ s = m/s^2: the exponents in the denominator add.
		Assertions.assertEquals("m/s^2", testComposite.divide(second).toString());
	}

	@Test
	void testAccelerationToString() {
		Assertions.assertEquals("m/s^2", acceleration.toString());
	}
	
	@Test
	void testNewtonToString() {
		Assertions.assertEquals("kg-m/s^2", newton.toString());
	}
	
	@Test
	void testKilogramMeterToString() {
		Assertions.assertEquals("kg-m", kilogramMeter.toString());
	}
	
	@Test
	void testMeterKilogramToString() {
		// meterKilogram was built with m first yet prints "kg-m", so the printed order does not
		// follow insertion order.
		Assertions.assertEquals("kg-m", meterKilogram.toString());
	}
	
	@Test
	void testMissingNumeratorToString() {
		CompositeUnit comp = new CompositeUnit();
		comp.addDenominator(new LeafUnit("s", 2));
		// With an empty numerator the denominator is printed with a negated exponent, "s^-2",
		// instead of a fraction.
		Assertions.assertEquals("s^-2", comp.toString());
	}
	
	@Test
	void testEmptyCompositeToString() {
		Assertions.assertEquals("", (new CompositeUnit()).toString());
	}
	
	@Test
	void testEmptyLeavesInCompositeToString() {
		Assertions.assertEquals("", new CompositeUnit(new LeafUnit("")).toString());
		CompositeUnit test = new CompositeUnit();
		test.addDenominator(new LeafUnit(""));
		Assertions.assertEquals("", test.toString());
	}

	@Test
	void testNotEqual() {
		Assertions.assertFalse(acceleration.equals(null));
	}

	@Test
	void testLeafEqualSecond() {
		// A composite holding one leaf with no denominator is expected to equal that bare
		// LeafUnit, so equals works across the two types.
		Assertions.assertTrue(second.equals(new LeafUnit("s")));
	}
	
	@Test
	void testLeafNotEqualSecond() {
		Assertions.assertFalse(second.equals(new LeafUnit("kg")));
	}
	
	@Test
	void testLeafNotEqualMeter() {
		LeafUnit meter = new LeafUnit("m");
		Assertions.assertFalse(meter.equals(new LeafUnit("s")));
	}
	
	@Test
	void testBlankCompositeEqualsBlankLeaf() {
		// An empty composite and an empty LeafUnit are likewise expected to be equal.
		Assertions.assertTrue(new CompositeUnit().equals(new LeafUnit()));
	}
	
	@Test
	void testCompositeNotEqualNewton() {
		// Same base units on opposite sides are not equal, so equality tells numerator from
		// denominator.
		Assertions.assertFalse(newton.equals(newton.reciprocal()));
	}
	
	@Test
	void testCompositeNotEqualCm2secM2sec() {
		// cm^2/s and m^2/s convert into each other but are not equal. Equality compares unit names
		// and exponents, not dimensions.
		Assertions.assertFalse(cm2sec.equals(m2sec));
	}
	@Test
	void testCompositeNotEqualNewtonCm2sec() {
		Assertions.assertFalse(cm2sec.equals(newton));
	}
	
	@Test
	void testCompositeNewtonEquals() {
		Assertions.assertTrue(newton.equals(newton));
	}
	
	@Test
	void testCompositeKiloMeterEquals() {
		// The order of leaves within the numerator does not affect equality.
		Assertions.assertTrue(kilogramMeter.equals(meterKilogram));
	}
	
	@Test
	void testCompositeMileHourNotEqualMiSec() {
		CompositeUnit miHr = new CompositeUnit(new LeafUnit("mi"));
		miHr.addDenominator(new LeafUnit("hr"));
		CompositeUnit miS = new CompositeUnit(new LeafUnit("mi"));
		miS.addDenominator(new LeafUnit("s"));
		Assertions.assertFalse(miHr.equals(miS));
	}
	
	@Test
	void testCompositeMileHourFootNotEqualMiSec() {
		CompositeUnit miHr = new CompositeUnit(new LeafUnit("mi"));
		miHr.addDenominator(new LeafUnit("hr"));
		miHr.addDenominator(new LeafUnit("ft"));
		CompositeUnit miS = new CompositeUnit(new LeafUnit("mi"));
		miS.addDenominator(new LeafUnit("s"));
		Assertions.assertFalse(miHr.equals(miS));
	}
	
	@Test
	void testCompositeMileHourFootEqualMiHourFoot() {
		CompositeUnit miHr = new CompositeUnit(new LeafUnit("mi"));
		miHr.addDenominator(new LeafUnit("hr"));
		miHr.addDenominator(new LeafUnit("ft"));
		CompositeUnit miS = new CompositeUnit(new LeafUnit("mi"));
		miS.addDenominator(new LeafUnit("ft"));
		miS.addDenominator(new LeafUnit("hr"));
		// The order of leaves within the denominator does not affect equality either.
		Assertions.assertTrue(miHr.equals(miS));
	}
	
	@Test
	void testCompositeMeterNotEqual() {
		testComposite.addNumerator(new LeafUnit("m"));
		CompositeUnit meter = testComposite;
		Assertions.assertFalse(meter.equals(nullComposite));
	}
	
	@Test
	void testParseBadUnit() {
		Assertions.assertThrows(IllegalArgumentException.class, ()->{
			CompositeUnit.parseCompositeUnit("This no worky");
		});
	}
	
	@Test
	void testParseCompositeUnit() {
		CompositeUnit n = CompositeUnit.parseCompositeUnit("kg-m/s^2");
		Assertions.assertEquals(newton, n);
		CompositeUnit a = CompositeUnit.parseCompositeUnit("m/s^2");
		Assertions.assertEquals(acceleration, a);
		CompositeUnit empty = CompositeUnit.parseCompositeUnit("s/s/s/s");
		Assertions.assertEquals(new CompositeUnit(), empty);
		// A hyphen joins factors and repeated names merge, so "s-s" parses to the same unit as
		// "s^2".
		CompositeUnit secondSeconds = CompositeUnit.parseCompositeUnit("s-s");
		CompositeUnit secondsSquared = CompositeUnit.parseCompositeUnit("s^2");
		Assertions.assertEquals(secondsSquared, secondSeconds);
		CompositeUnit d = new CompositeUnit();
		d.addDenominator(new LeafUnit("s", 2));
		// A negative exponent in the text is parsed into the denominator with a positive exponent.
		Assertions.assertEquals(d, CompositeUnit.parseCompositeUnit("s^-2"));
	}
	
	/**
	 * Validity is checked on syntax only. Unknown names such as "smurfs" pass, and so do several
	 * slashes and negative exponents.
	 */
	@ParameterizedTest
	@ValueSource(strings = {"kg", "lbs", "m/s", "m^2", "m^-2", "m/s^2", 
			"kg-m/s^2", "s/m/s/m", "newtons", "L", "footballs", "smurfs", "ft-lbs",
			"kg-m/s", "lb-s/s", "", "m^4/ft", "kg-m/s^-2", "kg^10"})
	void testIsValidCompositeUnit(String text) {
		Assertions.assertTrue(CompositeUnit.isValidCompositeUnit(text));
	}
	
	/**
	 * Rejected are leading or trailing operators, a doubled hyphen, characters outside the unit
	 * grammar, a non-numeric exponent, and an exponent with no unit name.
	 */
	@ParameterizedTest
	@ValueSource(strings = {"7+s", "!", "lbs+lbs", "lbs*lbs", "-", "/", "-lbs", "lbs--lbs",
			"lbs\\lbs", "lbs!lbs", "lbs@lbs", "lbs#lbs", "lbs$lbs", "lbs%lbs", 
			"lbs^lbs", "lbs&lbs", "lbs*lbs", "lbs(lbs", "lbs)lbs", "lbs:lbs", "lbs;lbs",
			"lbs,lbs", "lbs<lbs", "lbs|lbs", "-11", "lbs-", "lbs/", "^2"})
	void testIsValidUnitsBad(String text) {
		Assertions.assertFalse(CompositeUnit.isValidCompositeUnit(text));
	}
	
	@Test
	void testLeafUnitMeterCanConvertToCm() {
		// assertNotNull only checks that a conversion exists, not its value.
		Assert.assertNotNull(new LeafUnit("cm", 1).getConversionRatio(new LeafUnit("m")));
	}
	
	@Test
	void testLeafUnitCmCanConvertToMeter() {
		Assert.assertNotNull(new CompositeUnit(new LeafUnit("m", 1)).getConversionRatio(new CompositeUnit(new LeafUnit("cm"))));
	}
	
	@Test
	void testCompositeUnitMeterCanConvertToCm() {
		Assert.assertNotNull(
				new CompositeUnit(new LeafUnit("cm")).getConversionRatio(new CompositeUnit(new LeafUnit("m"))));
	}
	
	@Test
	void testCompositeUnitCmCanConvertToMeter() {
		Assert.assertNotNull(
				new CompositeUnit(new LeafUnit("m")).getConversionRatio(new CompositeUnit(new LeafUnit("cm"))));
	}
	
	@Test
	void testAccelerationCanConvertToNewton() {
		// Units of different dimensions give a null ratio rather than an exception.
		Assertions.assertNull(newton.getConversionRatio(acceleration));
	}
	
	@Test
	void testMeterSquaredOverSecondsConvertToCmSquaredOverSeconds() {
		// Expected 10000 because 1 m = 100 cm, so 1 m^2 = 100 × 100 = 10000 cm^2, while the shared
		// per-second part contributes a factor of 1.
		Assertions.assertEquals(10000.00, cm2sec.getConversionRatio(m2sec).doubleValue());
	}
	
	@Test
	void testMilesPerHourConvertToMetersPerSecond() {
		CompositeUnit metersPerSec = new CompositeUnit(new LeafUnit("m"));
		metersPerSec.addDenominator(new LeafUnit("s"));
		CompositeUnit milesPerHour = new CompositeUnit(new LeafUnit("mi"));
		milesPerHour.addDenominator(new LeafUnit("hr"));
		// 1 mi/hr is 1609.344 m over 3600 s, about 0.447 m/s. That is within the 0.05 tolerance of
		// the expected 0.444, so the check pins the order of magnitude rather than the exact
		// value.
		Assertions.assertEquals(0.4444444444444444, metersPerSec.getConversionRatio(milesPerHour).doubleValue(), .05);
	}
	
	@Test
	void testGramsPerHourConvertToKgPerSecond() {
		CompositeUnit kilogramsPerSec = new CompositeUnit(new LeafUnit("kg"));
		kilogramsPerSec.addDenominator(new LeafUnit("s"));
		CompositeUnit gramsPerHour = new CompositeUnit(new LeafUnit("g"));
		gramsPerHour.addDenominator(new LeafUnit("hr"));
		// 1 g/hr is 0.001 kg over 3600 s, about 2.8e-7 kg/s. Comparing to 0.00 with a 0.05
		// tolerance only checks that the ratio comes out tiny and non-null.
		Assertions.assertEquals(0.00, kilogramsPerSec.getConversionRatio(gramsPerHour).doubleValue(), .05);
	}

	@Test
	void testCompositeByLeaf() {
		CompositeUnit comp = new CompositeUnit(new LeafUnit("m"));
		comp.addDenominator(new LeafUnit("s"));
		// A composite of m/s against the plain leaf m has no ratio, so null comes back.
		Assertions.assertEquals(null, comp.getConversionRatio(new LeafUnit("m")));
	}
	
	@Test
	void testCompositeByComposite() {
		CompositeUnit comp = new CompositeUnit(new LeafUnit("m"));
		comp.addDenominator(new LeafUnit("s"));
		Assertions.assertEquals(1, comp.getNumerator().size());
		Assertions.assertEquals(1, comp.getDenominator().size());
		CompositeUnit comp1 = new CompositeUnit(new LeafUnit("m"));
		Assertions.assertEquals(1, comp1.getNumerator().size());
		Assertions.assertEquals(0, comp1.getDenominator().size());
		// The size checks above confirm m/s and m have the expected shapes. The ratio is then
		// expected to be null in both directions.
		Assertions.assertEquals(null, comp.getConversionRatio(new CompositeUnit(new LeafUnit("m"))));
		Assertions.assertEquals(null, comp1.getConversionRatio(comp));
	}

	@Test
	void testEqualUnitsHashAlike() {
		Assertions.assertEquals(newton, CompositeUnit.parseCompositeUnit("m-kg/s^2"));
		Assertions.assertEquals(newton.hashCode(), CompositeUnit.parseCompositeUnit("m-kg/s^2").hashCode());
		Assertions.assertEquals(new LeafUnit("m", 2).hashCode(), CompositeUnit.parseCompositeUnit("m^2").hashCode());
	}
}
