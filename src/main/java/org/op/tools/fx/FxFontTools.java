/*
 * Starts a background daemon thread that calls Font.getFamilies and discards the result, so the
 * caller never blocks.
 */
package org.op.tools.fx;

import javafx.scene.text.Font;

public class FxFontTools {

	public static void beginLoadFonts() {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Font.getFamilies();
			}
		}, "fonts");
		// As a daemon, this thread does not keep the JVM running at exit.
		t.setDaemon(true);
		t.start();
	}
}
