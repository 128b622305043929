/*
 * Application base that keeps the main window stage, which dialogs read as their owner, and looks
 * up descriptor properties, giving null for missing keys.
 */
package org.op.tools.fx;

import javafx.stage.Stage;

import org.op.tools.app.JavaApplication;

public abstract class JavaFxApplication extends JavaApplication {

	private Stage mainStage;

	public String getPropertyString(String key) {
		return getAppDesc().props.getProperty(key);
	}

	public Stage getMainStage() {
		return mainStage;
	}

	public void setMainStage(Stage mainStage) {
		this.mainStage = mainStage;
	}
}
