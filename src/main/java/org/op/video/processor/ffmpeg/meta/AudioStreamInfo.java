package org.op.video.processor.ffmpeg.meta;

public class AudioStreamInfo {

	private final String codecName;

	public AudioStreamInfo(String codecName) {
		this.codecName = codecName;
	}

	/** ffprobe names no codec for a stream that it cannot decode. */
	public boolean isDecodable() {
		return codecName != null && !codecName.isEmpty() && !codecName.equals("unknown");
	}
}
