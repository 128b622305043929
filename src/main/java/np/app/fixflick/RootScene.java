/*
 * Main window scene that reaches the projects pane through the root node's user data, disables
 * input while a modal dialog is up, and opens given file paths as jobs.
 */
package np.app.fixflick;

import java.io.IOException;

import javafx.scene.*;

import np.app.fixflick.control.RootPaneProjects;

import org.op.tools.app.JavaApplication;
import org.op.tools.fx.FxDialogs;
import org.op.video.job.JobFactory;
import org.op.video.player.VideoPlayerC;

public class RootScene extends Scene {

	public RootScene(Parent root, double width, double height) {
		super(root, width, height);
	}

	public RootPaneProjects getRp() {
		// The root's user data must hold the RootPaneProjects controller, or this cast fails.
		return (RootPaneProjects) getRoot().getUserData();
	}

	public void stopPlayers() {
		VideoPlayerC.getInstance().stop();
	}

	public void setShowingModalDialog(boolean showing) {
		getRoot().setDisable(showing);
		// When a dialog closes, the open editor's player restarts; with no editor open, nothing is
		// restarted.
		if (!showing && getRp().projView.getOpenEditor() != null) {
			getRp().projView.getOpenEditor().restartPlayer();
		}
	}

	public void loadFilesList(String[] files) {
		// Files open in turn and each replaces the previous editor, so only the last one stays
		// open; a failing file shows an error dialog and the loop moves on.
		for (String f : files) {
			try {
				getRp().projView.open(JobFactory.createJob(f));
			} catch (IOException e) {
				FxDialogs.info(JavaApplication.getLabel("error"), e.getMessage());
			}
		}
	}
}
