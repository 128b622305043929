/*
 * Reads the app name and folder name from a classpath properties file, picking the mac file when
 * the OS name contains mac.
 */
package org.op.tools.app;

import java.io.*;
import java.util.Properties;

public class AppDescriptor {

	public final Properties props = new Properties();
	public final String appName;
	public final String folderName;

	public AppDescriptor(String propWin, String propMac) {
		String file = System.getProperty("os.name").toLowerCase().contains("mac") ? propMac : propWin;
		try (InputStream in = AppDescriptor.class.getResourceAsStream(file)) {
			props.load(in);
		} catch (IOException e) {
			// A read error becomes an IllegalStateException whose message is the file name.
			throw new IllegalStateException(file, e);
		}
		appName = props.getProperty("appName");
		folderName = props.getProperty("folderName");
	}
}
