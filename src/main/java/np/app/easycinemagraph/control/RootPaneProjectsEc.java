/*
 * Sets the project root pane to open videos but not photos, uses the SettingsEcg settings FXML,
 * and wires the export and reset buttons.
 */
package np.app.easycinemagraph.control;

import javafx.fxml.FXML;

import np.app.fixflick.control.RootPaneProjects;

public class RootPaneProjectsEc extends RootPaneProjects {
  
  @Override
  protected boolean isOpenPhotos() { return false; }
  
  @Override
  protected boolean isOpenVideos() { return true; }
    
  @Override
  protected String getSettingsFxmlId() { return "SettingsEcg"; }
  
  @Override
  @FXML
  public void fxHandleBtnExport() {
    // Playback on the open editor stops before the export dialog opens for that editor's job.
    projView.getOpenEditor().stop();
    ExportDialog.show(projView.getOpenEditor().getJob(), this );
  }
  
  @FXML
  public void fxHandleBtnReset() {
    getToolbar().fxHandleBtnReset();
  }
  
}
