/*
 * Common type for the per-format export strategies that JobProcessorEcg chooses. Each strategy
 * receives the processor itself, so it can reuse its progress, palette and loop helpers.
 */
package np.app.easycinemagraph.proc;

import org.op.video.job.Job;
import org.op.video.job.JobPerformance;
import org.op.video.job.JobProgress;

public abstract class JobProcEcgBase {
  
  /**
   * Package-private. Returns false when the export fails.
   */
  abstract boolean processVideo( final JobProcessorEcg processor,
      final Job job, JobProgress.JobProgressObserver progressObserver, 
      JobPerformance.JobPerformanceObserver performanceObserver, boolean firstCutSectionOnly,
      boolean cleanTempDir);
  
}
