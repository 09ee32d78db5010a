package de.obmerex.umltextparser.search;

import de.fujaba.text.FParsedElement;
import de.fujaba.text.FTextReference;
import de.fujaba.text.expression.Identifier;
import de.fujaba.text.expression.MethodCall;
import de.obmerex.umltextparser.UMLTextParserPlugin;
import de.obmerex.umltextparser.ui.MessageProxy;
import de.uni_paderborn.fujaba.metamodel.common.FDiagram;
import de.uni_paderborn.fujaba.metamodel.common.FElement;
import de.uni_paderborn.fujaba.metamodel.common.FFile;
import de.uni_paderborn.fujaba.metamodel.structure.FAttr;
import de.uni_paderborn.fujaba.metamodel.structure.FClass;
import de.uni_paderborn.fujaba.metamodel.structure.FMethod;
import de.uni_paderborn.fujaba.uml.behavior.UMLObject;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryActivity;
import de.uni_paderborn.fujaba.uml.behavior.UMLStoryPattern;

import java.util.Iterator;

/**
 * Searching for identifiers in imported classes.
 **/
public class ImportsHandler extends SearchTasks
{
   /**
    * Method calls always return NO_RESULT from this handler.
    */
   @Override
   public SearchResult findMethod(MethodCall methodCall)
      throws SearchFailedException
   {
      // method calls are not resolved through imports.
      return SearchResult.NO_RESULT;
   }

   @Override
   public SearchResult findName(Identifier identifier)
      throws SearchFailedException
   {
      SearchResult result = SearchResult.NO_RESULT;
      FTextReference targetElement = null;

      FDiagram surroundingDiagram = UMLTextParserPlugin.get().getDiagramFor(identifier.getParsedElement());

      FParsedElement parsedElement = identifier.getParsedElement();

      if (parsedElement == null)
      {
         return result;
      }

      // An attribute initialiser has no diagram, so the imports of the file holding the
      // attribute's class are searched.
      if (surroundingDiagram == null && parsedElement instanceof FAttr)
      {
         // attr.getParent() is the class of the attribute.
         FAttr attr = (FAttr) identifier.getParsedElement();
         targetElement = searchImportsForIdentifier(attr.getParent().getFile(), identifier);
         if (targetElement != null)
         {
            return new SearchResult(identifier, targetElement, null);
         }
         return result;
      }
      // Outside an attribute initialiser, nothing can be searched without a diagram.
      if (surroundingDiagram == null)
      {
         return result;
      }

      // only diagrams of methods are searched
      if (!(surroundingDiagram.getParentElement() instanceof FMethod))
      {
         return result;
      }

      // Object classes in the diagram take precedence over imported classes.
      targetElement = searchLocalObjectTypes(identifier, surroundingDiagram);

      if (targetElement != null)
      {
         return new SearchResult(identifier, targetElement, null);
      }

      FMethod method = (FMethod) surroundingDiagram.getParentElement();
      targetElement = searchImportsForIdentifier(method.getParent().getFile(), identifier);
      if (targetElement != null)
      {
         result = new SearchResult(identifier, targetElement, null);
      }

      return result;
   }

   /**
    * Walks the objects of every story activity in the diagram. An object whose class has the
    * identifier's name yields that class. Otherwise the class's static attributes and roles are
    * searched, and the first match wins. An object without a class is reported, and the whole
    * search stops with null.
    */
   private FTextReference searchLocalObjectTypes(Identifier identifier, FDiagram diagram)
   {
      FTextReference targetElement = null;

      Iterator<? extends FElement> iterator = diagram.iteratorOfElements();
      while (iterator.hasNext())
      {
         FElement diagramElement = iterator.next();

         if (!(diagramElement instanceof UMLStoryActivity))
            continue;

         // Each story activity is expected to have a pattern; a null one is not checked.
         UMLStoryPattern pattern = ((UMLStoryActivity) diagramElement).getStoryPattern();

         Iterator<? extends FElement> elements = pattern.iteratorOfElements();
         while (elements.hasNext())
         {
            FElement element = elements.next();

            if (!(element instanceof UMLObject))
            {
               continue;
            }

            UMLObject object = (UMLObject) element;
            if (object.getInstanceOf() == null)
            {
               MessageProxy.get().error("Object '" + object.getName() + "' has no class!", object);
               return targetElement;
            }

            if (identifier.getImage().equals(object.getInstanceOf().getName()))
            {
               targetElement = object.getInstanceOf();
               return targetElement;
            }
            targetElement = searchClassForAttrsAndRoles(object.getInstanceOf(), identifier, true);

            if (targetElement != null)
            {
               return targetElement;
            }
         }
      }
      return targetElement;

   }

   /**
    * Search imports of a class (/file) for identifiers.
    * 
    * @param fileOfClass
    *           the file in which the class is located
    * @param identifier
    *           the identifier to search for
    * @return a descriptor if successfull, otherwise null
    */
   private FTextReference searchImportsForIdentifier(FFile fileOfClass, Identifier identifier)
   {
      // search all imported classes
      Iterator<? extends FClass> iter = fileOfClass.iteratorOfImportedClasses();
      FTextReference targetElement = null;

      while (iter.hasNext())
      {
         FClass importedClass = iter.next();

         // A matching class name yields the class itself. Otherwise only static attributes and
         // roles of the imported class are considered.
         if (identifier.getImage().equals(importedClass.getName()))
         {
            targetElement = importedClass;
            break;
         }
         else
         {
            targetElement = searchClassForAttrsAndRoles(importedClass, identifier, true);
            if (targetElement != null)
            {
               break;
            }
         }
      }
      return targetElement;
   }

}
