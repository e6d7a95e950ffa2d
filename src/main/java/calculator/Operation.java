package calculator;

/**
 * The operations an Operator stands for, each with the symbol it prints in the steps.
 */
public enum Operation {
  ADD("+"), SUBTRACT("-"), MULTIPLY("\u00D7"), DIVIDE("\u00F7"), EXPONENT("^"), OPEN("("),
  CLOSE(")");

  private final String symbol;

  private Operation(String symbol) {
    this.symbol = symbol;
  }

  public String opString() {
    return symbol;
  }

  /**
   * Parses one operator symbol. Both * and \u00D7 multiply, and both / and \u00F7 divide.
   * 
   * @throws IllegalArgumentException
   *           If text is no operator symbol.
   */
  public static Operation parseOperation(String text) {
    switch (text) {
      case "*":
        return MULTIPLY;
      case "/":
        return DIVIDE;
      default:
        for (Operation operation : values()) {
          if (operation.symbol.equals(text)) {
            return operation;
          }
        }
        throw new IllegalArgumentException(String.format("Invalid operator: %s", text));
    }
  }
}
