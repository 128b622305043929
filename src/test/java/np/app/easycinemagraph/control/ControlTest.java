/*
 * UI tests that drive the app through its main scene. They cover layout classes, opening videos
 * while rejecting a still image, mask painting and reset, export dialog option rules, a failed
 * export copy and the expected-size text. Every test body runs on the FX thread through the AppRun
 * rule and uses short generated videos in the temp folder.
 */
package np.app.easycinemagraph.control;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

import javafx.scene.control.*;
import javafx.scene.layout.VBox;

import np.app.easycinemagraph.AppRun;
import np.app.easycinemagraph.proc.EcgJobOptions;
import np.app.fixflick.db.JobWriter;

import org.junit.*;
import org.op.video.job.*;
import org.op.video.job.codec.*;
import org.op.video.job.jobparts.JobPartMaskedOverlay;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;

public class ControlTest {

	@Rule
	public AppRun fx = new AppRun();

	/**
	 * Loads one file through the file list and returns whichever editor is open afterwards.
	 */
	static VideoEditorEcg open(String file) {
		AppRun.scene().loadFilesList(new String[] { file });
		return (VideoEditorEcg) AppRun.scene().getRp().projView.getOpenEditor();
	}

	@Test
	public void initAndMainLayout() {
		assertTrue(AppRun.window("Cinemagraph Maker").isShowing());
		assertTrue(AppRun.scene().getRp() instanceof RootPaneProjectsEc);
		assertTrue(AppRun.scene().getRp().getToolbar() instanceof ToolbarEcg);
		assertTrue(AppRun.scene().getRp().projView instanceof ProjectsViewEc);
		assertTrue(JobFactory.JOB_DEFAULT_OPTIONS instanceof EcgJobOptions);
		assertTrue(JobPartMaskedOverlay.IS_USED_BY_APP);
	}

	@Test
	public void openVideoIntoEditorButNoStill() {
		VideoEditorEcg editor = open(AppRun.video("open.mp4"));
		// The generated video lasts 2 s, so the default cut section ends at 2000 ms.
		assertEquals(2000, editor.getJob().getCutSections().get(0).endMs);
		assertTrue(editor.getJob().getJobParts().getMaskedOverlay().isEnabled());
		VBox panels = (VBox) ((ScrollPane) AppRun.scene().getRp().projView.getRight()).getContent();
		assertEquals(7, panels.getChildren().size());
		assertEquals("Mask", ((TitledPane) panels.getChildren().get(0)).getText());
		// Opening a video also writes a properties file for its job into the job writer's folder.
		assertTrue(new File(JobWriter.folder, "open.mp4.properties").exists());
		String still = new File(System.getProperty("java.io.tmpdir"), "still.png").getPath();
		// Writes an 8x8 black single-channel PNG. Opening it must leave the same editor open,
		// which shows that still images are rejected.
		Imgcodecs.imwrite(still, Mat.zeros(8, 8, 0));
		assertSame(editor, open(still));
	}

	@Test
	public void maskMakesOverlayAndResetClearsIt() {
		String video = AppRun.video("mask.mp4");
		VideoEditorEcg editor = open(video);
		Job job = editor.getJob();
		JobPartMaskedOverlay overlay = job.getJobParts().getMaskedOverlay();
		// After painting at (100, 100), the overlay image is checked to be transparent there and
		// opaque at (10, 10).
		overlay.paint(100, 100, 20, true);
		overlay.loadOverlay();
		Mat img = Imgcodecs.imread(overlay.getOverlayFile(), Imgcodecs.IMREAD_UNCHANGED);
		assertEquals(0, img.get(100, 100)[3], 0);
		assertEquals(255, img.get(10, 10)[3], 0);
		FfMpegExecutor.run(Arrays.asList("ffmpeg", "-v", "error", "-y", "-i", video, "-frames:v", "1", video + ".png"), null);
		// The opaque overlay pixel's colour equals the first video frame at that spot. Only the
		// three colour channels are compared.
		assertArrayEquals(Imgcodecs.imread(video + ".png").get(10, 10), Arrays.copyOf(img.get(10, 10), 3), 0);
		// The start is moved to 500 ms so the test can show that reset restores 0.
		job.getCutSections().get(0).startMs = 500;
		((RootPaneProjectsEc) AppRun.scene().getRp()).fxHandleBtnReset();
		img = Imgcodecs.imread(overlay.getOverlayFile(), Imgcodecs.IMREAD_UNCHANGED);
		// After reset, the painted spot is opaque again and the first section starts at 0.
		assertEquals(255, img.get(100, 100)[3], 0);
		assertEquals(0, editor.fxListCutSections.getItems().get(0).startMs);
	}

	@Test
	public void failedCopyKeepsTheChosenFileAndFails() throws Exception {
		Job job = JobFactory.createJob(AppRun.video("copy.mp4"));
		File old = new File(job.getInputFile().getReadFileName() + ".gif");
		old.createNewFile();
		job.getOutputSettings().getWrittenOutputFiles().add(old + ".missing");
		ExportProgressDialogEcg d = new ExportProgressDialogEcg();
		d.setOutputFile(job, old.getPath());
		assertTrue(d.getExportedFiles(Arrays.asList(job)).isEmpty());
		assertTrue(old.exists());
	}

	@Test
	public void optionRules() throws Exception {
		Job job = open(AppRun.video("dialog.mp4")).getJob();
		ExportDialog.show(job, AppRun.scene().getRp());
		ExportDialog d = (ExportDialog) AppRun.window("Export").getScene().getRoot().getUserData();
		d.fxTbGif.fire();
		// GIF and WebP buttons switch the codec. WebP forces and locks the no-audio option, bounce
		// doubles the size multiplier, and bounce disables seamless.
		assertTrue(d.fxTbGif.isSelected() && job.getOutputSettings().getOutCodec() instanceof CodecGif);
		d.fxTbWebP.fire();
		assertTrue(job.getOutputSettings().getOutCodec() instanceof CodecWebp);
		assertTrue(d.fxChkNoAudio.isDisabled() && d.fxChkNoAudio.isSelected());
		d.fxChkBounce.fire();
		assertEquals(2, d.getSizeMultiplication(), 0);
		assertTrue(d.fxChkSeamless.isDisabled());
		d.fxTbVideo.fire();
		assertTrue(job.getOutputSettings().getOutCodec() instanceof CodecMp4H264);
		assertFalse(d.fxCbFormatVideo.getItems().contains("GIF"));
		assertTrue(d.fxChkLoopForever.isDisabled());
		// Loop count 3 with bounce gives 6, which is 2 times 3. Text 250 is clamped to 100 and
		// non-numeric text becomes 1.
		d.fxTxtLoopCount.setText("3");
		assertEquals(6, d.getSizeMultiplication(), 0);
		d.fxTxtLoopCount.setText("250");
		assertEquals("100", d.fxTxtLoopCount.getText());
		d.fxTxtLoopCount.setText("x");
		assertEquals("1", d.fxTxtLoopCount.getText());
		// The private getFinalDelayMs is read through reflection. 90000 is capped at 60000 and
		// non-numeric text gives 0.
		Method delay = ExportDialog.class.getDeclaredMethod("getFinalDelayMs");
		delay.setAccessible(true);
		d.fxChkFinalDelay.fire();
		d.fxTxtFinalDelay.setText("90000");
		assertEquals(60000, delay.invoke(d));
		d.fxTxtFinalDelay.setText("y");
		assertEquals(0, delay.invoke(d));
		d.fxTbImageSequence.fire();
		// Image sequence output disables bounce, loop and final delay.
		assertTrue(d.fxChkBounce.isDisabled() && d.fxChkLoop.isDisabled() && d.fxHbFinalDelay.isDisabled());
		d.fxTbGif.fire();
		// The expected-size label reads "~N MB" once GIF is chosen again.
		assertTrue(d.fxLbExpectedSize.getText().matches("~\\d+ MB"));
		d.close();
	}

	@Test
	public void expectedSizeRoundsDownToAtLeastOneMb() {
		Job job = open(AppRun.video("size.mp4")).getJob();
		ExpectedSizeStringProviderMultiply size = new ExpectedSizeStringProviderMultiply(new ExportDialog());
		// A 3000 px width gives a fractional size above 1 MB, shown with the fraction cut off.
		// Width 1 still shows ~1 MB, and a negative width gives an empty string.
		job.metaProps.outWidth.set(3000);
		double mb = job.getOutputSettings().getExpectedOutputSize() / 1024;
		assertTrue(mb % 1 > 0 && mb > 1);
		assertEquals("~" + (long) mb + " MB", size.getExpectedSizeString(job));
		job.metaProps.outWidth.set(1);
		assertEquals("~1 MB", size.getExpectedSizeString(job));
		job.metaProps.outWidth.set(-3000);
		assertEquals("", size.getExpectedSizeString(job));
	}
}
