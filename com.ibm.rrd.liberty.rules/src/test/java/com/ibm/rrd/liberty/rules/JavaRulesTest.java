/*
 * Checks rule findings end to end. The class starts the core, Liberty and test rule bundles once,
 * then each test passes pairs of path and Java source text to RunnerOutput.of. For each finding
 * message, it compares the exact list of entries that findings extracts from the output string.
 * Each entry is the path, a line number counted from 1 in the source text, and the matched code,
 * so expected values depend on where the newlines fall in the source strings.
 */
package com.ibm.rrd.liberty.rules;

import static com.ibm.rrd.liberty.rules.RunnerOutput.findings;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.host.Runner;

public class JavaRulesTest {

	@BeforeClass
	public static void startPlugins() throws Exception {
		// This runs once for the whole class, so every test shares the same started bundles. The
		// argument is a single comma-separated string of bundle ids.
		Runner.start("com.ibm.rrd.core,com.ibm.rrd.liberty.rules,com.ibm.rrd.test.rules");
	}

	@Test
	public void libertyJavaRulesFlagWhatTheyName() throws Exception {
		String out = RunnerOutput.of(
				"src/a/Home.java", "package a;\nimport javax.ejb.EJBHome;\nimport javax.servlet.http.HttpSession;\nimport javax.servlet.http.HttpServlet;\n"
						+ "public class Home extends HttpServlet {\n  void end(HttpSession session, Other other) {\n    session.invalidate();\n    other.invalidate();\n"
						+ "    getServletContext().getRealPath(\"/\");\n  }\n}\n",
				"src/a/Other.java", "package a;\n@javax.ejb.Asynchronous\npublic class Other { void invalidate() {} }\n",
				"src/a/Res.java", "package a;\nimport javax.ws.rs.Path;\nimport javax.inject.Inject;\nimport org.springframework.context.ApplicationContext;\n"
						+ "@Path(\"/x\")\npublic class Res { @Inject ApplicationContext ctx; }\n",
				"src/b/Ent.java", "package b;\nimport javax.persistence.*;\nimport org.apache.openjpa.persistence.jdbc.*;\nimport org.springframework.beans.factory.BeanFactory;\n"
						+ "public class Ent { Index idx; }\n",
				"src/b/Ent2.java", "package b;\nimport org.apache.openjpa.persistence.jdbc.*;\npublic class Ent2 { Index idx; }\n");
		assertEquals(List.of("src/a/Home.java:2: import javax.ejb.EJBHome;"), findings(out, "EJB 2.1 and earlier are not supported"));
		assertEquals(List.of("src/a/Home.java:7: session.invalidate()"), findings(out, "HttpSession.invalidate behaves differently"));
		// The entry text is the call expression without its trailing semicolon.
		assertEquals(List.of("src/a/Home.java:9: getServletContext().getRealPath(\"/\")"), findings(out, "getRealPath may return null"));
		assertEquals(List.of("src/a/Other.java:2: @javax.ejb.Asynchronous"), findings(out, "Asynchronous beans API is not available"));
		// Ent imports both javax.persistence.* and the OpenJPA package and is reported. Ent2
		// imports only the OpenJPA package and is not.
		assertEquals(List.of("src/b/Ent.java:5: Index"), findings(out, "Index is ambiguous between JPA and OpenJPA"));
		// The BeanFactory import in Ent.java adds no entry here.
		assertEquals(List.of("src/a/Res.java:4: import org.springframework.context.ApplicationContext;"), findings(out, "Spring applications need review"));
		// Res.java has both @Path and @Inject, so this message and the plain JAX-RS message below
		// both point at its javax.ws.rs import.
		assertEquals(List.of("src/a/Res.java:2: import javax.ws.rs.Path;"), findings(out, "CDI in JAX-RS applications needs the CDI feature"));
		assertEquals(List.of("src/a/Res.java:2: import javax.ws.rs.Path;"), findings(out, "JAX-RS needs the JAX-RS feature"));
	}

	@Test
	public void jaxrsWithoutCdiIsFlaggedOncePerProject() throws Exception {
		String out = RunnerOutput.of("R.java", "package c;\nimport javax.ws.rs.GET;\npublic class R { @GET public String get() { return \"\"; } }\n",
				"S.java", "package c;\nimport javax.ws.rs.POST;\npublic class S { }\n");
		// Neither source imports javax.inject, so the CDI message is expected to have no entries.
		assertEquals(List.of(), findings(out, "CDI in JAX-RS applications needs the CDI feature"));
		// The expected list holds the R.java entry twice and nothing for the POST import in
		// S.java.
		assertEquals(List.of("R.java:2: import javax.ws.rs.GET;", "R.java:2: import javax.ws.rs.GET;"), findings(out, "JAX-RS needs the JAX-RS feature"));
		out = RunnerOutput.of("R.java", "package c;\nimport javax.ws.rs.GET;\npublic class R { }\n",
				"S.java", "package c;\nimport javax.inject.Inject;\npublic class S { }\n");
		// In the second run, R.java has no @GET use and S.java imports javax.inject, and the
		// R.java entry appears once.
		assertEquals(List.of("R.java:2: import javax.ws.rs.GET;"), findings(out, "JAX-RS needs the JAX-RS feature"));
	}

	@Test
	public void classesTheApplicationHoldsAreSkippedUnlessTheRuleUsesThem() throws Exception {
		// The scanned sources define javax.persistence.Entity and javax.jms.Queue themselves, so
		// these types come from the project.
		String out = RunnerOutput.of("src/javax/persistence/Entity.java", "package javax.persistence;\npublic @interface Entity {}\n",
				"src/javax/jms/Queue.java", "package javax.jms;\npublic interface Queue {}\n",
				"src/a/E.java", "package a;\nimport javax.persistence.Entity;\nimport javax.jms.Queue;\n@Entity public class E { Queue q; }\n");
		assertEquals(List.of(), findings(out, "JPA needs the JPA feature"));
		assertEquals(List.of("src/a/E.java:3: import javax.jms.Queue;", "src/a/E.java:4: Queue"), findings(out, "JMS needs a messaging feature"));
	}

	@Test
	public void annotationsOfTheAuthorsOwnRules() throws Exception {
		String out = RunnerOutput.of("T.java", "import java.util.Hashtable;\nimport javax.naming.Context;\n"
				+ "public class T {\n  public int count;\n  private int hidden;\n"
				+ "  /** @deprecated use another */\n  void ejbCreate(String s) {}\n  void ejbCreate(int i) {}\n"
				+ "  void run(Context ctx) throws Exception {\n    String a = \"jdbc:db2://host\";\n    String b = \"jdbc:oracle:thin\";\n"
				+ "    new Hashtable(4);\n    new Hashtable();\n    ctx.lookup(\"x\");\n    ctx.bind(\"y\", a);\n  }\n}\n");
		assertEquals(List.of("T.java:10: \"jdbc:db2://host\""), findings(out, "Test: plain literal"));
		assertEquals(List.of("T.java:10: \"jdbc:db2://host\"", "T.java:11: \"jdbc:oracle:thin\""), findings(out, "Test: regex literal"));
		assertEquals(List.of("T.java:6: @deprecated use another"), findings(out, "Test: javadoc tag"));
		assertEquals(List.of("T.java:4: public int count;"), findings(out, "Test: public variables"));
		assertEquals(List.of("T.java:7: void ejbCreate(String s) {}"), findings(out, "Test: method declaration"));
		assertEquals(List.of("T.java:12: new Hashtable(4)"), findings(out, "Test: constructor"));
		assertEquals(List.of("T.java:14: ctx.lookup(\"x\")"), findings(out, "Test: names once per file"));
	}
}
