/*
 * Lets the user choose MP4, WebM or both for a web export and shows a browser note for that
 * choice. It also registers a post-process step that writes an index.html video page listing each
 * written file as a source. setJob must run before the handlers, since the codecs and the
 * post-process are stored on the job's output settings.
 */
package np.app.fixflick.control;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javafx.fxml.FXML;
import javafx.scene.control.*;

import org.op.tools.files.FileTools;
import org.op.video.job.*;
import org.op.video.job.codec.*;

public class Html5Pane {

	@FXML
	public CheckBox fxChkMp4;
	@FXML
	public CheckBox fxChkWebm;
	@FXML
	public Label fxLblCompatibility;
	private Job job;

	public void setJob(Job job) {
		this.job = job;
	}

	@FXML
	public void fxHandleChk() {
		setCodecs();
		showBrowserCompatibility();
	}

	public void showBrowserCompatibility() {
		// Only the WebM-alone choice gets the warning; any choice with MP4 checked, or none
		// checked, gets the compatible text.
		fxLblCompatibility.setText(fxChkWebm.isSelected() && !fxChkMp4.isSelected() ? "WebM alone: not in older Safari." : "Plays in every current browser.");
	}

	public void setCodecs() {
		// Unchecked WebM gives MP4 only, even when MP4 is unchecked too; both checked gives MP4
		// then WebM; WebM alone gives WebM.
		job.getOutputSettings().setOutCodecs(!fxChkWebm.isSelected() ? new OutputCodec[] { new CodecMp4H264() }
				: fxChkMp4.isSelected() ? new OutputCodec[] { new CodecMp4H264(), new CodecWebmVp9() } : new OutputCodec[] { new CodecWebmVp9() });
	}

	public void setPostProcessor(ExportProgressDialog dialog) {
		OutputSettings o = job.getOutputSettings();
		o.setPostProcess(new Runnable() {
			@Override
			public void run() {
				StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><body style=\"margin:0\">\n<video autoplay loop muted playsinline>\n");
				// Pairs the i-th written file with the i-th codec, so both lists must have the
				// same order and length.
				for (int i = 0; i < o.getWrittenOutputFiles().size(); i++) {
					// The type attribute is video/ followed by the codec's file extension.
					html.append("<source src=\"").append(FileTools.getFileName(o.getWrittenOutputFiles().get(i))).append("\" type=\"video/")
							.append(o.getOutCodecs().get(i).getFileExtension()).append("\">\n");
				}
				html.append("</video>\n</body></html>\n");
				try {
					// Written into the export folder held by the dialog; an I/O failure is
					// rethrown unchecked to whatever runs the post-process.
					Files.write(new File(dialog.outFolder, "index.html").toPath(), html.toString().getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		});
	}
}
