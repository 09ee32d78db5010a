// Stand-in for the host modelling tool (not its real code): a model element holding a parsed text.
package de.fujaba.text;

import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.common.FProject;

public interface FParsedElement {
	String getParsedText();

	TextNode getParsetree();

	void setParsetree(TextNode tree);

	FProject getProject();

	FDiagram getFirstFromDiagrams();
}
