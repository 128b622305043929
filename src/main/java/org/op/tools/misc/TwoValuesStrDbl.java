/*
 * Immutable pair of a string and a double value.
 */
package org.op.tools.misc;

public class TwoValuesStrDbl {

	public final String str;
	public final double dbl;

	public TwoValuesStrDbl(String str, double dbl) {
		this.str = str;
		this.dbl = dbl;
	}
}
