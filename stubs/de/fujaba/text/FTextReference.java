// Stand-in for the host modelling tool (not its real code): an element text nodes can refer to.
package de.fujaba.text;

import java.util.Iterator;

public interface FTextReference {
	boolean addToTextUsages(TextNode node);

	boolean removeFromTextUsages(TextNode node);

	int sizeOfTextUsages();

	Iterator<TextNode> iteratorOfTextUsages();
}
