/*
 * Thin wrappers over Bindings for two-way property links; the converter variant keeps a string
 * property and a typed property in step through toString and fromString.
 */
package org.op.tools.fx;

import javafx.beans.binding.Bindings;
import javafx.beans.property.*;
import javafx.util.StringConverter;

public class PropertyBinding {

	public static <T> void bindBidirectional(StringProperty text, Property<T> value, StringConverter<T> conv) {
		Bindings.bindBidirectional(text, value, conv);
	}

	public static <T> void bindBidirectional(Property<T> a, Property<T> b) {
		Bindings.bindBidirectional(a, b);
	}

	public static void unbindBidirectional(Property<?> a, Property<?> b) {
		Bindings.unbindBidirectional(a, b);
	}
}
