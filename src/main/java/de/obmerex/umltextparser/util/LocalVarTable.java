package de.obmerex.umltextparser.util;

import de.obmerex.umltextparser.integrate.DeclarationClone;
import de.uni_paderborn.fujaba.metamodel.common.FDiagram;

import java.util.LinkedList;

/**
 * The table of found declarations: every variable declared in a text of a diagram, kept across
 * computations so that later texts of the same diagram find it.
 */
public class LocalVarTable {

	private LinkedList<DeclarationClone> declarations = new LinkedList<DeclarationClone>();

	public void addToDeclarations(DeclarationClone declaration) {
		// Adding at the front means iteration reaches the newest declaration first. For a repeated
		// name, get therefore returns the latest one.
		declarations.addFirst(declaration);
	}

	/**
	 * Returns the latest declaration of that name in that diagram, or null.
	 */
	public DeclarationClone get(String name, FDiagram diagram) {
		for (DeclarationClone clone : declarations) {
			// Diagrams are compared by identity. A declaration with a null name never matches.
			if (clone.getDiagram() == diagram && clone.getName() != null && clone.getName().equals(name)) {
				return clone;
			}
		}
		return null;
	}
}
