/*
 * Resets the open job to default options and fires the job's reset event so views listening to it
 * reread the job; subclasses may supply other defaults.
 */
package np.app.fixflick.control;

import org.op.video.job.Job;
import org.op.video.job.jobparts.JobDefaultOptions;

public class Toolbar {

	ProjectsView projView;

	protected JobDefaultOptions getDefaultOptions() {
		return new JobDefaultOptions();
	}

	public void fxHandleBtnReset() {
		// Needs projView set and an editor open; the reset button is disabled while no editor is
		// open.
		Job job = projView.getOpenEditor().getJob();
		getDefaultOptions().setDefaultOptions(job, true);
		job.fireDataReset();
	}
}
