/*
 * Chain link for identifiers resolved to a class: kind CLASS and the class as type. Undirected
 * class results land here, while 'this' and 'super' need a result that asks for ThisIntegrator.
 */
package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.types.IdentifierType;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;

public class ClassIntegrator extends IntegrateHandler {
	@Override
	protected boolean isKind(TextNode node, FTextReference element) {
		return node instanceof Identifier && element instanceof FClass;
	}

	@Override
	protected void integrate(TextNode node, FTextReference element) {
		apply(node, element, IdentifierType.CLASS, (FClass) element);
	}
}
