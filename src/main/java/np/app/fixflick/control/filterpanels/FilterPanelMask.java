/*
 * Panel for the still-frame mask: a slider picks which frame stays still, and the draw and erase
 * toggles set the brush mode on the editor's canvas. setParent and setModel must run before
 * initStaticFrameChooser or the toggles. The slider follows job resets through the job's reset
 * observers.
 */
package np.app.fixflick.control.filterpanels;

import javafx.beans.*;
import javafx.fxml.FXML;
import javafx.scene.control.*;

import np.app.fixflick.control.FiltersPanel;

import org.op.tools.observers.Delegs;
import org.op.video.job.Job;
import org.op.video.job.jobparts.*;

public class FilterPanelMask {

	@FXML
	public TitledPane fxTpRoot;
	@FXML
	public Slider fxSldStill;
	@FXML
	public ToggleButton fxTbDraw;
	@FXML
	public ToggleButton fxTbErase;
	private FiltersPanel parent;
	private Job job;
	private JobPartMaskedOverlay overlay;

	public void setParent(FiltersPanel parent) {
		this.parent = parent;
	}

	public void setModel(Job job, JobParts parts) {
		this.job = job;
		this.overlay = parts.getMaskedOverlay();
	}

	public void initStaticFrameChooser() {
		// The slider stops one frame before the end: 5000 ms at 25 fps gives a max of 4960, and a
		// clip shorter than one frame gives 0.
		fxSldStill.setMax(Math.max(0, job.getDurationMs(false, false) - 1000 / job.getFps()));
		fxSldStill.setValue(overlay.getStillMs());
		InvalidationListener choose = new InvalidationListener() {
			@Override
			public void invalidated(Observable o) {
				// Skips values while the thumb is still being dragged and values equal to the
				// current still, so a drag reloads the overlay once; the valueChanging listener
				// catches the end of the drag.
				if (!fxSldStill.isValueChanging() && (long) fxSldStill.getValue() != overlay.getStillMs()) {
					// The cast truncates: 1234.7 becomes 1234.
					overlay.setStillMs((long) fxSldStill.getValue());
					overlay.loadOverlay();
					parent.editor.getCanvasController().refresh();
				}
			}
		};
		fxSldStill.valueProperty().addListener(choose);
		fxSldStill.valueChangingProperty().addListener(choose);
		job.observersDataReset.add(new Delegs.VoidObserver() {
			@Override
			public void invoke() {
				// This fires the slider listener, which does nothing when the value already
				// matches the overlay.
				fxSldStill.setValue(overlay.getStillMs());
			}
		});
	}

	@FXML
	public void setDrawMode() {
		fxTbDraw.setSelected(true);
		parent.editor.getCanvasController().setErase(false);
	}

	@FXML
	public void fxHandleErase() {
		fxTbErase.setSelected(true);
		parent.editor.getCanvasController().setErase(true);
	}
}
