/*
 * A list cell that shows one cut section as two editable millisecond fields and writes typed
 * values back into that section. Pressing Enter in either field clamps start and end to the job's
 * duration, redraws the cell from the stored values and asks the editor for a delayed update.
 */
package np.app.easycinemagraph.view;

import javafx.event.*;
import javafx.scene.control.*;
import javafx.scene.layout.HBox;

import np.app.easycinemagraph.control.VideoEditorEcg;

import org.op.video.job.CutSection;

public class VideoEditorCutSectionEcgListCell extends ListCell<CutSection> {

	private final VideoEditorEcg editor;
	private final TextField fxTxtStart = new TextField();
	private final TextField fxTxtEnd = new TextField();
	/**
	 * Built once per cell and reused for every item it shows; updateItem only changes the text, so
	 * both fields keep their Enter handlers.
	 */
	private final HBox fxRoot = new HBox(5, new Label("Start (ms)"), fxTxtStart, new Label("End (ms)"), fxTxtEnd);

	public VideoEditorCutSectionEcgListCell(VideoEditorEcg editor) {
		this.editor = editor;
		EventHandler<ActionEvent> apply = new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				apply();
			}
		};
		fxTxtStart.setOnAction(apply);
		fxTxtEnd.setOnAction(apply);
	}

	@Override
	protected void updateItem(CutSection s, boolean empty) {
		super.updateItem(s, empty);
		// Empty or null rows get no graphic, so a recycled cell hides its fields.
		setGraphic(empty || s == null ? null : fxRoot);
		if (s != null) {
			fxTxtStart.setText(String.valueOf(s.startMs));
			fxTxtEnd.setText(String.valueOf(s.endMs));
		}
	}

	private void apply() {
		CutSection s = getItem();
		long duration = editor.getJob().getDurationMs(false, false);
		// If a field fails to parse, the assignments stop there: a bad start leaves both values as
		// they were, and a bad end keeps the new start.
		try {
			// Start is clamped to 0..duration and end to start..duration; with duration 5000,
			// typing 6000 and 100 gives start 5000 and end 5000.
			s.startMs = Math.max(0, Math.min(duration, Long.parseLong(fxTxtStart.getText().trim())));
			s.endMs = Math.max(s.startMs, Math.min(duration, Long.parseLong(fxTxtEnd.getText().trim())));
		} catch (NumberFormatException e) {
		}
		// Rewrites the fields from the stored values, so text that failed to parse is replaced by
		// the last valid number.
		updateItem(s, false);
		editor.requestUpdate();
	}
}
