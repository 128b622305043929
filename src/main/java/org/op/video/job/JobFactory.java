/*
 * Creates a job for a media file by reading its metadata, which may throw IOException, then
 * applying the shared default options in video mode.
 */
package org.op.video.job;

import java.io.IOException;

import org.op.video.job.jobparts.JobDefaultOptions;
import org.op.video.meta.FileMetaReader;

public class JobFactory {

	public static JobDefaultOptions JOB_DEFAULT_OPTIONS = new JobDefaultOptions();

	public static Job createJob(String file) throws IOException {
		Job job = new Job(new FileMetaReader(file));
		JOB_DEFAULT_OPTIONS.setDefaultOptions(job, true);
		return job;
	}
}
