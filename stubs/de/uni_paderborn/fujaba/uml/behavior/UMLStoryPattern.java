// Stand-in for the host modelling tool (not its real code): the objects, links and collaboration statements of a story activity.
package de.uni_paderborn.fujaba.uml.behavior;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UMLStoryPattern extends FElement {
	final List<FElement> elements = new ArrayList<>();

	UMLStoryPattern(UMLStoryActivity activity) {
		super(activity, activity.getName());
	}

	/** Objects, links and collab stats in the order they were added. */
	public Iterator<FElement> iteratorOfElements() { return elements.iterator(); }
}
