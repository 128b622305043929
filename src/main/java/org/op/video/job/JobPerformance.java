/*
 * Callback type reporting remaining processing time in milliseconds.
 */
package org.op.video.job;

public interface JobPerformance {

	interface JobPerformanceObserver {
		void remainingMs(long ms);
	}
}
