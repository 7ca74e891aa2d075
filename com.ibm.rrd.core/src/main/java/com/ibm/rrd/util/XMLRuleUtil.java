package com.ibm.rrd.util;

import com.ibm.rsar.analysis.xml.core.XMLResource;
import com.ibm.ws.appconversion.base.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class contains a number of methods that should make it easier to locate value tags within 
 * xml documents.
 *
 */
public class XMLRuleUtil {

	/**
	 * Source name passed to every trace call in this class.
	 */
	private final String CLASS_NAME = getClass().getName();
	
	
	/**
	 * This searches the given xml file for tag declarations. 
	 * 
	 * @return a list of the matching tag roots as a list of nodes.
	 */
	public List<Node> getTagDeclarations(XMLResource resource, String[] xmlFiles, String namespace, String[] tags) {
		// A null document means no resource, an empty file, a name outside xmlFiles, or a parse
		// failure. The list returned here is immutable, so callers must not add to it.
		Document document = loadDocument(resource, xmlFiles);
		if( document == null ){
			return Collections.emptyList();
		}
		String documentURI = document.getBaseURI();
		Log.trace("Analyzing: " + documentURI, CLASS_NAME, "analyze");
		return getTagDeclarations(document, namespace, tags);
	}
	
	
  /**
   * This searches the given document for tag declarations. 
   * 
   * @return a list of the matching tag roots as a list of nodes.
   */
  public List<Node> getTagDeclarations(Document document, String tagNamespace, String[] tags) {
    
    List<Node> result = new ArrayList<Node>();
    
    // Tag names are trimmed. Results follow the order of tags, and a tag listed twice adds its
    // nodes twice.
    for( String currentTag : tags ){
      
      NodeList nodeList = null;
      // An empty namespace uses the plain name lookup. Otherwise every namespace is fetched with
      // "*", and the regex filter below narrows the result.
      if( "".equals(tagNamespace) ){
        nodeList = document.getElementsByTagName(currentTag.trim());
      } else {
        nodeList = document.getElementsByTagNameNS("*", currentTag.trim());
      }

      if( nodeList != null ){

        for (int i = 0; i < nodeList.getLength(); i++) {
     
          Node currentNode = nodeList.item(i);
          
          // "*" keeps every node, including nodes without a namespace. Any other value must match
          // the whole namespace URI, and nodes with no namespace are dropped.
          if( !"".equals(tagNamespace) && !(tagNamespace.equals("*")) ){
            String namespace = currentNode.getNamespaceURI();
            if( namespace == null ){
              continue;
            } else if ( namespace.matches(tagNamespace) ){
              result.add(currentNode);
            }
          } else {
            result.add(currentNode);
          }
        }
      }
    }
  
    return result;
  }
  
  
  /**
   * This searches the given xml file for tag declarations that have the proper value in
   * the given attribute. 
   * 
   * @return a list of the matching tag roots as a list of nodes.
   */
  public List<Node> getTagDeclarationsByAttributeValue(XMLResource resource, String[] xmlFiles,
      String tagNamespace, String[] tags, String attributeNamespace, String attributeName, 
      String attributeValue) {

    return getTagDeclarationsByAttributeValue(resource, xmlFiles, tagNamespace, tags, attributeNamespace, attributeName, attributeValue, false);
    
  }
  
  
  /**
   * This searches the given xml file for tag declarations that have the proper value in
   * the given attribute. 
   * 
   * @return a list of the matching tag roots as a list of nodes.
   */
  public List<Node> getTagDeclarationsByAttributeValue(XMLResource resource, String[] xmlFiles,
      String tagNamespace, String[] tags, String attributeNamespace, String attributeName, 
      String attributeValue, boolean flagAttribute) {
 
    List<Node> tagNodes = getTagDeclarations(resource, xmlFiles, tagNamespace, tags);
    return getTagDeclarationsByAttributeValue(tagNodes, attributeNamespace, attributeName, attributeValue, flagAttribute);
  }
  
  /**
   * This searches the passed in list of nodes for those which have an attribute
   * with a matching value and name. 
   * 
   * @return a list of the nodes containing the matching attribute.
   */
  public List<Node> getTagDeclarationsByAttributeValue(List<Node> tagNodes, String attributeNamespace,
      String attributeName, String attributeValue) {
    return getTagDeclarationsByAttributeValue(tagNodes, attributeNamespace,
        attributeName, attributeValue, false);
  }
  
  /**
   * This searches the passed in list of nodes for those which have an attribute
   * with a matching value and name. 
   * 
   * @return a list of the nodes containing the matching attribute.
   */
  public List<Node> getTagDeclarationsByAttributeValue(List<Node> tagNodes, String attributeNamespace,
      String attributeName, String attributeValue, boolean flagAttribute) {
    
    List<Node> result = new ArrayList<Node>();
    
    // The shortcut applies only to a name made of letters with an empty namespace. "name" takes
    // this path, while "na.*" or "data-id" take the general loop.
    boolean exactMatch = attributeName.matches("[a-zA-Z]*") && "".equals(attributeNamespace) ;
    
    if( exactMatch ){ //this is just a nice short cut, the general case will still work
      for( Node tagNode : tagNodes ){
        // tagNodes are expected to be elements, since getAttributes() is null for other DOM node
        // types.
        Node node = tagNode.getAttributes().getNamedItem(attributeName);
        if( node != null && (node.getNodeValue() != null) && node.getNodeValue().matches(attributeValue) ){
          if( flagAttribute ){
            result.add(node);
          } else {
            result.add(tagNode);
          }
        }
      }
      return result;
    }

    for( Node tagNode : tagNodes ){

      // With flagAttribute false, a tag is added once for each matching attribute, so it can
      // appear more than once.
      for( int i = 0; i < tagNode.getAttributes().getLength(); i++ ){

        Node node = tagNode.getAttributes().item(i);
        //check for matching namespace
        if(!"".equals(attributeNamespace) && !(attributeNamespace.equals("*"))){
          String namespace = node.getNamespaceURI();
          if( namespace == null ){
            continue;
          } else if (namespace.matches(attributeNamespace)){
            if( node.getLocalName().matches(attributeName) &&  
                (node.getNodeValue() != null) && node.getNodeValue().matches(attributeValue) ){
              if( flagAttribute ){
                result.add(node);
              } else {
                result.add(tagNode);
              }
            }
          }
        } else {
          if( node.getLocalName().matches(attributeName) && 
              (node.getNodeValue() != null) && node.getNodeValue().matches(attributeValue)
              ){
            if( flagAttribute ){
              result.add(node);
            } else {
              result.add(tagNode);
            }
          }
        }
      }
    }
    return result;
  }

  
  /**
   * This searches the given xml file for tag declarations that have an attribute
   * with a matching name. 
   * 
   * @param flagAttribute If true, return the matching attributes, else return the matching 
   * parent tags.
   * 
   * @return a list of the matching tag roots as a list of nodes.
   */
  public List<Node> getTagDeclarationsByAttributeName(XMLResource resource, String[] xmlFiles,
      String tagNamespace, String[] tags, String attributeNamespace, String attributeName, boolean flagAttribute) {

    List<Node> tagNodes = getTagDeclarations(resource, xmlFiles, tagNamespace, tags);
    return getTagDeclarationsByAttributeName(tagNodes, attributeNamespace, attributeName, flagAttribute);
  }
  
  /**
   * This searches the passed in list of nodes for those which have an attribute
   * with a matching name.
   * 
   * @return a list of the parent tags of the nodes containing the matching attributes.
   */
  public List<Node> getTagDeclarationsByAttributeName(List<Node> tagNodes, String attributeNamespace,
      String attributeName) {
    return getTagDeclarationsByAttributeName(tagNodes, attributeNamespace,
        attributeName, false);
  }
  
  /**
   * This searches the passed in list of nodes for those which have an attribute
   * with a matching name.
   * 
   * @param flagAttribute If true, return the matching attributes, else return the matching 
   * parent tags.
   * 
   * @return a list of the matching attributes or the parent tags containing matching attributes.
   */
  public List<Node> getTagDeclarationsByAttributeName(List<Node> tagNodes, String attributeNamespace,
      String attributeName, boolean flagAttribute) {
    
    // A tag is added once for each attribute whose name matches, so with flagAttribute false it
    // can repeat.
    List<Node> result = new ArrayList<Node>();
    
    for( Node tagNode : tagNodes ){

      for( int i = 0; i < tagNode.getAttributes().getLength(); i++ ){

        Node node = tagNode.getAttributes().item(i);
        //check for matching namespace
        if(!"".equals(attributeNamespace) && !(attributeNamespace.equals("*"))){
          String namespace = node.getNamespaceURI();
          if( namespace == null ){
            continue;
          } else if (namespace.matches(attributeNamespace)){
            if( node.getLocalName().matches(attributeName) ){
              if( flagAttribute ){
                result.add(node);
              } else {
                result.add(tagNode);
              }
            }
          }
        } else {
          if( node.getLocalName().matches(attributeName)){
            if( flagAttribute ){
              result.add(node);
            } else {
              result.add(tagNode);
            }
          }
        }
      }
    }
    return result;
  }
  
  /**
   * This is a generic search utility.  It looks for the regex value to match the node text or
   * any of the attribute values contained in the given node.
   * 
   * @param namespace This is the namespace of the tag or attribute that we are searching for.
   * If this is null, empty or "*", then no namespace checking is performed.
   * 
   * @param value
   *          This is the regex value that the tag text or attribute value must match.
   * @param preserveWhiteSpace
   *          This boolean indicates if the text or attribute value must contain the leading and
   *          trailing white space characters to match the given regex value. 'True', the tag text
   *          and attribute values must exactly match, else the leading and trailing whitespace is
   *          removed prior to attempting to match the regex value.
   * 
   * @return list of nodes that match the given input criterion
   */
  public List<Node> getTagDeclarationsByNodeOrAttributeValue(XMLResource resource, String[] xmlFiles,
      String namespace, String value, boolean preserveWhiteSpace, boolean skipRootElementAttributes) {

    List<Node> result = new ArrayList<Node>();
    Document document = loadDocument(resource, xmlFiles);
        
    if( document == null ){
      return result;
    }
    
    String documentURI = document.getBaseURI();
    Log.trace("Analyzing: " + documentURI, CLASS_NAME, "analyze");

    
    
    // Null, "" and "*" all turn off namespace filtering.
    boolean checkNamespace = namespace != null && !namespace.equals(""); 
    // if namespace == * then no need to check 
    if(namespace != null && namespace.equals("*")) {
    	checkNamespace = false;
    }
    // The search starts from the document's own children, so skipRootElementAttributes affects
    // only that top level.
    result = getTagDeclarationsByNodeOrAttributeValue(document.getChildNodes(), namespace, value, preserveWhiteSpace, 
        skipRootElementAttributes, checkNamespace);
    
    return result;
  }
  
  /**
   * This is a generic search utility.  It looks for the regex value to match the node text or
   * any of the attribute values contained in the given node.
   * 
   * @param namespace This is the namespace of the tag or attribute that we are searching for.
   * It is only checked when checkNamespace is true.
   * 
   * @param value
   *          This is the regex value that the tag text or attribute value must match.
   * @param preserveWhiteSpace
   *          This boolean indicates if the text or attribute value must contain the leading and
   *          trailing white space characters to match the given regex value. 'True', the tag text
   *          and attribute values must exactly match, else the leading and trailing whitespace is
   *          removed prior to attempting to match the regex value.
   * 
   * @return list of nodes that match the given input criterion
   */
  public List<Node> getTagDeclarationsByNodeOrAttributeValue(NodeList children, String namespace, 
      String value, boolean preserveWhiteSpace, boolean skipRootElementAttributes, boolean checkNamespace) {

    List<Node> result = new ArrayList<Node>();

    int numChildren = children.getLength();
        
    for( int i = 0; i < numChildren; i++ ){
      
      Node nextNode = children.item(i);
      
      // A node that fails the namespace check is skipped along with its whole subtree, since the
      // recursion below is never reached for it.
      if( checkNamespace ){
        
        String nodeNamespace = nextNode.getNamespaceURI();
        if( nodeNamespace == null ){
          continue;
        } else if( nodeNamespace.matches(namespace) ){
          // Namespace matches, fall through and process it. 
        } else {
          continue;
        }
        
      }

      // For an element, getTextContent() joins the text of all descendants, so an element and each
      // of its ancestors can match the same text.
      String text = nextNode.getTextContent();
      if( text != null ){
        if( !preserveWhiteSpace ){
          // Only node text is trimmed. Attribute values below are matched untrimmed, whatever
          // preserveWhiteSpace says.
          text = text.trim();
        }
        if( text.matches(value) ){
          result.add(nextNode);
        }
      }

      if( !skipRootElementAttributes ){
        NamedNodeMap attrs = nextNode.getAttributes();
        
        if( attrs != null ){
          
          int numAttrs = attrs.getLength();
          
          for( int j = 0; j < numAttrs; j++  ){
            
            Node nextAttrNode = attrs.item(j);
            if( checkNamespace ){

              String nextAttrNodeNS = nextAttrNode.getNamespaceURI();
              if( nextAttrNodeNS == null ){
                continue;
              } else if( nextAttrNodeNS.matches(namespace) ){
                // Namespace matches, fall through and process it. 
              } else {
                continue;
              }

            }

            String nodeAttrValue = nextAttrNode.getNodeValue();
            if( nodeAttrValue != null ){
              if( nodeAttrValue.matches(value) ){
                result.add(nextAttrNode);
              }
            }

          }
          
          
        }
      }
      
      // Descendant matches are appended after the parent's own matches. Deeper levels always check
      // attributes.
      if( nextNode.hasChildNodes() ){
        List<Node> childResults = getTagDeclarationsByNodeOrAttributeValue(
            nextNode.getChildNodes(), namespace, value, preserveWhiteSpace, false, checkNamespace);
        result.addAll(childResults);
      }

    }

    
    return result;

  }
  
  
  
  /**
   * This searches the list of provided nodes for the given xml file for tag declarations
   * that have the proper node value.
   * 
   * @return a list of the matching tag roots as a list of nodes.
   */
  public List<Node> getTagDeclarationsByNodeValue(XMLResource resource, String[] xmlFiles,
      String tagNamespace, String[] tags, String value, boolean preserveWhiteSpace) {
    
    List<Node> tagNodes = getTagDeclarations(resource, xmlFiles, tagNamespace, tags);
    return getTagDeclarationsByNodeValue(tagNodes, value, preserveWhiteSpace);

  }
  
  /**
   * This searches the list of provided nodes for the given xml file for tag declarations
   * that have the proper node value.
   * 
   * @return a list of the matching tag roots as a list of nodes.
   */
  public List<Node> getTagDeclarationsByNodeValue(List<Node> tagNodes, String value, boolean preserveWhiteSpace ) {
    List<Node> result = new ArrayList<Node>();
    
    for( Node tagNode : tagNodes ){
      // Text includes all descendant text, so nested markup counts as part of the value.
      String text = tagNode.getTextContent();
      if( text != null ){
        if( !preserveWhiteSpace ){
          text = text.trim();
        }
        if( text.matches(value) ){
          result.add(tagNode);
        }
      }
    }

    return result;

  }
  
  
  /**
   * This checks the doctype entry for the given document to see if there is a matching name.
   * 
   * @return A list containing the document root if there is a match for any of 
   * the passed in values, otherwise this method returns an empty list.
   */
  public List<Node> getDoctypeDTDReference(XMLResource resource, String[] xmlFiles, String[] dtdNames) {
    
    List<Node> result = new ArrayList<Node>();

    Document document = loadDocument(resource, xmlFiles);
        
    if( document == null ){
      return result;
    }
    
    String documentURI = document.getBaseURI();
    Log.trace("Analyzing: " + documentURI, CLASS_NAME, "analyze");

    // Unlike the other searches, the system id is compared exactly, not as a regex. The root
    // element is added at most once, even when several names match.
    DocumentType docType = document.getDoctype();
    if( docType != null ){
      for( String dtdName : dtdNames ){
        if( docType.getSystemId() != null && docType.getSystemId().equals(dtdName) ){
          result.add(document.getDocumentElement());
          break;
        }
      }
    }
    
    return result;
  }
  
  /**
   * Returns null on every failure, and the checks run from cheapest to costliest: missing
   * resource, empty file, file-name filter, then the parse itself.
   */
  private Document loadDocument(XMLResource resource, String[] xmlFiles) {
    Document document = null;
    IResource iResource = resource.getResource();
    if(iResource == null) {
    	Log.traceAlways("loadDocument called with null resource", CLASS_NAME, "analyze");
    	return null;
    }
    
    File file = iResource.getLocation().toFile();
    // File.length() is 0 both for an empty file and for a missing one, so either case skips the
    // parse.
    if ( file.length() == 0 ) {
    	return null;
    }
    if( ! isMatchingFile( iResource, xmlFiles )){
    	return null;
    }
			try {
				document = resource.getParsedDocumentAndLoadContents();
			} catch (SAXException e) {
				Log.traceAlways("ERROR: unable to obtain dom tree for file " + iResource.getName(), CLASS_NAME, "analyze");
	    		document = null;
			} catch (Exception e) {
				Log.traceAlways("problem occurred while parsing file: " + iResource.getName() + ".  Parser returned exception " + e.getMessage(), CLASS_NAME, "analyze"); 
			}
    return document;
  }

  
  private boolean isMatchingFile(IResource resource, String[] xmlFiles) {
    return com.ibm.ws.appconversion.common.util.XMLRuleUtil.isMatchingFile( resource, xmlFiles );
  }
  
  
  /**
   * Single-name form of the file filter used by loadDocument.
   */
  public boolean isMatchingFile( IResource resource, String xmlFile ) {
    return com.ibm.ws.appconversion.common.util.XMLRuleUtil.isMatchingFile( resource, xmlFile );
  }
  
  

}
