/*
 * Base for output formats: a display name, file extension, capability flags, a size rate per pixel
 * and a mutable quality, with each subclass producing its ffmpeg encoder arguments.
 */
package org.op.video.job.codec;

import java.util.List;

public abstract class OutputCodec {

	private final String displayName;
	private final String extension;
	private final boolean canLoop;
	private final boolean canChooseQuality;
	private final boolean audioSupported;
	private final boolean canAddDelay;
	private final double bytesPerPixel;
	/**
	 * Default 85; OutputSettings overwrites it with the job's quality.
	 */
	private int quality = 85;

	protected OutputCodec(String displayName, String extension, boolean canLoop, boolean canChooseQuality, boolean audioSupported, boolean canAddDelay, double bytesPerPixel) {
		this.displayName = displayName;
		this.extension = extension;
		this.canLoop = canLoop;
		this.canChooseQuality = canChooseQuality;
		this.audioSupported = audioSupported;
		this.canAddDelay = canAddDelay;
		this.bytesPerPixel = bytesPerPixel;
	}

	public abstract List<String> getArgs(int loopCount);

	public static OutputCodec getCodec(String displayName) {
		// Fresh instances are built on every call, so each caller gets its own codec at quality
		// 85; an unknown name gives null.
		for (OutputCodec c : new OutputCodec[] { new CodecGif(), new CodecMp4H264(), new CodecWebmVp9(), new CodecWebp(), new OutputCodecVideoAsFramesJpg() }) {
			if (c.getDisplayName().equals(displayName)) {
				return c;
			}
		}
		return null;
	}

	public double getBytesPerPixel() {
		// Scales the base rate with quality: GIF at 85 gives 0.6 times 1.05, so 0.63.
		return bytesPerPixel * (0.2 + quality / 100.0);
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public String getFileExtension() {
		return extension;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean canLoop() {
		return canLoop;
	}

	public boolean canChooseQuality() {
		return canChooseQuality;
	}

	public boolean isAudioSupported() {
		return audioSupported;
	}

	public boolean canAddDelay() {
		return canAddDelay;
	}
}
