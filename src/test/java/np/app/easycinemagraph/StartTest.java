package np.app.easycinemagraph;

import static org.junit.Assert.*;

import np.app.easycinemagraph.control.*;
import np.app.easycinemagraph.proc.EcgJobOptions;

import org.junit.*;
import org.op.video.job.JobFactory;
import org.op.video.job.jobparts.JobPartMaskedOverlay;
import org.op.video.meta.FileMetaReader;

public class StartTest {

	@Rule
	public AppRun fx = new AppRun();

	@Test
	public void initAndMainLayout() {
		assertTrue(AppRun.window("Cinemagraph Maker").isShowing());
		assertTrue(AppRun.scene().getRp() instanceof RootPaneProjectsEc);
		assertTrue(AppRun.scene().getRp().getToolbar() instanceof ToolbarEcg);
		assertTrue(AppRun.scene().getRp().projView instanceof ProjectsViewEc);
		assertTrue(JobFactory.JOB_DEFAULT_OPTIONS instanceof EcgJobOptions);
		assertTrue(JobPartMaskedOverlay.IS_USED_BY_APP);
		assertFalse(FileMetaReader.ALLOWPHOTO);
	}
}
