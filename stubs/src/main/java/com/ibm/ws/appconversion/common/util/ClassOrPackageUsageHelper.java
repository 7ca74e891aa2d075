// Stand-in for the migration toolkit's class and package usage search. Subclasses name the
// classes or packages and the options by overriding the getters.
package com.ibm.ws.appconversion.common.util;

import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.Annotation;
import org.eclipse.jdt.core.dom.ImportDeclaration;
import org.eclipse.jdt.core.dom.Type;

import standin.java.AppClasses;
import standin.java.JavaTypes;

public class ClassOrPackageUsageHelper {

	private static final int[] TYPE_REFERENCES_AND_ANNOTATIONS = { ASTNode.SIMPLE_TYPE, ASTNode.QUALIFIED_TYPE, ASTNode.NAME_QUALIFIED_TYPE,
			ASTNode.MARKER_ANNOTATION, ASTNode.NORMAL_ANNOTATION, ASTNode.SINGLE_MEMBER_ANNOTATION };
	private static final int[] ANNOTATIONS = { ASTNode.MARKER_ANNOTATION, ASTNode.NORMAL_ANNOTATION, ASTNode.SINGLE_MEMBER_ANNOTATION };

	public String[] getClassNames() {
		return null;
	}

	/**
	 * Package patterns: "a.b.*" stands for the packages below a.b, "a.b*" for a.b and below.
	 */
	public String[] getClassPackages() {
		return null;
	}

	public boolean getUseAppProvidedLibraries() {
		return false;
	}

	public boolean getSkipScanForUsage() {
		return false;
	}

	public boolean getScanAnnotationsOnly() {
		return false;
	}

	public FlagOnceInfo getFlagOnceInfo() {
		return null;
	}

	/**
	 * The import declarations, then the type references and annotations (or annotations only), that
	 * use the classes or packages, in source order; one node when flagged once, none when flagged already.
	 */
	public List<ASTNode> analyze(AnalysisHistory history, CodeReviewResource resource) {
		List<ASTNode> result = new ArrayList<ASTNode>();
		AppClasses app = getUseAppProvidedLibraries() ? null : AppClasses.of(resource.getIResource().getProject());
		for (ASTNode node : resource.getTypedNodeList(resource.getResourceCompUnit(), ASTNode.IMPORT_DECLARATION)) {
			ImportDeclaration imp = (ImportDeclaration) node;
			String name = imp.getName().getFullyQualifiedName();
			if (imp.isOnDemand() ? isUsedPackage(name, app) : isUsedClass(name, app)) {
				result.add(node);
			}
		}
		if (!getSkipScanForUsage()) {
			for (int type : getScanAnnotationsOnly() ? ANNOTATIONS : TYPE_REFERENCES_AND_ANNOTATIONS) {
				for (ASTNode node : resource.getTypedNodeList(resource.getResourceCompUnit(), type)) {
					String written = node instanceof Annotation ? ((Annotation) node).getTypeName().getFullyQualifiedName() : JavaTypes.name((Type) node);
					for (String candidate : JavaTypes.qualify(node, written)) {
						if (isUsedClass(candidate, app)) {
							result.add(node);
							break;
						}
					}
				}
			}
		}
		result.sort(Comparator.comparingInt(ASTNode::getStartPosition));
		return flagOnce(history, resource.getIResource(), result);
	}

	private boolean isUsedClass(String className, AppClasses app) {
		boolean used = false;
		if (getClassNames() != null) {
			for (String name : getClassNames()) {
				used |= name.equals(className);
			}
		}
		if (getClassPackages() != null) {
			used |= matchesPackage(AppClasses.packageOf(className));
		}
		return used && (app == null || !app.holdsClass(className));
	}

	private boolean isUsedPackage(String packageName, AppClasses app) {
		boolean used = false;
		if (getClassPackages() != null) {
			used = matchesPackage(packageName);
		}
		return used && (app == null || !app.holdsPackage(packageName));
	}

	private boolean matchesPackage(String packageName) {
		for (String pattern : getClassPackages()) {
			if (pattern.endsWith(".*") ? packageName.startsWith(pattern.substring(0, pattern.length() - 1))
					: pattern.endsWith("*") ? (packageName + ".").startsWith(pattern.substring(0, pattern.length() - 1) + ".")
					: packageName.equals(pattern)) {
				return true;
			}
		}
		return false;
	}

	private List<ASTNode> flagOnce(AnalysisHistory history, IResource resource, List<ASTNode> result) {
		FlagOnceInfo info = getFlagOnceInfo();
		if (info == null || !info.isFlagOnce() || result.isEmpty()) {
			return result;
		}
		boolean first = info.isFlagOncePerProject()
				? FlagOncePerProject.getInstance().flagProject(history, resource, info.getId(), info.getBypassRules())
				: FlagOncePerResource.getInstance().flagResource(history, resource, info.getId());
		List<ASTNode> once = new ArrayList<ASTNode>();
		if (first) {
			once.add(result.get(0));
		}
		return once;
	}
}
