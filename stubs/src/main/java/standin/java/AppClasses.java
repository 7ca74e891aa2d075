// Part of the stand-in host: the classes an application holds itself, from the package and file
// names of its sources and the class entries of the jars in its project.
package standin.java;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;

public class AppClasses {

	private static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
	private static final Map<File, AppClasses> CACHE = new ConcurrentHashMap<File, AppClasses>();

	private final Set<String> classes = new HashSet<String>();
	private final Set<String> packages = new HashSet<String>();

	public static AppClasses of(IProject project) {
		return CACHE.computeIfAbsent(project.getLocation().toFile(), AppClasses::new);
	}

	/**
	 * Forgets what was read, for an analysis of files that may have changed.
	 */
	public static void clear() {
		CACHE.clear();
	}

	private AppClasses(File root) {
		try (Stream<java.nio.file.Path> files = Files.walk(root.toPath())) {
			files.filter(Files::isRegularFile).forEach(path -> {
				String name = path.getFileName().toString();
				try {
					if (name.endsWith(".java")) {
						Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
						add((m.find() ? m.group(1) + "." : "") + name.substring(0, name.length() - 5));
					} else if (name.endsWith(".jar")) {
						try (ZipFile jar = new ZipFile(path.toFile())) {
							jar.stream().map(ZipEntry::getName).filter(n -> n.endsWith(".class"))
									.forEach(n -> add(n.substring(0, n.length() - 6).replace('/', '.')));
						}
					}
				} catch (IOException e) {
					// An unreadable file holds no classes.
				}
			});
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + root, e);
		}
	}

	private void add(String className) {
		classes.add(className);
		packages.add(packageOf(className));
	}

	public boolean holdsClass(String className) {
		return classes.contains(className);
	}

	public boolean holdsPackage(String packageName) {
		return packages.contains(packageName);
	}

	/**
	 * The name up to the last segment before the first one that starts in upper case.
	 */
	public static String packageOf(String className) {
		String[] segments = className.split("\\.");
		StringBuilder pkg = new StringBuilder();
		for (int i = 0; i < segments.length - 1 && !Character.isUpperCase(segments[i].charAt(0)); i++) {
			pkg.append(pkg.length() == 0 ? "" : ".").append(segments[i]);
		}
		return pkg.toString();
	}
}
