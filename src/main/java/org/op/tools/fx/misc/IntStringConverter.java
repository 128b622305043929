/*
 * Converts between numbers and integer text, clamping parsed input to a fixed range.
 */
package org.op.tools.fx.misc;

import javafx.util.StringConverter;

import org.op.tools.numbers.MathTools;

public class IntStringConverter extends StringConverter<Number> {

	private final int min;
	private final int max;

	public IntStringConverter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public String toString(Number n) {
		return String.valueOf(n.intValue());
	}

	@Override
	public Number fromString(String s) {
		try {
			// With range 1 to 10, input " 42 " gives 10, text that is not an integer gives 1, and
			// toString turns 3.7 into 3.
			return MathTools.clamp(Integer.parseInt(s.trim()), min, max);
		} catch (NumberFormatException e) {
			return min;
		}
	}
}
