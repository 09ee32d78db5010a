// Stand-in for the host modelling tool (not its real code): a package with its subpackages and classes.
package de.uni_paderborn.fujaba.metamodel.structure;

import de.uni_paderborn.fujaba.metamodel.common.FElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FPackage extends FElement {
	private final List<FPackage> packages = new ArrayList<>();
	final List<FClass> classes = new ArrayList<>();

	/** Creates a subpackage of a package, or the root package when the parent is the project. */
	public FPackage(FElement parent, String name) {
		super(parent, name);
		if (parent instanceof FPackage) {
			((FPackage) parent).packages.add(this);
		}
	}

	public FPackage getParent() { return owner instanceof FPackage ? (FPackage) owner : null; }

	/** The dotted name from the root ("" for the root package). */
	public String getFullPackageName() {
		FPackage parent = getParent();
		if (parent == null) {
			return "";
		}
		String prefix = parent.getFullPackageName();
		return prefix.isEmpty() ? getName() : prefix + "." + getName();
	}

	public Iterator<FPackage> iteratorOfPackages() { return packages.iterator(); }

	public Iterator<FClass> iteratorOfClasses() { return classes.iterator(); }
}
