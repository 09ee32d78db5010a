// Stand-in for the host modelling tool (not its real code): common part of the diagram elements holding a parsed text.
package de.uni_paderborn.fujaba.uml.behavior;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.uni_paderborn.fujaba.metamodel.common.FElement;

public abstract class UMLParsedElement extends FElement implements FParsedElement {
	private final String text;
	private TextNode parsetree;

	protected UMLParsedElement(FElement owner, String name, String text) {
		super(owner, name);
		this.text = text;
	}

	@Override
	public String getParsedText() { return text; }

	@Override
	public TextNode getParsetree() { return parsetree; }

	@Override
	public void setParsetree(TextNode tree) { parsetree = tree; }
}
