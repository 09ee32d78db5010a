// Stand-in for the host modelling tool (not its real code): an attribute; its initial value is a parsed text.
package de.uni_paderborn.fujaba.metamodel.structure;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.uni_paderborn.fujaba.metamodel.common.FElement;

public class FAttr extends FElement implements FParsedElement {
	private final FType attrType;
	private final boolean isStatic;
	private final String initialValue;
	private TextNode parsetree;

	public FAttr(FClass parent, String name, FType attrType, boolean isStatic, String initialValue) {
		super(parent, name);
		this.attrType = attrType;
		this.isStatic = isStatic;
		this.initialValue = initialValue;
		parent.attrs.add(this);
	}

	public FClass getParent() { return (FClass) owner; }

	public FType getAttrType() { return attrType; }

	public boolean isStatic() { return isStatic; }

	@Override
	public String getParsedText() { return initialValue; }

	@Override
	public TextNode getParsetree() { return parsetree; }

	@Override
	public void setParsetree(TextNode tree) { parsetree = tree; }
}
