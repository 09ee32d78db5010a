package de.obmerex.umltextparser.search;

import de.fujaba.text.FTextReference;
import de.fujaba.text.TextNode;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.integrate.AttrIntegrator;
import de.obmerex.umltextparser.integrate.RoleIntegrator;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.uml.behavior.UMLAttrExprPair;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;

/**
 * Resolves the attribute, role or accessor call opening the text of an attr-expr pair in the class
 * of the pair's object.
 */
public class AttrExprPairHandler extends SearchTasks
{
   /** The class of the pair's object if the node opens the text of an attr-expr pair, else null. */
   private static FClass objectClass(TextNode node)
   {
      // Only the node opening the pair's text names a member of the object's class; later names
      // are left to other handlers.
      if (!(node.getParsedElement() instanceof UMLAttrExprPair) || !opensText(node))
      {
         return null;
      }
      UMLObject object = ((UMLAttrExprPair) node.getParsedElement()).getObject();
      // A missing object, or an object without a class, gives null, so both lookups return
      // NO_RESULT.
      return object == null ? null : object.getInstanceOf();
   }

   @Override
   public SearchResult findMethod(MethodCall methodCall)
   {
      FClass fClass = objectClass(methodCall);
      // false: instance members count as well as static ones.
      return fClass == null ? SearchResult.NO_RESULT : searchClassForMethod(fClass, methodCall, false);
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      FClass fClass = objectClass(identifier);
      FTextReference found = fClass == null ? null : searchClassForAttrsAndRoles(fClass, identifier, false);
      if (found == null)
      {
         return SearchResult.NO_RESULT;
      }
      // The lookup returns only attributes or roles, so anything that is not an FAttr is a role.
      return new SearchResult(identifier, found, found instanceof FAttr ? AttrIntegrator.class
         : RoleIntegrator.class);
   }
}
