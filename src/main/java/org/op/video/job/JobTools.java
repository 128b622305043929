/*
 * Maps jobs by input file name in list order; for duplicate names the last job wins but keeps the
 * first position.
 */
package org.op.video.job;

import java.util.*;

public class JobTools {

	public static LinkedHashMap<String, Job> getJobsMap(List<Job> jobs) {
		LinkedHashMap<String, Job> map = new LinkedHashMap<>();
		for (Job j : jobs) {
			map.put(j.getInputFile().getReadFileName(), j);
		}
		return map;
	}
}
