/*
 * Restores control and window state from user preferences when bound, then writes every later
 * change back under the caller's key in this package's preference node.
 */
package org.op.tools.fx.controls;

import java.util.prefs.Preferences;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.*;
import javafx.scene.control.*;
import javafx.stage.Stage;

public class ValueRestore {

	public static final Preferences PREFS = Preferences.userNodeForPackage(ValueRestore.class);

	public static String get(String key, String def) {
		return PREFS.get(key, def);
	}

	public static void bind(Stage stage, String key) {
		// The saved form is x,y,width,height; a missing key splits into one empty part, so
		// restoring is skipped unless exactly four parts exist.
		String[] b = PREFS.get(key, "").split(",");
		if (b.length == 4) {
			stage.setX(Double.parseDouble(b[0]));
			stage.setY(Double.parseDouble(b[1]));
			stage.setWidth(Double.parseDouble(b[2]));
			stage.setHeight(Double.parseDouble(b[3]));
		}
		InvalidationListener save = new InvalidationListener() {
			@Override
			public void invalidated(Observable o) {
				// A change to any of the four rewrites all four; reading them here also
				// revalidates the properties so later changes fire again.
				PREFS.put(key, stage.getX() + "," + stage.getY() + "," + stage.getWidth() + "," + stage.getHeight());
			}
		};
		for (ReadOnlyDoubleProperty p : new ReadOnlyDoubleProperty[] { stage.xProperty(), stage.yProperty(), stage.widthProperty(), stage.heightProperty() }) {
			p.addListener(save);
		}
	}

	public static void bind(CheckBox c, String key) {
		bind(c.selectedProperty(), key);
	}

	public static void bind(ToggleButton t, String key) {
		bind(t.selectedProperty(), key);
	}

	public static void bind(TextField t, String key) {
		bind(t.textProperty(), key);
	}

	private static <T> void bind(Property<T> p, String key) {
		String saved = PREFS.get(key, null);
		if (saved != null) {
			// Strings are restored as saved; other properties get Boolean.valueOf, so any text but
			// true, in any case, restores false.
			p.setValue((T) (p instanceof StringProperty ? saved : Boolean.valueOf(saved)));
		}
		// Added after restoring, so the restore is not written back; getValue revalidates the
		// property so each change is saved.
		p.addListener(new InvalidationListener() {
			@Override
			public void invalidated(Observable o) {
				PREFS.put(key, String.valueOf(p.getValue()));
			}
		});
	}
}
