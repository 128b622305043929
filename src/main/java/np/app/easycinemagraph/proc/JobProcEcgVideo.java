/*
 * Exports a regular video. One processing pass runs with the seamless-loop blender, then the
 * optional bounce and loop steps run in that order. Each step shows its label in the progress
 * dialog, and any failed step makes the method return false.
 */
package np.app.easycinemagraph.proc;

import org.op.tools.app.JavaApplication;
import org.op.video.converting.VideoBounceMaker;
import org.op.video.converting.VideoLoopMaker;
import org.op.video.job.Job;
import org.op.video.job.JobPerformance;
import org.op.video.job.JobProgress;
import org.op.video.job.OutputSettings;
import org.op.video.processor.VideoProcessor;

public class JobProcEcgVideo extends JobProcEcgBase {

  @Override
  public boolean processVideo( final JobProcessorEcg processor,
      final Job job, JobProgress.JobProgressObserver progressObserver, 
      JobPerformance.JobPerformanceObserver performanceObserver, boolean firstCutSectionOnly,
      boolean cleanTempDir) {
    
    OutputSettings outSettings = job.getOutputSettings();
    
    processor.showProcessingStep( JavaApplication.getLabel("exp2") );
    VideoProcessor vproc = processor.getVideoProcessor(job);
    // The blender is set before the pass, and it also lowers the expected frame count.
    processor.applySeamlessLoop( vproc, job );
    if ( processor.processVideo( job, progressObserver, performanceObserver, firstCutSectionOnly,
        vproc, cleanTempDir) ) {
      // Bounce runs only after a successful pass, and before looping.
      if (outSettings.isBounce()) {
        processor.showProcessingStep( JavaApplication.getLabel("exp3") );
        processor.showIndeterminateProgress();
        if (!new VideoBounceMaker().makeBounce(job)) {
          return false;
        }
      }
      // Looping runs only for counts of 2 or more; 0 and 1 skip it.
      if (outSettings.getLoopCount() >= 2) {
        processor.showProcessingStep( JavaApplication.getLabel("exp4") );
        processor.showIndeterminateProgress();
        if (!new VideoLoopMaker().makeLoop(job)) {
          return false;
        }
      }
    } else { return false; }
    
    return true;
  }

}
