/*
 * Lets the user paint a mask over one still frame and turns that frame into a PNG overlay whose
 * painted areas are transparent. The mask is created lazily at source size, the still is extracted
 * once and cached until its time changes, and loadOverlay must run before the overlay is used.
 */
package org.op.video.job.jobparts;

import java.io.ByteArrayInputStream;
import java.util.*;

import javafx.scene.image.Image;

import org.op.tools.app.JavaApplication;
import org.op.tools.files.FileTools;
import org.op.video.job.Job;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;
import org.opencv.core.*;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class JobPartMaskedOverlay extends JobPart {

	public static boolean IS_USED_BY_APP = false;
	private final Job job;
	private Mat mask;
	private Mat overlay;
	private long stillMs;
	private String stillFile;
	private String overlayFile;

	JobPartMaskedOverlay(Job job) {
		this.job = job;
	}

	/**
	 * The overlay file path survives a reset and is rewritten on the next load.
	 */
	void reset() {
		mask = null;
		stillMs = 0;
		stillFile = null;
	}

	public long getStillMs() {
		return stillMs;
	}

	public void setStillMs(long ms) {
		stillMs = ms;
		stillFile = null;
	}

	private Mat mask() {
		if (mask == null) {
			mask = Mat.zeros((int) job.getOriginalSize().height, (int) job.getOriginalSize().width, CvType.CV_8UC1);
		}
		return mask;
	}

	public void paint(double x, double y, double radius, boolean draw) {
		// Thickness -1 fills the circle; draw sets pixels to 255, otherwise erases to 0.
		Imgproc.circle(mask(), new Point(x, y), (int) radius, new Scalar(draw ? 255 : 0), -1);
	}

	public void loadOverlay() {
		String folder = JavaApplication.getApp().getAppDesc().folderName;
		if (stillFile == null) {
			stillFile = FileTools.createTempFile(folder, "png").getPath();
			// Seeks to the still time in seconds, 1500 ms becoming 1.5, and writes one frame.
			FfMpegExecutor.run(Arrays.asList("ffmpeg", "-v", "error", "-y", "-ss", String.valueOf(stillMs / 1000.0), "-i", job.getInputFile().getReadFileName(), "-frames:v", "1", stillFile), null);
		}
		List<Mat> ch = new ArrayList<>();
		Core.split(Imgcodecs.imread(stillFile), ch);
		ch.add(new Mat());
		// The inverted mask becomes alpha: painted 255 turns transparent, unpainted 0 stays
		// opaque.
		Core.bitwise_not(mask(), ch.get(3));
		overlay = new Mat();
		Core.merge(ch, overlay);
		if (overlayFile == null) {
			overlayFile = FileTools.createTempFile(folder, "png").getPath();
		}
		Imgcodecs.imwrite(overlayFile, overlay);
	}

	public String getOverlayFile() {
		// Null unless the part is enabled and the app-wide flag is set.
		return isEnabled() && IS_USED_BY_APP ? overlayFile : null;
	}

	public Image getOverlayImage() {
		return toImage(overlay);
	}

	public Image getMaskImage() {
		Mat zero = Mat.zeros(mask().size(), CvType.CV_8UC1);
		Mat alpha = new Mat();
		// Painted areas show red at about half opacity.
		Core.multiply(mask, new Scalar(0.5), alpha);
		Mat bgra = new Mat();
		Core.merge(Arrays.asList(zero, zero, mask, alpha), bgra);
		return toImage(bgra);
	}

	private static Image toImage(Mat m) {
		MatOfByte png = new MatOfByte();
		Imgcodecs.imencode(".png", m, png);
		return new Image(new ByteArrayInputStream(png.toArray()));
	}
}
