/*
 * Opens a URL in the desktop default browser; navigate prints failures such as bad URI syntax
 * instead of throwing them.
 */
package org.op.tools.ui;

import java.awt.Desktop;
import java.net.URI;

public class SystemBrowser {

	public static boolean canNavigate() {
		return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
	}

	public static void navigate(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
