package com.ibm.rrd.liberty.rules;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
}
