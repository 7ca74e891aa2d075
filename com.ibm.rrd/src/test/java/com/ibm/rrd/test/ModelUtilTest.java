/*
 * Checks ModelUtil's queries against one small compilation unit that is written to a temporary
 * directory before each test. setUp writes Calc.java with a package line, three imports and four
 * methods, and wraps it as the CodeReviewResource every test reads. Each test runs one query, cuts
 * each node's source text at its first brace with texts, and compares the result with an expected
 * list.
 */
package com.ibm.rrd.test;

import static org.junit.Assert.assertEquals;

import com.ibm.rsaz.analysis.codereview.java.CodeReviewResource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.core.dom.ASTNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.host.Workspace;

public class ModelUtilTest {
	
	public ModelUtil testInstance;
	private CodeReviewResource resource;


	/**
	 * A fresh ModelUtil is created before each test, so no instance state carries over between
	 * tests.
	 */
	@Before
	public void setUp() throws Exception {
		testInstance = new ModelUtil();
		File root = Files.createTempDirectory("unit").toFile();
		File unit = new File(root, "Calc.java");
		Files.write(unit.toPath(), ("package p.q;\n"
				+ "import java.util.List;\n"
				+ "import java.util.Map;\n"
				+ "import java.io.File;\n"
				+ "public class Calc {\n"
				+ "  public int add(int a, int b) { return a + b; }\n"
				+ "  public String name(int x) { return \"n\" + add(x, 1); }\n"
				+ "  void reset(String s) { name(2); add(3, 4); }\n"
				+ "  void clear() { }\n"
				+ "}\n").getBytes(StandardCharsets.UTF_8));
		resource = new CodeReviewResource(Workspace.resource(root, unit));
	}

	private static List<String> texts(List<ASTNode> nodes) {
		List<String> texts = new ArrayList<String>();
		for (ASTNode node : nodes) {
			// Keeps only the text before the first "{", so a method declaration compares as its
			// signature, while invocations and imports, which have no brace, keep their whole
			// trimmed text.
			texts.add(node.toString().split("\\{")[0].trim());
		}
		return texts;
	}

	@After
	public void tearDown() throws Exception {
		
	}

	@Test
	public void testGetMethods() {
		assertEquals(List.of("public int add(int a,int b)"), texts(testInstance.getMethodByName(resource, "add")));
	}

	@Test
	public void testGetMethods2() {
		assertEquals(List.of("public String name(int x)", "void reset(String s)", "void clear()"), texts(testInstance.getMethodByName(resource, "add", false)));
	}

	@Test
	public void testGetMethods3() {
		// "public" is a listed modifier, so "int" before the name becomes the return type filter,
		// alongside the count, type and name filters.
		assertEquals(List.of("public int add(int a,int b)"), texts(testInstance.getMethodByDeclaration(resource, "public int add(int a, int b)")));
	}

	@Test
	public void testGetMethods4() {
		assertEquals(List.of("public String name(int x)"), texts(testInstance.getMethodByDeclaration(resource, "String name(int x)", true)));
	}

	@Test
	public void testGetMethodsWithoutParameters() {
		// Empty parentheses give a parameter count filter of 0 and no type filters.
		assertEquals(List.of("void clear()"), texts(testInstance.getMethodByDeclaration(resource, "void clear()")));
	}

	@Test
	public void testGetMethodsExcluded() {
		assertEquals(List.of("public String name(int x)", "void reset(String s)", "void clear()"), texts(testInstance.getMethodByDeclaration(resource, "add", false)));
		// With no "(", the pattern "name" yields only a name filter, so excluding it drops name(2)
		// and leaves both add invocations.
		assertEquals(List.of("add(x,1)", "add(3,4)"), texts(testInstance.getMethodByInvocation(resource, "name", false)));
	}

	@Test
	public void testGetMethods5() {
		assertEquals(List.of("add(x,1)", "add(3,4)"), texts(testInstance.getMethodByInvocation(resource, "add(int a, int b)", true)));
	}

	@Test
	public void testGetMethods6() {
		// The "*" is stripped, and "java.util." matches the List and Map imports as a substring,
		// so java.io.File is dropped.
		assertEquals(List.of("import java.util.List;", "import java.util.Map;"), texts(testInstance.getPackageImports(resource, "java.util.*", true)));
	}

	@Test
	public void testGetMethods7() {
		// The same pattern with matches dropped leaves only the java.io import.
		assertEquals(List.of("import java.io.File;"), texts(testInstance.getPackageImports(resource, "java.util.*", false)));
	}

	@Test
	public void testGetMethods8() {
		assertEquals(List.of("package p.q;"), texts(testInstance.getPackageDeclarations(resource, "p.q", true)));
	}

}
