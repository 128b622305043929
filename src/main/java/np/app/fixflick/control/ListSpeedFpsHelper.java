/*
 * Builds one toggle button per frame-rate choice and writes the picked rate into the job. It keeps
 * the selected button in step with the job's rate whatever changes it, then refreshes the expected
 * size when a ListOutputHelper is attached.
 */
package np.app.fixflick.control;

import javafx.beans.*;
import javafx.event.*;
import javafx.scene.control.*;
import javafx.scene.layout.HBox;

import org.op.tools.misc.TwoValuesStrDbl;
import org.op.video.job.Job;

public class ListSpeedFpsHelper {

	private ListOutputHelper listOutput;

	public ListSpeedFpsHelper(Label fxLblFps, HBox box, Job job, ToggleGroup group, TwoValuesStrDbl[] choices) {
		// A shared group makes several helpers' buttons mutually exclusive; with none given, a
		// private group is made.
		ToggleGroup g = group == null ? new ToggleGroup() : group;
		for (TwoValuesStrDbl c : choices) {
			ToggleButton b = new ToggleButton(c.str);
			b.setToggleGroup(g);
			b.setUserData(c.dbl);
			b.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					job.getOutputSettings().setOutFps(c.dbl);
				}
			});
			box.getChildren().add(b);
		}
		InvalidationListener select = new InvalidationListener() {
			@Override
			public void invalidated(Observable o) {
				double fps = job.getOutputSettings().outFps.get();
				// Clears first, so a rate with no matching button leaves nothing selected;
				// matching is exact double equality, so 29.97 does not select a 30 button.
				g.selectToggle(null);
				for (Toggle t : g.getToggles()) {
					if ((Double) t.getUserData() == fps) {
						g.selectToggle(t);
					}
				}
				if (listOutput != null) {
					listOutput.updateExpectedSize();
				}
			}
		};
		job.getOutputSettings().outFps.addListener(select);
		// Runs once now so the job's starting rate is shown before any change.
		select.invalidated(null);
	}

	public void setListOutput(ListOutputHelper listOutput) {
		this.listOutput = listOutput;
	}
}
