/*
 * JUnit rule that starts the JavaFX app once per JVM with preferences in a local folder. It runs
 * each test body on the FX application thread and rethrows any failure on the test thread. Static
 * helpers return the main scene, find a window by title and generate a short synthetic video with
 * ffmpeg.
 */
package np.app.easycinemagraph;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.*;

import javafx.application.Platform;
import javafx.stage.*;

import np.app.fixflick.FxApp;
import np.app.fixflick.apps.ec.RootSceneEcg;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.op.tools.fx.controls.ValueRestore;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;

public class AppRun implements TestRule {

	public static synchronized void start() throws Exception {
		if (FxApp.getApp() == null) {
			// Preferences are redirected and cleared so each run starts from default stored
			// values.
			System.setProperty("java.util.prefs.userRoot", "target/prefs");
			ValueRestore.PREFS.clear();
			final CountDownLatch started = new CountDownLatch(1);
			Platform.startup(new Runnable() {
				@Override
				public void run() {
					// The latch is released only after the stage is built, so start returns with
					// the app ready.
					new LqdEcgAppLaunch().start(new Stage());
					started.countDown();
				}
			});
			started.await();
		}
	}

	@Override
	public Statement apply(final Statement test, Description d) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				start();
				// A one-element array carries the throwable out of the inner runnable, because
				// captured locals must be effectively final.
				final Throwable[] error = { null };
				final CountDownLatch done = new CountDownLatch(1);
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						try {
							test.evaluate();
						} catch (Throwable t) {
							error[0] = t;
						}
						done.countDown();
					}
				});
				// The test thread waits here until the FX thread finishes, then rethrows so JUnit
				// reports the failure.
				done.await();
				if (error[0] != null) {
					throw error[0];
				}
			}
		};
	}

	public static RootSceneEcg scene() {
		return (RootSceneEcg) FxApp.getApp().getMainStage().getScene();
	}

	public static Window window(String title) {
		for (Window w : Window.getWindows()) {
			// The cast treats every open window as a Stage.
			if (title.equals(((Stage) w).getTitle())) {
				return w;
			}
		}
		return null;
	}

	public static String video(String name) {
		String f = new File(System.getProperty("java.io.tmpdir"), name).getPath();
		// Writes a 2 s, 320x240, 10 fps test pattern with sine audio, which is 20 frames,
		// overwriting any earlier file.
		FfMpegExecutor.run(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=s=320x240:r=10:d=2", "-f", "lavfi", "-i", "sine=d=2", "-pix_fmt", "yuv420p", f), null);
		return f;
	}
}
