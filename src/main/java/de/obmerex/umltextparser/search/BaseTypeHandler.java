package de.obmerex.umltextparser.search;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.integrate.BaseTypeIntegrator;
import de.uni_paderborn.fujaba.metamodel.structure.FBaseType;

/**
 * Resolves Java's base type names (int, boolean, ...) and the host's (Integer, Boolean, ..., String,
 * Void) to the project's base type of the host's name.
 */
public class BaseTypeHandler extends SearchTasks
{
   @Override
   public SearchResult findMethod(MethodCall methodCall)
   {
      return SearchResult.NO_RESULT;
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      // int and Integer both map to "Integer", so either spelling yields the same base type.
      String hostName = hostTypeName(identifier.getImage());
      FParsedElement element = identifier.getParsedElement();
      // Without a parsed element or a project there is nowhere to look, and the name stays
      // unresolved.
      FBaseType baseType = hostName == null || element == null || element.getProject() == null ? null
         : element.getProject().getFromBaseTypes(hostName);
      return baseType == null ? SearchResult.NO_RESULT
         : new SearchResult(identifier, baseType, BaseTypeIntegrator.class);
   }
}
