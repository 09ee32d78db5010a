package de.obmerex.umltextparser.search;

import de.fujaba.text.TextNode;
import de.uni_paderborn.fujaba.basic.RuntimeExceptionWithContext;

/**
 * An exception showing that the MetaModelSearch has failed.
 */
public class SearchFailedException extends RuntimeExceptionWithContext {

	private static final long serialVersionUID = 7942561865599271832L;

	/**
	 * The context node of this exception.
	 */
	private TextNode contextNode;

	public SearchFailedException(String message, TextNode contextNode) {
		// contextNode must not be null, since it is dereferenced here. The parsed element becomes
		// the superclass context, and the node itself is kept separately.
		super(message, contextNode.getParsedElement());
		
		this.contextNode = contextNode;
	}

	/**
	 * Gets the context node of this exception.
	 * 
	 * @return TextNode the context node
	 */
	public TextNode getContextNode() {
		return contextNode;
	}

}
