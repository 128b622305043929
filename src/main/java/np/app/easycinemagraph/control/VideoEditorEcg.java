/*
 * A video editor that pairs a masked video player with a mask-drawing panel. setJob stores the
 * job, builds the cut sections with custom list cells, loads a fresh masked player into the editor
 * layout and writes the job's settings. createMaskPanel later connects a mask filter panel and a
 * canvas controller to that player's video and mask images. It therefore needs setJob to have run,
 * and initFilterPanel too, since it reads the filters panel. dispose stops the canvas painting
 * after the base cleanup.
 */
package np.app.easycinemagraph.control;

import java.sql.Date;

import javafx.fxml.FXML;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import np.app.easycinemagraph.view.VideoEditorCutSectionEcgListCell;
import np.app.fixflick.control.JobsViewAdvanced;
import np.app.fixflick.control.VideoEditor;
import np.app.fixflick.control.VideoPlayerVWithMask;
import np.app.fixflick.control.filterpanels.CanvasController;
import np.app.fixflick.control.filterpanels.FilterPanelMask;
import np.app.fixflick.db.JobWriter;

import org.op.tools.app.AppFace;
import org.op.tools.fx.FxRootControl;
import org.op.tools.fx.FxTools;
import org.op.tools.misc.StringTools;
import org.op.tools.observers.Delegs;
import org.op.video.job.CutSection;
import org.op.video.job.Job;
import org.op.video.player.EndOfVideoHandlingLoopFirstSection;
import org.op.video.player.VideoPlayerC;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;

public class VideoEditorEcg extends VideoEditor {
  
  /**
   * Stays null until createMaskPanel runs; getCanvasController can return null, and dispose checks
   * for it.
   */
  private CanvasController canvasController;
  private FilterPanelMask filterPanelMask;
  
  /**
   * Returns the mask panel's root for the filter sidebar. Each call creates a new canvas
   * controller and a new mask panel, replacing the earlier ones.
   */
  public TitledPane createMaskPanel() {
    
    canvasController = new CanvasController(this);
    
    FxRootControl c = FxTools.load( AppFace.get().getFxml("FilterPanelMask", "filterpanels") );
    filterPanelMask = (FilterPanelMask) c.controller;
    
    // The parent is the filters panel, so initFilterPanel must already have built it.
    filterPanelMask.setParent( getFiltersPanel() );
    filterPanelMask.setModel( job, job.getJobParts() );
    filterPanelMask.initStaticFrameChooser();
    
    // The canvas is tied to the player's video and mask images and the job's original size before
    // readJob is called.
    canvasController.setCanvas( player.fxImgVideo, player.fxImgMask, job.getOriginalSize() );
    canvasController.readJob();
    job.getJobParts().getMaskedOverlay().loadOverlay();
    // The panel starts in drawing mode.
    if( filterPanelMask != null ) filterPanelMask.setDrawMode();
        
    return filterPanelMask.fxTpRoot;
  }
  
  @Override
  public void dispose() {
    super.dispose();
    if(canvasController != null) canvasController.stopPainting();
  }
  
  @Override
  @FXML
  public void initialize() {
    // Running FFmpeg processes are ended before the list is bound and the delayed-update thread
    // starts.
    FfMpegExecutor.destroyAll();
    // The list view shows the cutSections list itself, so later changes to that list appear in the
    // view.
    fxListCutSections.setItems(this.cutSections);
    startDelayedUpdateThread();
  }
  
  @Override
  public CanvasController getCanvasController() {
    return this.canvasController;
  }
  
  @Override
  public void setJobsView(JobsViewAdvanced jobsViewAdvanced) { }
  
  
  /**
   * Writes the job's settings, then sets the job's last history use date from a java.sql.Date of
   * the current time; the settings are written before the new date is set.
   */
  protected void saveToUpdateHistory() {
    new JobWriter().writeSettings(this.job);
    this.job.setLastHistoryUseDate(StringTools.toString( new Date( System.currentTimeMillis() ) ) );
  }
  
  @Override
  public boolean setJob(Job job) {
    // The job is stored before createCutSections and the player use it. This method always returns
    // true.
    this.job = job;
    createCutSections();
    
    // Each call loads a new player from FXML and inserts its root at index 0 of the player box.
    FxRootControl c = FxTools.load( AppFace.get().getFxml("VideoPlayerVWithMask") );
    player = (VideoPlayerVWithMask) c.controller;
    player.setJob(this.job);
    player.setVideoEditor(this);
    player.setPadCropArea(true);
    player.setShowNonRealtimeWarning(false);
    player.fxChkPreview.setAllowIndeterminate(false);

    playerRoot = (AnchorPane) c.root;
    fxVboxPlayer.getChildren().add(0, playerRoot);
    // An unbounded maximum size and ALWAYS growth let the player fill the spare space in both HBox
    // and VBox parents.
    playerRoot.setMaxHeight(Double.MAX_VALUE);
    playerRoot.setMaxWidth(Double.MAX_VALUE);
    HBox.setHgrow(playerRoot, Priority.ALWAYS);
    VBox.setVgrow(playerRoot, Priority.ALWAYS);
    
    // Every cell gets a reference to this editor through the outer-class this.
    fxListCutSections.setCellFactory(
        new Callback<ListView<CutSection>, ListCell<CutSection>>() { 
          @Override public final ListCell<CutSection> call(ListView<CutSection> listView) { 
            return new VideoEditorCutSectionEcgListCell(VideoEditorEcg.this);
          } 
        }
      );
    
    player.setPadCropArea(true);
    // The out-of-sync label may be absent from the loaded FXML, hence the null check.
    if(player.fxLblOutOfSync != null) {
      player.fxLblOutOfSync.setVisible(false);
    }
    
    // End handling is set on the shared VideoPlayerC instance, so it applies to everything that
    // uses that instance, not only this editor.
    VideoPlayerC.getInstance().setEndHandling(new EndOfVideoHandlingLoopFirstSection());
    
    // Each call adds another observer to the job; handleJobDataReset runs whenever the job signals
    // a data reset.
    this.job.observersDataReset.add(new Delegs.VoidObserver() {
      @Override public final void invoke() { handleJobDataReset(); }
    });
    
    // Saving the settings and stamping the history date are the last steps of loading a job.
    this.saveToUpdateHistory();
    
    return true;
  }
  
  
  @Override
  public void initFilterPanel() {
    // The base panels are built first; the steps below only shrink rows that this call has already
    // created in the color grid.
    super.initFilterPanel();
    
      // collapse and hide the histogram row and the auto-color row of the color panel
      fp.fpColor.fxGridColor.getRowConstraints().get(8).setMinHeight(0);
      // Zeroing the minimum, preferred and maximum heights makes the row take no space whatever
      // its content; get throws IndexOutOfBoundsException if the grid has fewer rows.
      fp.fpColor.fxGridColor.getRowConstraints().get(8).setPrefHeight(0);
      fp.fpColor.fxGridColor.getRowConstraints().get(8).setMaxHeight(0);
      // The histogram pane is hidden and disabled only if the FXML provides it.
      if( null != fp.fpColor.fxSpHist ) {
        fp.fpColor.fxSpHist.setVisible(false);
        fp.fpColor.fxSpHist.setDisable(true);
      }
      // Row 7 is collapsed the same way, and the auto-color checkbox is handled only when present.
      fp.fpColor.fxGridColor.getRowConstraints().get(7).setMinHeight(0);
      fp.fpColor.fxGridColor.getRowConstraints().get(7).setPrefHeight(0);
      fp.fpColor.fxGridColor.getRowConstraints().get(7).setMaxHeight(0);
      if( null != fp.fpColor.fxColorChkAuto ) {
        fp.fpColor.fxColorChkAuto.setVisible(false);
        fp.fpColor.fxColorChkAuto.setDisable(true);
      }

  }
  
  
}
