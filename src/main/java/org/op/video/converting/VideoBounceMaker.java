package org.op.video.converting;

import java.util.*;

import org.op.video.job.*;
import org.op.video.job.codec.OutputCodec;
import org.op.video.processor.VideoProcessor;

public class VideoBounceMaker {

	public boolean makeBounce(Job job) {
		return makeBounce(job, null);
	}

	/** palettePath: the GIF palette to keep, or null. */
	public boolean makeBounce(Job job, String palettePath) {
		OutputSettings o = job.getOutputSettings();
		boolean ok = true;
		for (int i = 0; i < o.getWrittenOutputFiles().size(); i++) {
			OutputCodec c = o.getOutCodecs().get(i);
			List<String> a = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-i", o.getWrittenOutputFiles().get(i)));
			String g = "[0:v]split[a][b];[b]reverse[r];[a][r]concat=n=2";
			if (palettePath != null) {
				a.addAll(Arrays.asList("-i", palettePath));
				g += "[c];[c][1:v]paletteuse";
			}
			g += "[v]";
			boolean audio = VideoProcessor.hasAudio(job, c);
			if (audio) {
				g += ";[0:a]asplit[x][y];[y]areverse[z];[x][z]concat=n=2:v=0:a=1[au]";
			}
			a.addAll(Arrays.asList("-filter_complex", g, "-map", "[v]"));
			if (audio) {
				a.addAll(Arrays.asList("-map", "[au]"));
			}
			ok &= Converting.replace(job, i, a, true);
		}
		return ok;
	}
}
