/*
 * Controller of the main window that wires the toolbar to the projects view and enables export and
 * reset only while an editor is open. It also handles the open and settings buttons. Subclasses
 * choose which media kinds may be opened, the settings FXML and the export action.
 */
package np.app.fixflick.control;

import java.io.File;

import javafx.fxml.FXML;
import javafx.scene.control.Button;

import np.app.fixflick.*;

import org.op.tools.app.AppFace;
import org.op.tools.fx.*;

public abstract class RootPaneProjects {

	@FXML
	public ProjectsView projView;
	@FXML
	protected Toolbar toolbar;
	@FXML
	public Button fxBtnExport;
	@FXML
	public Button fxBtnReset;

	@FXML
	public void initialize() {
		// The toolbar's reset reads the open editor through this field, so it must be set before
		// reset is used.
		toolbar.projView = projView;
		fxBtnExport.disableProperty().bind(projView.openEditor.isNull());
		fxBtnReset.disableProperty().bind(projView.openEditor.isNull());
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	public IEditor getActiveEditor() {
		return projView.getOpenEditor();
	}

	protected abstract boolean isOpenPhotos();

	protected abstract boolean isOpenVideos();

	protected abstract String getSettingsFxmlId();

	public abstract void fxHandleBtnExport();

	@FXML
	public void fxHandleBtnOpen() {
		// Id 1 keeps this dialog's last folder apart from the folder remembered for the export
		// chooser.
		File f = FileChooserManager.showOpenDialog(projView.getScene().getWindow(), isOpenVideos(), isOpenPhotos(), 1);
		// The scene must be a RootScene; the single file goes through the same path as a file
		// list.
		if (f != null) {
			((RootScene) projView.getScene()).loadFilesList(new String[] { f.getPath() });
		}
	}

	@FXML
	public void fxHandleBtnSettings() {
		// Loads the subclass's settings FXML; its controller must be a Settings dialog, and it is
		// shown titled Settings.
		FxRootControl c = FxTools.load(AppFace.get().getFxml(getSettingsFxmlId()));
		((Settings) c.controller).show(c, "Settings", false);
	}
}
