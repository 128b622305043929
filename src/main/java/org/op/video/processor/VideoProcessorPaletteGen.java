/*
 * Renders the job into a single palette image instead of per-codec outputs. The chain ends in
 * palettegen, and ffmpeg keeps updating one image file.
 */
package org.op.video.processor;

import java.util.*;

import org.op.tools.numbers.MathTools;
import org.op.video.job.Job;

public class VideoProcessorPaletteGen extends VideoProcessor {

	private final String pngPath;

	public VideoProcessorPaletteGen(Job job, String pngPath) {
		super(job);
		this.pngPath = pngPath;
	}

	@Override
	protected List<String> addOutputs(List<String> a, StringBuilder g) {
		// The quality percentage maps to a colour count clamped to 2..256, so 50 gives 128 and 100
		// gives 256.
		g.append(",palettegen=max_colors=").append(MathTools.clamp(job.getOutputSettings().getQuality() * 256 / 100, 2, 256));
		return Arrays.asList("-update", "1", pngPath);
	}
}
