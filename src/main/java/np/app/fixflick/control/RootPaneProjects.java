package np.app.fixflick.control;

import java.io.File;

import javafx.beans.value.*;
import javafx.fxml.FXML;
import javafx.scene.control.Button;

import np.app.fixflick.*;

import org.op.tools.app.*;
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
		toolbar.projView = projView;
		fxBtnExport.disableProperty().bind(projView.openEditor.isNull());
		fxBtnReset.disableProperty().bind(projView.openEditor.isNull());
		// editing goes on, and the preview plays again, once a dialog gives undo back
		JavaApplication.getApp().getUndoRedo().enabled.addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> o, Boolean a, Boolean enabled) {
				if (enabled && projView.getOpenEditor() != null) {
					projView.getOpenEditor().restartPlayer();
				}
			}
		});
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
		File f = FileChooserManager.showOpenDialog(projView.getScene().getWindow(), isOpenVideos(), isOpenPhotos(), 1);
		if (f != null) {
			((RootScene) projView.getScene()).loadFilesList(new String[] { f.getPath() });
		}
	}

	@FXML
	public void fxHandleBtnSettings() {
		FxRootControl c = FxTools.load(AppFace.get().getFxml(getSettingsFxmlId()));
		((Settings) c.controller).show(c, "Settings", false);
	}
}
