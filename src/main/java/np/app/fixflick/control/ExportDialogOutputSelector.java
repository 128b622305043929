/*
 * Asks the user for an export target, either a folder or a single file of the given format,
 * starting in the folder remembered under id 76.
 */
package np.app.fixflick.control;

import java.io.File;

import javafx.stage.*;

import np.app.fixflick.*;

public class ExportDialogOutputSelector {

	public String getOutFileOrFolder(boolean folder, String format) {
		Window owner = FxApp.getApp().getMainStage();
		File dir = FileChooserManager.getOpenedDir(76);
		File f;
		if (folder) {
			DirectoryChooser dc = new DirectoryChooser();
			dc.setInitialDirectory(dir);
			f = dc.showDialog(owner);
		} else {
			FileChooser fc = new FileChooser();
			fc.setInitialDirectory(dir);
			fc.getExtensionFilters().add(new FileChooser.ExtensionFilter(format, "*." + format.toLowerCase()));
			f = fc.showSaveDialog(owner);
		}
		if (f == null) {
			return null;
		}
		// Adds the format's lower-case extension when the chosen name has no dot: format MP4 and
		// name clip give clip.mp4; folders and names with any dot are returned unchanged.
		return folder || f.getName().contains(".") ? f.getPath() : f.getPath() + "." + format.toLowerCase();
	}
}
