/*
 * Player view that stacks the video frame and a paintable mask image, both sized to the stack. It
 * hands the job to the shared player for playback and switches between ratio-kept and stretched
 * display. It also shows an out-of-sync notice and refreshes the mask when preview is toggled.
 */
package np.app.fixflick.control;

import javafx.fxml.FXML;
import javafx.scene.control.*;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;

import org.op.video.job.Job;
import org.op.video.player.VideoPlayerC;

public class VideoPlayerVWithMask {

	@FXML
	public StackPane fxStack;
	@FXML
	public ImageView fxImgVideo;
	@FXML
	public ImageView fxImgMask;
	@FXML
	public CheckBox fxChkPreview;
	@FXML
	public Label fxLblOutOfSync;
	private VideoEditor editor;

	@FXML
	public void initialize() {
		// Both views follow the stack size so the mask stays aligned over the video.
		for (ImageView v : new ImageView[] { fxImgVideo, fxImgMask }) {
			v.fitWidthProperty().bind(fxStack.widthProperty());
			v.fitHeightProperty().bind(fxStack.heightProperty());
		}
	}

	public void setJob(Job job) {
		VideoPlayerC.getInstance().play(job, fxImgVideo);
	}

	public void setVideoEditor(VideoEditor editor) {
		this.editor = editor;
	}

	public void setPadCropArea(boolean pad) {
		// Both views get the same setting so the mask keeps lining up with the video.
		fxImgVideo.setPreserveRatio(pad);
		fxImgMask.setPreserveRatio(pad);
	}

	public void setShowNonRealtimeWarning(boolean show) {
		fxLblOutOfSync.setVisible(show);
	}

	@FXML
	public void fxHandleChkPreview() {
		// Needs setVideoEditor to have been called first.
		editor.getCanvasController().refresh();
	}
}
