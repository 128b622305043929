/*
 * Runs an export job for this app. process points the job at the output folder, then processVideo
 * picks a strategy per format (GIF, WebP, otherwise plain video) and hands it this processor. The
 * strategies call back for progress-dialog updates, the temporary palette path and the
 * seamless-loop blender. The blender's frame count depends on the loopEnabled flag given at
 * construction.
 */
package np.app.easycinemagraph.proc;

import np.app.easycinemagraph.control.ExportProgressDialogEcg;
import np.app.fixflick.FxApp;

import org.op.tools.files.FileTools;
import org.op.tools.fx.FxTools;
import org.op.tools.numbers.MathTools;
import org.op.video.job.Job;
import org.op.video.job.JobPerformance;
import org.op.video.job.JobProcessor;
import org.op.video.job.JobProgress;
import org.op.video.processor.VideoProcessor;
import org.op.video.processor.image.SeamlessLoopBlender;

public class JobProcessorEcg extends JobProcessor {
  
  /**
   * May be null, in which case the two UI update helpers do nothing.
   */
  final ExportProgressDialogEcg progressDialog;
  private boolean loopEnabled;
  /**
   * A temporary png path created once per processor; the GIF export writes its palette here and
   * reads it back.
   */
  private String paletteFile;
  
  public JobProcessorEcg(String folderOut, ExportProgressDialogEcg dlgExp, boolean loopEnabled) {
    super(folderOut);
    this.progressDialog = dlgExp;
    this.loopEnabled = loopEnabled;
    this.paletteFile = FileTools.createTempFile(
        FxApp.getApp().getAppDesc().folderName, "png").getAbsolutePath();
  }
  
  
  /**
   * Uses a quarter of the output's total frames, truncated and clamped to between 1 and one second
   * of frames. For example, 2.5 s at 30 fps gives 18.75, so 18; 8 s at 25 fps gives 50, capped at
   * 25; 0.1 s at 30 fps gives 0.75, raised to 1. When looping is disabled the result is 0.
   */
  protected int getNumberOfBlendFramesForSeamlessLoop(Job j) {
    if (loopEnabled) {
      final double durationInSec = 0.001 * j.getDurationMs(true, true);
      final double effectiveOutFps = j.getOutputSettings().getEffectiveOutFps();
      return (int) MathTools.clamp(
          durationInSec * effectiveOutFps * 0.25, 1,  effectiveOutFps);
    } else {
      return 0;
    }
  }
  
  public String getPaletteFile() { return this.paletteFile; } // used by JobProcEcgGif
  
  @Override
  public boolean process(Job job, JobProgress.JobProgressObserver progressObserver, 
      JobPerformance.JobPerformanceObserver performanceObserver, boolean firstCutSectionOnly, boolean cleanTempDir) {
    // The folder given at construction replaces the job's output folder before processing.
    job.getOutputSettings().setOutputFolder(this.outFldr);
    return processVideo( job, progressObserver, performanceObserver, firstCutSectionOnly, cleanTempDir);
  }
  
  @Override
  protected boolean processVideo(final Job job, JobProgress.JobProgressObserver progressObserver, 
      JobPerformance.JobPerformanceObserver performanceObserver, boolean firstCutSectionOnly, boolean cleanTempDir) {
    
    // GIF is checked before WebP, and plain video is the fallback.
    JobProcEcgBase videoProc = new JobProcEcgVideo();
    if( isGif(job) ) {
      videoProc = new JobProcEcgGif();
    } else if( isWebp(job) ) {
      videoProc = new JobProcEcgWebp();
    }
    
    return videoProc.processVideo(this, job, progressObserver, performanceObserver, firstCutSectionOnly, cleanTempDir);
  }
  
  final void showProcessingStep(final String info) {
    if (progressDialog != null) {
      // The update is posted to the UI thread, so the method can be called from a worker thread.
      FxTools.runInUiThread(new Runnable() { @Override public final void run() {
        progressDialog.setProcessingStepInfo(info);
      } });
    }
  }
  
  final void showIndeterminateProgress() {
    if (progressDialog != null) {
      FxTools.runInUiThread(new Runnable() { @Override public final void run() {
        progressDialog.setProgressIndeterminate();
      } });
    }
  }
  
  final void applySeamlessLoop( VideoProcessor vproc, Job j ) {
    final int nrOfBlendFrames = getNumberOfBlendFramesForSeamlessLoop(j);
    // With 0 blend frames no blender is set and the expected frame offset is left unchanged.
    if (nrOfBlendFrames > 0) {
      vproc.setBlender(new SeamlessLoopBlender(null, nrOfBlendFrames));
      // The expected frame count drops by the number of blend frames, for example by 25 when 25
      // frames are blended.
      vproc.setExpectedFramesOffset(-1 * nrOfBlendFrames);
    }
  }
  
  
}
