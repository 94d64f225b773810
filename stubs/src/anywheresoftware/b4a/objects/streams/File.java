// Stand-in for the runtime's files (the runtime is served by no registry).
package anywheresoftware.b4a.objects.streams;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
	/** The app's files folder. */
	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}

	/** Stands for the app's assets, which are not a folder. */
	public String getDirAssets() {
		return "AssetsDir";
	}

	/**
	 * Assets are not handled here: getDirAssets() is taken as a folder path, while the runtime's
	 * File reads the app's assets.
	 */
	public boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public String ReadString(String dir, String fileName) throws IOException {
		return new String(Files.readAllBytes(Paths.get(dir, fileName)), StandardCharsets.UTF_8);
	}

	public void WriteString(String dir, String fileName, String text) throws IOException {
		Files.write(Paths.get(dir, fileName), text.getBytes(StandardCharsets.UTF_8));
	}

	public boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	/** The names of the folder's files. */
	public List ListFiles(String dir) {
		List names = new List();
		names.Initialize();
		String[] list = new java.io.File(dir).list();
		if (list != null)
			for (String name : list)
				names.Add(name);
		return names;
	}
}
