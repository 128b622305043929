/*
 * Collects a job's picture adjustments and turns them into one comma-joined ffmpeg filter chain.
 * The order is colour levels, effect, rotation, rounded corners, then caption, so the caption is
 * drawn over the finished picture.
 */
package org.op.video.job.jobparts;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import javafx.beans.property.*;

import org.op.tools.app.JavaApplication;
import org.op.tools.files.FileTools;
import org.op.video.job.Job;

public class JobParts {

	public static final String[] COLOR_NAMES = { "brightness", "contrast", "saturation", "gamma", "gamma_r", "gamma_g", "gamma_b" };
	public static final Map<String, String> EFFECTS = new LinkedHashMap<>();
	static {
		EFFECTS.put("None", null);
		EFFECTS.put("Grayscale", "hue=s=0");
		EFFECTS.put("Sepia", "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131");
		EFFECTS.put("Negative", "negate");
		EFFECTS.put("Blur", "boxblur=4");
	}
	/**
	 * One property per COLOR_NAMES entry, at the same index.
	 */
	public final DoubleProperty[] color = new DoubleProperty[COLOR_NAMES.length];
	public final StringProperty effect = new SimpleStringProperty();
	public final IntegerProperty rounded = new SimpleIntegerProperty();
	public final StringProperty text = new SimpleStringProperty();
	public final DoubleProperty speedFactor = new SimpleDoubleProperty(1);
	private final JobPartMaskedOverlay maskedOverlay;
	private final JobPartRotateCrop rotateCrop;
	private final JobPart speed = new JobPart();

	public JobParts(Job job) {
		maskedOverlay = new JobPartMaskedOverlay(job);
		rotateCrop = new JobPartRotateCrop(job);
		for (int i = 0; i < color.length; i++) {
			color[i] = new SimpleDoubleProperty();
		}
	}

	public void reset() {
		for (int i = 0; i < color.length; i++) {
			// Brightness resets to 0, every other colour value to 1.
			color[i].set(i == 0 ? 0 : 1);
		}
		effect.set("None");
		rounded.set(0);
		text.set("");
		speedFactor.set(1);
		rotateCrop.angle.set(0);
		speed.setEnabled(false);
		maskedOverlay.reset();
	}

	public String getFilters() {
		List<String> f = new ArrayList<>();
		String eq = "eq";
		for (int i = 0; i < color.length; i++) {
			// After reset this builds eq=brightness=0.0:contrast=1.0 and so on through gamma_b.
			eq += (i == 0 ? "=" : ":") + COLOR_NAMES[i] + "=" + color[i].get();
		}
		f.add(eq);
		// None, or any name missing from EFFECTS, maps to null and adds nothing.
		add(f, EFFECTS.get(effect.get()));
		add(f, rotateCrop.getFilter());
		if (rounded.get() > 0) {
			// Each R becomes the radius; pixels beyond the radius-R arc in each corner test true
			// and are painted white.
			String out = "gt(hypot(max(max(R-X,X-W+1+R),0),max(max(R-Y,Y-H+1+R),0)),R)".replace("R", String.valueOf(rounded.get()));
			f.add("format=rgb24,geq=r='if(" + out + ",255,r(X,Y))':g='if(" + out + ",255,g(X,Y))':b='if(" + out + ",255,b(X,Y))'");
		}
		if (!text.get().isEmpty()) {
			try {
				// The caption goes through a fresh UTF-8 temp file, so its characters are never
				// parsed as filter syntax.
				File t = FileTools.createTempFile(JavaApplication.getApp().getAppDesc().folderName, "txt");
				Files.write(t.toPath(), text.get().getBytes(StandardCharsets.UTF_8));
				f.add("drawtext=textfile='" + t.getPath() + "':fontcolor=white:borderw=2:fontsize=h/10:x=(w-tw)/2:y=h-th-h/20");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return String.join(",", f);
	}

	private static void add(List<String> f, String filter) {
		if (filter != null) {
			f.add(filter);
		}
	}

	public double getSpeedFactor() {
		return speedFactor.get();
	}

	public JobPartMaskedOverlay getMaskedOverlay() {
		return maskedOverlay;
	}

	public JobPartRotateCrop getRotateCrop() {
		return rotateCrop;
	}

	public JobPart getSpeed() {
		return speed;
	}
}
