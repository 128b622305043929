/*
 * Animates several double properties together to one target value over a fixed 200 ms timeline,
 * then optionally runs a callback when it ends.
 */
package org.op.tools.fx.animate;

import javafx.animation.*;
import javafx.beans.property.DoubleProperty;
import javafx.event.*;
import javafx.util.Duration;

public class FxAnimations {

	public static void animateProperties(DoubleProperty[] props, double to, Runnable onDone) {
		KeyValue[] values = new KeyValue[props.length];
		for (int i = 0; i < props.length; i++) {
			values[i] = new KeyValue(props[i], to);
		}
		// A single key frame holds every value, so all properties move in parallel from their
		// current values.
		Timeline t = new Timeline(new KeyFrame(Duration.millis(200), values));
		if (onDone != null) {
			t.setOnFinished(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					onDone.run();
				}
			});
		}
		t.play();
	}
}
