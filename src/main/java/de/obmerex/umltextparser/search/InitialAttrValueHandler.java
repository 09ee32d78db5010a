/*
 * Resolves names and method calls inside an attribute's initial value against the class that owns
 * that attribute, with instance members allowed. isResponsible gates both lookups, so any node
 * whose parsed element is null or not an FAttr gets NO_RESULT.
 */
package de.obmerex.umltextparser.search;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.integrate.AttrIntegrator;
import de.obmerex.umltextparser.integrate.RoleIntegrator;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FRole;

/**
 * This class provides solutions for expression in default initialisers of
 * attributes.
 **/
public class InitialAttrValueHandler extends SearchTasks
{

   /** Checks if the parsedElement of the given node is an attribute */
   private boolean isResponsible(TextNode node)
   {
      if (node.getParsedElement() == null)
      {
         return false;
      }

      if (!(node.getParsedElement() instanceof FAttr))
      {
         return false;
      }

      return true;

   }

   @Override
   public SearchResult findMethod(MethodCall methodCall)
      throws SearchFailedException
   {
      SearchResult result = SearchResult.NO_RESULT;
      if (!isResponsible(methodCall))
      {
         return result;
      }

      // The owning class is reached through the attribute's parent; isResponsible has already
      // ensured the cast to FAttr holds.
      return searchClassForMethod(((FAttr) methodCall.getParsedElement()).getParent(), methodCall, false);
   }

   @Override
   public SearchResult findName(Identifier identifier)
      throws SearchFailedException
   {
      SearchResult result = SearchResult.NO_RESULT;
      if (!isResponsible(identifier))
      {
         return result;
      }

      FTextReference targetElement = searchClassForAttrsAndRoles(
         ((FAttr) identifier.getParsedElement()).getParent(), identifier, false);

      // No match here is not an error, so NO_RESULT is returned.
      if (targetElement == null)
      {
         return result;
      }

      result = new SearchResult(identifier, targetElement, null);

      // The hit picks its integrator: an attribute goes to AttrIntegrator, a role to
      // RoleIntegrator, and any other reference type makes the search fail.
      if (targetElement instanceof FAttr)
      {
         result.setDesiredHandler(AttrIntegrator.class);
      }
      else if (targetElement instanceof FRole)
      {
         result.setDesiredHandler(RoleIntegrator.class);
      }
      else
      {
         // for all handled cases this is not an acceptable case...
         throw new SearchFailedException("", identifier);
      }

      return result;
   }
}
