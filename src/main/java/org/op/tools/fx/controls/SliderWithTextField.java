/*
 * Builds a slider paired with a text field that shows the slider value plus an integer display
 * offset, kept in sync both ways through a converter.
 */
package org.op.tools.fx.controls;

import javafx.beans.binding.Bindings;
import javafx.scene.control.*;
import javafx.scene.layout.HBox;
import javafx.util.StringConverter;

public class SliderWithTextField {

	public final Slider fxSlider = new Slider();
	public final TextField fxTextField = new TextField();
	public final HBox fxRoot = new HBox(5, fxSlider, fxTextField);
	private int textOffset;
	private StringConverter<Number> conv;

	public static SliderWithTextField create(double majorTickUnit, double blockIncrement, double min, double max, double value, int decimals, boolean showTextField, boolean showTickMarks, boolean snapToTicks, int textOffset) {
		SliderWithTextField s = new SliderWithTextField();
		s.fxSlider.setMin(min);
		s.fxSlider.setMax(max);
		s.fxSlider.setValue(value);
		s.fxSlider.setMajorTickUnit(majorTickUnit);
		s.fxSlider.setMinorTickCount(0);
		s.fxSlider.setBlockIncrement(blockIncrement);
		s.fxSlider.setShowTickMarks(showTickMarks);
		s.fxSlider.setSnapToTicks(snapToTicks);
		// A hidden field stays managed, so it still takes its place in the HBox.
		s.fxTextField.setVisible(showTextField);
		s.fxTextField.setPrefColumnCount(4);
		s.textOffset = textOffset;
		s.conv = new StringConverter<Number>() {
			@Override
			public String toString(Number n) {
				// Reads the offset at call time, so setTextOffsetValue takes effect; with 1
				// decimal and offset 1, value 4 shows as 5.0.
				return String.format("%." + decimals + "f", n.doubleValue() + s.textOffset);
			}

			@Override
			public Number fromString(String text) {
				// Typing 7 with offset 1 moves the slider to 6.
				return Double.parseDouble(text) - s.textOffset;
			}
		};
		Bindings.bindBidirectional(s.fxTextField.textProperty(), s.fxSlider.valueProperty(), s.conv);
		return s;
	}

	public void setTextOffsetValue(int offset) {
		textOffset = offset;
		// The binding only reacts to value changes, so the text is refreshed by hand after the
		// offset changes.
		fxTextField.setText(conv.toString(fxSlider.getValue()));
	}
}
