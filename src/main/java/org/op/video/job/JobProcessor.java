/*
 * Runs a job's video processing and, only when that succeeds, the output settings' post-process
 * step. process passes through processVideo, which obtains its processor from the overridable
 * getVideoProcessor factory.
 */
package org.op.video.job;

import org.op.video.job.codec.*;
import org.op.video.processor.VideoProcessor;

public class JobProcessor {

	protected final String outFldr;

	public JobProcessor(String outFolder) {
		this.outFldr = outFolder;
	}

	public boolean process(Job job, JobProgress.JobProgressObserver progressObserver, JobPerformance.JobPerformanceObserver performanceObserver, boolean firstCutSectionOnly,
			boolean cleanTempDir) {
		return processVideo(job, progressObserver, performanceObserver, firstCutSectionOnly, cleanTempDir);
	}

	protected boolean processVideo(Job job, JobProgress.JobProgressObserver progressObserver, JobPerformance.JobPerformanceObserver performanceObserver, boolean firstCutSectionOnly,
			boolean cleanTempDir) {
		return processVideo(job, progressObserver, performanceObserver, firstCutSectionOnly, getVideoProcessor(job), cleanTempDir);
	}

	public boolean processVideo(Job job, JobProgress.JobProgressObserver progressObserver, JobPerformance.JobPerformanceObserver performanceObserver, boolean firstCutSectionOnly,
			VideoProcessor processor, boolean cleanTempDir) {
		boolean ok = processor.run(progressObserver, performanceObserver);
		// A failed run skips the post-process step and returns false.
		if (ok && job.getOutputSettings().getPostProcess() != null) {
			job.getOutputSettings().getPostProcess().run();
		}
		return ok;
	}

	public VideoProcessor getVideoProcessor(Job job) {
		return new VideoProcessor(job);
	}

	public boolean isGif(Job job) {
		// Only the first codec is checked.
		return job.getOutputSettings().getOutCodec() instanceof CodecGif;
	}

	public boolean isWebp(Job job) {
		return job.getOutputSettings().getOutCodec() instanceof CodecWebp;
	}
}
