package de.obmerex.umltextparser.integrate;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.types.IdentifierType;
import de.obmerex.umltextparser.search.SearchResult;
import de.uni_paderborn.fujaba.metamodel.common.FProject;
import de.uni_paderborn.fujaba.metamodel.structure.FType;

/**
 * A link of the chain that maps a SearchResult onto its node: the node then references the found
 * element (a text usage of it), an identifier gets its kind, and the node gets its type. A handler
 * that is not responsible passes the result to its successor.
 */
public abstract class IntegrateHandler {
	private IntegrateHandler successor;

	public void setSuccessor(IntegrateHandler successor) {
		this.successor = successor;
	}

	public IntegrateHandler getSuccessor() {
		return successor;
	}

	/**
	 * Integrates the result if this handler is responsible, else lets the successor decide.
	 * @return false if no handler of the chain integrated the result
	 */
	public boolean compute(SearchResult result) {
		// Each handler is asked in turn. A result nobody takes gives false, either at
		// IntegrationFailure or at a handler without a successor.
		if (isResponsible(result)) {
			integrate(result.getNode(), result.getElement());
			return true;
		}
		return successor != null ? successor.compute(result) : false;
	}

	/**
	 * Responsible when the result asks for this very class, or asks for none and its element and
	 * node are of this handler's kind. NO_RESULT (null node and element) is never accepted.
	 */
	protected boolean isResponsible(SearchResult result) {
		if (result == null || result.getNode() == null || result.getElement() == null) {
			return false;
		}
		if (result.getDesiredHandler() != null) {
			// The exact class must match. A result directed at AccessorMethodIntegrator is not
			// taken by its subclass GetterIntegrator, nor the reverse.
			return result.getDesiredHandler() == getClass();
		}
		return isKind(result.getNode(), result.getElement());
	}

	/** Whether an undirected result with this node and element belongs to this handler. */
	protected abstract boolean isKind(TextNode node, FTextReference element);

	protected abstract void integrate(TextNode node, FTextReference element);

	/** Sets the referenced element, the kind (identifiers only; ignored if null) and the type. */
	protected void apply(TextNode node, FTextReference element, IdentifierType kind, FType type) {
		// The referenced element is always set, and the type is always overwritten, even with
		// null.
		node.setReferencedElement(element);
		if (kind != null && node instanceof Identifier) {
			((Identifier) node).setKind(kind);
		}
		node.setType(type);
	}

	/** The project's base type of that name, or null if the node has no element or project. */
	protected static FType baseType(TextNode node, String name) {
		FParsedElement element = node.getParsedElement();
		FProject project = element == null ? null : element.getProject();
		// Null also when the project has no base type of that name.
		return project == null ? null : project.getFromBaseTypes(name);
	}

	/**
	 * Unlinks the chain from its end back to this handler, which stays usable without a successor.
	 */
	public void removeYouAndSuccessors() {
		if (successor != null) {
			successor.removeYouAndSuccessors();
			successor = null;
		}
	}
}
