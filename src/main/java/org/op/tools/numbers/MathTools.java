/*
 * Clamps values into a range; clamp(15, 0, 10) gives 10, and min wins when min exceeds max.
 */
package org.op.tools.numbers;

public class MathTools {

	public static int clamp(int v, int min, int max) {
		return Math.max(min, Math.min(max, v));
	}

	public static double clamp(double v, double min, double max) {
		return Math.max(min, Math.min(max, v));
	}
}
