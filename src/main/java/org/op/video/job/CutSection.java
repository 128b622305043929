/*
 * Mutable time range in milliseconds; its length is endMs minus startMs.
 */
package org.op.video.job;

public class CutSection {

	public long startMs;
	public long endMs;

	public CutSection(long startMs, long endMs) {
		this.startMs = startMs;
		this.endMs = endMs;
	}
}
