/*
 * Flags JAX-RPC web services configuration in XML descriptors. The annotations name the files and
 * elements to match, and analyze adds a check for five binding, extension and security files,
 * reporting each such file's parsed root element; a file that fails to parse is logged and yields
 * nothing.
 */
package com.ibm.rrd.liberty.rules.impl.xmlreview;

import com.ibm.rrd.model.annotations.Rule;
import com.ibm.rrd.model.annotations.xml.DetectElement;
import com.ibm.rrd.model.annotations.xml.DetectTagByMultipleCriteria;
import com.ibm.rrd.rule.api.IXMLCodeReviewRule;
import com.ibm.rsar.analysis.xml.core.XMLResource;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.ws.appconversion.base.Log;
import com.ibm.ws.appconversion.was2was.ResultDataXML;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * The first criterion matches jaxrpc-mapping-file elements in webservices, web, ejb-jar and
 * application descriptors; the second lists the five binding, extension and security files.
 */
@Rule(type = Rule.Type.XML,
category = "#com.ibm.rrd.liberty.rules.xml.technology.profile.med",
name = "%com.ibm.rrd.liberty.rules.impl.java.DetectJAXRPC.rulename",
severity = Rule.Severity.Severe,
helpID = "DetectJAXRPC")

@DetectTagByMultipleCriteria( tagNameAndValue = {
                @DetectElement( tags = {"jaxrpc-mapping-file"}, xmlFiles = {"(.*/)?(META-INF|WEB-INF)/webservices\\.xml", 
						  		 									  	"WEB-INF/web.xml",
						  		 									  	"(.*/)?(META-INF|WEB-INF)/ejb-jar\\.xml",
                                                                         "META-INF/application.xml"}
                  ),
             @DetectElement( tags="", 
                             xmlFiles = {"ibm-webservices-ext.xmi",
												          "ibm-webservices-bnd.xmi",
												          "ibm-webservicesclient-ext.xmi",
												          "ibm-webservicesclient-bnd.xmi",
                                          "ws-security.xml"}
                  ) } )
public class DetectJAXRPC implements IXMLCodeReviewRule {

    protected Map<String, ResultDataXML> mapOfProjectResults;
    // Suffixes compared against the full resource path in analyze; they repeat the five file names
    // of the second annotation criterion, so renaming one means editing both places.
    private static final String WS_SECURITY = "ws-security.xml";
    private static final String WS_CLI_BND = "ibm-webservicesclient-bnd.xmi";
    private static final String WS_CLI_EXT = "ibm-webservicesclient-ext.xmi";
    private static final String WS_BND = "ibm-webservices-bnd.xmi";
    private static final String WS_EXT = "ibm-webservices-ext.xmi";

    /**
     * Constructor
     */
    public DetectJAXRPC() {
    }

    @Override
    public List<Node> analyze(AnalysisHistory history, XMLResource resourceToAnalyze) {
        String fileName = resourceToAnalyze.getResource().getFullPath().toString();
        List<Node> results = new ArrayList<>();
        // Worked case: /app/WEB-INF/webservices.xml ends with none of the five names, so the list
        // comes back empty; /app/WEB-INF/ibm-webservices-bnd.xmi matches WS_BND and is parsed.
        if (fileName.endsWith(WS_SECURITY) || fileName.endsWith(WS_CLI_BND) || fileName.endsWith(WS_CLI_EXT)
            || fileName.endsWith(WS_BND) || fileName.endsWith(WS_EXT)) {
           try {
                 // The root element of a web services binding or extension file is reported as the result
                 Node rootNode = resourceToAnalyze.getParsedDocumentAndLoadContents().getDocumentElement();
                 results.add(rootNode);
           } catch (Exception e) {
              // Any exception from loading or parsing is logged with the short resource name and
              // swallowed, leaving the list empty so the method still returns normally.
              Log.traceAlways(resourceToAnalyze.getResource().getName()+" cannot be parsed", this.getClass().getName(), "analyze", e);
           }
        }
        // Never null; holds either no node or exactly one root element.
        return results;
    }
}
