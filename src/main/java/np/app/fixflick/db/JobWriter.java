/*
 * Writes a job's input name, first cut section, still frame time and last use as a properties file
 * named after the input file, in the shared history folder.
 */
package np.app.fixflick.db;

import java.io.*;
import java.util.Properties;

import org.op.tools.files.FileTools;
import org.op.video.job.*;

public class JobWriter {

	public static File folder;

	public void writeSettings(Job job) {
		Properties p = new Properties();
		// Only the first section is saved; a job with no sections throws here.
		CutSection s = job.getCutSections().get(0);
		p.setProperty("input", job.getInputFile().getReadFileName());
		p.setProperty("cutSection", s.startMs + "-" + s.endMs);
		p.setProperty("stillFrameMs", String.valueOf(job.getJobParts().getMaskedOverlay().getStillMs()));
		if (job.getLastHistoryUseDate() != null) {
			p.setProperty("lastUse", job.getLastHistoryUseDate());
		}
		// A later write for the same input name replaces the file, with clip.mp4 giving
		// clip.mp4.properties; write errors are only printed.
		try (OutputStream out = new FileOutputStream(new File(folder, FileTools.getFileName(job.getInputFile().getReadFileName()) + ".properties"))) {
			p.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
