// Part of the stand-in host: the workspace. A folder is one project; its files and folders are
// IFile and IFolder stand-ins over java.io.File. Members the project does not call throw.
package standin.host;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;

public class Workspace {

	public static IProject project(File root) {
		return (IProject) resource(root, root);
	}

	/**
	 * The resource of file within the project folder root.
	 */
	public static IResource resource(File root, File file) {
		Class<?> type = file.equals(root) ? IProject.class : file.isDirectory() ? IFolder.class : IFile.class;
		return (IResource) Proxy.newProxyInstance(Workspace.class.getClassLoader(), new Class<?>[] { type }, new Handler(root, file));
	}

	private static class Handler implements InvocationHandler {

		private final File root;
		private final File file;
		private final String relative;

		Handler(File root, File file) {
			this.root = root;
			this.file = file;
			this.relative = root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			switch (method.getName()) {
			case "getName":
				return file.getName();
			case "getFullPath":
				return new Path("/" + root.getName() + (relative.isEmpty() ? "" : "/" + relative));
			case "getProjectRelativePath":
				return new Path(relative);
			case "getLocation":
			case "getRawLocation":
				return Path.fromOSString(file.getAbsolutePath());
			case "getProject":
				return project(root);
			case "getParent":
				// A project has no parent here, while in Eclipse a project's parent is the
				// workspace root.
				return file.equals(root) ? null : resource(root, file.getParentFile());
			case "getType":
				return file.equals(root) ? IResource.PROJECT : file.isDirectory() ? IResource.FOLDER : IResource.FILE;
			case "exists":
			case "isAccessible":
				// Existence is read straight from the disk. Eclipse answers from its workspace
				// tree, which sees changes on disk only after a refresh.
				return file.exists();
			case "getFileExtension":
				int dot = file.getName().lastIndexOf('.');
				return dot < 0 ? null : file.getName().substring(dot + 1);
			case "members":
				File[] children = file.listFiles();
				Arrays.sort(children);
				IResource[] members = new IResource[children.length];
				for (int i = 0; i < children.length; i++) {
					members[i] = resource(root, children[i]);
				}
				return members;
			case "getFile":
			case "getFolder":
				return resource(root, new File(file, args[0].toString()));
			case "getContents":
				return new FileInputStream(file);
			case "equals":
				return args[0] != null && Proxy.isProxyClass(args[0].getClass())
						&& Proxy.getInvocationHandler(args[0]) instanceof Handler && ((Handler) Proxy.getInvocationHandler(args[0])).file.equals(file);
			case "hashCode":
				return file.hashCode();
			case "toString":
				return "/" + root.getName() + "/" + relative;
			default:
				throw new UnsupportedOperationException("the stand-in workspace has no " + method.getName());
			}
		}
	}
}
