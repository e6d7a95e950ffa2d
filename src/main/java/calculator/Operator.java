package calculator;

/**
 * Class that supports different operators.
 * Note that this version of the Operator class
 * can NOT be used to support operators of higher
 * associativity like the factorial operator ...
 */
public class Operator {
    
    /**
     * The highest precendence value any operator
     * may have, must be updated to the highest 
     * one
     */
    public static final int HIGHEST_PRECEDENCE = 3;

    /**
     * The operation of this operator
     */
    private Operation operation;
    
    /**
     * This Operator's precedence
     */
    private int precedence;
    
    /**
     * Constructor
     * 
     * @param operation the operation of this operator, must not be null
     */
    public Operator(final Operation operation) {
    	
    	// Checked before the switch, because switching on a null enum throws NullPointerException
    	// instead of this clearer message.
    	if (operation == null) {
        	throw new IllegalArgumentException("Null is not a valid operation");
        }
    	
    	this.operation = operation;

    	precedence = 0;	
    	// THE FOLLOWING IS NOT VERY OBJECT ORIENTED
        // How will your code change, if you
        // add new operations?
        // Consider using the strategy pattern here!
    	
        switch (operation) {
            case ADD:
            case SUBTRACT:
                precedence = 0;
                break;
            case MULTIPLY:
            case DIVIDE:
                precedence = 1;
                break;
            case EXPONENT:
            	precedence = 2;
                break;
            case OPEN:
            case CLOSE:
            	// Brackets get Integer.MIN_VALUE so they compare lower than every arithmetic
            	// operator. Compare precedences rather than subtract them, since subtracting from
            	// MIN_VALUE overflows.
            	precedence = Integer.MIN_VALUE;
                break;
            default:
                throw
                    new IllegalArgumentException(
                            String.format("Unhandled enum: %s%n",
                                    operation.toString()));
        }
    }
    
    /**
     * Parses an operator from its textual form, ignoring whitespace.
     * 
     * @param op the operator text
     * @return the parsed operator
     */
    public static Operator parseOperator(String op) {
    	// All whitespace is removed first, so " + " parses the same as "+".
    	return new Operator(Operation.parseOperation(op.replaceAll("\\s+", "")));
    }
    
    /**
     * For Testing
     * 
     * @return the operation for this operator
     */
    public Operation getOperation() {
        return operation;
    }
    
    /**
     * String representation of this operation
     * 
     * @return a string representation of this operation
     */
    @Override
    public String toString() {
        return operation.opString();
    }
    
    /**
     * @return the precedence
     */
    public int getPrecedence() {
        return precedence;
    }

    /**
     * The precedence to be set
     * @param precedence the precedence to set
     */
    public void setPrecedence(final int precedence) {
        this.precedence = precedence;
    }
    
    public static boolean isValidOperator(String str) {
    	// True only for one operator character with optional surrounding whitespace. Both * and ×
    	// and both / and ÷ are accepted, while "++" and "" are not.
    	return str.matches("[\\s]*[+\\-*/×÷\\(\\)^][\\s]*");
    }
}
