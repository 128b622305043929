/*
 * Turns a job's expected output size into a short label, scaled by the export dialog's current
 * multiplier.
 */
package np.app.easycinemagraph.control;

import np.app.fixflick.control.ListOutputHelper;

import org.op.video.job.Job;

public class ExpectedSizeStringProviderMultiply implements ListOutputHelper.IExpectedSizeStringProvider{
	
	private final ExportDialog exportDialog;
	
	public ExpectedSizeStringProviderMultiply(ExportDialog exportDialog) {
		this.exportDialog = exportDialog;
	}


	@Override
	public String getExpectedSizeString(Job job) {
		double expectedSize = job.getOutputSettings().getExpectedOutputSize();
		// Cast truncates: for a size of 300 and multiplier 2, 600 / 1024 ≈ 0.59 gives 0, which the
		// floor below raises to "~1 MB".
		long expectedSizeLong = (long)(expectedSize * exportDialog.getSizeMultiplication() / 1024);
		// A negative expected size yields an empty label.
		if(expectedSize < 0) return "";
		expectedSizeLong = Math.max(1, expectedSizeLong);
		return "~" + expectedSizeLong + " MB";
	}

}
