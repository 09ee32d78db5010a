// Stand-in for the host modelling tool (not its real code): the host's UML plug-in; nothing to set up here.
package de.uni_paderborn.fujaba.uml;

public class UMLPlugin {
	public void initialize() {
		// the UML model classes of the stand-in need no registration
	}
}
