/*
 * Collects the AST nodes of getRealPath calls in one resource so the rule can report them. A
 * single MethodUsageInfo query finds getRealPath(String) on ServletContext, then runs again with
 * the class switched to HttpServletRequest. Separately, getServletContext calls are found, and any
 * getRealPath call that directly encloses one is kept. Each batch is merged into the first
 * collection through addUniqueNodes, which is returned as a List.
 */
package com.ibm.rrd.liberty.rules.impl.javacodereview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.rule.api.IJavaCodeReviewRule;
import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.ws.appconversion.common.util.MethodUsageHelper;
import com.ibm.ws.appconversion.common.util.MethodUsageInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.SuperMethodInvocation;

@SuppressWarnings("restriction")
@Rule(name = "%com.ibm.rrd.liberty.rules.impl.java.DetectGetRealPathMethodNull.rulename", helpID = "DetectGetRealPathMethodNull", category = "#com.ibm.rrd.liberty.rules.all.to.Liberty", severity=Rule.Severity.Recommendation, type = Rule.Type.Java)
public class DetectGetRealPathMethodNull implements IJavaCodeReviewRule
{
  @SuppressWarnings({ "rawtypes", "unchecked" })
  @Override
  public List<ASTNode> analyze(AnalysisHistory history, CodeReviewResource resource) {

    // The same info object serves the second query: method name and argument types stay set and
    // only the class fields change, so the first lookup must run before they are overwritten.
    MethodUsageInfo info = new MethodUsageInfo();
    info.setMethodName("getRealPath");
    info.setQualifiedParentClassName("javax.servlet.ServletContext");
    info.setQualifiedSuperClassNames(new String[] {"javax.servlet.ServletContext"});
    info.setQualifiedMethodArgs(new String[] {"java.lang.String"});
    MethodUsageHelper helper = new MethodUsageHelper();


    //ServletContext.getRealPath(<String>)
    Collection<ASTNode> foundNodes = helper.getMethodInvocationNodes(resource, info);


    //HttpServletRequest.getRealPath(<String>)
    info.setQualifiedParentClassName("javax.servlet.http.HttpServletRequest");
    // Along with the parent class, the supertype list moves to ServletRequest.
    info.setQualifiedSuperClassNames(new String[] {"javax.servlet.ServletRequest"});
    Collection<ASTNode> moreNodes = helper.getMethodInvocationNodes(resource, info);
    helper.addUniqueNodes(foundNodes, moreNodes);

    //get ServletContext then get real path
    MethodUsageInfo servletContextInfo = new MethodUsageInfo();
    // Only the method name is set for this query, with no class or argument types.
    servletContextInfo.setMethodName("getServletContext");
    Collection<ASTNode> aServletContextNodes = helper.getMethodInvocationNodes(resource, servletContextInfo);

    List getRealPathCalls = new ArrayList();

    // For each getServletContext call, its direct parent is kept when that parent is an ordinary
    // or super call named getRealPath, e.g. getServletContext().getRealPath("/x") yields the outer
    // call.
    for (ASTNode anode : aServletContextNodes) {
      ASTNode parent = anode.getParent();

      //get parent method invocation
      if ((anode instanceof MethodInvocation && (parent instanceof MethodInvocation) && ((MethodInvocation) parent).getName().toString().equals("getRealPath")) || ((parent instanceof SuperMethodInvocation) && ((SuperMethodInvocation) parent).getName().toString().equals("getRealPath"))) {
        getRealPathCalls.add(parent);
      }

      //get super method invocation
      if ((anode instanceof SuperMethodInvocation && (parent instanceof MethodInvocation) && ((MethodInvocation) parent).getName().toString().equals("getRealPath")) || ((parent instanceof SuperMethodInvocation) && ((SuperMethodInvocation) parent).getName().toString().equals("getRealPath"))) {
        getRealPathCalls.add(parent);
      }
    }

    helper.addUniqueNodes(foundNodes, getRealPathCalls);

    List foundNodeList = null;
    // The merged collection is returned unchanged when it already is a List; otherwise its
    // elements are copied into a new ArrayList to match the return type.
    if (foundNodes instanceof List) {
      foundNodeList = (List) foundNodes;
    } else {
      foundNodeList = new ArrayList(foundNodes);
    }
    return foundNodeList;

  }

}
