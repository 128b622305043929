/*
 * Callback type reporting processing progress as a double value.
 */
package org.op.video.job;

public interface JobProgress {

	interface JobProgressObserver {
		void progress(double done);
	}
}
