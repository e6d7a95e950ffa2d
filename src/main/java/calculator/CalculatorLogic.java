/*
 * Evaluates an infix expression with units step by step, returning each intermediate form.
 * parseExpression tokenizes spaced-out text into Operand and Operator objects in the shared
 * expression list, and operator precedences are then raised by nesting depth. The loop repeatedly
 * takes the highest-precedence operator, strips parentheses around it, and replaces left, operator
 * and right with simplify's result, recording each change. The remaining Operand can then be
 * converted to requested units.
 */
package calculator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculatorLogic {
  /**
   * Working list of Operand and Operator objects; cleared at the start of every evaluate call and
   * reduced in place until one element remains.
   */
  private List<Object> expression;

  public CalculatorLogic() {
    expression = new ArrayList<Object>();
  }

  /**
   * Steps are the parsed expression, one entry per removal or reduction, then optionally the
   * result in resultUnits; unreducible input throws IllegalArgumentException.
   */
  public String[] evaluate(String text, String resultUnits) {
    /* Reset */
    expression.clear();

    /* Prepare the parentheses for us */
    text = text.replaceAll("[\\s]*[\\(][\\s]*", " ( ");
    // Padding makes every parenthesis its own spaced token, which the minus rule in
    // parseExpression relies on.
    text = text.replaceAll("[\\s]*[\\)][\\s]*", " ) ");

    /* Add each part of the expression to the list */
    parseExpression(text);

    /* For Console */
    System.out.println(expression);

    List<String> steps = new ArrayList<String>();
    steps.add(getExpressionString());
    /* Raise operator precedence by parenthesis nesting level */
    int level = 0;
    for (Object ele : expression) {
      if (ele instanceof Operator) {
        Operator op = (Operator) ele;
        if (op.getOperation() == Operation.OPEN) {
          level++;
        } else if (op.getOperation() == Operation.CLOSE) {
          level--;
        } else {
          // Each enclosing pair adds 3, so an operator two pairs deep has its precedence raised by
          // 6; parentheses themselves are left unchanged.
          op.setPrecedence(op.getPrecedence() + level * 3);
        }
      }
    }

    // Remove floating parentheses
    for (int i = 0; i < expression.size(); i++) {
      if (expression.get(i) instanceof Operand) {
        // An Operand directly between "(" and ")" loses both, repeatedly, so "( ( 5 ) )" becomes
        // "5" in two recorded steps.
        int center = i;
        while (center >= 1 && center < (expression.size() - 1)
            && expression.get(center + 1) instanceof Operator
            && expression.get(center - 1) instanceof Operator
            && ((Operator) expression.get(center - 1)).getOperation() == Operation.OPEN
            && ((Operator) expression.get(center + 1)).getOperation() == Operation.CLOSE) {
          expression.remove(center + 1);
          expression.remove(center - 1);
          center--;
          steps.add(getExpressionString());
        }
      }
    }

    boolean workDone = false;
    while (expression.size() > 1) {
      workDone = false;

      // Find next operator to simplify
      int highIndex = -1;
      int precedence = Integer.MIN_VALUE;
      for (int i = 0; i < expression.size(); i++) {
        if (expression.get(i) instanceof Operator) {
          Operator op = (Operator) expression.get(i);
          if (op.getPrecedence() > precedence && (op.getOperation() != Operation.CLOSE
              || op.getOperation() != Operation.OPEN)) {
            precedence = op.getPrecedence();
            // Strict greater-than keeps the leftmost among equal precedences, so equally ranked
            // operators reduce left to right.
            highIndex = i;
          }
        }
      }

      // Verify index in bounds, and elements around it are Operands
      if (highIndex >= 1 && highIndex < expression.size() - 1
          && expression.get(highIndex - 1) instanceof Operand
          && expression.get(highIndex + 1) instanceof Operand) {
        // Simplify floating parentheses
        while (highIndex >= 2 && highIndex < expression.size() - 2
            && expression.get(highIndex + 2) instanceof Operator
            && expression.get(highIndex - 2) instanceof Operator
            && ((Operator) expression.get(highIndex - 2)).getOperation() == Operation.OPEN
            && ((Operator) expression.get(highIndex + 2)).getOperation() == Operation.CLOSE) {
          // Parentheses enclosing exactly this operator and its operands, as in "( 2 + 3 )", are
          // dropped first; highIndex-- tracks the operator after the "(" before it is removed.
          expression.remove(highIndex + 2);
          expression.remove(highIndex - 2);
          highIndex--;
          steps.add(getExpressionString());
        }

        // The three removals use the same index because the list shifts left after each, then the
        // result takes their place.
        Operand left = (Operand) expression.remove(highIndex - 1);
        Operator op = (Operator) expression.remove(highIndex - 1);
        Operand right = (Operand) expression.remove(highIndex - 1);
        expression.add(highIndex - 1, simplify(left, op, right));
        workDone = true;
        steps.add(getExpressionString());
      }

      // Nothing could be simplified in this pass
      if (workDone == false) {
        // Thrown when the top-ranked operator lacks an Operand on either side, for example "+ 5"
        // where highIndex is 0.
        throw new IllegalArgumentException("Couldn't simplify.");
      }
    }

    if (expression.get(0) instanceof Operand) {
      if (resultUnits != null && CompositeUnit.isValidCompositeUnit(resultUnits)) {
        CompositeUnit result = CompositeUnit.parseCompositeUnit(resultUnits);
        Operand finalAns = ((Operand) expression.get(0)).convertTo(result);

        // The converted value is added as a step only when conversion succeeded and the units
        // actually differ.
        if (finalAns != null && !((Operand) expression.get(0)).getUnits().equals(result)) {
          steps.add(finalAns.toString());
        }
      }
      return steps.toArray(new String[0]);
    } else {
      throw new IllegalArgumentException(
          String.format("The final result, '%s' is not an Operand.", expression.get(0).toString()));
    }
  }

  /**
   * Applies the Operand arithmetic matching the operator; any other operation, such as a
   * parenthesis, throws.
   */
  private Operand simplify(Operand left, Operator op, Operand right) {
    Operand result = null;
    switch (op.getOperation()) {
      case ADD:
        result = left.add(right);
        break;
      case SUBTRACT:
        result = left.subtract(right);
        break;
      case MULTIPLY:
        result = left.multiply(right);
        break;
      case DIVIDE:
        result = left.divide(right);
        break;
      case EXPONENT:
        result = left.raise(right);
        break;
      default:
        throw new IllegalArgumentException("Unrecognized operator.");
    }
    return result;
  }

  private void parseExpression(String text) {
    // Counts each parenthesis kind by length difference, e.g. "(1+(2))" is 7 long and 5 without
    // "(", giving 2.
    int open = text.length() - text.replaceAll("\\(", "").length();
    int close = text.length() - text.replaceAll("\\)", "").length();
    if (open != close) {
      throw new IllegalArgumentException("Uneven parenthesis.");
    }

    // Validate legal chars only
    if (!text.matches("^[a-zA-Z0-9+\\-*/\\^\u00D7\u00F7\\s=.)(]+$")) {
      throw new IllegalArgumentException("Invalid character in expression.");
    }

    // An element is either a signed number with optional units, e.g. "9.8 m/s^2", or a single
    // operator or parenthesis. A minus right after a number, unit or ")" (always spaced out above)
    // is the operator, so "5-3" and "(5)-3" subtract. A match neither parser accepts is skipped.
    Matcher element = Pattern.compile("(?i)(?x) " +
        "[\\s]* " +
        "(((?<![0-9a-z]|[)]\\s)[-])?[0-9]+([.][0-9]+)? " +
        "[\\s]* " +
        "[a-z]*((?<=[a-z])\\^-?[0-9]+)? " +
        "((?<=[0-9a-z])[-/][a-z]+((?<=[a-z])\\^-?[0-9]+)?)*" +
        " | " +
        "[\\)\\(+\\-*/\u00D7\u00F7^]" +
        ") " +
        "[\\s]*").matcher(text);

    while (element.find()) {
      String sub = text.substring(element.start(), element.end());

      if (Operator.isValidOperator(sub)) {
        expression.add(Operator.parseOperator(sub));
      } else if (Operand.isValidOperand(sub)) {
        expression.add(Operand.parseOperand(sub));
      }
    }
    System.out.println("Back: " + getExpressionString() + "\n");
  }

  private String getExpressionString() {
    String text = "";
    for (Object e : expression) {
      // Each element is wrapped in spaces, so neighbours end up two spaces apart; trim removes
      // only the outer ones.
      text = text.concat(" ").concat(e.toString()).concat(" ");
    }
    System.out.println(text.trim());
    return text.trim();
  }

}
