/*
 * Base of the JavaFX application: it holds the shared app instance, the per-user app folder, and
 * start-up and shut-down housekeeping. Subclasses supply the string map, toolbar and init steps,
 * and initStringMap is called from this constructor. The app folder in the home directory holds a
 * lock file used to spot a second running instance. It also holds a running marker whose presence
 * at start means the previous run never reached onShutDown, and the job history folder.
 */
package np.app.fixflick;

import java.io.*;
import java.nio.channels.FileLock;
import java.util.*;

import javafx.scene.image.Image;

import np.app.fixflick.control.Toolbar;
import np.app.fixflick.db.JobWriter;

import org.op.tools.app.AppFace;
import org.op.tools.fx.JavaFxApplication;
import org.op.tools.logging.Logger;
import org.op.video.player.VideoPlayerC;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;

public abstract class FxApp extends JavaFxApplication {

	public static final AppFace FACE = AppFace.get();
	protected final Map<String, String> stringMap = new HashMap<>();
	private FxAppLaunch launcher;
	private FileLock instanceLock;

	protected FxApp() {
		initStringMap();
	}

	/**
	 * Casts the shared instance held by the base class; this throws ClassCastException if that
	 * instance is not an FxApp.
	 */
	public static FxApp getApp() {
		return (FxApp) theInstance;
	}

	protected abstract void checkOclStatus();

	public abstract Toolbar getToolbar();

	protected abstract void init(boolean initialLaunch);

	protected abstract void initStringMap();

	public void log(String text) {
		Logger.getLogger().log(text);
	}

	public String getCurrentJarPath() {
		// Location of the code that loaded the launcher's class, so setLauncher must have run
		// first.
		return launcher.getClass().getProtectionDomain().getCodeSource().getLocation().getPath();
	}

	public File getAppFolder() {
		return new File(System.getProperty("user.home"), "." + getAppDesc().folderName);
	}

	protected void initDbReadersWriters() {
		JobWriter.folder = new File(getAppFolder(), "history");
		// Sets the static folder shared by every JobWriter; this must happen before any settings
		// are written.
		JobWriter.folder.mkdirs();
	}

	protected void initCss() {
		getMainStage().getScene().getStylesheets().add(FxApp.class.getResource("/app.css").toExternalForm());
	}

	public void setLauncher(FxAppLaunch launcher) {
		this.launcher = launcher;
	}

	public void checkRunningInstance() throws IOException {
		getAppFolder().mkdirs();
		// tryLock returns null when another program holds the lock; the lock is kept in a field
		// for the life of the app.
		instanceLock = new RandomAccessFile(new File(getAppFolder(), "lock"), "rw").getChannel().tryLock();
		if (instanceLock == null) {
			log("Another instance is running.");
		}
	}

	public void checkAppNotExitedProperly() throws IOException {
		// createNewFile returns false when the marker already exists, meaning the previous run did
		// not delete it in onShutDown.
		if (!new File(getAppFolder(), "running").createNewFile()) {
			log("The last run did not exit properly.");
		}
	}

	public List<Image> getAppIconsMultiSize() {
		List<Image> icons = new ArrayList<>();
		for (int size : new int[] { 16, 32, 64 }) {
			// The same image is scaled to 16, 32 and 64 pixels, keeping its ratio and using smooth
			// filtering.
			icons.add(new Image(FxApp.class.getResource("/icon.png").toExternalForm(), size, size, true, true));
		}
		return icons;
	}

	public AppFace getFace() {
		return FACE;
	}

	public void onShutDown() throws IOException {
		VideoPlayerC.getInstance().stop();
		FfMpegExecutor.destroyAll();
		// Deleting the marker last lets the next start tell a normal exit from an interrupted one.
		new File(getAppFolder(), "running").delete();
	}
}
