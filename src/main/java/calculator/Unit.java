package calculator;

import java.util.Map;

/** 
 *  A unit built from numerator and denominator leaf units.
 */

public interface Unit {
	 	
	Unit reciprocal();
	
	Unit multiply(Unit unit);
	
	Unit divide(Unit other);
	
	boolean equals(Object other, boolean ignore);
	
	Double getConversionRatio(Unit other);

	/**
	 * Each map holds the leaf units of one side of the fraction, keyed by string.
	 */
	Map<String, LeafUnit> getNumerator();
	
	Map<String, LeafUnit> getDenominator();
}
