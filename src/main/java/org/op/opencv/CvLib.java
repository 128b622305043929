/*
 * Loads the OpenCV native library through the bundled loader; it must run before OpenCV classes
 * are used.
 */
package org.op.opencv;

public class CvLib {

	public static void loadLibrary() {
		nu.pattern.OpenCV.loadLocally();
	}
}
