package calculator;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A class that represents a single unit (e.g. m^2, cm^-1) with an exponent and
 * symbol. Represents a singular non-composite unit.
 */
public class LeafUnit implements Unit {
  /* Symbol and Exponent of this unit */
  private String symbol;
  /**
   * Symbol and exponent never change after construction.
   */
  private int exponent;

  /**
   * Creates a blank unit with symbol = "", and exponent = 1.
   */
  public LeafUnit() {
    this("", 1);
  }

  /**
   * Creates a unit with exponent = 1
   * 
   * @param symbol
   *          The symbol of the unit, should be a string and non-null.
   */
  public LeafUnit(String symbol) {
    this(symbol, 1);
  }

  /**
   * Creates a unit with a symbol and an exponent.
   * 
   * @param symbol
   *          The symbol of the unit, should be a string and non-null.
   * @param exponent
   *          The exponent of the unit, should be a non-zero integer.
   */
  public LeafUnit(String symbol, int exponent) {
    /* Verify the symbol is non null */
    if (symbol == null) {
      throw new IllegalArgumentException("Symbol is required.");
    }

    /* Verify exponent != 0 */
    if (exponent == 0) {
      // CompositeUnit relies on this: it drops units whose exponents cancel instead of building an
      // exponent-0 leaf.
      throw new IllegalArgumentException("Exponent must be != 0.");
    }

    // Trimmed so " m" and "m" compare equal.
    this.symbol = symbol.trim();
    this.exponent = exponent;
  }

  /**
   * Calculates the reciprocal of the calling unit.
   * 
   * @return The reciprocal of the calling unit.
   */
  @Override
  public Unit reciprocal() {
    CompositeUnit composite = new CompositeUnit();
    composite.addDenominator(this);
    return composite;
  }

  /**
   * Multiplies the two units together.
   * 
   * @param other
   *          The unit to multiply with this unit.
   * @return The product of the calling unit and the passed unit.
   */
  @Override
  public Unit multiply(Unit other) {
    if (other == null) {
      throw new IllegalArgumentException("Cannot multiply with null.");
    }

    return new CompositeUnit(this, other);
  }

  /**
   * Divides the two units.
   * 
   * @param other
   *          The unit to divide with this unit.
   * @throws IllegalArgumentException
   *           If the passed unit is null.
   * @return The quotient of the calling unit and the passed unit.
   */
  @Override
  public Unit divide(Unit other) {
    if (other == null) {
      throw new IllegalArgumentException("Cannot divide with null.");
    }

    return this.multiply(other.reciprocal());
  }

  /**
   * Provides string representation of the unit.
   *
   * @return The string representation of the unit.
   */
  @Override
  public String toString() {
    String text = this.symbol;
    String exp = "";
    // Exponent 1 and a blank symbol print without "^", e.g. ("m", 1) gives "m" and ("m", -2) gives
    // "m^-2".
    if (!"".equals(this.symbol) && this.exponent != 1) {
      exp += "^" + this.exponent;
    }
    return text + exp;
  }

  @Override
  public boolean equals(Object other) {
    return equals(other, false);
  }

  @Override
  public int hashCode() {
    // A blank leaf equals an empty CompositeUnit, whose hash is 0.
    return "".equals(this.symbol) ? 0 : this.symbol.hashCode() * 31 + this.exponent;
  }

  /**
   * Provides testing equality with the unit and the passed unit.
   * 
   * @param other
   *          The unit to test with the calling unit for equality.
   */
  @Override
  public boolean equals(Object other, boolean ignoreOrder) {
    boolean equals = false;
    if (other == null) {
      equals = false;
    } else if (other instanceof LeafUnit) {
      equals = equals((LeafUnit) other, ignoreOrder);
    } else if (other instanceof CompositeUnit) {
      equals = equals((CompositeUnit) other, ignoreOrder);
    }

    return equals;
  }

  /**
   * Provides testing equality with the unit and the passed unit.
   * 
   * @param other
   *          The unit to test with the calling unit for equality.
   */
  public boolean equals(LeafUnit other, boolean ignoreOrder) {
    if (other == null) {
      return false;
    }

    boolean equal = this.symbol.equals(other.symbol);

    if (ignoreOrder == false) {
      equal &= this.exponent == other.exponent;
    }

    return equal;
  }

  /**
   * Provides testing equality with the unit and the passed unit.
   * 
   * @param other
   *          The unit to test with the calling unit for equality.
   */
  public boolean equals(CompositeUnit other, boolean ignoreOrder) {
    // Delegates so leaf-to-composite and composite-to-leaf comparisons agree.
    return other.equals(this, ignoreOrder);
  }

  /**
   * Getters for symbol and exponent.
   */
  public String getSymbol() { return symbol; }
  public int getExponent() { return exponent; }

  /**
   * Yields a Unit representation of the string.
   * 
   * @param text
   *          The string representing the Unit.
   * @throws IllegalArgumentException
   *           When given invalid string.
   * @return The Unit representation of the text.
   */
  public static LeafUnit parseLeafUnit(String text) {
    if (LeafUnit.isValidLeafUnit(text)) {
      // Only the first letter run and the first integer are used, so "m^-2" gives ("m", -2) and
      // letters alone give exponent 1. Blank text gives the blank unit.
      Matcher unit = Pattern.compile("(?i)[a-z]+").matcher(text);
      Matcher exp = Pattern.compile("(?i)[\\-]?[0-9]+").matcher(text);

      LeafUnit parsed = new LeafUnit();

      if (unit.find()) {
        if (exp.find()) {
          parsed = new LeafUnit(text.substring(unit.start(), unit.end()),
              Integer.parseInt(text.substring(exp.start(), exp.end())));
        } else {
          parsed = new LeafUnit(text.substring(unit.start(), unit.end()));
        }
      }

      return parsed;
    }
    throw new IllegalArgumentException(String.format("Invalid unit: %s", text));
  }

  /**
   * Yields whether the string representation is a unit.
   * 
   * @param text
   *          The string to check.
   * @return Whether the text is a unit.
   */
  public static boolean isValidLeafUnit(String text) {
    // Accepts blank text. Null text throws NullPointerException.
    return text.matches("(?i)[\\s]*([a-z]+(\\^[\\-]?[0-9]+)?)*[\\s]*");
  }

  @Override
  public Double getConversionRatio(Unit other) {
    // Both are wrapped as composites with receiver and argument swapped, so the ratio is computed
    // from other toward this.
    return new CompositeUnit(other).getConversionRatio(new CompositeUnit(this));
  }

  @Override
  public Map<String, LeafUnit> getNumerator() {
    HashMap<String, LeafUnit> numerator = new HashMap<String, LeafUnit>();
    // A fresh map on every call, so callers cannot change this unit through it. A negative
    // exponent stays in the numerator here rather than moving to the denominator.
    numerator.put(this.symbol, this);
    return numerator;
  }

  @Override
  public Map<String, LeafUnit> getDenominator() {
    return new HashMap<String, LeafUnit>();
  }
}
