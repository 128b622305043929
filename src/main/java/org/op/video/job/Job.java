/*
 * Holds the editing state for one input video: its metadata reader, output settings, effect parts,
 * cut sections and observable size and quality values. Output settings and parts receive this job
 * and read it later; data-reset observers run in registration order when fireDataReset is called.
 */
package org.op.video.job;

import java.util.*;

import javafx.beans.property.*;

import org.op.tools.observers.Delegs;
import org.op.video.job.jobparts.JobParts;
import org.op.video.meta.FileMetaReader;
import org.opencv.core.Size;

public class Job {

	public static class MetaProps {
		public final IntegerProperty outWidth = new SimpleIntegerProperty();
		public final IntegerProperty outHeight = new SimpleIntegerProperty();
		/**
		 * Default quality, copied into each codec when codecs are assigned.
		 */
		public final IntegerProperty outQuality = new SimpleIntegerProperty(85);
	}

	public final MetaProps metaProps = new MetaProps();
	public final List<Delegs.VoidObserver> observersDataReset = new ArrayList<>();
	private final FileMetaReader info;
	/**
	 * Field initializers run before the constructor body, so info is still null here; these
	 * constructors only store the job.
	 */
	private final OutputSettings outputSettings = new OutputSettings(this);
	private final JobParts jobParts = new JobParts(this);
	private final List<CutSection> cutSections = new ArrayList<>();
	private boolean interlaced;
	private String lastHistoryUseDate;

	public Job(FileMetaReader info) {
		this.info = info;
	}

	public void fireDataReset() {
		for (Delegs.VoidObserver o : observersDataReset) {
			o.invoke();
		}
	}

	public long getDurationMs(boolean cutSectionsOnly, boolean withSpeed) {
		long ms = cutSectionsOnly ? 0 : info.getDurationMs();
		if (cutSectionsOnly) {
			for (CutSection s : cutSections) {
				// Example: sections 0 to 4000 and 6000 to 8000 sum to 6000 ms.
				ms += s.endMs - s.startMs;
			}
		}
		// With speed factor 2, 6000 ms becomes 3000; the cast truncates to whole milliseconds.
		return withSpeed ? (long) (ms / jobParts.getSpeedFactor()) : ms;
	}

	public List<CutSection> getCutSections() {
		return cutSections;
	}

	public FileMetaReader getInputFile() {
		return info;
	}

	/**
	 * Returns the same reader as getInputFile.
	 */
	public FileMetaReader getVideoInfo() {
		return info;
	}

	public double getFps() {
		return info.getFps();
	}

	public Size getOriginalSize() {
		return new Size(info.getWidth(), info.getHeight());
	}

	public OutputSettings getOutputSettings() {
		return outputSettings;
	}

	public JobParts getJobParts() {
		return jobParts;
	}

	public boolean isInterlaced() {
		return interlaced;
	}

	public void setInterlaced(boolean interlaced) {
		this.interlaced = interlaced;
	}

	public String getLastHistoryUseDate() {
		return lastHistoryUseDate;
	}

	public void setLastHistoryUseDate(String date) {
		this.lastHistoryUseDate = date;
	}
}
