/*
 * Builds a filter chain that crossfades a clip's start over its end so the output loops without a
 * visible jump.
 */
package org.op.video.processor.image;

public class SeamlessLoopBlender {

	private final String transition;
	private final int blendFrames;

	public SeamlessLoopBlender(String transition, int blendFrames) {
		this.transition = transition == null ? "fade" : transition;
		this.blendFrames = blendFrames;
	}

	/**
	 * The stream is split. One copy drops the first n frames, the other keeps only those n, and
	 * xfade blends them over the last n frames of the first copy, so the output is frames minus n
	 * long. With frames 20, fps 10 and n 5, duration is 0.5 s, offset is 1.0 s and the result has
	 * 15 frames.
	 */
	public String getFilter(int frames, double fps) {
		int n = blendFrames;
		return "split[bl1][bl2];[bl1]trim=start_frame=" + n + ",setpts=PTS-STARTPTS[blm];[bl2]trim=end_frame=" + n
				+ ",setpts=PTS-STARTPTS[blh];[blm][blh]xfade=transition=" + transition + ":duration=" + n / fps + ":offset=" + (frames - 2 * n) / fps;
	}
}
