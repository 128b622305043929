/*
 * Scene type for this app variant; it adds nothing to RootScene.
 */
package np.app.fixflick.apps.ec;

import javafx.scene.Parent;

import np.app.fixflick.RootScene;

public class RootSceneEcg extends RootScene {

	public RootSceneEcg(Parent root, double width, double height) {
		super(root, width, height);
	}
}
