package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.MethodCall;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;

/**
 * Integrates a method call resolved to an attribute (its getter): the type is the attribute's type.
 * UMLFinder sends every undirected attribute call here, so other accessor names are still typed as
 * AccessorMethodIntegrator types them (a setter gives Void).
 */
public class GetterIntegrator extends AccessorMethodIntegrator {
	@Override
	protected boolean isKind(TextNode node, FTextReference element) {
		// Only attributes. Role calls go to AccessorMethodIntegrator, and an attribute call goes
		// to whichever of the two comes first in the chain.
		return node instanceof MethodCall && element instanceof FAttr;
	}
}
