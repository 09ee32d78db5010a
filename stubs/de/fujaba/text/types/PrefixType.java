// Stand-in for the host modelling tool (not its real code): the unary prefixes; toString() is the symbol.
package de.fujaba.text.types;

public enum PrefixType {
	PLUS("+"), MINUS("-"), NOT("!"), COMPLEMENT("~");

	private final String symbol;

	PrefixType(String symbol) { this.symbol = symbol; }

	@Override
	public String toString() { return symbol; }

	public static PrefixType fromSymbol(String symbol) {
		for (PrefixType t : values()) {
			if (t.symbol.equals(symbol)) {
				return t;
			}
		}
		throw new IllegalArgumentException("No prefix " + symbol);
	}
}
