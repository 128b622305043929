/*
 * GIF codec; loop counts below -1 are passed as -1, so -5 becomes -1.
 */
package org.op.video.job.codec;

import java.util.*;

public class CodecGif extends OutputCodec {

	public CodecGif() {
		super("GIF", "gif", true, true, false, true, 0.6);
	}

	@Override
	public List<String> getArgs(int loopCount) {
		return Arrays.asList("-loop", String.valueOf(Math.max(-1, loopCount)));
	}
}
