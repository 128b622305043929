/*
 * Pairs a node tree loaded from FXML with the controller object created for it.
 */
package org.op.tools.fx;

import javafx.scene.Parent;

public class FxRootControl {

	public final Parent root;
	public final Object controller;

	public FxRootControl(Parent root, Object controller) {
		this.root = root;
		this.controller = controller;
	}
}
