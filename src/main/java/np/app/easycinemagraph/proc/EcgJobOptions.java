/*
 * Extends the default job options so each job they are applied to has its masked overlay enabled,
 * and tries to load that overlay.
 */
package np.app.easycinemagraph.proc;

import org.op.video.job.Job;
import org.op.video.job.jobparts.JobDefaultOptions;

public class EcgJobOptions extends JobDefaultOptions {

  @Override
  public void setDefaultOptions(Job job, boolean videoMode) {
    super.setDefaultOptions(job, videoMode);
    
    job.getJobParts().getMaskedOverlay().setEnabled(true);
    // Any exception from loading is swallowed, so setting the options never fails because an
    // overlay is missing.
    try {
      job.getJobParts().getMaskedOverlay().loadOverlay();
    } catch ( Exception ex ) {
      // no overlay
    }
  }

}
