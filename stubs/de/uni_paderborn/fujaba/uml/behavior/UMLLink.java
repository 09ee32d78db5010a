// Stand-in for the host modelling tool (not its real code): a link between two objects of a story pattern, named after its role.
package de.uni_paderborn.fujaba.uml.behavior;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

public class UMLLink extends FElement {
	private final UMLObject source, target;

	public UMLLink(UMLStoryPattern pattern, String name, UMLObject source, UMLObject target) {
		super(pattern, name);
		this.source = source;
		this.target = target;
		pattern.elements.add(this);
		source.links.add(this);
		if (target != source) {
			target.links.add(this);
		}
	}

	public UMLObject getTarget() { return target; }

	/** The object at the other end, or null when the given one is at neither end. */
	public UMLObject getPartner(UMLObject object) {
		return object == source ? target : object == target ? source : null;
	}
}
