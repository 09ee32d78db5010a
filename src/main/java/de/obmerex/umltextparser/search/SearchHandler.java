package de.obmerex.umltextparser.search;

import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;

/**
 * This class may be extended to create search handlers for different
 * names. The search handlers may search for one specific metamodel element or any element with the same
 * name.
 */
public abstract class SearchHandler {

	/**
	 * This method tries to find a UML-meta model element with the same
	 * name like the passed {@link MethodCall}. If it was able to find the meta model element, it will
	 * store the connection between the name and the element in a {@link SearchResult} object.
	 * 
	 * @param methodCall
	 *            The methodCall element reference.
	 * @return SearchResult A {@link SearchResult} object that contains the element on which this methodCall
	 *         will point later. It may be {@link SearchResult#NO_RESULT} if no result could
	 *         be found.
	 * @throws SearchFailedException If a general error occurred during search.
	 */
	public abstract SearchResult findMethod(MethodCall methodCall) throws SearchFailedException;

	/**
	 * This method tries to find a UML-meta model element with the same
	 * name like the passed {@link Identifier}. If it was able to find the
	 * meta model element, it will store the connection between the name
	 * and the element in a SearchResult object.
	 * 
	 * @param identifier
	 *            The identifier element reference.
	 * @return SearchResult A SearchResult object that contains the
	 *         element on which this identifier will point later/during
	 *         the process of resolving the reference.<br>
	 *         It may be SearchResult.NO_RESULT if no result could be found.
	 *         However, it must not be null!
	 * @throws SearchFailedException If a general error occurred during search.
	 */
	public abstract SearchResult findName(Identifier identifier) throws SearchFailedException;

}
