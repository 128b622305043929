/*
 * Output configuration for one job: target codecs, file naming, frame rate, size, looping, audio
 * and a post-process hook. Codec quality is seeded from the job's quality property, file names
 * derive from the input name, and the size estimate combines cut duration, frame rate, output
 * dimensions and codec rates.
 */
package org.op.video.job;

import java.io.File;
import java.util.*;

import javafx.beans.property.*;

import org.op.tools.files.FileTools;
import org.op.video.job.codec.*;
import org.opencv.core.Size;

public class OutputSettings {

	private final Job job;
	private final List<OutputCodec> outCodecs = new ArrayList<>();
	/**
	 * Paths written so far; the converting classes read and replace entries by the same index as
	 * outCodecs.
	 */
	private final List<String> writtenOutputFiles = new ArrayList<>();
	private final BooleanProperty removeAudio = new SimpleBooleanProperty();
	public final DoubleProperty outFps = new SimpleDoubleProperty();
	private boolean bounce;
	/**
	 * Replaced by 0 when default options are applied.
	 */
	private int loopCount = -1;
	private int finalDelayMs;
	private String outFileNameSuffix;
	private String outputFolder;
	private String explicitOutputFile;
	private Runnable postProcess;

	OutputSettings(Job job) {
		this.job = job;
	}

	public List<OutputCodec> getOutCodecs() {
		return outCodecs;
	}

	public OutputCodec getOutCodec() {
		return outCodecs.isEmpty() ? null : outCodecs.get(0);
	}

	public void setOutCodec(OutputCodec codec) {
		setOutCodecs(codec);
	}

	public void setOutCodecs(OutputCodec... codecs) {
		outCodecs.clear();
		for (OutputCodec c : codecs) {
			// Each codec takes the job's current quality, so that property must be set before
			// codecs are assigned.
			c.setQuality(job.metaProps.outQuality.get());
			outCodecs.add(c);
		}
	}

	public int getQuality() {
		// Only the first codec's quality is read or written.
		return getOutCodec().getQuality();
	}

	public void setQuality(int quality) {
		getOutCodec().setQuality(quality);
	}

	public String getOutputFile(boolean unique) {
		return unique ? FileTools.makeSureDoesNotExist(getOutputFile(getOutCodec())) : getOutputFile(getOutCodec());
	}

	public String getOutputFile(OutputCodec codec) {
		if (explicitOutputFile != null) {
			return explicitOutputFile;
		}
		String name = FileTools.getFileName(job.getInputFile().getReadFileName());
		// The regex strips the last dot and what follows: clip.final.mov with suffix _out becomes
		// clip.final_out.
		name = name.replaceFirst("\\.[^.]*$", "") + (outFileNameSuffix == null ? "" : outFileNameSuffix);
		// A JPG sequence gets a numbered pattern such as clip_out_%05d.jpg, one file per frame; a
		// null folder leaves the name unqualified.
		return new File(outputFolder, name + (codec instanceof OutputCodecVideoAsFramesJpg ? "_%05d." : ".") + codec.getFileExtension()).getPath();
	}

	public double getEffectiveOutFps() {
		// The chosen rate applies only while the speed part is enabled and the rate is positive;
		// otherwise the source rate is used.
		return job.getJobParts().getSpeed().isEnabled() && outFps.get() > 0 ? outFps.get() : job.getFps();
	}

	public void setOutFps(double fps) {
		outFps.set(fps);
	}

	public void setOutSize(Size size) {
		job.metaProps.outWidth.set((int) size.width);
		job.metaProps.outHeight.set((int) size.height);
	}

	public double getExpectedOutputSize() {
		double frames = job.getDurationMs(true, true) / 1000.0 * getEffectiveOutFps();
		double perPixel = 0;
		for (OutputCodec c : outCodecs) {
			perPixel += c.getBytesPerPixel();
		}
		// Result in KiB: 2000 ms at 10 fps, 100 by 100, GIF at quality 85 (0.63 per pixel) gives
		// 20 times 10000 times 0.63 over 1024, about 123.
		return frames * job.metaProps.outWidth.get() * job.metaProps.outHeight.get() * perPixel / 1024;
	}

	public BooleanProperty removeAudioProperty() {
		return removeAudio;
	}

	public boolean isBounce() {
		return bounce;
	}

	public void setBounce(boolean bounce) {
		this.bounce = bounce;
	}

	public int getLoopCount() {
		return loopCount;
	}

	public void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	public int getFinalDelayMs() {
		return finalDelayMs;
	}

	public void setFinalDelayMs(int finalDelayMs) {
		this.finalDelayMs = finalDelayMs;
	}

	public void setOutFileNameSuffix(String suffix) {
		this.outFileNameSuffix = suffix;
	}

	public void setOutputFolder(String folder) {
		this.outputFolder = folder;
	}

	public void setExplicitOutputFile(String file) {
		this.explicitOutputFile = file;
	}

	public List<String> getWrittenOutputFiles() {
		return writtenOutputFiles;
	}

	public String getWrittenOutputFile() {
		return writtenOutputFiles.isEmpty() ? null : writtenOutputFiles.get(0);
	}

	public void clearWrittenOutputData() {
		writtenOutputFiles.clear();
	}

	public Runnable getPostProcess() {
		return postProcess;
	}

	public void setPostProcess(Runnable postProcess) {
		this.postProcess = postProcess;
	}
}
