package np.app.easycinemagraph.control;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import javafx.scene.control.*;
import javafx.scene.layout.VBox;

import np.app.easycinemagraph.AppRun;
import np.app.fixflick.db.JobWriter;

import org.junit.*;
import org.op.video.job.Job;
import org.op.video.job.jobparts.JobPartMaskedOverlay;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class EditorTest {

	@Rule
	public AppRun fx = new AppRun();

	static VideoEditorEcg open(String file) {
		AppRun.scene().loadFilesList(new String[] { file });
		return (VideoEditorEcg) AppRun.scene().getRp().projView.getOpenEditor();
	}

	@Test
	public void openVideoIntoEditorButNoStill() {
		VideoEditorEcg editor = open(AppRun.video("open.mp4"));
		assertEquals(2000, editor.getJob().getCutSections().get(0).endMs);
		assertTrue(editor.getJob().getJobParts().getMaskedOverlay().isEnabled());
		VBox panels = (VBox) ((ScrollPane) AppRun.scene().getRp().projView.getRight()).getContent();
		assertEquals(7, panels.getChildren().size());
		assertEquals("Mask", ((TitledPane) panels.getChildren().get(0)).getText());
		assertTrue(new File(JobWriter.folder, "open.mp4.properties").exists());
		String still = new File(System.getProperty("java.io.tmpdir"), "still.png").getPath();
		Imgcodecs.imwrite(still, Mat.zeros(8, 8, 0));
		assertSame(editor, open(still));
	}

	@Test
	public void maskMakesOverlayAndResetClearsIt() {
		String video = AppRun.video("mask.mp4");
		VideoEditorEcg editor = open(video);
		Job job = editor.getJob();
		JobPartMaskedOverlay overlay = job.getJobParts().getMaskedOverlay();
		overlay.paint(100, 100, 20, true);
		overlay.loadOverlay();
		Mat img = Imgcodecs.imread(overlay.getOverlayFile(), Imgcodecs.IMREAD_UNCHANGED);
		assertEquals(0, img.get(100, 100)[3], 0);
		assertEquals(255, img.get(10, 10)[3], 0);
		FfMpegExecutor.run(Arrays.asList("ffmpeg", "-v", "error", "-y", "-i", video, "-frames:v", "1", video + ".png"), null);
		assertArrayEquals(Imgcodecs.imread(video + ".png").get(10, 10), Arrays.copyOf(img.get(10, 10), 3), 0);
		job.getCutSections().get(0).startMs = 500;
		((RootPaneProjectsEc) AppRun.scene().getRp()).fxHandleBtnReset();
		img = Imgcodecs.imread(overlay.getOverlayFile(), Imgcodecs.IMREAD_UNCHANGED);
		assertEquals(255, img.get(100, 100)[3], 0);
		assertEquals(0, editor.fxListCutSections.getItems().get(0).startMs);
	}
}
