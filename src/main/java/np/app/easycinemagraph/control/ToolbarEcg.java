/*
 * Supplies EcgJobOptions as the toolbar's default job options, which turn the masked overlay on.
 */
package np.app.easycinemagraph.control;

import np.app.easycinemagraph.proc.EcgJobOptions;
import np.app.fixflick.control.Toolbar;

import org.op.video.job.jobparts.JobDefaultOptions;

public class ToolbarEcg extends Toolbar {

  @Override
  protected JobDefaultOptions getDefaultOptions() {
    return new EcgJobOptions();
  }

}
