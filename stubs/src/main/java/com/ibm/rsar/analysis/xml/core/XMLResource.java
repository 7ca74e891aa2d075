// Stand-in for the analysis engine's XML resource: one file parsed into a namespace-aware DOM whose
// elements carry their line; external DTDs are never fetched.
package com.ibm.rsar.analysis.xml.core;

import com.ibm.rsaz.analysis.core.result.AbstractAnalysisResult;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.resources.IResource;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLResource {

	private static final String LINE = "line";
	private static final String LOAD_EXTERNAL_DTD = "http://apache.org/xml/features/nonvalidating/load-external-dtd";

	private final IResource resource;
	private Document document;

	public XMLResource(IResource resource) {
		this.resource = resource;
	}

	public IResource getResource() {
		return resource;
	}

	/**
	 * Parsed on the first call and kept.
	 */
	public Document getParsedDocumentAndLoadContents() throws SAXException, IOException, ParserConfigurationException {
		if (document == null) {
			File file = resource.getLocation().toFile();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature(LOAD_EXTERNAL_DTD, false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			builder.setErrorHandler(new DefaultHandler());
			Document parsed = builder.parse(file);
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			saxFactory.setNamespaceAware(true);
			saxFactory.setFeature(LOAD_EXTERNAL_DTD, false);
			final List<Integer> lines = new ArrayList<Integer>();
			saxFactory.newSAXParser().parse(file, new DefaultHandler() {
				private Locator locator;

				@Override
				public void setDocumentLocator(Locator locator) {
					this.locator = locator;
				}

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					lines.add(locator.getLineNumber());
				}
			});
			NodeList elements = parsed.getElementsByTagName("*");
			for (int i = 0; i < elements.getLength() && i < lines.size(); i++) {
				elements.item(i).setUserData(LINE, lines.get(i), null);
			}
			document = parsed;
		}
		return document;
	}

	/**
	 * Records the node, with its element's line, its text and the comment, as a result of the rule.
	 */
	public void generateResultForXMLNode(AbstractAnalysisRule rule, String historyId, Node node, String comment) {
		Node element = node instanceof Attr ? ((Attr) node).getOwnerElement() : node;
		Object line = element == null ? null : element.getUserData(LINE);
		String text = node instanceof Attr ? node.getNodeName() + "=\"" + node.getNodeValue() + "\"" : "<" + node.getNodeName() + ">";
		rule.addHistoryResultSet(historyId, new AbstractAnalysisResult(rule, historyId, resource, line == null ? 0 : (Integer) line, 0, text) {
			@Override
			public String toString() {
				return comment;
			}
		});
	}
}
