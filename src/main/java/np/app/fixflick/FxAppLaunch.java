/*
 * Launcher base class with start-up helpers: it logs runtime versions, counts runs in stored
 * preferences and runs the app's first init.
 */
package np.app.fixflick;

import javafx.application.Application;
import javafx.stage.Stage;

import org.op.tools.fx.controls.ValueRestore;
import org.op.tools.logging.Logger;

public abstract class FxAppLaunch extends Application {

	protected Stage mainStage;

	protected void logAppStats() {
		Logger.getLogger().log("Java " + System.getProperty("java.version") + ", JavaFX " + System.getProperty("javafx.runtime.version") + ", " + System.getProperty("os.name"));
	}

	protected void incrementExecCount() {
		// The stored count starts at 0, so the first launch logs Run 1.
		int n = ValueRestore.PREFS.getInt("execcount", 0) + 1;
		ValueRestore.PREFS.putInt("execcount", n);
		Logger.getLogger().log("Run " + n);
	}

	protected void initAppWrap(FxApp app) {
		try {
			app.init(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
