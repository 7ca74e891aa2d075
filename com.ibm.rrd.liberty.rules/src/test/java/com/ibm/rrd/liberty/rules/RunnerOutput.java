package com.ibm.rrd.liberty.rules;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.host.Runner;

/**
 * Writes an application folder of the given path and content pairs, runs the started rules over
 * it the way the start command does, and returns what it prints.
 */
public class RunnerOutput {

	public static String of(String... pathsAndContents) throws Exception {
		File folder = Files.createTempDirectory("app").toFile();
		for (int i = 0; i < pathsAndContents.length; i += 2) {
			File file = new File(folder, pathsAndContents[i]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), pathsAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Runner.print(Runner.analyze(folder), new PrintStream(out, true, "UTF-8"));
		return out.toString("UTF-8");
	}

	/**
	 * The finding lines printed under the rule header that starts with label.
	 */
	public static List<String> findings(String output, String label) {
		List<String> lines = new ArrayList<String>();
		boolean under = false;
		for (String line : output.split("\n")) {
			if (!line.startsWith(" ")) {
				under = line.startsWith(label + " [");
			} else if (under) {
				lines.add(line.trim());
			}
		}
		return lines;
	}
}
