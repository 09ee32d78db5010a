/*
 * Chain link for method calls resolved to a method: the call is typed with the method's result
 * type, and no identifier kind is set.
 */
package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.MethodCall;
import de.uni_paderborn.fujaba.metamodel.structure.FMethod;

public class MethodIntegrator extends IntegrateHandler {
	@Override
	protected boolean isKind(TextNode node, FTextReference element) {
		return node instanceof MethodCall && element instanceof FMethod;
	}

	@Override
	protected void integrate(TextNode node, FTextReference element) {
		apply(node, element, null, ((FMethod) element).getResultType());
	}
}
