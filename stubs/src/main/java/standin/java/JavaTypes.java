// Part of the stand-in host: what the Java stand-ins need to know of types without JDT bindings,
// read from the declarations and imports of one compilation unit.
package standin.java;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.core.dom.*;

public class JavaTypes {

	private static final List<String> PRIMITIVES = List.of("boolean", "byte", "char", "short", "int", "long", "float", "double", "void");

	/**
	 * The type as written, without type arguments or array brackets.
	 */
	public static String name(Type type) {
		return type == null ? null : type.toString().replaceAll("<.*>", "").replace("[]", "").trim();
	}

	/**
	 * The qualified names a type name written in the unit of context can stand for: the single
	 * import, a type of the unit, java.lang, else each on-demand import and the unit's package.
	 */
	public static List<String> qualify(ASTNode context, String written) {
		if (written == null || PRIMITIVES.contains(written)) {
			return written == null ? Collections.<String>emptyList() : List.of(written);
		}
		CompilationUnit unit = (CompilationUnit) context.getRoot();
		int dot = written.indexOf('.');
		String first = dot < 0 ? written : written.substring(0, dot);
		String rest = dot < 0 ? "" : written.substring(dot);
		String pkg = unit.getPackage() == null ? "" : unit.getPackage().getName().getFullyQualifiedName() + ".";
		List<String> onDemand = new ArrayList<String>();
		for (Object o : unit.imports()) {
			ImportDeclaration imp = (ImportDeclaration) o;
			String name = imp.getName().getFullyQualifiedName();
			if (imp.isStatic()) {
				continue;
			}
			if (imp.isOnDemand()) {
				onDemand.add(name + "." + written);
			} else if (name.equals(first) || name.endsWith("." + first)) {
				return List.of(name + rest);
			}
		}
		for (Object o : unit.types()) {
			if (((AbstractTypeDeclaration) o).getName().getIdentifier().equals(first)) {
				return List.of(pkg + written);
			}
		}
		if (dot > 0) {
			return List.of(written);
		}
		try {
			Class.forName("java.lang." + written);
			return List.of("java.lang." + written);
		} catch (ClassNotFoundException e) {
			onDemand.add(pkg + written);
			return onDemand;
		}
	}

	/**
	 * True when the written type stands for the expected one; an expected name without a dot is
	 * compared by simple name.
	 */
	public static boolean isType(ASTNode context, String written, String expected) {
		if (written == null) {
			return false;
		}
		if (expected.indexOf('.') < 0) {
			return simpleName(written).equals(expected);
		}
		return qualify(context, written).contains(expected);
	}

	public static String simpleName(String name) {
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/**
	 * The written type of an expression from literals, casts, creations and the declarations in
	 * scope; null when it cannot be told.
	 */
	public static String typeOf(Expression e) {
		if (e instanceof StringLiteral || e instanceof TextBlock) {
			return "String";
		} else if (e instanceof CharacterLiteral) {
			return "char";
		} else if (e instanceof BooleanLiteral) {
			return "boolean";
		} else if (e instanceof NumberLiteral) {
			String n = ((NumberLiteral) e).getToken().toLowerCase();
			return n.endsWith("l") ? "long" : n.endsWith("f") ? "float" : (n.endsWith("d") || (n.contains(".") && !n.startsWith("0x"))) ? "double" : "int";
		} else if (e instanceof CastExpression) {
			return name(((CastExpression) e).getType());
		} else if (e instanceof ClassInstanceCreation) {
			return name(((ClassInstanceCreation) e).getType());
		} else if (e instanceof ParenthesizedExpression) {
			return typeOf(((ParenthesizedExpression) e).getExpression());
		} else if (e instanceof ThisExpression) {
			AbstractTypeDeclaration type = enclosingType(e);
			return type == null ? null : type.getName().getIdentifier();
		} else if (e instanceof FieldAccess && ((FieldAccess) e).getExpression() instanceof ThisExpression) {
			return declaredType(e, ((FieldAccess) e).getName().getIdentifier());
		} else if (e instanceof SimpleName) {
			String name = ((SimpleName) e).getIdentifier();
			String declared = declaredType(e, name);
			return declared != null || !Character.isUpperCase(name.charAt(0)) ? declared : name;
		}
		return null;
	}

	public static AbstractTypeDeclaration enclosingType(ASTNode node) {
		ASTNode n = node.getParent();
		while (n != null && !(n instanceof AbstractTypeDeclaration)) {
			n = n.getParent();
		}
		return (AbstractTypeDeclaration) n;
	}

	/**
	 * The written super class and interfaces of the type that encloses node.
	 */
	public static List<String> superTypes(ASTNode node) {
		List<String> names = new ArrayList<String>();
		AbstractTypeDeclaration type = enclosingType(node);
		if (type instanceof TypeDeclaration) {
			TypeDeclaration t = (TypeDeclaration) type;
			if (t.getSuperclassType() != null) {
				names.add(name(t.getSuperclassType()));
			}
			for (Object i : t.superInterfaceTypes()) {
				names.add(name((Type) i));
			}
		}
		return names;
	}

	/**
	 * The declared type of the variable, parameter or field of that name nearest in scope.
	 */
	private static String declaredType(ASTNode node, String name) {
		for (ASTNode n = node.getParent(); n != null; n = n.getParent()) {
			List<?> declarations = Collections.emptyList();
			if (n instanceof Block) {
				declarations = ((Block) n).statements();
			} else if (n instanceof MethodDeclaration) {
				declarations = ((MethodDeclaration) n).parameters();
			} else if (n instanceof LambdaExpression) {
				declarations = ((LambdaExpression) n).parameters();
			} else if (n instanceof AbstractTypeDeclaration) {
				declarations = ((AbstractTypeDeclaration) n).bodyDeclarations();
			} else if (n instanceof EnhancedForStatement) {
				declarations = List.of(((EnhancedForStatement) n).getParameter());
			} else if (n instanceof CatchClause) {
				declarations = List.of(((CatchClause) n).getException());
			} else if (n instanceof ForStatement) {
				declarations = ((ForStatement) n).initializers();
			} else if (n instanceof TryStatement) {
				declarations = ((TryStatement) n).resources();
			}
			for (Object d : declarations) {
				String type = typeOfDeclaration(d, name);
				if (type != null) {
					return type;
				}
			}
		}
		return null;
	}

	private static String typeOfDeclaration(Object declaration, String name) {
		Type type = null;
		List<?> fragments = Collections.emptyList();
		if (declaration instanceof SingleVariableDeclaration) {
			SingleVariableDeclaration d = (SingleVariableDeclaration) declaration;
			return d.getName().getIdentifier().equals(name) ? name(d.getType()) : null;
		} else if (declaration instanceof VariableDeclarationStatement) {
			type = ((VariableDeclarationStatement) declaration).getType();
			fragments = ((VariableDeclarationStatement) declaration).fragments();
		} else if (declaration instanceof VariableDeclarationExpression) {
			type = ((VariableDeclarationExpression) declaration).getType();
			fragments = ((VariableDeclarationExpression) declaration).fragments();
		} else if (declaration instanceof FieldDeclaration) {
			type = ((FieldDeclaration) declaration).getType();
			fragments = ((FieldDeclaration) declaration).fragments();
		}
		for (Object f : fragments) {
			if (((VariableDeclarationFragment) f).getName().getIdentifier().equals(name)) {
				return name(type);
			}
		}
		return null;
	}

	/**
	 * The name of a method declaration or invocation, or the simple name of a created type.
	 */
	public static String methodName(ASTNode node) {
		if (node instanceof MethodDeclaration) {
			return ((MethodDeclaration) node).getName().getIdentifier();
		} else if (node instanceof MethodInvocation) {
			return ((MethodInvocation) node).getName().getIdentifier();
		} else if (node instanceof SuperMethodInvocation) {
			return ((SuperMethodInvocation) node).getName().getIdentifier();
		} else if (node instanceof ClassInstanceCreation) {
			return simpleName(name(((ClassInstanceCreation) node).getType()));
		}
		return null;
	}

	/**
	 * The written parameter types of a declaration, or the argument types of an invocation (null
	 * where unknown); null for any other node.
	 */
	public static List<String> parameterTypes(ASTNode node) {
		List<String> types = new ArrayList<String>();
		List<?> arguments;
		if (node instanceof MethodDeclaration) {
			for (Object p : ((MethodDeclaration) node).parameters()) {
				types.add(name(((SingleVariableDeclaration) p).getType()));
			}
			return types;
		} else if (node instanceof MethodInvocation) {
			arguments = ((MethodInvocation) node).arguments();
		} else if (node instanceof SuperMethodInvocation) {
			arguments = ((SuperMethodInvocation) node).arguments();
		} else if (node instanceof ClassInstanceCreation) {
			arguments = ((ClassInstanceCreation) node).arguments();
		} else {
			return null;
		}
		for (Object a : arguments) {
			types.add(typeOf((Expression) a));
		}
		return types;
	}

	/**
	 * The written return type of a method declaration; null for other nodes and constructors.
	 */
	public static String returnType(ASTNode node) {
		return node instanceof MethodDeclaration ? name(((MethodDeclaration) node).getReturnType2()) : null;
	}
}
