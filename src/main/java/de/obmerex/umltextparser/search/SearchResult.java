package de.obmerex.umltextparser.search;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.obmerex.umltextparser.integrate.IntegrateHandler;

import java.util.Objects;

/**
 * This class consists of references to the matched meta model elements. {@link TextNode TextNode} is the {@link TextNode TextNode} that has to be mapped to the {@link FTextReference FTextReference}.
 * The additional {@link Class Class} information tells to which {@link IntegrateHandler} this result
 * object is to be sent.
 */
public class SearchResult {
	/**
	 * An empty SearchResult object that contains no information.
	 */
	public static final SearchResult NO_RESULT = new SearchResult();

	/**
	 * The {@link TextNode TextNode} object that describes the name on which the element was found.
	 */
	private TextNode node;

	/**
	 * The {@link FTextReference FTextReference} object that was found for the name.
	 */
	private FTextReference element;

	/**
	 * This variable describes to which {@link IntegrateHandler IntegrateHandler} this {@link SearchResult SearchResult} object is to be delegated.
	 */
	private Class<? extends IntegrateHandler> desiredHandler;

	/**
	 * This is used only for NO_RESULT, so all three of its fields stay null and its getters return
	 * null.
	 */
	private SearchResult() {
		// Constructor cannot be used from outside. Please use the NO_RESULT constant instead.
	}

	/**
	 * This constructor initializes a new {@link SearchResult SearchResult} object with the information it gets passed.
	 * 
	 * @param node
	 *            The {@link TextNode TextNode} object that represents the name on which the element was found.
	 * @param element
	 *            The {@link FTextReference FTextReference} object that was found for the name.
	 * @param desiredHandler
	 *            The {@link IntegrateHandler IntegrateHandler} class to which this {@link SearchResult SearchResult} object is to be sent; may be null.
	 */
	public SearchResult(TextNode node, FTextReference element, Class<? extends IntegrateHandler> desiredHandler) {
		// Every result built through this constructor has a non-null node and element. The setters
		// and removeYou can still clear them afterwards.
		if (node == null) {
			throw new IllegalArgumentException("Parameter 'node' must not be null.");
		}
		if (element == null) {
			throw new IllegalArgumentException("Parameter 'element' must not be null.");
		}

		setNode(node);
		setElement(element);
		// The handler is optional, and passing null leaves the field null, exactly as if it was
		// never set.
		if (desiredHandler != null) {
			setDesiredHandler(desiredHandler);
		}
	}

	/**
	 * Returns the {@link TextNode TextNode} object that represents the name on which the element was found.
	 * 
	 * @return The {@link TextNode TextNode} object.
	 */
	public TextNode getNode() {
		return node;
	}

	/**
	 * Sets the {@link TextNode TextNode} object that represents the name on which the element was found.
	 * 
	 * @param node
	 *            The {@link TextNode TextNode} object.
	 */
	public void setNode(TextNode node) {
		this.node = node;
	}

	/**
	 * Returns the {@link FTextReference FTextReference} object that was found for the name.
	 * 
	 * @return The {@link FTextReference FTextReference} object.
	 */
	public FTextReference getElement() {
		return element;
	}

	/**
	 * Sets the {@link FTextReference FTextReference} object that was found for the name.
	 * 
	 * @param element
	 *            The {@link FTextReference FTextReference} object.
	 */
	public void setElement(FTextReference element) {
		this.element = element;
	}

	/**
	 * Returns the {@link Class Class} object of the {@link IntegrateHandler IntegrateHandler} class to which this {@link SearchResult SearchResult} object is to be sent.
	 * 
	 * @return The {@link Class Class} object describing the desired handler class.
	 */
	public Class<? extends IntegrateHandler> getDesiredHandler() {
		return desiredHandler;
	}

	/**
	 * Sets the {@link IntegrateHandler IntegrateHandler} class to which this {@link SearchResult SearchResult} object is to be sent.
	 * 
	 * @param desiredHandler
	 *            The {@link Class Class} object describing the desired handler class.
	 */
	public void setDesiredHandler(Class<? extends IntegrateHandler> desiredHandler) {
		this.desiredHandler = desiredHandler;
	}

	/**
	 * This method removes all information of this {@link SearchResult SearchResult} object.
	 */
	public void removeYou() {
		// Afterwards all fields are null, so equals reports this object as equal to NO_RESULT.
		setNode(null);
		setElement(null);
		setDesiredHandler(null);
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is already false for null, so this also rejects null.
		if (obj == null || ! (obj instanceof SearchResult)) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		// An instance of a subclass is never equal to a base instance, even when their fields
		// match.
		if (!getClass().equals(obj.getClass())) {
			return false;
		}

		SearchResult other = (SearchResult) obj;
		// Each field is compared null-safely, and two nulls count as equal.
		if (node == null ? other.node != null : !node.equals(other.node)) {
			return false;
		}
		if (element == null ? other.element != null : !element.equals(other.element)) {
			return false;
		}
		if (desiredHandler == null ? other.desiredHandler != null : !desiredHandler.equals(other.desiredHandler)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// The fields that equals compares, so equal results hash alike.
		return Objects.hash(node, element, desiredHandler);
	}

	/**
	 * Prints out this object in beautified way.
	 */
	@Override
	public String toString() {
		// This is an identity check, so another instance with all-null fields prints the field
		// dump rather than "No Result".
		if (this == NO_RESULT) {
			return "No Result";
		}

		StringBuffer buffer = new StringBuffer();

		buffer.append("SearchResult\n");
		buffer.append(" node           : " + node + "\n");
		buffer.append(" element        : " + element + "\n");
		buffer.append(" desiredHandler : " + desiredHandler + "\n");

		return buffer.toString();
	}

}
