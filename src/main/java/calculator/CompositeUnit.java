package calculator;

import java.util.HashMap;
import java.util.Map;

import util.Utilities;

/**
 * Implementation of the <tt>Unit</tt> interface. Uses containers to store
 * seperate units that yield the composition of units, meaning both a leaf unit,
 * and a composition of units.
 */
public class CompositeUnit implements Unit {
  /*
   * Specifies units that lie in the numerator and denominator of the composite
   * expressions. Numerator and denominator are specified by the type of the
   * container.
   */
  private Map<String, LeafUnit> numerator;
  /**
   * Both maps are keyed by the leaf's symbol. The add methods keep each convertible symbol in at
   * most one map with a positive exponent. The map constructor does not enforce this.
   */
  private Map<String, LeafUnit> denominator;

  /**
   * Creates an empty unit.
   */
  public CompositeUnit() {
    this.numerator = new HashMap<String, LeafUnit>();
    this.denominator = new HashMap<String, LeafUnit>();
  }

  /**
   * Creates a unit with a numerator and denominator composed of the arguments.
   * 
   * @param numerator
   *          The units associated to the composite units numerator.
   * @param denominator
   *          The units associated to the composite units denominator.
   * @throws IllegalArgumentException
   *           If either map is <tt>null</tt> or contains a null key or value.
   */
  public CompositeUnit(Map<String, LeafUnit> numerator,
      Map<String, LeafUnit> denominator) {
    /* Verify parameters' legality */
    if (numerator == null || denominator == null
        || numerator.containsValue(null) || denominator.containsValue(null)
        || numerator.containsKey(null) | denominator.containsKey(null)) {
      throw new IllegalArgumentException();
    }

    // The maps are stored as given, and the getters return them directly, so outside changes show
    // up in this unit.
    this.numerator = numerator;
    this.denominator = denominator;
  }

  /**
   * Every unit goes through addNumerator, so like units combine, e.g. m and m give m^2.
   */
  public CompositeUnit(Unit... units) {
    this();
    addNumerator(units);
  }

  /**
   * Provides the numerator of the composite unit.
   * 
   * @return Returns the container representing the numerator.
   */
  @Override
  public Map<String, LeafUnit> getNumerator() {
    return numerator;
  }

  /**
   * Provides the denominator of the composite unit.
   * 
   * @return Returns the container representing the denominator.
   */
  @Override
  public Map<String, LeafUnit> getDenominator() {
    return denominator;
  }

  /**
   * Adds units to the numerator.
   * 
   * @param units
   *          The units to add to the numerator.
   * @throws IllegalArgumentException
   *           If units or any of its elements is null.
   */
  public void addNumerator(Unit... units) {
    /* Validate units passed */
    if (units == null) {
      throw new IllegalArgumentException("Cannot pass null as argument.");
    }

    /* If valid, add the units */
    for (Unit u : units) {
      /* Validate */
      if (u == null) {
        throw new IllegalArgumentException("Cannot pass null as argument.");
      }

      /* Add the unit */
      if (u instanceof LeafUnit) {
        addNumerator((LeafUnit) u);
      } else { // CompositeUnit
        addNumerator((CompositeUnit) u);
      }
    }
  }

  /**
   * Adds a leaf unit to the numerator.
   * 
   * @param leaf
   *          The leaf unit to add to the numerator.
   * @throws IllegalArgumentException
   *           If leaf is null.
   */
  public void addNumerator(LeafUnit leaf) {
    /* Validate leaf unit passed */
    if (leaf == null) {
      throw new IllegalArgumentException();
    } else if ("".equals(leaf.getSymbol())) {
      // A blank leaf is dimensionless and leaves the unit unchanged.
      return;
    }

    /*
     * If unit is already in the container, increment that units exponent,
     * otherwise, add the leaf to the container
     */
    String symbol = leaf.getSymbol();
    LeafUnit num = null;
    LeafUnit denom = null;
    // Matches an equal symbol or a convertible one, so units in no table merge too. The break
    // follows the remove, so iteration never continues over a modified key set. At most one entry
    // matches, per the map invariant.
    for (String unit : this.numerator.keySet()) {
      if (symbol.equals(unit) || Utilities.canConvert(symbol, unit)) {
        num = this.numerator.remove(unit);
        break;
      }
    }

    for (String unit : this.denominator.keySet()) {
      if (symbol.equals(unit) || Utilities.canConvert(symbol, unit)) {
        denom = this.denominator.remove(unit);
        break;
      }
    }

    /* Save the units exponents */
    int exp = leaf.getExponent();
    if (num != null) {
      exp += num.getExponent();
    }

    if (denom != null) {
      exp -= denom.getExponent();
    }

    if (exp > 0) {
      this.numerator.put(symbol, new LeafUnit(symbol, exp));
    } else if (exp < 0) {
      this.denominator.put(symbol, new LeafUnit(symbol, -exp));
    }
  }

  /**
   * Adds a composite unit to the numerator.
   * 
   * @param composite
   *          The composite unit to add to the numerator.
   * @throws IllegalArgumentException
   *           If composite is null.
   */
  public void addNumerator(CompositeUnit composite) {
    /* Validate composite unit passed */
    if (composite == null) {
      throw new IllegalArgumentException();
    }

    /* Iterate composite unit numerator and denominator's adding */
    for (LeafUnit leaf : composite.getNumerator().values()) {
      addNumerator(leaf);
    }

    for (LeafUnit leaf : composite.getDenominator().values()) {
      addDenominator(leaf);
    }
  }

  /**
   * Removes the matching LeafUnit.
   * 
   * @param unit
   *          The LeafUnit to remove.
   * @return The matching unit, or null if no matching unit was found.
   */
  public LeafUnit removeNumerator(LeafUnit unit) {
    if (unit == null) {
      throw new IllegalArgumentException();
    }

    // Removes by exact symbol only, unlike the add methods, which merge convertible symbols.
    return numerator.remove(unit.getSymbol());
  }

  /**
   * Adds units to the denominator.
   * 
   * @param units
   *          The units to add to the denominator.
   * @throws IllegalArgumentException
   *           If units or any of its elements is null.
   */
  public void addDenominator(Unit... units) {
    /* Validate units passed */
    if (units == null) {
      throw new IllegalArgumentException("Cannot pass null as argument.");
    }

    /* If valid, add the units */
    for (Unit u : units) {
      /* Validate */
      if (u == null) {
        throw new IllegalArgumentException("Cannot pass null as argument.");
      }

      /* Add the unit */
      if (u instanceof LeafUnit) {
        addDenominator((LeafUnit) u);
      } else { // CompositeUnit
        addDenominator((CompositeUnit) u);
      }
    }
  }

  /**
   * Adds a leaf unit to the denominator.
   * 
   * @param leaf
   *          The leaf unit to add to the denominator.
   * @throws IllegalArgumentException
   *           If leaf is null.
   */
  public void addDenominator(LeafUnit leaf) {
    /* Validate leaf unit passed */
    if (leaf == null) {
      throw new IllegalArgumentException();
    }

    // A denominator add is a numerator add with the exponent negated, so cancellation logic lives
    // in one place.
    addNumerator(new LeafUnit(leaf.getSymbol(), -leaf.getExponent()));
  }

  /**
   * Adds a composite unit to the denominator.
   * 
   * @param composite
   *          The composite unit to add to the denominator.
   * @throws IllegalArgumentException
   *           If composite is null.
   */
  public void addDenominator(CompositeUnit composite) {
    /* Validate composite unit passed */
    if (composite == null) {
      throw new IllegalArgumentException();
    }

    /* Iterate composite unit numerator and denominator's adding */
    for (LeafUnit leaf : composite.getNumerator().values()) {
      addDenominator(leaf);
    }

    // Dividing by a composite moves its denominator into this numerator.
    for (LeafUnit leaf : composite.getDenominator().values()) {
      addNumerator(leaf);
    }
  }

  /**
   * Removes the matching LeafUnit from the denominator.
   * 
   * @param unit
   *          The LeafUnit to remove.
   * @return The matching unit, or null if no matching unit was found.
   */
  public LeafUnit removeDenominator(LeafUnit unit) {
    if (unit == null) {
      throw new IllegalArgumentException();
    }

    return denominator.remove(unit.getSymbol());
  }

  /**
   * Yields the calling CompositeUnit converted to its reciprocal.
   */
  @Override
  public Unit reciprocal() {
    // Built as a new unit; this one is not modified.
    CompositeUnit recip = new CompositeUnit();
    for (LeafUnit u : this.numerator.values()) {
      recip.addDenominator(u);
    }

    for (LeafUnit u : this.denominator.values()) {
      recip.addNumerator(u);
    }
    return recip;
  }

  /**
   * Multiplies the two units together.
   * 
   * @param other
   *          The Unit to multiply with this unit.
   * @return The product of the calling unit and the passed unit.
   */
  @Override
  public Unit multiply(Unit other) {
    if (other == null) {
      throw new IllegalArgumentException();
    }

    // Returns a new unit; neither operand is modified.
    return new CompositeUnit(this, other);
  }

  /**
   * Divides the calling unit by the passed unit.
   * 
   * @param other
   *          The unit to divide with this unit.
   * @return The quotient of the calling unit and the passed unit.
   */
  @Override
  public Unit divide(Unit other) {
    if (other == null) {
      throw new IllegalArgumentException();
    }

    return this.multiply(other.reciprocal());
  }

  /**
   * Yields whether the calling unit and the passed unit are equal, exponents
   * included.
   */
  @Override
  public boolean equals(Object other) {
    return equals(other, false);
  }

  @Override
  public int hashCode() {
    // Summed over the leaves, so a single-leaf numerator hashes as that LeafUnit does.
    return this.numerator.values().stream().mapToInt(LeafUnit::hashCode).sum()
        - this.denominator.values().stream().mapToInt(LeafUnit::hashCode).sum();
  }

  /**
   * Yields whether the calling unit and the passed unit are equal.
   */
  @Override
  public boolean equals(Object other, boolean ignoreOrder) {
    boolean equal = false;
    if (other == null) {
      equal = false;
    } else if (other instanceof LeafUnit) {
      equal = equals((LeafUnit) other, ignoreOrder);
    } else if (other instanceof CompositeUnit) {
      equal = equals((CompositeUnit) other, ignoreOrder);
    }

    return equal;
  }

  /**
   * Yields whether the calling unit is equal to the passed unit.
   * 
   * @param other
   *          The unit to test with the calling unit for equality.
   * @return Whether the calling unit is equal to the passed unit.
   */
  private boolean equals(LeafUnit other, boolean ignoreOrder) {
    /*
     * Calling unit is equal to passed unit if other isn't null, the passed unit
     * is blank, and both the calling units containers are empty
     */
    boolean blank = other != null &&
        "".equals(other.getSymbol()) &&
        this.numerator.size() == 0 &&
        this.denominator.size() == 0;

    /* Only if calling unit is not blank (i.e. contains only a leaf unit) */
    boolean size = this.numerator.size() == 1 && this.denominator.size() == 0;

    // Matches when other is blank and this is empty, or when this holds exactly one leaf equal to
    // other. A missing key yields null, which compares unequal.
    if (blank || (size && other.equals(this.numerator.get(other.getSymbol()),
        ignoreOrder))) {
      return true;
    }

    return false;
  }

  /**
   * Yields whether the calling unit is equal to the passed unit.
   * 
   * @param other
   *          The unit to test with the calling unit for equality.
   * @return Whether the calling unit is equal to the passed unit.
   */
  private boolean equals(CompositeUnit other, boolean ignoreOrder) {
    /* Calling unit is equal to passed unit if containers are same size */
    boolean size = this.numerator.size() == other.numerator.size()
        && this.denominator.size() == other.denominator.size();

    /* If container sizes are equal, verify each unit has an equal counterpart */
    if (size) {
      /* Compare numerators */
      for (LeafUnit a : this.numerator.values()) {
        boolean match = false;
        for (LeafUnit b : other.numerator.values()) {
          if (a.equals(b, ignoreOrder)) {
            match = true;
            break;
          }
        }

        if (!match)
          return false;
      }

      /* Compare denominators */
      for (LeafUnit a : this.denominator.values()) {
        boolean match = false;
        for (LeafUnit b : other.denominator.values()) {
          if (a.equals(b, ignoreOrder)) {
            match = true;
            break;
          }
        }

        if (!match)
          return false;
      }

      /* All units matched, they are equal */
      return true;
    } else {
      // Always false here.
      return size;
    }
  }

  /**
   * Provides a string representation of the unit.
   * 
   * @return A string representation of the unit.
   */
  @Override
  public String toString() {
    // Numerator leaves are joined by "-", then "/" and the denominator leaves, e.g. "m-kg/s^2".
    // HashMap order makes leaf order unspecified.
    String text = "";
    if (this.numerator.size() > 0) {
      /* Add all the other objects */
      for (LeafUnit value : this.numerator.values()) {
        text += value.toString() + "-";
      }

      /* Trim the appending "-" */
      text = text.substring(0, text.length() - 1);
    }

    if (this.denominator.size() > 0) {
      /* Add divide to connect parts if starts with denominator */
      if (this.numerator.size() > 0) {
        text += "/";
      }

      /* Add all the other objects */
      for (LeafUnit value : this.denominator.values()) {
        text += value.toString() + "-";
      }

      /* Trim the appending "-" */
      text = text.substring(0, text.length() - 1);

      if (this.numerator.size() == 0) {
        // With no numerator, exponents are shown negated instead of using "/", e.g. denominator
        // s^2 prints "s^-2", and a leaf of exponent 1, which prints without "^", gets "^-1".
        text = text.replaceAll("\\^(?=[0-9])", "\\^-").replaceAll("(?i)(?<=[a-z])(?=-|$)", "^-1");
      }
    }
    return text;
  }

  @Override
  public Double getConversionRatio(Unit other) {
    if (other == null) {
      throw new IllegalArgumentException();
    }

    /*
     * If they have different amount of numerators and denominators then they
     * cannot be converted
     */
    if (this.numerator.size() != other.getNumerator().size()
        || this.denominator.size() != other.getDenominator().size()) {
      // Entry counts must match first, so m-s never converts to m.
      return null;
    }

    /*
     * We iteratively check that each LeafUnit in the numerator and denominator of
     * this Unit can be converted to a LeafUnit in the numerator and denominator
     * of other respectively
     */
    Double ratio = 1.0;

    /* First check the numerators */
    for (LeafUnit a : this.numerator.values()) {
      boolean match = false;

      /* Check against the numerator of other */
      for (LeafUnit b : other.getNumerator().values()) {
        Double conversion = Utilities.getConversion(a.getSymbol(), b.getSymbol());
        if (conversion != null && a.getExponent() == b.getExponent()) {
          match = true;
          // A conversion of 100 at exponent 2 multiplies the ratio by 1/10000.
          ratio *= 1 / Math.pow(conversion, a.getExponent());
        }
      }

      /* This unit did not find a conversion, means they can't convert, so quit */
      if (!match)
        return null;
    }

    /* Repeat for denominators */
    for (LeafUnit a : this.denominator.values()) {
      boolean match = false;

      /* Check against the denominator of other */
      for (LeafUnit b : other.getDenominator().values()) {
        Double conversion = Utilities.getConversion(a.getSymbol(), b.getSymbol());
        if (conversion != null && a.getExponent() == b.getExponent()) {
          match = true;
          ratio *= Math.pow(conversion, a.getExponent());
        }
      }

      /* This unit did not find a conversion, means they can't convert, so quit */
      if (!match)
        return null;
    }

    /* All units found a suitable conversion in the passed units, return ratio */
    return ratio;
  }

  /**
   * Yields a CompositeUnit object from the string representation
   * 
   * @param text
   *          The string representing the CompositeUnit.
   * @return The CompositeUnit representation.
   * @throws IllegalArgumentException
   *           If text is not a CompositeUnit.
   */
  public static CompositeUnit parseCompositeUnit(String text) {
    if (CompositeUnit.isValidCompositeUnit(text)) {
      // Parts split on "/" alternate by index: even parts go to the numerator, odd parts to the
      // denominator. Within a part, "-" splits only before a letter, so "m^-2" keeps its sign.
      String divide[] = text.split("/");
      CompositeUnit parsed = new CompositeUnit();
      for (int i = 0; i < divide.length; i++) {
        String multiply[] = divide[i].split("(?i)-(?=[a-z])");
        for (String leaf : multiply) {
          if (i % 2 == 0) {
            parsed.addNumerator(LeafUnit.parseLeafUnit(leaf));
          } else {
            parsed.addDenominator(LeafUnit.parseLeafUnit(leaf));
          }
        }
      }

      return parsed;
    }
    throw new IllegalArgumentException("Cannot parse unit.");
  }

  /**
   * Yields whether the string representation is a composite unit.
   * 
   * @param text
   *          The string to check.
   * @return Whether the text is a composite unit.
   */
  public static boolean isValidCompositeUnit(String text) {
    // An exponent may follow only a letter, and a separator must sit between a letter or digit and
    // a letter. Blank text matches and parses to a unit with no leaves. Null text throws
    // NullPointerException.
    String leaf = "[a-z]*((?<=[a-z])[\\^][\\-]?[0-9]+)?";
    return text.matches(
        "(?i)[\\s]*" + leaf + "((?<=[a-z0-9])[/\\-](?=[a-z])" + leaf + ")*");
  }
}
