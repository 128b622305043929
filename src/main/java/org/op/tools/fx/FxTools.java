/*
 * Static helpers for loading FXML views, running code on the JavaFX application thread and reading
 * toggle state.
 */
package org.op.tools.fx;

import java.io.*;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.ToggleButton;

import org.op.tools.app.JavaApplication;

public class FxTools {

	public static FxRootControl load(String fxml) {
		// A relative resource path resolves against this class's package; the label bundle fills
		// %key texts in the FXML.
		FXMLLoader loader = new FXMLLoader(FxTools.class.getResource(fxml), JavaApplication.LABELS);
		try {
			return new FxRootControl(loader.load(), loader.getController());
		} catch (IOException e) {
			throw new UncheckedIOException(fxml, e);
		}
	}

	public static void runInUiThread(Runnable r) {
		// On the FX thread the task runs at once; from any other thread it is queued and this
		// returns before it runs.
		if (Platform.isFxApplicationThread()) {
			r.run();
		} else {
			Platform.runLater(r);
		}
	}

	public static boolean isSelected(ToggleButton button) {
		return button != null && button.isSelected();
	}
}
