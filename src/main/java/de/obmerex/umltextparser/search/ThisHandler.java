/*
 * Resolves the keywords this and super to a class. For an attribute's text that is the attribute's
 * parent class. Otherwise it is the parent of the story method of the diagram the plugin gives for
 * the element. For super it then takes that class's superclass. Once the name is this or super,
 * finding no class throws instead of giving NO_RESULT.
 */
package de.obmerex.umltextparser.search;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.UMLTextParserPlugin;
import de.obmerex.umltextparser.integrate.ThisIntegrator;
import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.uml.behavior.UMLActivityDiagram;

/**
 * Resolves <code>this</code> to the class of the diagram's story method (of the attribute, for an
 * initial value) and <code>super</code> to its superclass.
 */
public class ThisHandler extends SearchHandler
{
   @Override
   public SearchResult findMethod(MethodCall methodCall)
   {
      return SearchResult.NO_RESULT;
   }

   @Override
   public SearchResult findName(Identifier identifier)
   {
      String name = identifier.getImage();
      boolean isSuper = "super".equals(name);
      if (!isSuper && !"this".equals(name))
      {
         return SearchResult.NO_RESULT;
      }
      FParsedElement element = identifier.getParsedElement();
      FClass fClass = null;
      // Attribute text is resolved against the attribute's own parent class without asking the
      // plugin for a diagram.
      if (element instanceof FAttr)
      {
         fClass = ((FAttr) element).getParent();
      }
      else
      {
         FDiagram diagram = UMLTextParserPlugin.get().getDiagramFor(element);
         if (diagram instanceof UMLActivityDiagram && ((UMLActivityDiagram) diagram).getStoryMethod() != null)
         {
            fClass = ((UMLActivityDiagram) diagram).getStoryMethod().getParent();
         }
      }
      // For super in a class without a superclass, fClass becomes null here and the failure below
      // applies.
      if (fClass != null && isSuper)
      {
         fClass = fClass.getSuperClass();
      }
      if (fClass == null)
      {
         throw new SearchFailedException("\"" + name + "\" names no class here.", identifier);
      }
      return new SearchResult(identifier, fClass, ThisIntegrator.class);
   }
}
