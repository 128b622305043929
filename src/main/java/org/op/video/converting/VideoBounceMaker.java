/*
 * Rewrites each written output file with ffmpeg so it plays forward and then backward, re-encoding
 * it with its codec. replace is shared with the loop maker: it writes a temp file, moves it over
 * the output path and records that path.
 */
package org.op.video.converting;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import org.op.video.job.*;
import org.op.tools.app.JavaApplication;
import org.op.tools.files.FileTools;
import org.op.video.job.codec.OutputCodec;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;
import org.op.video.processor.VideoProcessor;

public class VideoBounceMaker {

	public boolean makeBounce(Job job) {
		return makeBounce(job, null);
	}

	public boolean makeBounce(Job job, String palettePath) {
		OutputSettings o = job.getOutputSettings();
		boolean ok = true;
		for (int i = 0; i < o.getWrittenOutputFiles().size(); i++) {
			OutputCodec c = o.getOutCodecs().get(i);
			List<String> a = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-i", o.getWrittenOutputFiles().get(i)));
			// Splits the video, reverses one copy and appends it, so a 2 s clip becomes 4 s.
			String g = "[0:v]split[a][b];[b]reverse[r];[a][r]concat=n=2";
			if (palettePath != null) {
				a.addAll(Arrays.asList("-i", palettePath));
				// The palette is the second input and is applied to the joined stream before the
				// output label.
				g += "[c];[c][1:v]paletteuse";
			}
			g += "[v]";
			boolean audio = VideoProcessor.hasAudio(job, c);
			if (audio) {
				// Audio gets the same forward-then-reversed joining when the processor reports an
				// audio track.
				g += ";[0:a]asplit[x][y];[y]areverse[z];[x][z]concat=n=2:v=0:a=1[au]";
			}
			a.addAll(Arrays.asList("-filter_complex", g, "-map", "[v]"));
			if (audio) {
				a.addAll(Arrays.asList("-map", "[au]"));
			}
			// &= does not short-circuit, so every file is attempted even after a failure.
			ok &= replace(job, i, a, true);
		}
		return ok;
	}

	static boolean replace(Job job, int i, List<String> args, boolean encode) {
		OutputSettings o = job.getOutputSettings();
		OutputCodec c = o.getOutCodecs().get(i);
		// The temp name keeps the codec's extension, which tells ffmpeg the container; the path
		// goes last as the output argument.
		String tmp = FileTools.createTempFile(JavaApplication.getApp().getAppDesc().folderName, c.getFileExtension()).getPath();
		List<String> a = new ArrayList<>(args);
		if (encode) {
			a.addAll(c.getArgs(o.getLoopCount()));
		}
		a.add(tmp);
		if (!FfMpegExecutor.run(a, null)) {
			// On failure the list entry keeps its old path.
			return false;
		}
		String out = o.getOutputFile(c);
		try {
			Files.move(Paths.get(tmp), Paths.get(out), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		o.getWrittenOutputFiles().set(i, out);
		return true;
	}
}
