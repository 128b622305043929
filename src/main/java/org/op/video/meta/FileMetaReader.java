/*
 * Reads metadata for one media file by running ffprobe twice: once for the first video stream's
 * size, frame rate and container format and duration, and once for the first audio stream's codec
 * name. Each run's key=value lines go into a map, and the numeric getters parse those strings when
 * they are called. The constructor rejects files with no readable width. When the static flag is
 * false it also rejects containers that look like still images.
 */
package org.op.video.meta;

import java.io.IOException;
import java.util.*;
import java.util.function.Consumer;

import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;
import org.op.video.processor.ffmpeg.meta.AudioStreamInfo;

public class FileMetaReader {

	/**
	 * Global switch. When it is false, the constructor refuses image-like containers.
	 */
	public static boolean ALLOWPHOTO = true;
	private final String file;
	private final Map<String, String> video;
	private final AudioStreamInfo audio;

	public FileMetaReader(String file) throws IOException {
		this.file = file;
		video = probe("v:0", "stream=width,height,avg_frame_rate:format=format_name,duration");
		final String codec = probe("a:0", "stream=codec_name").get("codec_name");
		// With no audio stream there is no codec_name key, so audio stays null instead of holding
		// an empty info object.
		audio = codec == null ? null : new AudioStreamInfo(codec);
		// A missing or unparsable width parses as 0, which is how a file without video is caught
		// here.
		if (getWidth() <= 0) {
			throw new IOException("No video can be read from " + file);
		}
		final String format = video.get("format_name");
		// The image2 demuxer and demuxer names ending in "_pipe" are treated as still-image
		// inputs.
		if (!ALLOWPHOTO && (format.contains("image2") || format.endsWith("_pipe"))) {
			throw new IOException("A still image cannot be opened: " + file);
		}
	}

	private Map<String, String> probe(String stream, String entries) {
		final Map<String, String> values = new HashMap<>();
		FfMpegExecutor.run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries", entries, "-of", "default=nw=1", file), new Consumer<String>() {
			@Override
			public void accept(String line) {
				final String[] kv = line.split("=", 2);
				// putIfAbsent keeps the first value seen for a key. A line without '=' stores its
				// key with an empty value.
				values.putIfAbsent(kv[0], kv.length < 2 ? "" : kv[1]);
			}
		});
		return values;
	}

	private double number(String key) {
		try {
			final String[] v = video.get(key).split("/");
			// A fraction is divided out and a plain number is divided by 1. For example,
			// "30000/1001" gives about 29.97 and "320" gives 320. A missing key throws inside the
			// try and yields 0.
			return Double.parseDouble(v[0]) / (v.length > 1 ? Double.parseDouble(v[1]) : 1);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public String getReadFileName() {
		return file;
	}

	public int getWidth() {
		return (int) number("width");
	}

	public int getHeight() {
		return (int) number("height");
	}

	public double getFps() {
		return number("avg_frame_rate");
	}

	public long getDurationMs() {
		// The duration is in seconds and is converted to whole milliseconds, so "2.000000" gives
		// 2000.
		return (long) (number("duration") * 1000);
	}

	public AudioStreamInfo getAudio() {
		return audio;
	}
}
