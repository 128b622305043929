/*
 * Builds and runs one ffmpeg command that renders the job's first cut section into each selected
 * output codec. run collects the input arguments and a filter_complex chain: optional deinterlace,
 * speed change, frame rate, optional overlay from a second input, the job's filters, scaling, an
 * optional loop blend and end padding. addOutputs then splits the chain into one branch per codec,
 * each with its own filter, stream mapping and output file. Subclasses override addOutputs or
 * getCodecFilter to change the tail of the graph. Lines from ffmpeg's -progress output are turned
 * into a fraction of the expected frame count.
 */
package org.op.video.processor;

import java.util.*;
import java.util.function.Consumer;

import org.op.video.job.*;
import org.op.video.job.codec.OutputCodec;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;
import org.op.video.processor.image.SeamlessLoopBlender;

public class VideoProcessor {

	protected final Job job;
	/**
	 * Count of -i inputs added so far. Overrides of getCodecFilter use it as the index for the
	 * next input they add.
	 */
	protected int inputs;
	private SeamlessLoopBlender blender;
	/**
	 * Added to the computed frame count to get the total that progress is measured against.
	 */
	private int expectedFramesOffset;
	/**
	 * Output paths collected by addOutputs during one run. They are copied into the output
	 * settings only if that run succeeds.
	 */
	private final List<String> files = new ArrayList<>();

	public VideoProcessor(Job job) {
		this.job = job;
	}

	public void setBlender(SeamlessLoopBlender blender) {
		this.blender = blender;
	}

	public void setExpectedFramesOffset(int offset) {
		this.expectedFramesOffset = offset;
	}

	/**
	 * Audio is mapped only when all of these hold: the codec supports audio, the user has not
	 * removed it, and the input's first audio stream has a decodable codec.
	 */
	public static boolean hasAudio(Job job, OutputCodec codec) {
		return codec.isAudioSupported() && !job.getOutputSettings().removeAudioProperty().get() && job.getVideoInfo().getAudio() != null
				&& job.getVideoInfo().getAudio().isDecodable();
	}

	public boolean run(JobProgress.JobProgressObserver progress, JobPerformance.JobPerformanceObserver performance) {
		OutputSettings o = job.getOutputSettings();
		CutSection s = job.getCutSections().get(0);
		double fps = o.getEffectiveOutFps();
		// For example, 2000 ms at 10 fps gives 20 frames.
		int frames = (int) Math.round(job.getDurationMs(true, true) * fps / 1000);
		List<String> a = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-nostats", "-progress", "pipe:1", "-y", "-ss", String.valueOf(s.startMs / 1000.0), "-t",
				String.valueOf((s.endMs - s.startMs) / 1000.0), "-i", job.getInputFile().getReadFileName()));
		inputs = 1;
		// setpts divides timestamps by the speed factor, so a factor of 2 halves them and the clip
		// plays twice as fast.
		StringBuilder g = new StringBuilder("[0:v]" + (job.isInterlaced() ? "yadif," : "") + "setpts=PTS/" + job.getJobParts().getSpeedFactor() + ",fps=" + fps);
		String overlay = job.getJobParts().getMaskedOverlay().getOverlayFile();
		if (overlay != null) {
			a.addAll(Arrays.asList("-i", overlay));
			// With an overlay, the main chain is labelled [m] and the second input is drawn over
			// it. Later filters continue from the overlay result.
			g.append("[m];[m][1:v]overlay");
			inputs++;
		}
		g.append(',').append(job.getJobParts().getFilters()).append(",scale=").append(job.metaProps.outWidth.get()).append(':').append(job.metaProps.outHeight.get()).append(",setsar=1");
		if (blender != null) {
			g.append(',').append(blender.getFilter(frames, fps));
		}
		// tpad repeats the last frame for the final delay, so 1500 ms becomes stop_duration=1.5.
		if (o.getFinalDelayMs() > 0 && o.getOutCodec().canAddDelay()) {
			g.append(",tpad=stop_mode=clone:stop_duration=").append(o.getFinalDelayMs() / 1000.0);
		}
		files.clear();
		// addOutputs runs before the graph is appended. This lets overrides still add inputs to
		// the argument list and finish the graph text, and the output arguments come last.
		List<String> out = addOutputs(a, g);
		a.addAll(Arrays.asList("-filter_complex", g.toString()));
		a.addAll(out);
		// The floor of 1 keeps the progress division from dividing by zero.
		double expected = Math.max(1, frames + expectedFramesOffset);
		long t0 = System.currentTimeMillis();
		boolean ok = FfMpegExecutor.run(a, new Consumer<String>() {
			@Override
			public void accept(String line) {
				if (line.startsWith("frame=")) {
					// A line "frame=15" with an expected 20 gives 0.75, and values above the total
					// are capped at 1.
					double done = Math.min(1, Integer.parseInt(line.substring(6).trim()) / expected);
					if (progress != null) {
						progress.progress(done);
					}
					if (performance != null && done > 0) {
						// Remaining time is extrapolated from elapsed time. For example, 3000 ms
						// elapsed at 0.75 done gives 1000 ms left.
						performance.remainingMs((long) ((System.currentTimeMillis() - t0) * (1 - done) / done));
					}
				}
			}
		});
		// The list of written files is replaced only after a successful run that produced at least
		// one file.
		if (ok && !files.isEmpty()) {
			o.clearWrittenOutputData();
			o.getWrittenOutputFiles().addAll(files);
		}
		return ok;
	}

	protected List<String> addOutputs(List<String> a, StringBuilder g) {
		OutputSettings o = job.getOutputSettings();
		List<OutputCodec> codecs = o.getOutCodecs();
		List<String> out = new ArrayList<>();
		// With two codecs the chain ends in split=2[s0][s1], and each label feeds one output
		// branch.
		g.append(",split=").append(codecs.size());
		for (int i = 0; i < codecs.size(); i++) {
			g.append("[s").append(i).append(']');
		}
		for (int i = 0; i < codecs.size(); i++) {
			OutputCodec c = codecs.get(i);
			g.append(";[s").append(i).append(']').append(getCodecFilter(a, c)).append("[o").append(i).append(']');
			out.addAll(Arrays.asList("-map", "[o" + i + "]"));
			if (hasAudio(job, c)) {
				// atempo matches the audio speed to the video speed. -shortest ends the file with
				// the shorter stream.
				out.addAll(Arrays.asList("-map", "0:a:0", "-shortest", "-af", "atempo=" + job.getJobParts().getSpeedFactor()));
			}
			out.addAll(c.getArgs(o.getLoopCount()));
			out.add(o.getOutputFile(c));
			files.add(o.getOutputFile(c));
		}
		return out;
	}

	protected String getCodecFilter(List<String> a, OutputCodec c) {
		// Codecs that support audio get even dimensions, so 161x121 becomes 160x120. Other codecs
		// pass through the no-op filter.
		return c.isAudioSupported() ? "scale=trunc(iw/2)*2:trunc(ih/2)*2" : "null";
	}
}
