/*
 * Plays a job's first cut section as a preview in an ImageView, piping raw BGRA frames from an
 * ffmpeg process into a WritableImage. One shared instance holds at most one player thread, and
 * every play call stops the previous one first. When a pass ends with end of stream, the thread
 * asks the end handler where to restart. It quits when no handler is set, on any other read error,
 * or once stop or a newer play replaces the thread field.
 */
package org.op.video.player;

import java.io.*;
import java.util.Arrays;

import javafx.scene.image.*;

import org.op.tools.fx.FxTools;
import org.op.video.job.*;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;

public class VideoPlayerC {

	private static final VideoPlayerC instance = new VideoPlayerC();
	private EndOfVideoHandlingLoopFirstSection endHandling;
	private volatile Thread thread;
	private volatile Process process;

	public static VideoPlayerC getInstance() {
		return instance;
	}

	public void setEndHandling(EndOfVideoHandlingLoopFirstSection endHandling) {
		this.endHandling = endHandling;
	}

	public synchronized void play(Job job, ImageView view) {
		stop();
		// Width is capped at 640 and rounded down to even. Height keeps the aspect ratio and is
		// made even too, so a 1920x1080 source gives 640x360 and 321x241 gives 320x240.
		int w = Math.min(640, (int) job.getOriginalSize().width) / 2 * 2;
		int h = (int) (w * job.getOriginalSize().height / job.getOriginalSize().width) / 2 * 2;
		WritableImage img = new WritableImage(w, h);
		view.setImage(img);
		thread = new Thread("player") {
			@Override
			public void run() {
				long from = job.getCutSections().get(0).startMs;
				// The loop runs only while this object is the current thread, so stop() or a newer
				// play() ends it by replacing the field.
				while (thread == this) {
					CutSection s = job.getCutSections().get(0);
					int n = 0;
					// -re makes ffmpeg emit frames at playback speed. The process is stored so
					// stop() can destroy it, which breaks a blocked read.
					try (DataInputStream in = new DataInputStream((process = FfMpegExecutor.start(Arrays.asList("ffmpeg", "-v", "quiet", "-re", "-ss", String.valueOf(from / 1000.0),
							"-t", String.valueOf((s.endMs - from) / 1000.0), "-i", job.getInputFile().getReadFileName(), "-vf", "scale=" + w + ":" + h, "-f", "rawvideo", "-pix_fmt", "bgra",
							"-"))).getInputStream())) {
						while (thread == this) {
							// Each frame gets a new array because the UI thread copies it later.
							// Reusing one buffer would let the next read overwrite pixels before
							// they are drawn.
							byte[] frame = new byte[w * h * 4];
							in.readFully(frame);
							n++;
							FxTools.runInUiThread(new Runnable() {
								@Override
								public void run() {
									img.getPixelWriter().setPixels(0, 0, w, h, PixelFormat.getByteBgraInstance(), frame, 0, w * 4);
								}
							});
						}
					} catch (IOException e) {
						// EOFException means the section played to its end, so the loop goes on to
						// restart. Any other read error ends the thread.
						if (!(e instanceof EOFException)) {
							return;
						}
					}
					if (endHandling == null) {
						return;
					}
					from = endHandling.getRestartMs(job);
					// If a pass produced no frame, for example because of an empty range, a 200 ms
					// pause keeps the loop from restarting ffmpeg without delay.
					if (n == 0) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							return;
						}
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop() {
		// Clearing the field first stops both loops. Destroying the process then unblocks a
		// pending readFully.
		thread = null;
		if (process != null) {
			process.destroy();
		}
	}
}
