/*
 * WebP codec; quality passes straight through, and negative loop counts become 1 while others pass
 * as given.
 */
package org.op.video.job.codec;

import java.util.*;

public class CodecWebp extends OutputCodec {

	public CodecWebp() {
		super("WebP", "webp", true, true, false, true, 0.25);
	}

	@Override
	public List<String> getArgs(int loopCount) {
		return Arrays.asList("-c:v", "libwebp", "-quality", String.valueOf(getQuality()), "-loop", String.valueOf(loopCount < 0 ? 1 : loopCount));
	}
}
