/*
 * Builds the filter sidebar for an editor with a mask panel first, then the color, effect, rotate,
 * rounded, speed and text panels, and names the FXML used to build the video editor.
 */
package np.app.easycinemagraph.control;

import javafx.scene.Node;
import javafx.scene.control.TitledPane;

import np.app.fixflick.control.FiltersPanel;
import np.app.fixflick.control.IEditor;
import np.app.fixflick.control.ProjectsView;

public class ProjectsViewEc extends ProjectsView {

  @Override
  protected Node[] initEditorFiltersPanel(IEditor editor) {
    // The filter panels must exist before createMaskPanel runs, because the mask panel takes the
    // filters panel as its parent.
    editor.initFilterPanel();
    TitledPane mask = ((VideoEditorEcg) editor).createMaskPanel();
    FiltersPanel fp = editor.getFiltersPanel();
    return new Node[] { mask, fp.fpColor.fxTpRoot, fp.fpEffect.fxTpRoot, 
        fp.fpRotate.fxTpRoot, fp.fpRounded.fxTpRoot, fp.fpSpeed.fxTpRoot, fp.fpText.fxTpRoot
    };
  }
  
  @Override
  protected String getVideoEditorFxmlId() {
    return "VideoEditorEcg";
  }
  
}
