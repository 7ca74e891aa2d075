/*
 * Reports an EJB deployment descriptor whose version is old enough to need generated stubs when
 * the project's build output holds no stub class. The dispatcher gathers the "remote" elements of
 * META-INF/ejb-jar.xml into the history's provider map. analyze reads that list, checks the root
 * element's version, and searches the default output folder and then each classpath entry's own
 * output folder with the recursive foundStubClass. If no stub is found, the root element is
 * returned as the only finding.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.dispatcher.XMLRuleDispatcher;
import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;
import com.ibm.rrd.rule.api.IXMLCodeReviewRule;
import com.ibm.rsar.analysis.xml.core.XMLResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

@Rule(type = Rule.Type.XML
		, category = "#com.ibm.rrd.liberty.rules.xml.technology.profile.med"
		, name = "%com.ibm.rrd.liberty.rules.impl.xml.DetectStubClasses.rulename"
		, severity = Rule.Severity.Warning
		, helpID = "DetectStubClasses")
@DetectElement( tags = {"remote",}
		, xmlFiles = {"META-INF/ejb-jar.xml"}
)
public class DetectStubClasses implements IXMLCodeReviewRule {
	
	/* (non-Javadoc)
	 * @see com.ibm.rrd.rule.api.IXMLCodeReviewRule#analyze(com.ibm.rsaz.analysis.core.history.AnalysisHistory, com.ibm.rsar.analysis.xml.core.XMLResource)
	 */
	@SuppressWarnings("unchecked")
	public List<Node> analyze(AnalysisHistory history, XMLResource resource) {
		// Stays null unless the version qualifies and no stub class was found.
		List<Node> returnNodes = null;
		Map<String, Object> providerMap = history.getProviderPropertyHash();
		Object xmlResults = providerMap.get(XMLRuleDispatcher.RRD_RESULTS_GATHERED);
		if (xmlResults != null && xmlResults instanceof List ) {
			List<Node> generatedNodeList = (List<Node>) xmlResults;
			if (!generatedNodeList.isEmpty()) {
				// Only the first gathered node is used, and only to reach its document's root
				// element. The cast assumes that node is an Element.
				Element presentNode = (Element) generatedNodeList.get(0);
				Document ownerDoc = presentNode.getOwnerDocument();
				Element rootNode = ownerDoc.getDocumentElement();
				String version = rootNode.getAttribute("version");
				// String.matches must match the whole value, so "2.0", "2.1" and "1.1" qualify,
				// while "2.10" or "3.0" do not.
				String regX = "2\\.(1|0)|(1\\.1)";
				boolean foundStub = false;
				boolean versionMatches = version.matches(regX);
				if (versionMatches) {
					IProject originalProject = resource.getResource().getProject();
					IJavaProject javaProject = JavaCore.create(originalProject);
					IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
					try {
						
						// The output location is a workspace-relative path, which is why it is
						// resolved through the workspace root rather than the project.
						IPath defaultPath = javaProject.getOutputLocation();
						IFolder defaultFolder = root.getFolder(defaultPath);
						foundStub = foundStubClass(defaultFolder);
						if (!foundStub) {
							/* some project(s) have 'nested' packages with different output directories (source location is different then output location).*/
							IClasspathEntry[] customOutputEntries = javaProject.getRawClasspath();
							for (IClasspathEntry entry : customOutputEntries) {
								// Entries without their own output folder return null and are
								// skipped, since they build into the default folder already
								// searched.
								IPath customPath = entry.getOutputLocation();
								if (customPath != null) {
									IFolder customFolder = root.getFolder(customPath);
									foundStub = foundStubClass(customFolder);
									if (foundStub) { break; } /* only interested in at least 1 */
								}
							}
						}
					} catch (JavaModelException e) {
						// The exception is only printed. foundStub keeps its last value, so a
						// failure before any stub is seen still leads to a finding.
						e.printStackTrace();
					}
					if (!foundStub) {
						returnNodes = new ArrayList<Node>(1);
						returnNodes.add(rootNode);
					}
				}
				// Clearing the list empties the same object held in the provider map, so these
				// gathered nodes are not read again. This happens whether or not the version
				// matched.
				generatedNodeList.clear();
			}
		}
		return returnNodes;
	}
	
	// Searches depth-first and stops at the first match. The argument must be a container, because
	// of the cast below.
	private boolean foundStubClass(IResource folder) {
		/* recursively searches the folder for a file whose name ends with "_Stub.class" */
		try {
			// If members() throws, the exception is printed and this folder counts as holding no
			// stub.
			IResource[] members = ((IContainer)folder).members();
			for (IResource member : members) {
				if (member instanceof IFolder) {
					if (foundStubClass(member)) { return true;	}
					
				} else {
					String filename = member.getName();
					// "Foo_Stub.class" matches, but "Foo_Stub.class.bak" does not.
					if (filename.endsWith("_Stub.class")) { return true; }
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return false;
	}

}
