/*
 * Dialog with one text field for the FFmpeg folder, bound through ValueRestore to the executor's
 * folder key so the field and the stored value stay linked.
 */
package np.app.fixflick.control;

import javafx.fxml.FXML;
import javafx.scene.control.TextField;

import org.op.tools.fx.controls.ValueRestore;
import org.op.tools.fx.dialogs.PseudoModalDialog;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;

public class Settings extends PseudoModalDialog {

	@FXML
	public TextField fxTxtFfmpegFolder;

	@Override
	protected void init() {
		ValueRestore.bind(fxTxtFfmpegFolder, FfMpegExecutor.FOLDER_KEY);
	}

	@FXML
	public void fxHandleBtnClose() {
		close();
	}
}
