/*
 * VP9 WebM codec in constant-quality mode through zero bitrate; quality 85 gives CRF 63 minus 42,
 * so 21.
 */
package org.op.video.job.codec;

import java.util.*;

public class CodecWebmVp9 extends OutputCodec {

	public CodecWebmVp9() {
		super("WebM (VP9)", "webm", false, true, true, true, 0.06);
	}

	@Override
	public List<String> getArgs(int loopCount) {
		return Arrays.asList("-c:v", "libvpx-vp9", "-pix_fmt", "yuv420p", "-b:v", "0", "-crf", String.valueOf(63 - getQuality() / 2), "-deadline", "realtime", "-cpu-used", "8", "-c:a", "libopus");
	}
}
