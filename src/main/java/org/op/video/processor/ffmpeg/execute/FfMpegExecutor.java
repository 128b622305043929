/*
 * Starts ffmpeg-family commands as child processes, optionally from a folder stored in saved
 * preferences. Each started process goes into a shared set so destroyAll can end them. run blocks:
 * it passes each stdout line to a consumer, waits for exit and reports success as exit code 0. The
 * child's stderr goes to this process's stderr.
 */
package org.op.video.processor.ffmpeg.execute;

import java.io.*;
import java.lang.ProcessBuilder.Redirect;
import java.util.*;
import java.util.function.Consumer;

import org.op.tools.fx.controls.ValueRestore;

public class FfMpegExecutor {

	public static final String FOLDER_KEY = "ffmpegfolder";
	/**
	 * The set is synchronized because processes are added from several threads. destroyAll still
	 * locks it by hand, because iterating a synchronized wrapper needs that.
	 */
	private static final Set<Process> running = Collections.synchronizedSet(new HashSet<Process>());

	public static Process start(List<String> args) throws IOException {
		List<String> cmd = new ArrayList<>(args);
		String dir = ValueRestore.get(FOLDER_KEY, "").trim();
		if (!dir.isEmpty()) {
			// Only the program name is replaced, so a folder "tools" and "ffprobe" give
			// "tools/ffprobe".
			cmd.set(0, new File(dir, cmd.get(0)).getPath());
		}
		Process p = new ProcessBuilder(cmd).redirectError(Redirect.INHERIT).start();
		running.add(p);
		return p;
	}

	public static boolean run(List<String> args, Consumer<String> lines) {
		try {
			Process p = start(args);
			// stdout is read to its end before waitFor, so the child cannot block on a full pipe.
			try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
				for (String l; (l = r.readLine()) != null;) {
					if (lines != null) {
						lines.accept(l);
					}
				}
			}
			boolean ok = p.waitFor() == 0;
			running.remove(p);
			return ok;
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void destroyAll() {
		synchronized (running) {
			for (Process p : running) {
				p.destroy();
			}
			running.clear();
		}
	}
}
