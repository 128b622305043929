/*
 * Holds a probed audio codec name and reports it as decodable only if it is non-null, non-empty
 * and not "unknown".
 */
package org.op.video.processor.ffmpeg.meta;

public class AudioStreamInfo {

	private final String codecName;

	public AudioStreamInfo(String codecName) {
		this.codecName = codecName;
	}

	public boolean isDecodable() {
		return codecName != null && !codecName.isEmpty() && !codecName.equals("unknown");
	}
}
