/*
 * Program entry point; creates a Calculator and hands control to run.
 */
package app;

import gui.Calculator;

public class United {
  public static void main(String[] args) {
    Calculator calculator = new Calculator();
    calculator.run();
  }
}
