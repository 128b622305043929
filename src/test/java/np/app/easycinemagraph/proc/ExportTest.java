/*
 * Export tests that render one shared job into GIF, WebP, MP4, WebM with an HTML page, and a JPG
 * sequence, then count the output frames. The job is a generated 2 s video with a painted mask and
 * output scaled to 160x120. They also check failure paths: an output folder that does not exist
 * and a tool folder that does not exist. Frames are counted with ffprobe, except WebP, where
 * animation frame chunks are counted in the file bytes.
 */
package np.app.easycinemagraph.proc;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.*;
import java.util.Arrays;
import java.util.function.Consumer;

import np.app.easycinemagraph.AppRun;
import np.app.easycinemagraph.control.ExportProgressDialogEcg;
import np.app.fixflick.control.Html5Pane;

import org.junit.*;
import org.op.tools.app.*;
import org.op.tools.fx.*;
import org.op.tools.fx.controls.ValueRestore;
import org.op.video.job.*;
import org.op.video.job.codec.*;
import org.op.video.meta.FileMetaReader;
import org.op.video.processor.ffmpeg.execute.FfMpegExecutor;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;

public class ExportTest {

	@Rule
	public AppRun fx = new AppRun();
	/**
	 * The job is shared by all tests and changed by every export, so settings from earlier calls
	 * carry over unless set again.
	 */
	private static Job job;
	private static String dir;

	@BeforeClass
	public static void setUp() throws Exception {
		AppRun.start();
		job = JobFactory.createJob(AppRun.video("export.mp4"));
		job.getJobParts().getMaskedOverlay().paint(80, 190, 20, true);
		job.getJobParts().getMaskedOverlay().loadOverlay();
		job.getOutputSettings().setOutSize(new Size(160, 120));
		dir = Files.createTempDirectory("export").toString();
	}

	/**
	 * Returns the frame count of the written file, or -1 when processing fails. A null codec keeps
	 * the current codec, and a null name clears the explicit output file.
	 */
	private static int export(OutputCodec codec, boolean bounce, int loop, boolean seamless, String name) throws Exception {
		OutputSettings o = job.getOutputSettings();
		if (codec != null) {
			o.setOutCodec(codec);
		}
		o.setBounce(bounce);
		o.setLoopCount(loop);
		o.setExplicitOutputFile(name == null ? null : dir + "/" + name + "." + codec.getFileExtension());
		if (!new JobProcessorEcg(dir, null, seamless).process(job, null, null, false, true)) {
			return -1;
		}
		return frames(o.getWrittenOutputFile());
	}

	private static int frames(String file) throws Exception {
		// ISO-8859-1 maps each byte to one char so chunk tags survive decoding. Splitting on
		// "ANMF" gives one more piece than there are matches.
		return file.endsWith("webp") ? new String(Files.readAllBytes(Paths.get(file)), "ISO-8859-1").split("ANMF").length - 1
				: Integer.parseInt(probe(file, "nb_read_frames"));
	}

	/**
	 * -count_frames makes nb_read_frames a decoded count. csv=p=0 prints the bare value. The last
	 * output line wins, and the result is null if nothing was printed.
	 */
	private static String probe(String file, String entry) {
		final String[] v = { null };
		FfMpegExecutor.run(Arrays.asList("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0", "-show_entries", "stream=" + entry, "-of", "csv=p=0", file),
				new Consumer<String>() {
					@Override
					public void accept(String line) {
						v[0] = line;
					}
				});
		return v[0];
	}

	/**
	 * Sums the absolute differences of the three colour channels at (x, y) between frames taken at
	 * 0.5 s and 1.5 s.
	 */
	private static double change(String video, int x, int y) {
		double[][] p = new double[2][];
		for (int i = 0; i < 2; i++) {
			FfMpegExecutor.run(Arrays.asList("ffmpeg", "-v", "error", "-y", "-ss", i + ".5", "-i", video, "-frames:v", "1", video + i + ".png"), null);
			p[i] = Imgcodecs.imread(video + i + ".png").get(y, x);
		}
		return Math.abs(p[0][0] - p[1][0]) + Math.abs(p[0][1] - p[1][1]) + Math.abs(p[0][2] - p[1][2]);
	}

	@Test
	public void gifAndWebpWithBounceAndSeamlessLoop() throws Exception {
		// 2 s at 10 fps gives 20 frames, and bounce plays them forward then backward for 40. The
		// seamless blend overlaps end and start, so it gives fewer frames than the source.
		assertEquals(40, export(new CodecGif(), true, 0, false, "b"));
		assertEquals(15, export(new CodecGif(), false, 0, true, "c"));
		assertEquals(40, export(new CodecWebp(), true, 0, false, "d"));
		// An output name inside a folder that does not exist makes export fail.
		assertEquals(-1, export(new CodecGif(), false, 0, false, "none/f"));
		// Pointing the tool folder at a missing path makes every ffmpeg start fail. The explicit
		// output name is still recorded, and the finally block restores the setting.
		ValueRestore.PREFS.put(FfMpegExecutor.FOLDER_KEY, dir + "/none");
		try {
			assertEquals(-1, export(new CodecGif(), false, 0, false, "f"));
			assertEquals(-1, export(new CodecWebp(), true, 0, false, "f"));
			assertEquals(dir + "/f.webp", job.getOutputSettings().getOutputFile(false));
		} finally {
			ValueRestore.PREFS.remove(FfMpegExecutor.FOLDER_KEY);
		}
	}

	@Test
	public void videoMovesOnlyInsideMaskAndLoops() throws Exception {
		// Loop count 2 gives 40 frames, the 20 source frames played twice.
		assertEquals(40, export(new CodecMp4H264(), false, 2, false, "e"));
		String mp4 = dir + "/e.mp4";
		assertEquals(160, new FileMetaReader(mp4).getWidth());
		assertNotNull(new FileMetaReader(mp4).getAudio());
		// The mask painted at (80, 190) in the 320x240 source sits at (40, 95) after scaling to
		// half size. That pixel must change over time, while (120, 95), outside the mask, stays
		// nearly still.
		assertTrue(change(mp4, 40, 95) > 60);
		assertTrue(change(mp4, 120, 95) < 12);
	}

	@Test
	public void html5PageAndJpgSequenceIntoFolder() throws Exception {
		// The HTML5 pane is set to also make WebM and uses the progress dialog as its
		// post-processor. A null codec then exports with the codecs the pane set, and the page
		// must reference both the MP4 and the WebM.
		Html5Pane pane = (Html5Pane) FxTools.load(AppFace.get().getFxml("Html5Pane")).controller;
		ExportProgressDialogEcg dialog = new ExportProgressDialogEcg();
		dialog.setJobs(JobTools.getJobsMap(Arrays.asList(job)), dir);
		pane.fxChkWebm.setSelected(true);
		pane.setJob(job);
		pane.setPostProcessor(dialog);
		pane.setCodecs();
		assertEquals(20, export(null, false, -1, false, null));
		assertTrue(new String(Files.readAllBytes(Paths.get(dir, "index.html"))).matches("(?s).*export.mp4.*export.webm.*"));
		assertEquals(20, frames(dir + "/export.webm"));
		// The post-process step is cleared before the JPG sequence export.
		job.getOutputSettings().setPostProcess(null);
		assertEquals(20, export(new OutputCodecVideoAsFramesJpg(), false, -1, false, null));
	}

	@Test
	public void tooShortSectionStopsAndWritesNothing() throws Exception {
		// A second job on the same file with a 100 ms section must show an error window, close the
		// progress window and write no file.
		Job shortJob = JobFactory.createJob(job.getInputFile().getReadFileName());
		shortJob.getCutSections().get(0).endMs = 100;
		FxRootControl c = FxTools.load(AppFace.get().getFxml("ExportProgressEcg"));
		ExportProgressDialogEcg d = (ExportProgressDialogEcg) c.controller;
		d.setOutputFile(shortJob, dir + "/short.gif");
		d.setJobs(JobTools.getJobsMap(Arrays.asList(shortJob)), null);
		d.show(c, "Progress", false);
		assertNotNull(AppRun.window(JavaApplication.getLabel("error")));
		assertNull(AppRun.window("Progress"));
		assertFalse(new File(dir, "short.gif").exists());
	}
}
