package de.obmerex.umltextparser.parser;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.TextNode;
import de.uni_paderborn.fujaba.uml.behavior.UMLStatement;

/**
 * Parses the text of a parsed element: a statement activity's text as statements (a
 * MultipleStatements), any other element's text as one expression. Every node gets the element.
 */
public class ParserAdapter {
   public TextNode parse(FParsedElement e) throws ParseException {
      UMLTextParser parser = new UMLTextParser(e.getParsedText(), e);
      // A statement activity's text may hold several statements; the text of any other element
      // must be one expression.
      return e instanceof UMLStatement ? parser.Statements() : parser.TopExpression();
   }
}
