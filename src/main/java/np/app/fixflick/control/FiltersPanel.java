/*
 * Builds the collapsible filter panels for one editor and binds each control both ways to the
 * job's filter properties. Moving a control changes the job, and a change in the job moves the
 * control. Each FilterPanel is a collapsed titled pane holding a two-column grid of label and
 * control rows. The editor's job must be set before construction.
 */
package np.app.fixflick.control;

import javafx.collections.FXCollections;
import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.scene.layout.*;

import org.op.video.job.jobparts.JobParts;

public class FiltersPanel {

	/**
	 * One titled section whose grid gets a new row for each label and control pair.
	 */
	public static class FilterPanel {
		public final GridPane fxGridColor = new GridPane();
		public final TitledPane fxTpRoot;
		public Node fxSpHist;
		public CheckBox fxColorChkAuto;

		FilterPanel(String title) {
			fxTpRoot = new TitledPane(title, fxGridColor);
			fxTpRoot.setExpanded(false);
		}

		private void addRow(String label, Node control) {
			// Each row adds two children, so child count over two is the next row index: with 4
			// children, the new pair goes in row 2.
			fxGridColor.addRow(fxGridColor.getChildren().size() / 2, new Label(label), control);
		}
	}

	public final VideoEditor editor;
	public final FilterPanel fpColor = new FilterPanel("Colour");
	public final FilterPanel fpEffect = new FilterPanel("Effect");
	public final FilterPanel fpRotate = new FilterPanel("Rotate");
	public final FilterPanel fpRounded = new FilterPanel("Rounded corners");
	public final FilterPanel fpSpeed = new FilterPanel("Speed");
	public final FilterPanel fpText = new FilterPanel("Text");

	public FiltersPanel(VideoEditor editor) {
		this.editor = editor;
		JobParts p = editor.getJob().getJobParts();
		for (int i = 0; i < p.color.length; i++) {
			// The first colour slider spans -1 to 1; every other one spans 0.1 to 3.
			fpColor.addRow(JobParts.COLOR_NAMES[i], slider(i == 0 ? -1 : 0.1, i == 0 ? 1 : 3, p.color[i]));
		}
		for (int i = 0; i < 9; i++) {
			fpColor.fxGridColor.getRowConstraints().add(new RowConstraints());
		}
		ChoiceBox<String> effect = new ChoiceBox<>(FXCollections.observableArrayList(JobParts.EFFECTS.keySet()));
		effect.valueProperty().bindBidirectional(p.effect);
		fpEffect.addRow("Effect", effect);
		ChoiceBox<Integer> angle = new ChoiceBox<>(FXCollections.observableArrayList(0, 90, 180, 270));
		angle.valueProperty().bindBidirectional(p.getRotateCrop().angle);
		fpRotate.addRow("Degrees", angle);
		fpRounded.addRow("Radius", slider(0, 200, p.rounded));
		fpSpeed.addRow("Speed", slider(0.5, 2, p.speedFactor));
		TextField text = new TextField();
		text.textProperty().bindBidirectional(p.text);
		fpText.addRow("Text", text);
	}

	private static Slider slider(double min, double max, javafx.beans.property.Property<Number> value) {
		// The slider starts at the property's current value, and the bidirectional bind then keeps
		// slider and property in step.
		Slider s = new Slider(min, max, value.getValue().doubleValue());
		s.valueProperty().bindBidirectional(value);
		return s;
	}
}
