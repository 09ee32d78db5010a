// Stand-in for the host modelling tool (not its real code): statements in a row (they are its children).
package de.fujaba.text.statement;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;

public abstract class SequenceNode extends TextNode {
	public SequenceNode(FParsedElement e) { super(e); }
}
