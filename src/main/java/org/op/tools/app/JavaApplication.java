/*
 * Base application class holding the shared app instance, the labels bundle loaded when the class
 * loads, and an undo/redo switch.
 */
package org.op.tools.app;

import java.util.ResourceBundle;

public abstract class JavaApplication {

	protected static JavaApplication theInstance;
	/**
	 * A missing labels bundle makes class initialisation fail.
	 */
	public static final ResourceBundle LABELS = ResourceBundle.getBundle("labels");
	private final UndoRedo undoRedo = new UndoRedo();

	public static JavaApplication getApp() {
		return theInstance;
	}

	public static String getLabel(String key) {
		// An unknown key throws MissingResourceException.
		return LABELS.getString(key);
	}

	public abstract AppDescriptor getAppDesc();

	public UndoRedo getUndoRedo() {
		return undoRedo;
	}

	public static class UndoRedo {
		private boolean enabled = true;

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
	}
}
