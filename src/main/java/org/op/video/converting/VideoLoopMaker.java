/*
 * Repeats each written output file loopCount times by stream-copying it through ffmpeg without
 * re-encoding; a loop count of 3 passes -stream_loop 2, giving three plays.
 */
package org.op.video.converting;

import java.util.Arrays;

import org.op.video.job.*;

public class VideoLoopMaker {

	public boolean makeLoop(Job job) {
		OutputSettings o = job.getOutputSettings();
		boolean ok = true;
		for (int i = 0; i < o.getWrittenOutputFiles().size(); i++) {
			ok &= VideoBounceMaker.replace(job, i, Arrays.asList("ffmpeg", "-v", "error", "-y", "-stream_loop", String.valueOf(o.getLoopCount() - 1), "-i",
					o.getWrittenOutputFiles().get(i), "-c", "copy"), false);
		}
		return ok;
	}
}
