package calculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.Utilities;

/**
 * A number with its units, e.g. "9.8 m/s^2". Operands never change; every operation returns a
 * new one.
 */
public class Operand {
  /* A signed number, then the units after optional white space */
  private static final Pattern OPERAND = Pattern.compile("\\s*(-?[0-9]+(?:[.][0-9]+)?)\\s*(.*?)\\s*");

  private final double value;
  private final Unit units;

  /**
   * Creates an operand.
   * 
   * @param units
   *          The units, must not be blank.
   * @throws IllegalArgumentException
   *           If units are blank or no composite unit.
   */
  public Operand(double value, String units) {
    if (units == null || units.isBlank() || !CompositeUnit.isValidCompositeUnit(units)) {
      throw new IllegalArgumentException(String.format("Invalid units: %s", units));
    }
    this.value = value;
    this.units = CompositeUnit.parseCompositeUnit(units);
  }

  private Operand(double value, Unit units) {
    this.value = value;
    this.units = units;
  }

  public double getValue() {
    return value;
  }

  public Unit getUnits() {
    return units;
  }

  /**
   * Adds other, converted into these units.
   * 
   * @throws IllegalArgumentException
   *           If other is null or its units do not convert into these.
   */
  public Operand add(Operand other) {
    return new Operand(value + sameUnits(other).value, units);
  }

  public Operand subtract(Operand other) {
    return new Operand(value - sameUnits(other).value, units);
  }

  public Operand multiply(Operand other) {
    Operand right = inUnitsOf(other);
    return new Operand(value * right.value, units.multiply(right.units));
  }

  /**
   * @throws IllegalArgumentException
   *           If other is null or zero.
   */
  public Operand divide(Operand other) {
    Operand right = inUnitsOf(other);
    if (right.value == 0) {
      throw new IllegalArgumentException("Cannot divide by zero.");
    }
    return new Operand(value / right.value, units.divide(right.units));
  }

  /**
   * Raises this operand to the power of other, a plain number; each unit exponent is multiplied
   * by it, so the power must be whole when there are units.
   */
  public Operand raise(Operand other) {
    if (other == null || !other.units.equals(new LeafUnit())) {
      throw new IllegalArgumentException("The exponent must be a plain number.");
    }
    int power = (int) other.value;
    if (power != other.value && !units.equals(new LeafUnit())) {
      throw new IllegalArgumentException("Units can only be raised to a whole power.");
    }

    CompositeUnit raised = new CompositeUnit();
    if (power != 0) {
      for (LeafUnit leaf : signedLeaves(units)) {
        raised.addNumerator(new LeafUnit(leaf.getSymbol(), leaf.getExponent() * power));
      }
    }
    return new Operand(Math.pow(value, other.value), raised);
  }

  /**
   * Yields this operand in the given units, or null if they do not convert.
   */
  public Operand convertTo(CompositeUnit target) {
    Double ratio = target.getConversionRatio(units);
    if (ratio == null) {
      return null;
    }
    return new Operand(value * ratio, target);
  }

  /**
   * Yields other converted into these units, for adding and subtracting.
   */
  private Operand sameUnits(Operand other) {
    Operand right = inUnitsOf(other);
    if (!units.equals(right.units)) {
      throw new IllegalArgumentException(
          String.format("Cannot convert '%s' into '%s'.", other.units, units));
    }
    return right;
  }

  /**
   * Yields other with each of its leaves that converts to a leaf of this operand renamed to that
   * leaf, and its value converted to match. CompositeUnit then merges the two under this
   * operand's symbol, and the value agrees with it: 2 m x 3 cm is 0.06 m^2.
   */
  private Operand inUnitsOf(Operand other) {
    if (other == null) {
      throw new IllegalArgumentException("Cannot operate on null.");
    }
    Set<String> symbols = new HashSet<String>(units.getNumerator().keySet());
    symbols.addAll(units.getDenominator().keySet());

    double converted = other.value;
    CompositeUnit renamed = new CompositeUnit();
    for (LeafUnit leaf : signedLeaves(other.units)) {
      String symbol = convertibleSymbol(leaf.getSymbol(), symbols);
      if (!symbol.equals(leaf.getSymbol())) {
        converted *= Math.pow(Utilities.getConversion(leaf.getSymbol(), symbol), leaf.getExponent());
      }
      renamed.addNumerator(new LeafUnit(symbol, leaf.getExponent()));
    }
    return new Operand(converted, renamed);
  }

  /**
   * The leaves of unit, those of the denominator with negated exponents, which addNumerator moves
   * back to the denominator.
   */
  private static List<LeafUnit> signedLeaves(Unit unit) {
    List<LeafUnit> leaves = new ArrayList<LeafUnit>(unit.getNumerator().values());
    for (LeafUnit leaf : unit.getDenominator().values()) {
      leaves.add(new LeafUnit(leaf.getSymbol(), -leaf.getExponent()));
    }
    return leaves;
  }

  /**
   * The first of symbols that from converts to; from itself when there is none.
   */
  private static String convertibleSymbol(String from, Set<String> symbols) {
    for (String symbol : symbols) {
      if (Utilities.canConvert(from, symbol)) {
        return symbol;
      }
    }
    return from;
  }

  /**
   * Prints the value in plain notation, a whole value without ".0", then the units, e.g. "0.5 m".
   */
  @Override
  public String toString() {
    String text = new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    String unitText = units.toString();
    return unitText.isEmpty() ? text : text + " " + unitText;
  }

  /**
   * Yields whether the text is a number, optionally followed by composite units.
   */
  public static boolean isValidOperand(String text) {
    Matcher operand = OPERAND.matcher(text);
    return operand.matches() && CompositeUnit.isValidCompositeUnit(operand.group(2));
  }

  /**
   * @throws IllegalArgumentException
   *           If the text is no operand.
   */
  public static Operand parseOperand(String text) {
    if (!isValidOperand(text)) {
      throw new IllegalArgumentException(String.format("Invalid operand: %s", text));
    }
    Matcher operand = OPERAND.matcher(text);
    operand.matches();
    return new Operand(Double.parseDouble(operand.group(1)),
        CompositeUnit.parseCompositeUnit(operand.group(2)));
  }
}
