// Stand-in for the host modelling tool (not its real code): the source file of a class with its imports.
package de.uni_paderborn.fujaba.metamodel.common;

import de.uni_paderborn.fujaba.metamodel.structure.FClass;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FFile extends FElement {
	private final List<FClass> importedClasses = new ArrayList<>();

	public FFile(FClass fClass) {
		super(fClass, fClass.getName());
	}

	public void addToImportedClasses(FClass fClass) { importedClasses.add(fClass); }

	public Iterator<FClass> iteratorOfImportedClasses() { return importedClasses.iterator(); }
}
