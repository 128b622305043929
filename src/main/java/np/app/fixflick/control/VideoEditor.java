/*
 * Base editor for one job, holding the player, the cut section list, the filter panel and a
 * debounce timer. requestUpdate restarts a 300 ms pause on each call, so a burst of edits restarts
 * the player once, 300 ms after the last one. startDelayedUpdateThread must have set the finish
 * handler first. A job reset reloads the cut sections, rereads the mask canvas and restarts the
 * player.
 */
package np.app.fixflick.control;

import javafx.animation.PauseTransition;
import javafx.collections.*;
import javafx.event.*;
import javafx.fxml.FXML;
import javafx.scene.control.ListView;
import javafx.scene.layout.*;
import javafx.util.Duration;

import np.app.fixflick.control.filterpanels.CanvasController;

import org.op.video.job.*;
import org.op.video.player.VideoPlayerC;

public abstract class VideoEditor implements IEditor {

	protected Job job;
	public VideoPlayerVWithMask player;
	protected AnchorPane playerRoot;
	@FXML
	public VBox fxVboxPlayer;
	@FXML
	public ListView<CutSection> fxListCutSections;
	protected final ObservableList<CutSection> cutSections = FXCollections.observableArrayList();
	protected FiltersPanel fp;
	/**
	 * One shared timer, so edits from any control fold into a single player restart.
	 */
	private final PauseTransition update = new PauseTransition(Duration.millis(300));

	public abstract void initialize();

	public abstract CanvasController getCanvasController();

	public abstract void setJobsView(JobsViewAdvanced jobsViewAdvanced);

	public abstract boolean setJob(Job job);

	protected void createCutSections() {
		// Replaces the list contents with the job's current sections.
		cutSections.setAll(job.getCutSections());
	}

	protected void startDelayedUpdateThread() {
		update.setOnFinished(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				restartPlayer();
			}
		});
	}

	public void requestUpdate() {
		update.playFromStart();
	}

	public void restartPlayer() {
		// The job is handed to the shared player, which plays it into this editor's video view.
		player.setJob(job);
	}

	@Override
	public void initFilterPanel() {
		fp = new FiltersPanel(this);
	}

	@Override
	public FiltersPanel getFiltersPanel() {
		return fp;
	}

	protected void handleJobDataReset() {
		createCutSections();
		getCanvasController().readJob();
		restartPlayer();
	}

	public void stop() {
		VideoPlayerC.getInstance().stop();
	}

	public void dispose() {
		// Stops a pending timer so no restart fires after the editor is replaced.
		update.stop();
		stop();
	}

	public Job getJob() {
		return job;
	}
}
