package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.types.IdentifierType;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;

/**
 * Integrates "this" or "super" with the class it denotes. Only results that ask for this handler
 * reach it; an undirected class result goes to ClassIntegrator.
 */
public class ThisIntegrator extends IntegrateHandler {
	@Override
	protected boolean isKind(TextNode node, FTextReference element) {
		return false;
	}

	@Override
	protected void integrate(TextNode node, FTextReference element) {
		// A directed result must carry an Identifier node and a class, or these casts fail. Any
		// image other than super gives THIS.
		IdentifierType kind = "super".equals(((Identifier) node).getImage()) ? IdentifierType.SUPER : IdentifierType.THIS;
		apply(node, element, kind, (FClass) element);
	}
}
