/*
 * Hides every open popup window; the list is copied first because hiding a window removes it from
 * the live list.
 */
package org.op.tools.fx.controls.popover;

import java.util.ArrayList;

import javafx.stage.*;

public class PopOverCreator {

	public static void closeAllPops() {
		for (Window w : new ArrayList<>(Window.getWindows())) {
			if (w instanceof PopupWindow) {
				w.hide();
			}
		}
	}
}
