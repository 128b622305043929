/*
 * Resets a job's parts and output settings to their defaults.
 */
package org.op.video.job.jobparts;

import org.op.video.job.*;
import org.op.video.job.codec.CodecGif;

public class JobDefaultOptions {

	public void setDefaultOptions(Job job, boolean videoMode) {
		job.getJobParts().reset();
		// Set before the codec so the new GIF codec picks up quality 85.
		job.metaProps.outQuality.set(85);
		OutputSettings out = job.getOutputSettings();
		out.setOutCodec(new CodecGif());
		out.setOutSize(job.getOriginalSize());
		out.setOutFps(job.getFps());
		out.setBounce(false);
		out.setLoopCount(0);
		out.setFinalDelayMs(0);
		out.removeAudioProperty().set(false);
		job.getCutSections().clear();
		if (videoMode) {
			// In video mode one section spans the whole file, added after the list is cleared.
			job.getCutSections().add(new CutSection(0, job.getDurationMs(false, false)));
		}
	}
}
