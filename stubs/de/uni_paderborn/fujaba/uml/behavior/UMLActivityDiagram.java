// Stand-in for the host modelling tool (not its real code): the activity diagram of a story method, named after its signature.
package de.uni_paderborn.fujaba.uml.behavior;

import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.structure.FMethod;
import de.uni_paderborn.fujaba.uml.common.UMLDiagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringJoiner;

public class UMLActivityDiagram extends UMLDiagram {
	final List<FElement> elements = new ArrayList<>();

	/** Call after the method's parameters exist: the name is the signature, e.g. move(Integer). */
	public UMLActivityDiagram(FMethod storyMethod) {
		super(storyMethod, signature(storyMethod));
	}

	private static String signature(FMethod method) {
		StringJoiner types = new StringJoiner(",", method.getName() + "(", ")");
		method.iteratorOfParam().forEachRemaining(p -> types.add(String.valueOf(p.getParamType())));
		return types.toString();
	}

	public FMethod getStoryMethod() { return (FMethod) owner; }

	/** Statement, story and stop activities and transitions, in the order they were added. */
	@Override
	public Iterator<FElement> iteratorOfElements() { return elements.iterator(); }
}
