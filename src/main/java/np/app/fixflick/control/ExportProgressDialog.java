/*
 * Dialog that exports a set of jobs on a background thread and shows progress for the current job
 * and for all of them. Subclasses choose the processor, whether the too-short check applies, the
 * result file list and the name shown at the end. Before starting, every job is checked. If the
 * check is on and any job would give fewer than two output frames, a warning is shown and the
 * dialog closes without exporting. Progress callbacks arrive off the UI thread and are handed to
 * it.
 */
package np.app.fixflick.control;

import java.io.File;
import java.util.*;

import javafx.fxml.FXML;
import javafx.scene.control.*;

import np.app.fixflick.*;

import org.op.tools.app.JavaApplication;
import org.op.tools.fx.FxTools;
import org.op.tools.fx.dialogs.PseudoModalDialog;
import org.op.video.job.*;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;

public abstract class ExportProgressDialog extends PseudoModalDialog {

	protected String outFolder;
	@FXML
	public ProgressBar fxProgressBarTotal;
	@FXML
	public ProgressBar fxProgressBarCurrent;
	@FXML
	public Label fxLblRemaining;
	private List<Job> jobs;

	/**
	 * Must run before init, which loops over this list; the map's value order decides the export
	 * order.
	 */
	public void setJobs(HashMap<String, Job> jobsMap, String outFolder) {
		this.jobs = new ArrayList<>(jobsMap.values());
		this.outFolder = outFolder;
	}

	protected abstract boolean breakIfTooShort();

	protected abstract String getDisplayedFileName(Job job);

	protected abstract List<File> getExportedFiles(List<Job> jobs);

	protected abstract JobProcessor getJobProcessor();

	protected abstract void showTooShortWarning();

	private void showProgress(double current, double total, String text) {
		FxTools.runInUiThread(new Runnable() {
			@Override
			public void run() {
				fxProgressBarCurrent.setProgress(current);
				fxProgressBarTotal.setProgress(total);
				fxLblRemaining.setText(text);
			}
		});
	}

	@Override
	protected void init() {
		for (Job j : jobs) {
			// Frames are duration in ms times output fps over 1000: 500 ms at 2 fps gives 1 frame,
			// which is below 2.
			if (breakIfTooShort() && j.getDurationMs(true, true) * j.getOutputSettings().getEffectiveOutFps() / 1000 < 2) {
				showTooShortWarning();
				close();
				return;
			}
		}
		Thread t = new Thread("export") {
			@Override
			public void run() {
				JobProcessor processor = getJobProcessor();
				boolean ok = true;
				// The loop stops after the first job the processor reports as failed.
				for (int i = 0; i < jobs.size() && ok; i++) {
					// Copied into an effectively final local so the callbacks can read it; the
					// one-element array lets the progress callback store the current share.
					int done = i;
					double[] current = { 0 };
					ok = processor.process(jobs.get(i), new JobProgress.JobProgressObserver() {
						@Override
						public void progress(double share) {
							current[0] = share;
						}
					}, new JobPerformance.JobPerformanceObserver() {
						@Override
						public void remainingMs(long ms) {
							// The total is finished jobs plus the current share, over the job
							// count: with 4 jobs, job index 1 at 0.5 gives 1.5 / 4 = 0.375.
							showProgress(current[0], (done + current[0]) / jobs.size(), ms / 1000 + " s left");
						}
					}, false, true);
				}
				if (ok) {
					// Success also needs at least one exported file.
					ok = !getExportedFiles(jobs).isEmpty();
				}
				showProgress(1, 1, ok ? "Done: " + getDisplayedFileName(jobs.get(0)) : JavaApplication.getLabel("error"));
			}
		};
		// A daemon thread, so an export still running does not keep the JVM alive at exit.
		t.setDaemon(true);
		t.start();
	}

	@FXML
	public void fxHandleBtnClose() {
		// Stops all running FFmpeg processes before closing the dialog.
		FfMpegExecutor.destroyAll();
		close();
	}

	@Override
	protected void close() {
		// After closing, the main window is enabled again and the open editor's player restarts.
		super.close();
		((RootScene) FxApp.getApp().getMainStage().getScene()).setShowingModalDialog(false);
	}
}
