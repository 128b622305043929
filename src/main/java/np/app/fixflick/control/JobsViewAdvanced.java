/*
 * A list view of jobs with no behaviour added to ListView.
 */
package np.app.fixflick.control;

import javafx.scene.control.ListView;

import org.op.video.job.Job;

public class JobsViewAdvanced extends ListView<Job> {
}
