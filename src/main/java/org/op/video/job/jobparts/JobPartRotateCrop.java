/*
 * Rotation in quarter turns, reporting the rotated frame size and the matching ffmpeg filter.
 */
package org.op.video.job.jobparts;

import javafx.beans.property.*;

import org.op.video.job.Job;
import org.opencv.core.Size;

public class JobPartRotateCrop extends JobPart {

	public final ObjectProperty<Integer> angle = new SimpleObjectProperty<>(0);
	private final Job job;

	JobPartRotateCrop(Job job) {
		this.job = job;
	}

	@Override
	public boolean isEnabled() {
		// Enabled only when the angle is not a whole turn, so 360 counts as off.
		return angle.get() % 360 != 0;
	}

	public Size getAdjustedSize() {
		Size s = job.getOriginalSize();
		return angle.get() % 180 == 0 ? s : new Size(s.height, s.width);
	}

	String getFilter() {
		// Index is the quarter-turn count: 90 gives transpose=clock, 180 flips both axes, 450 acts
		// like 90.
		return new String[] { null, "transpose=clock", "hflip,vflip", "transpose=cclock" }[angle.get() % 360 / 90];
	}
}
