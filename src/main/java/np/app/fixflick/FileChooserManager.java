/*
 * Shows a media open dialog and remembers, for each numeric id, the folder of the last picked file
 * in stored preferences, so each caller reopens where it left off.
 */
package np.app.fixflick;

import java.io.File;
import java.util.*;

import javafx.stage.*;

import org.op.tools.fx.controls.ValueRestore;

public class FileChooserManager {

	public static void saveOpenedDir(File file, int id) {
		// A picked file stores its parent folder; a file with no parent stores nothing.
		File dir = file.isDirectory() ? file : file.getParentFile();
		if (dir != null) {
			ValueRestore.PREFS.put("dir" + id, dir.getPath());
		}
	}

	public static File getOpenedDir(int id) {
		// Falls back to the home folder when nothing was saved for this id; a saved folder that no
		// longer exists gives null, and the chooser then opens in its default folder.
		File dir = new File(ValueRestore.get("dir" + id, System.getProperty("user.home")));
		return dir.isDirectory() ? dir : null;
	}

	public static File showOpenDialog(Window owner, boolean videos, boolean photos, int id) {
		List<String> ext = new ArrayList<>();
		if (videos) {
			ext.addAll(Arrays.asList("*.mp4", "*.mov", "*.m4v", "*.avi", "*.mkv", "*.webm", "*.gif"));
		}
		if (photos) {
			ext.addAll(Arrays.asList("*.jpg", "*.jpeg", "*.png"));
		}
		FileChooser fc = new FileChooser();
		fc.setInitialDirectory(getOpenedDir(id));
		fc.getExtensionFilters().add(new FileChooser.ExtensionFilter("Media", ext));
		File f = fc.showOpenDialog(owner);
		if (f != null) {
			saveOpenedDir(f, id);
		}
		return f;
	}
}
