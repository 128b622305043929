/*
 * H.264 MP4 codec with AAC audio; CRF falls as quality rises, quality 85 giving 51 minus 34, so
 * 17.
 */
package org.op.video.job.codec;

import java.util.*;

public class CodecMp4H264 extends OutputCodec {

	public CodecMp4H264() {
		super("MP4 (H.264)", "mp4", false, true, true, true, 0.08);
	}

	@Override
	public List<String> getArgs(int loopCount) {
		return Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", "-crf", String.valueOf(51 - getQuality() * 2 / 5), "-c:a", "aac", "-movflags", "+faststart");
	}
}
