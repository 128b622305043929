/*
 * Lets the user paint the still-frame mask with the mouse on the mask view, and shows either the
 * mask or the composed preview. Press and drag paint into the job's masked overlay; release
 * rebuilds the overlay and refreshes the view. setCanvas must run before refresh, readJob or
 * stopPainting, which use the stored view.
 */
package np.app.fixflick.control.filterpanels;

import javafx.event.EventHandler;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;

import np.app.fixflick.control.VideoEditor;

import org.op.video.job.jobparts.JobPartMaskedOverlay;
import org.opencv.core.Size;

public class CanvasController {

	private final VideoEditor editor;
	private ImageView maskView;
	private boolean erase;

	public CanvasController(VideoEditor editor) {
		this.editor = editor;
	}

	private JobPartMaskedOverlay overlay() {
		return editor.getJob().getJobParts().getMaskedOverlay();
	}

	public void setCanvas(ImageView video, ImageView mask, Size size) {
		maskView = mask;
		// Mouse events reach the view across its whole bounds, including transparent pixels.
		mask.setPickOnBounds(true);
		EventHandler<MouseEvent> paint = new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				// Maps view coordinates to video pixels: a 1920-wide video shown 960 wide gives
				// scale 2, so x 100 becomes 200; the same scale is used for y.
				double scale = size.width / mask.getBoundsInLocal().getWidth();
				// Brush size is one thirtieth of the larger side, so 1920 by 1080 gives 64; the
				// stroke paints unless erase mode is on.
				overlay().paint(e.getX() * scale, e.getY() * scale, Math.max(size.width, size.height) / 30, !erase);
				// While previewing, the view is not changed during the stroke and is refreshed on
				// release.
				if (!editor.player.fxChkPreview.isSelected()) {
					mask.setImage(overlay().getMaskImage());
				}
			}
		};
		mask.setOnMousePressed(paint);
		mask.setOnMouseDragged(paint);
		mask.setOnMouseReleased(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				// Rebuilds the overlay from the finished stroke before refreshing, so the preview
				// shows the new mask.
				overlay().loadOverlay();
				refresh();
			}
		});
	}

	public void readJob() {
		refresh();
	}

	public void refresh() {
		maskView.setImage(editor.player.fxChkPreview.isSelected() ? overlay().getOverlayImage() : overlay().getMaskImage());
	}

	public void setErase(boolean erase) {
		this.erase = erase;
	}

	public void stopPainting() {
		// Removes all three handlers so the mask stops taking strokes.
		maskView.setOnMousePressed(null);
		maskView.setOnMouseDragged(null);
		maskView.setOnMouseReleased(null);
	}
}
