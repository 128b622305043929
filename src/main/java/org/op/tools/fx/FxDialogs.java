/*
 * Shows a non-blocking information alert with the given title and message and no header text.
 */
package org.op.tools.fx;

import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;

public class FxDialogs {

	public static void info(String title, String text) {
		Alert a = new Alert(AlertType.INFORMATION, text);
		a.setTitle(title);
		a.setHeaderText(null);
		a.show();
	}
}
