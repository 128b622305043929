package org.op.video.job;

public interface JobProgress {

	interface JobProgressObserver {
		/** Share done of the running step, 0..1. */
		void progress(double done);
	}
}
