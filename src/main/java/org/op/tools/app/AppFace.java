/*
 * One shared object that gives resource paths and builds the root scene for this app.
 */
package org.op.tools.app;

import javafx.scene.*;
import javafx.stage.Stage;

import np.app.fixflick.apps.ec.RootSceneEcg;

public class AppFace {

	private static final AppFace face = new AppFace();

	public static AppFace get() {
		return face;
	}

	public String getFxml(String id) {
		// Id editor gives /fxml/editor.fxml; with folder x it gives /fxml/x/editor.fxml.
		return "/fxml/" + id + ".fxml";
	}

	public String getFxml(String id, String folder) {
		return getFxml(folder + "/" + id);
	}

	public String getPropFileWin() {
		return "/app.properties";
	}

	public String getPropFileMac() {
		return "/app.properties";
	}

	public Scene getRootScene(Stage stage, Parent root) {
		// The scene starts at the stage's minimum width and height.
		return new RootSceneEcg(root, stage.getMinWidth(), stage.getMinHeight());
	}
}
