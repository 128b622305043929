/*
 * Holds a no-argument callback interface, used for job data-reset observers.
 */
package org.op.tools.observers;

public class Delegs {

	public interface VoidObserver {
		void invoke();
	}
}
