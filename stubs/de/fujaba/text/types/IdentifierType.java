// Stand-in for the host modelling tool (not its real code): what an identifier names.
package de.fujaba.text.types;

public enum IdentifierType {
	ATTRIBUTE, PARAMETER, LOCALVAR, THIS, SUPER, ROLE, OBJECT, GETTER, CLASS, PACKAGE
}
