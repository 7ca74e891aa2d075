// Part of the stand-in host: the host's own part. It starts the bundles named by the system
// property osgi.bundles (their plugin.xml contributed to the extension registry, their activators
// started, their startup classes run), then runs every contributed analysis rule over one
// application folder, one project, and prints what the rules found.
package standin.host;

import com.ibm.rsar.analysis.xml.core.XMLResource;
import com.ibm.rsaz.analysis.codereview.java.AbstractCodeReviewRule;
import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;
import com.ibm.rsaz.analysis.core.dataCollectors.AbstractArtifactDataCollector;
import com.ibm.rsaz.analysis.core.history.AnalysisHistory;
import com.ibm.rsaz.analysis.core.history.AnalysisHistoryFactory;
import com.ibm.rsaz.analysis.core.provider.AnalysisProvider;
import com.ibm.rsaz.analysis.core.result.AbstractAnalysisResult;
import com.ibm.rsaz.analysis.core.rule.AbstractAnalysisRule;
import com.ibm.ws.appconversion.file.FileAnalysisCategory;
import com.ibm.ws.appconversion.weblogic.jsp.JspResource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.ui.IStartup;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;

import standin.java.AppClasses;

public class Runner {

	public static final String JAVA_PROVIDER = "codereview.java.analysisProvider";
	public static final String XML_PROVIDER = "com.ibm.rsar.analysis.xml.core.provider";
	public static final String JSP_PROVIDER = "jsp.weblogic.migration.analysisProvider";
	public static final String FILE_PROVIDER = "com.ibm.ws.appconversion.file.FileAnalysisProvider";
	public static final String MANIFEST_PROVIDER = "com.ibm.ws.appconversion.manifest.provider";

	private static final String CORE = "com.ibm.rsaz.analysis.core";
	private static final String HOST_POINTS = "<plugin>"
			+ "<extension-point id=\"analysisRule\" name=\"Analysis rules\"/>"
			+ "<extension-point id=\"analysisCategory\" name=\"Analysis categories\"/>"
			+ "<extension-point id=\"analysisRuleQuickFix\" name=\"Quick fixes\"/>"
			+ "<extension-point id=\"analysisRuleSet\" name=\"Rule sets\"/>"
			+ "<extension-point id=\"dataCollector\" name=\"Data collectors\"/>"
			+ "</plugin>";
	private static final String UI_POINTS = "<plugin><extension-point id=\"startup\" name=\"Startup\"/></plugin>";
	private static final String[] SEVERITIES = { "Recommendation", "Warning", "Severe" };

	private static final Object MASTER_TOKEN = new Object();
	private static final Object USER_TOKEN = new Object();
	private static IExtensionRegistry registry;
	private static final Map<String, Bundle> started = new LinkedHashMap<String, Bundle>();

	public static void main(String[] args) throws Exception {
		if (args.length != 1 || !new File(args[0]).isDirectory()) {
			System.err.println("usage: java -Dosgi.bundles=<bundle>,... " + Runner.class.getName() + " <application folder>");
			System.exit(2);
		}
		start(System.getProperty("osgi.bundles", ""));
		print(analyze(new File(args[0])), System.out);
	}

	/**
	 * Starts the named bundles that are not started yet, each after the named bundles it
	 * requires, then runs the startup classes they contribute.
	 */
	public static synchronized void start(String bundleNames) throws Exception {
		if (registry == null) {
			registry = RegistryFactory.createRegistry(null, MASTER_TOKEN, USER_TOKEN);
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
			contribute(HOST_POINTS, CORE);
			contribute(UI_POINTS, "org.eclipse.ui");
		}
		List<String> names = Stream.of(bundleNames.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
		Map<String, URL> manifests = new HashMap<String, URL>();
		for (Enumeration<URL> urls = Runner.class.getClassLoader().getResources("META-INF/MANIFEST.MF"); urls.hasMoreElements();) {
			URL url = urls.nextElement();
			String name = symbolicName(read(url));
			if (name != null) {
				manifests.putIfAbsent(name, url);
			}
		}
		List<String> newlyStarted = new ArrayList<String>();
		for (String name : names) {
			startBundle(name, names, manifests, newlyStarted);
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor("org.eclipse.ui.startup")) {
			// Startup classes run here on the calling thread, inside start and before it returns,
			// while Eclipse calls earlyStartup on a background thread once the workbench is up.
			if (newlyStarted.contains(element.getContributor().getName())) {
				((IStartup) Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance()).earlyStartup();
			}
		}
	}

	private static void contribute(String xml, String name) {
		registry.addContribution(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), ContributorFactorySimple.createContributor(name), false, name, null, USER_TOKEN);
	}

	private static void startBundle(String name, List<String> names, Map<String, URL> manifests, List<String> newlyStarted) throws Exception {
		if (started.containsKey(name)) {
			return;
		}
		URL manifestUrl = manifests.get(name);
		if (manifestUrl == null) {
			throw new IllegalArgumentException("bundle " + name + " is not on the class path");
		}
		Attributes headers = read(manifestUrl).getMainAttributes();
		String required = headers.getValue("Require-Bundle");
		started.put(name, null);
		if (required != null) {
			for (String entry : required.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
				String requiredName = entry.split(";")[0].trim();
				// Only required bundles that are also named in osgi.bundles are started first. Any
				// other Require-Bundle entry is skipped, while an OSGi framework would have to
				// resolve a required bundle that is not optional before this one could start.
				if (names.contains(requiredName)) {
					startBundle(requiredName, names, manifests, newlyStarted);
				}
			}
		}
		String base = manifestUrl.toString().substring(0, manifestUrl.toString().length() - "META-INF/MANIFEST.MF".length());
		Bundle bundle = StandInBundle.create(started.size(), name, headers, base);
		started.put(name, bundle);
		URL pluginXml = bundle.getEntry("plugin.xml");
		if (pluginXml != null) {
			try (InputStream in = pluginXml.openStream()) {
				registry.addContribution(in, ContributorFactoryOSGi.createContributor(bundle), false, name, translations(bundle), USER_TOKEN);
			}
		}
		String activator = headers.getValue("Bundle-Activator");
		if (activator != null) {
			((BundleActivator) Class.forName(activator).getDeclaredConstructor().newInstance()).start(bundle.getBundleContext());
		}
		newlyStarted.add(name);
	}

	/**
	 * The bundle's own translations, from Bundle-Localization or OSGI-INF/l10n/bundle.
	 */
	private static ResourceBundle translations(Bundle bundle) throws Exception {
		String localization = bundle.getHeaders().get("Bundle-Localization");
		// Only the base properties file is read, so translated keys always get its text. OSGi also
		// looks for files with a locale suffix on the same base name and picks one by the current
		// locale.
		URL url = bundle.getEntry((localization == null ? "OSGI-INF/l10n/bundle" : localization) + ".properties");
		if (url == null) {
			return null;
		}
		try (InputStream in = url.openStream()) {
			return new PropertyResourceBundle(in);
		}
	}

	private static Manifest read(URL url) throws Exception {
		try (InputStream in = url.openStream()) {
			return new Manifest(in);
		}
	}

	private static String symbolicName(Manifest manifest) {
		String name = manifest.getMainAttributes().getValue("Bundle-SymbolicName");
		return name == null ? null : name.split(";")[0].trim();
	}

	/**
	 * Runs every contributed analysis rule over the files of the folder, one project, in one
	 * history: preAnalyze, analyze once per resource of the rule's provider, postAnalyze.
	 */
	public static AnalysisHistory analyze(File folder) throws Exception {
		File root = folder.getCanonicalFile();
		AppClasses.clear();
		List<File> files;
		try (Stream<java.nio.file.Path> walk = Files.walk(root.toPath())) {
			files = walk.filter(Files::isRegularFile).map(java.nio.file.Path::toFile).sorted().collect(Collectors.toList());
		}
		Map<String, List<Map<String, Object>>> resources = resources(root, files);
		AnalysisHistory history = AnalysisHistoryFactory.instance().createHistory();
		for (IExtension extension : registry.getExtensionPoint(CORE + ".analysisRule").getExtensions()) {
			String providerId = extension.getSimpleIdentifier();
			AnalysisProvider provider = new AnalysisProvider();
			for (IConfigurationElement element : extension.getConfigurationElements()) {
				// Rules, data collectors, categories, activators and startup classes are all
				// created by Class.forName on the host's single class path. Eclipse creates an
				// extension's class through the class loader of the bundle that contributes it.
				AbstractAnalysisRule rule = (AbstractAnalysisRule) Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance();
				rule.setLabel(element.getAttribute("label"));
				rule.setSeverity(Integer.parseInt(element.getAttribute("severity")));
				rule.setProvider(provider);
				for (IConfigurationElement parameter : element.getChildren("analysisParameter")) {
					rule.addParameter(parameter.getAttribute("name"), parameter.getAttribute("value"));
				}
				rule.preAnalyze(history);
				for (Map<String, Object> properties : resources.getOrDefault(providerId, Collections.<Map<String, Object>>emptyList())) {
					provider.setCurrent(history.getHistoryId(), properties, FILE_PROVIDER.equals(providerId) ? properties.get("") : null);
					rule.analyze(history);
				}
				rule.postAnalyze(history);
			}
		}
		return history;
	}

	/**
	 * The resources of each provider, each as the provider properties that name it.
	 */
	private static Map<String, List<Map<String, Object>>> resources(File root, List<File> files) throws Exception {
		List<AbstractArtifactDataCollector> collectors = new ArrayList<AbstractArtifactDataCollector>();
		for (IConfigurationElement element : registry.getConfigurationElementsFor(CORE + ".dataCollector")) {
			collectors.add((AbstractArtifactDataCollector) Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance());
		}
		List<FileAnalysisCategory> categories = new ArrayList<FileAnalysisCategory>();
		for (IConfigurationElement element : registry.getConfigurationElementsFor(CORE + ".analysisCategory")) {
			if (element.getAttribute("class") != null) {
				categories.add((FileAnalysisCategory) Class.forName(element.getAttribute("class")).getDeclaredConstructor().newInstance());
			}
		}
		Map<String, List<Map<String, Object>>> resources = new HashMap<String, List<Map<String, Object>>>();
		for (File file : files) {
			IResource resource = Workspace.resource(root, file);
			String name = file.getName().toLowerCase(Locale.ROOT);
			String path = resource.getProjectRelativePath().toString();
			if (name.endsWith(".java")) {
				add(resources, JAVA_PROVIDER, AbstractCodeReviewRule.RESOURCE_PROPERTY, new CodeReviewResource(resource));
			}
			if (name.matches(".*\\.(xml|xmi|wsdl|tld)") || collectors.stream().anyMatch(collector -> collector.collects(name))) {
				XMLResource xml = new XMLResource(resource);
				Map<String, Object> properties = add(resources, XML_PROVIDER, "xmlResource", xml);
				properties.put("tldResource", xml);
				for (FileAnalysisCategory category : categories) {
					properties.put(category.getResourceType(), xml);
				}
			}
			if (name.endsWith(".jsp")) {
				add(resources, JSP_PROVIDER, "jspResource", new JspResource(resource));
			}
			if (path.equals("META-INF/MANIFEST.MF") || path.endsWith("/META-INF/MANIFEST.MF")) {
				add(resources, MANIFEST_PROVIDER, "manifestResource", resource);
			}
			add(resources, FILE_PROVIDER, "", resource);
		}
		return resources;
	}

	private static Map<String, Object> add(Map<String, List<Map<String, Object>>> resources, String providerId, String property, Object value) {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put(property, value);
		resources.computeIfAbsent(providerId, id -> new ArrayList<Map<String, Object>>()).add(properties);
		return properties;
	}

	/**
	 * Per rule with results: its label and severity, then per result the project-relative path,
	 * line and flagged text.
	 */
	public static void print(AnalysisHistory history, PrintStream out) {
		for (Map.Entry<AbstractAnalysisRule, List<AbstractAnalysisResult>> entry : history.getAllResults().entrySet()) {
			if (entry.getValue().isEmpty()) {
				continue;
			}
			AbstractAnalysisRule rule = entry.getKey();
			out.println(rule.getLabel() + " [" + SEVERITIES[rule.getSeverity()] + "]");
			for (AbstractAnalysisResult result : entry.getValue()) {
				out.println("    " + result.getResource().getProjectRelativePath() + ":" + result.getLineNumber() + ": " + result.getLabel());
			}
		}
	}
}
