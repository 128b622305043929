/*
 * Gives the loop restart position for playback: the start, in ms, of the job's first cut section.
 */
package org.op.video.player;

import org.op.video.job.Job;

public class EndOfVideoHandlingLoopFirstSection {

	public long getRestartMs(Job job) {
		return job.getCutSections().get(0).startMs;
	}
}
