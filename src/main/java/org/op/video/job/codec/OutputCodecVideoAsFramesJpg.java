/*
 * JPEG frame-sequence codec; quality maps to a scale where lower is better, 85 giving 31 minus 24,
 * so 7.
 */
package org.op.video.job.codec;

import java.util.*;

public class OutputCodecVideoAsFramesJpg extends OutputCodec {

	public OutputCodecVideoAsFramesJpg() {
		super("JPG sequence", "jpg", false, true, false, false, 0.5);
	}

	@Override
	public List<String> getArgs(int loopCount) {
		return Arrays.asList("-q:v", String.valueOf(31 - getQuality() * 29 / 100));
	}
}
