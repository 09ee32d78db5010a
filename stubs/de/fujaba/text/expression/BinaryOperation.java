// Stand-in for the host modelling tool (not its real code): a first operand followed by operator/operand pairs.
package de.fujaba.text.expression;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BinaryOperation extends TextNode {
	private TextNode firstOperand;
	private final List<OperatorOperandPair> operatorOperandPairs = new ArrayList<>();

	public BinaryOperation(FParsedElement e) { super(e); }

	public TextNode getFirstOperand() { return firstOperand; }

	public void setFirstOperand(TextNode node) { firstOperand = replace(firstOperand, node); }

	public void addToOperatorOperandPairs(OperatorOperandPair node) { addTo(operatorOperandPairs, node); }

	public Iterator<OperatorOperandPair> iteratorOfOperatorOperandPairs() { return iterate(operatorOperandPairs); }

	public OperatorOperandPair getFirstOfOperatorOperandPairs() {
		return operatorOperandPairs.isEmpty() ? null : operatorOperandPairs.get(0);
	}
}
