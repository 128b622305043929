/*
 * JavaFX entry point: main calls launch, and start wires the singleton app to this launcher and
 * the primary stage. It then sets the stage's title, icons and size bounds, builds the root scene
 * from FXML, and shows it. Any exception during setup is printed, and initAppWrap still runs after
 * it. stop runs the base shutdown first and then the app's own.
 */
package np.app.easycinemagraph;

import javafx.scene.image.Image;
import javafx.stage.Stage;

import np.app.fixflick.FxAppLaunch;
import np.app.fixflick.apps.ec.RootSceneEcg;

import org.op.tools.app.AppFace;
import org.op.tools.fx.FxRootControl;
import org.op.tools.fx.FxTools;
import org.op.tools.fx.controls.ValueRestore;
import org.op.tools.logging.Logger;

public class LqdEcgAppLaunch extends FxAppLaunch{

	private RootSceneEcg rootScene;
	private LqdEcgApp app;

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) {
		try {
			Logger.getLogger().logStep("start(Stage)", 700);
			// Kept in the inherited field before setMainStage so both this launcher and the app
			// refer to the same stage.
			mainStage = primaryStage;
			app = LqdEcgApp.getApp();
			app.setLauncher(this);
			app.checkRunningInstance();
			mainStage.setTitle(app.getAppDesc().appName);
	        for(Image img : app.getAppIconsMultiSize()){
	            mainStage.getIcons().add(img);
			}
			// The window cannot shrink below 900 by 600; the maximum is left unbounded.
			mainStage.setMinHeight(600);
			mainStage.setMinWidth(900);
			mainStage.setMaxHeight(Double.MAX_VALUE);
			mainStage.setMaxWidth(Double.MAX_VALUE);
			app.setMainStage(mainStage);
			final FxRootControl rootControl = FxTools.load(AppFace.get().getFxml("RootSceneEcg"));
			rootScene = (RootSceneEcg)app.getFace().getRootScene(mainStage, rootControl.root);
			mainStage.setScene(rootScene);
			mainStage.show();
			// Bound after show, so stored window values under "ffmainstage" apply to the visible
			// stage.
			ValueRestore.bind(mainStage, "ffmainstage");
			app.checkAppNotExitedProperly();
			logAppStats();
			incrementExecCount();
			// An empty array starts the file list with no entries.
			rootScene.loadFilesList(new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initAppWrap(app);
	}

	@Override
    public void stop() throws Exception {
		super.stop();
		app.onShutDown();
    }	

}
