package np.app.easycinemagraph.control;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import np.app.easycinemagraph.AppRun;

import org.junit.*;
import org.op.video.job.Job;
import org.op.video.job.codec.*;

public class ExportDialogTest {

	@Rule
	public AppRun fx = new AppRun();

	@Test
	public void optionRules() throws Exception {
		Job job = EditorTest.open(AppRun.video("dialog.mp4")).getJob();
		ExportDialog.show(job, AppRun.scene().getRp());
		ExportDialog d = (ExportDialog) AppRun.window("Export").getScene().getRoot().getUserData();
		d.fxTbGif.fire();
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
		d.fxTxtLoopCount.setText("3");
		assertEquals(6, d.getSizeMultiplication(), 0);
		d.fxTxtLoopCount.setText("250");
		assertEquals("100", d.fxTxtLoopCount.getText());
		d.fxTxtLoopCount.setText("x");
		assertEquals("1", d.fxTxtLoopCount.getText());
		Method delay = ExportDialog.class.getDeclaredMethod("getFinalDelayMs");
		delay.setAccessible(true);
		d.fxChkFinalDelay.fire();
		d.fxTxtFinalDelay.setText("90000");
		assertEquals(60000, delay.invoke(d));
		d.fxTxtFinalDelay.setText("y");
		assertEquals(0, delay.invoke(d));
		d.fxTbImageSequence.fire();
		assertTrue(d.fxChkBounce.isDisabled() && d.fxChkLoop.isDisabled() && d.fxHbFinalDelay.isDisabled());
		d.fxTbGif.fire();
		assertTrue(d.fxLbExpectedSize.getText().matches("~\\d+ MB"));
		d.close();
	}

	@Test
	public void expectedSizeRoundsDownToAtLeastOneMb() {
		Job job = EditorTest.open(AppRun.video("size.mp4")).getJob();
		ExpectedSizeStringProviderMultiply size = new ExpectedSizeStringProviderMultiply(new ExportDialog());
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
