// Stand-in for the host modelling tool (not its real code): a class with its attributes, methods and roles.
package de.uni_paderborn.fujaba.metamodel.structure;

import de.uni_paderborn.fujaba.metamodel.common.FFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FClass extends FType {
	final List<FAttr> attrs = new ArrayList<>();
	final List<FMethod> methods = new ArrayList<>();
	final List<FRole> roles = new ArrayList<>();
	private final FFile file;
	private FClass superClass;

	public FClass(FPackage fPackage, String name) {
		super(fPackage, name);
		fPackage.classes.add(this);
		file = new FFile(this);
	}

	public FFile getFile() { return file; }

	public FPackage getPackage() { return (FPackage) owner; }

	public FClass getSuperClass() { return superClass; }

	public void setSuperClass(FClass superClass) { this.superClass = superClass; }

	public Iterator<FAttr> iteratorOfAttrs() { return attrs.iterator(); }

	public Iterator<FMethod> iteratorOfMethods() { return methods.iterator(); }

	/** The roles one navigates to from this class. */
	public Iterator<FRole> iteratorOfRoles() { return roles.iterator(); }
}
