// Stand-in for the host modelling tool (not its real code): the operators; toString() is the symbol.
package de.fujaba.text.types;

public enum OperatorType {
	ASSIGN("="), PLUS_ASSIGN("+="), MINUS_ASSIGN("-="), TIMES_ASSIGN("*="), DIVIDE_ASSIGN("/="),
	MODULO_ASSIGN("%="), AND_ASSIGN("&="), OR_ASSIGN("|="), XOR_ASSIGN("^="), LSHIFT_ASSIGN("<<="),
	RSHIFT_ASSIGN(">>="), URSHIFT_ASSIGN(">>>="), CONDITIONAL_OR("||"), CONDITIONAL_AND("&&"), OR("|"),
	XOR("^"), AND("&"), EQUAL("=="), NOT_EQUAL("!="), LESS("<"), GREATER(">"), LESS_EQUAL("<="),
	GREATER_EQUAL(">="), LSHIFT("<<"), RSHIFT(">>"), URSHIFT(">>>"), PLUS("+"), MINUS("-"), TIMES("*"),
	DIVIDE("/"), MODULO("%"), INCREMENT("++"), DECREMENT("--");

	private final String symbol;

	OperatorType(String symbol) { this.symbol = symbol; }

	@Override
	public String toString() { return symbol; }

	public static OperatorType fromSymbol(String symbol) {
		for (OperatorType t : values()) {
			if (t.symbol.equals(symbol)) {
				return t;
			}
		}
		throw new IllegalArgumentException("No operator " + symbol);
	}
}
