/*
 * Makes every codec branch take the palette image as an extra ffmpeg input and apply paletteuse
 * with it.
 */
package org.op.video.processor;

import java.util.List;

import org.op.video.job.Job;
import org.op.video.job.codec.OutputCodec;

public class VideoProcessorPaletteUse extends VideoProcessor {

	private final String pngPath;

	public VideoProcessorPaletteUse(Job job, String pngPath) {
		super(job);
		this.pngPath = pngPath;
	}

	@Override
	protected String getCodecFilter(List<String> a, OutputCodec c) {
		a.add("-i");
		a.add(pngPath);
		// The post-increment uses the new input's index, which is 1 without an overlay and 2 with
		// one, and reserves the next index for the following branch.
		return "[" + inputs++ + ":v]paletteuse";
	}
}
