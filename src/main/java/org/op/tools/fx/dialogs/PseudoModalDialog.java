/*
 * Base for dialogs in their own stage, window-modal over the main stage when that is showing.
 * Subclasses fill in init, which may call close to cancel the dialog before it appears; closing
 * from the window frame also goes through close.
 */
package org.op.tools.fx.dialogs;

import javafx.beans.*;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.stage.*;

import org.op.tools.app.JavaApplication;
import org.op.tools.fx.*;

public abstract class PseudoModalDialog {

	private Stage stage;
	private boolean closed;

	public void show(FxRootControl rc, String title, boolean resizable) {
		show(rc, title, resizable, null);
	}

	public void show(FxRootControl rc, String title, boolean resizable, Runnable onClosed) {
		stage = new Stage();
		// init runs after the stage exists so close can act on it; if it closed the dialog,
		// nothing is shown.
		init();
		if (closed) {
			return;
		}
		stage.setTitle(title);
		stage.setResizable(resizable);
		stage.setScene(new Scene(rc.root));
		rc.root.needsLayoutProperty().addListener(new InvalidationListener() {
			@Override
			public void invalidated(Observable o) {
				// Resizes the stage to its scene whenever the content asks for a new layout, so it
				// follows content size changes.
				if (rc.root.needsLayoutProperty().get()) {
					stage.sizeToScene();
				}
			}
		});
		Stage owner = ((JavaFxApplication) JavaApplication.getApp()).getMainStage();
		EventHandler<WindowEvent> consume = new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent e) {
				e.consume();
			}
		};
		if (owner != null && owner.isShowing()) {
			stage.initOwner(owner);
			stage.initModality(Modality.WINDOW_MODAL);
			// Copying the owner's stylesheets gives the dialog the same look.
			stage.getScene().getStylesheets().setAll(owner.getScene().getStylesheets());
			// While the dialog is open, close requests on the main window are swallowed; the
			// filter is removed again when the dialog hides.
			if (isPreventCloseApp()) {
				owner.addEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, consume);
			}
		}
		stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent e) {
				// The system close is consumed and routed through close so subclass overrides of
				// close always run.
				e.consume();
				close();
			}
		});
		stage.setOnHidden(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent e) {
				if (owner != null) {
					owner.removeEventFilter(WindowEvent.WINDOW_CLOSE_REQUEST, consume);
				}
				if (onClosed != null) {
					onClosed.run();
				}
			}
		});
		stage.show();
	}

	protected abstract void init();

	protected void close() {
		closed = true;
		stage.close();
	}

	protected boolean isPreventCloseApp() {
		return true;
	}
}
