/*
 * Progress dialog for a single export job started by ExportDialog. Processing is delegated to
 * JobProcessorEcg, which gets the output folder, this dialog and the seamless flag. In single-file
 * mode, getExportedFiles then moves the rendered temp file to the chosen path.
 */
package np.app.easycinemagraph.control;

import java.io.File;
import java.io.IOException;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.List;

import javafx.fxml.FXML;
import javafx.scene.control.Label;

import np.app.easycinemagraph.proc.JobProcessorEcg;
import np.app.fixflick.control.ExportProgressDialog;

import org.op.tools.app.JavaApplication;
import org.op.tools.files.FileTools;
import org.op.tools.fx.FxDialogs;
import org.op.tools.fx.JavaFxApplication;
import org.op.tools.ui.SystemBrowser;
import org.op.video.job.Job;
import org.op.video.job.JobProcessor;

public class ExportProgressDialogEcg extends ExportProgressDialog {
	private String outputFile				= "";
	@FXML
	public Label fxProcessStepLabel;
	private boolean seamless = false;

	@Override
	protected boolean breakIfTooShort() {
		// Together with showTooShortWarning, this reports input with too few frames through an
		// info dialog.
		return true;
	}

	@FXML
	public void fxHandleHyperlink() {
		if (SystemBrowser.canNavigate()) {
			SystemBrowser.navigate(((JavaFxApplication) JavaApplication.getApp()).getPropertyString("lqdlink"));
		}
	}

	@Override
	protected String getDisplayedFileName(final Job job) {
		return FileTools.getFileName(outputFile);
	}

	@Override
	protected List<File> getExportedFiles(final List<Job> jobs) {
		// Only the first job is used, because ExportDialog always passes a list of one.
		final Job job = jobs.get(0);
		final String writtenFile = job.getOutputSettings().getWrittenOutputFile();
		// In single-file mode the temp file is copied to "<target>.part", the old target is
		// deleted, and the copy is moved into place. A failed copy therefore never leaves a
		// truncated target. On failure the .part file is removed and an empty list is returned.
		if (outFolder == null) {
			final String part = outputFile + ".part";
			try {
				FileTools.copyFile(writtenFile, part);
				new File(outputFile).delete();
				Files.move(Paths.get(part), Paths.get(outputFile));
				new File(writtenFile).delete();
			} catch (final IOException e) {
				new File(part).delete();
				return new ArrayList<>();
			}
		}
		final List<File> list = new ArrayList<>();
		list.add(new File(outputFile));
		return list;
	}

	@Override
	protected JobProcessor getJobProcessor() {
		return new JobProcessorEcg(outFolder, this, seamless);
	}

	public void setOutputFile(Job job, String file) {
		outputFile = file;
		// When the target has the same name as the input file, a different name is used so the
		// source is not overwritten.
		if (outputFile.equals(job.getInputFile().getReadFileName())) {
			outputFile = FileTools.makeSureDoesNotExist(outputFile);
		}
	}

	public void setProcessingStepInfo(String info) {
		fxProcessStepLabel.setText(info);
	}

	public void setProgressIndeterminate() {
		// A progress value of -1 makes a JavaFX progress bar indeterminate. Each bar and label is
		// null-checked before use.
		if (fxProgressBarTotal != null) {
			fxProgressBarTotal.setProgress(-1);
		}
		if (fxProgressBarCurrent != null) {
			fxProgressBarCurrent.setProgress(-1);
		}
		if (fxLblRemaining != null) {
			fxLblRemaining.setText("");
		}
	}

	public void setSeamless(boolean seamless) {
		this.seamless = seamless;
	}

	@Override
	protected void showTooShortWarning() {
		FxDialogs.info(JavaApplication.getLabel("error"), JavaApplication.getLabel("toofewframescg"));
	}
}
