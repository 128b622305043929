package org.op.video.converting;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

import org.op.tools.app.JavaApplication;
import org.op.tools.files.FileTools;
import org.op.video.job.*;
import org.op.video.job.codec.OutputCodec;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;

class Converting {

	static boolean replace(Job job, int i, List<String> args, boolean encode) {
		OutputSettings o = job.getOutputSettings();
		OutputCodec c = o.getOutCodecs().get(i);
		String tmp = FileTools.createTempFile(JavaApplication.getApp().getAppDesc().folderName, c.getFileExtension()).getPath();
		List<String> a = new ArrayList<>(args);
		if (encode) {
			a.addAll(c.getArgs(o.getLoopCount()));
		}
		a.add(tmp);
		if (!FfMpegExecutor.run(a, null)) {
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
