/*
 * Feature toggle holding an enabled flag that subclasses may compute instead.
 */
package org.op.video.job.jobparts;

public class JobPart {

	private boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
