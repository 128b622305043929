/*
 * Center pane that shows a placeholder until a job is opened. It then loads a fresh editor from
 * FXML, puts the editor's filter panels in a scroll pane on the right and publishes the editor
 * through openEditor, which other controls bind to.
 */
package np.app.fixflick.control;

import javafx.beans.property.*;
import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.scene.layout.*;

import org.op.tools.app.AppFace;
import org.op.tools.fx.*;
import org.op.video.job.Job;

public abstract class ProjectsView extends BorderPane {

	public final ObjectProperty<VideoEditor> openEditor = new SimpleObjectProperty<>();

	public ProjectsView() {
		setCenter(new Label("Open a video to make a cinemagraph."));
	}

	protected abstract Node[] initEditorFiltersPanel(IEditor editor);

	protected abstract String getVideoEditorFxmlId();

	public VideoEditor getOpenEditor() {
		return openEditor.get();
	}

	public void open(Job job) {
		// The previous editor is disposed first, so its pending update and playback stop before
		// the new one starts.
		if (getOpenEditor() != null) {
			getOpenEditor().dispose();
		}
		FxRootControl c = FxTools.load(AppFace.get().getFxml(getVideoEditorFxmlId()));
		VideoEditor editor = (VideoEditor) c.controller;
		// The job is set before the filter panels are built, since the panels read the job.
		editor.setJob(job);
		ScrollPane panels = new ScrollPane(new VBox(initEditorFiltersPanel(editor)));
		panels.setFitToWidth(true);
		panels.setPrefWidth(340);
		setCenter(c.root);
		setRight(panels);
		// Set last, so listeners see an editor that already has its job and panels.
		openEditor.set(editor);
	}
}
