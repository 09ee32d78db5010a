/*
 * Resolves an identifier to a project class found by simple name through the shared findClass
 * lookup, with ClassIntegrator as the integrator; method calls are never resolved here.
 */
package de.obmerex.umltextparser.search;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.integrate.ClassIntegrator;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;

/**
 * Resolves a name to a class of any package of the project.
 */
public class ClassHandler extends SearchTasks
{
   @Override
   public SearchResult findMethod(MethodCall methodCall)
   {
      return SearchResult.NO_RESULT;
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      FParsedElement element = identifier.getParsedElement();
      // With no parsed element or no project there is nothing to search, so the name stays
      // unresolved instead of failing.
      FClass fClass = element == null || element.getProject() == null ? null
         : findClass(element.getProject(), identifier.getImage());
      return fClass == null ? SearchResult.NO_RESULT : new SearchResult(identifier, fClass, ClassIntegrator.class);
   }
}
