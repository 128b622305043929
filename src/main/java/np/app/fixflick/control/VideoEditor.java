package np.app.fixflick.control;

import javafx.collections.*;
import javafx.fxml.FXML;
import javafx.scene.control.ListView;
import javafx.scene.layout.*;

import np.app.fixflick.control.filterpanels.CanvasController;

import org.op.tools.fx.FxTools;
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
	private volatile long updateAt;
	private volatile boolean disposed;

	public abstract void initialize();

	public abstract CanvasController getCanvasController();

	public abstract void setJobsView(JobsViewAdvanced jobsViewAdvanced);

	public abstract boolean setJob(Job job);

	protected void createCutSections() {
		cutSections.setAll(job.getCutSections());
	}

	protected void startDelayedUpdateThread() {
		Thread t = new Thread("editor update") {
			@Override
			public void run() {
				while (!disposed) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
					if (updateAt > 0 && System.currentTimeMillis() >= updateAt) {
						updateAt = 0;
						FxTools.runInUiThread(new Runnable() {
							@Override
							public void run() {
								restartPlayer();
							}
						});
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void requestUpdate() {
		updateAt = System.currentTimeMillis() + 300;
	}

	public void restartPlayer() {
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
		disposed = true;
		stop();
	}

	public Job getJob() {
		return job;
	}
}
