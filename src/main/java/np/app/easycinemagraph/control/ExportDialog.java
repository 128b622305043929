/*
 * Runs the export dialog for the active editor's job: the user picks an output format (GIF, WebP,
 * video, HTML5 or image sequence) and its options, and the job is then handed to
 * ExportProgressDialogEcg. The static show loads the FXML, passes the job in with setData, and
 * turns undo/redo off until the runnable given to show runs. init needs the job already set: it
 * binds the width, height, audio and quality controls to job properties, and close removes those
 * bindings. Each toggle, checkbox or text change goes through refreshOptions, which sets the job's
 * output codec and enables or disables the dependent controls. fxHandleBtnExport copies the option
 * values into the job's output settings, asks for a target and starts the progress dialog.
 */
package np.app.easycinemagraph.control;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;

import np.app.fixflick.FileChooserManager;
import np.app.fixflick.FxApp;
import np.app.fixflick.RootScene;
import np.app.fixflick.control.ExportDialogOutputSelector;
import np.app.fixflick.control.Html5Pane;
import np.app.fixflick.control.ListOutputHelper;
import np.app.fixflick.control.ListSpeedFpsHelper;
import np.app.fixflick.control.RootPaneProjects;
import np.app.fixflick.control.VideoEditor;

import org.op.tools.app.AppFace;
import org.op.tools.app.JavaApplication;
import org.op.tools.files.FileTools;
import org.op.tools.fx.FxRootControl;
import org.op.tools.fx.FxTools;
import org.op.tools.fx.PropertyBinding;
import org.op.tools.fx.animate.FxAnimations;
import org.op.tools.fx.controls.SliderWithTextField;
import org.op.tools.fx.controls.ValueRestore;
import org.op.tools.fx.controls.popover.PopOverCreator;
import org.op.tools.fx.dialogs.PseudoModalDialog;
import org.op.tools.fx.misc.IntStringConverter;
import org.op.tools.misc.TwoValuesStrDbl;
import org.op.tools.numbers.MathTools;
import org.op.video.job.Job;
import org.op.video.job.JobTools;
import org.op.video.job.OutputSettings;
import org.op.video.job.codec.CodecGif;
import org.op.video.job.codec.CodecWebp;
import org.op.video.job.codec.OutputCodec;
import org.op.video.job.codec.OutputCodecVideoAsFramesJpg;
import org.op.video.processor.ffmpeg.meta.AudioStreamInfo;
import org.opencv.core.Size;

public class ExportDialog extends PseudoModalDialog {

	/**
	 * Returns quietly for a null job. Otherwise it takes the active editor as a VideoEditor, which
	 * means the active editor must be one.
	 */
	public static void show(final Job job, final RootPaneProjects rootPaneProjects) {
		if (job == null) {
			return;
		}
		final VideoEditor videoEditor = (VideoEditor) rootPaneProjects.getActiveEditor();
		videoEditor.getFiltersPanel();
		JavaApplication.getApp().getUndoRedo().setEnabled(false);
		final FxRootControl rootControl = FxTools.load(AppFace.get().getFxml("ExportDialog"));
		final ExportDialog controller = (ExportDialog) rootControl.controller;
		controller.setData(job);
		controller.show(rootControl, JavaApplication.getLabel("export"), true, new Runnable() {
			@Override
			public final void run() {
				JavaApplication.getApp().getUndoRedo().setEnabled(true);
			}
		});
	}

	/**
	 * Given to outputHelper in init as the source of the expected-size text. It is built around
	 * this dialog.
	 */
	protected final ListOutputHelper.IExpectedSizeStringProvider	expSizeStrProv = new ExpectedSizeStringProviderMultiply(this);
	/**
	 * Loaded in init. Its controller is the Html5Pane that refreshOptions, showHtml5Pane and the
	 * export handler use.
	 */
	private FxRootControl											html5Root			= null;
	private ListSpeedFpsHelper										speedFpsHelper		= null;
	private ListOutputHelper										outputHelper		= null;
	@FXML
	public ChoiceBox<String>	fxCbFormatVideo;
	@FXML
	public GridPane				fxGridPane;
	@FXML
	public Label				fxLbExpectedSize;
	@FXML
	public Label				fxLbQuality;
	@FXML
	public Label				fxSpeedLbl2;
	@FXML
	public Label				fxSpeedLbl3;
	@FXML
	public Control				fxSpeedLblResetFps;
	@FXML
	public CheckBox				fxChkNoAudio;
	@FXML
	public CheckBox				fxChkBounce;
	@FXML
	public CheckBox				fxChkLoop;
	@FXML
	public CheckBox				fxChkLoopForever;
	@FXML
	public CheckBox				fxChkSeamless;
	@FXML
	public CheckBox				fxChkFinalDelay;
	@FXML
	public ToggleButton			fxTbGif;
	@FXML
	public ToggleButton			fxTbWebP;
	@FXML
	public ToggleButton			fxTbVideo;
	@FXML
	public ToggleButton			fxTbHtml5;
	@FXML
	public ToggleButton			fxTbImageSequence;
	@FXML
	public TextField			fxTxtWidth;
	@FXML
	public TextField			fxTxtHeight;
	@FXML
	public TextField			fxTxtLoopCount;
	@FXML
	public TextField			fxTxtFinalDelay;
	@FXML
	public Button				fxBtnExport;
	@FXML
	public HBox					fxHbQualitySlider;
	@FXML
	public HBox					fxHboxFps;
	@FXML
	public HBox					fxHboxFpsContainer;
	@FXML
	public HBox					fxHbLoop;
	@FXML
	public HBox					fxHbFinalDelay;
	@FXML
	public HBox					fxHbHtml5Root;
	@FXML
	public HBox					fxHBoxChkNoAudio;
	/**
	 * Created in init and bound both ways to job.metaProps.outQuality. Its value becomes each
	 * codec's quality on export.
	 */
	protected SliderWithTextField sldtxtQuality;
	private Job						job;

	@FXML
	public void fxHandleBtnExport() {
		if (job == null) {
			return;
		}
		// Runs first so the job's codec matches the selected toggle before the target and the
		// format name are chosen.
		refreshOptions();
		System.gc();
		PopOverCreator.closeAllPops();
		final RootScene rootScene = (RootScene) FxApp.getApp().getMainStage().getScene();
		rootScene.stopPlayers();
		final String outFileOrFolder;
		// A null result ends the export without any change to the job.
		if ((outFileOrFolder = new ExportDialogOutputSelector().getOutFileOrFolder(isOutputToFolder(), getOutFormatName())) == null) {
			return;
		}
		final String extension = FileTools.getExtension(outFileOrFolder);
		FileChooserManager.saveOpenedDir(new File(outFileOrFolder), 76);
		{
			// Bounce counts only when its checkbox is also enabled, so a hidden checked state is
			// ignored. For example, image sequences disable it.
			job.getOutputSettings().setBounce(fxChkBounce.isSelected() && !fxChkBounce.isDisabled());
			job.getOutputSettings().setLoopCount(getLoopCount());
			job.getOutputSettings().setFinalDelayMs(getFinalDelayMs());
			// Clears the suffix and any written output data left over from an earlier run, so the
			// progress dialog reads only this run's result.
			job.getOutputSettings().setOutFileNameSuffix(null);
			job.getOutputSettings().clearWrittenOutputData();
			job.setInterlaced(false);
			// The double slider value is truncated to int, so 84.7 becomes 84.
			for (final OutputCodec outputCodec : job.getOutputSettings().getOutCodecs()) {
				outputCodec.setQuality((int) sldtxtQuality.fxSlider.getValue());
			}
			// Folder formats write straight into the chosen folder, with no explicit file.
			if (isOutputToFolder()) {
				job.getOutputSettings().setOutputFolder(outFileOrFolder);
				job.getOutputSettings().setExplicitOutputFile(null);
			} else {
				// render into a temp file first; it is copied to the chosen file afterwards
				final String outputFile = FileTools.createTempFile(FxApp.getApp().getAppDesc().folderName, extension).getAbsolutePath();
				job.getOutputSettings().setExplicitOutputFile(outputFile);
			}
		}
		{
			rootScene.setShowingModalDialog(true);
			final FxRootControl rootControl = FxTools.load(AppFace.get().getFxml("ExportProgressEcg"));
			final ExportProgressDialogEcg controller = (ExportProgressDialogEcg) rootControl.controller;
			final List<Job> listOfOneJob = new ArrayList<>();
			listOfOneJob.add(job);
			final HashMap jobsMap = JobTools.getJobsMap(listOfOneJob);
			// Both branches set the same output file. Only folder mode passes the folder to
			// setJobs; single-file mode passes null.
			if (isOutputToFolder()) {
				controller.setOutputFile(job, outFileOrFolder);
				controller.setJobs(jobsMap, outFileOrFolder);
			} else {
				controller.setOutputFile(job, outFileOrFolder);
				controller.setJobs(jobsMap, null);
			}
			controller.setSeamless(fxChkSeamless.isSelected() && !fxChkSeamless.isDisabled());
			// For HTML5 output the HTML5 pane gets the progress dialog as its post-processor.
			if (FxTools.isSelected(fxTbHtml5)) {
				((Html5Pane) html5Root.controller).setPostProcessor(controller);
			}
			controller.show(rootControl, JavaApplication.getLabel("export"), false);
		}
	}

	@FXML
	public void fxHandleBtnResetFps() {
		// Sets the output frame rate back to the job's own fps.
		final double fps = job.getFps();
		job.getOutputSettings().setOutFps(fps);
	}

	@FXML
	public void fxHandleBtnResetSize() {
		if (job != null) {
			// When rotate/crop is enabled, its adjusted size is used instead, so the reset matches
			// the cropped frame rather than the source frame.
			Size originalSize = job.getOriginalSize();
			if (job.getJobParts().getRotateCrop().isEnabled()) {
				originalSize = job.getJobParts().getRotateCrop().getAdjustedSize();
			}
			job.getOutputSettings().setOutSize(originalSize);
		}
	}

	@FXML
	public void fxHandleCheckboxes() {
		refreshOptions();
	}

	@FXML
	public void fxHandleTbFormat() {
		// Toggles can all be deselected. When none is selected, GIF is chosen so that
		// refreshOptions always has a format to apply.
		if (!(FxTools.isSelected(fxTbGif) || FxTools.isSelected(fxTbVideo) || FxTools.isSelected(fxTbWebP) || FxTools.isSelected(fxTbHtml5) || FxTools.isSelected(fxTbImageSequence))) {
			fxTbGif.setSelected(true);
		}
		refreshOptions();
	}

	/**
	 * Used as the format label for the target chooser. Any exception, such as a missing codec,
	 * gives "*".
	 */
	private String getOutFormatName() {
		try {
			return job.getOutputSettings().getOutCodec().getFileExtension().toUpperCase();
		} catch (Exception e) {
			return "*";
		}
	}

	/**
	 * Returns 0 when the option is off or the group is disabled. Otherwise it returns the parsed
	 * delay clamped to 0..60000 ms.
	 */
	private int getFinalDelayMs() {
		if (fxChkFinalDelay.isSelected() && !fxHbFinalDelay.isDisable()) {
			int delay = 0;
			try {
				delay = Integer.parseInt(fxTxtFinalDelay.getText());
				delay = MathTools.clamp(delay, 0, 60000);
			} catch (Exception e) {
				return 0;
			} finally {
				// Writes the normalized value back: "90000" becomes "60000", and unparsable text
				// becomes "0". This change fires the text listener added in init, which runs
				// refreshOptions again.
				fxTxtFinalDelay.setText(String.valueOf(delay));
			}
			return delay;
		} else {
			return 0;
		}
	}

	@Override
	protected void close() {
		// Undoes the four bindings made in init before closing, so the job's properties stop
		// driving this dialog's controls.
		if (job != null) {
			PropertyBinding.unbindBidirectional(fxTxtWidth.textProperty(), job.metaProps.outWidth);
			PropertyBinding.unbindBidirectional(fxTxtHeight.textProperty(), job.metaProps.outHeight);
			PropertyBinding.unbindBidirectional(fxChkNoAudio.selectedProperty(), job.getOutputSettings().removeAudioProperty());
			PropertyBinding.unbindBidirectional(sldtxtQuality.fxSlider.valueProperty(), job.metaProps.outQuality);
		}
		super.close();
	}

	protected RowConstraints getHtml5GridPaneRow() {
		// The HTML5 pane lives in grid row index 1, so the FXML must define at least two row
		// constraints.
		return fxGridPane.getRowConstraints().get(1);
	}

	/**
	 * Returns 0 for loop forever, a count of 1..100 when looping is on, and -1 when looping is off
	 * or the text is unparsable.
	 */
	private int getLoopCount() {
		if (fxChkLoop.isSelected() && !fxChkLoop.isDisabled()) {
			if (fxChkLoopForever.isSelected() && !fxChkLoopForever.isDisable()) {
				return 0;
			}
			int count = 1;
			try {
				count = Integer.parseInt(fxTxtLoopCount.getText());
				count = MathTools.clamp(count, 1, 100);
			} catch (Exception e) {
				return -1;
			} finally {
				// Rewrites the field with the value actually used. "250" becomes "100", and "x"
				// becomes "1" even though -1 is returned.
				fxTxtLoopCount.setText(String.valueOf(count));
			}
			return count;
		} else {
			return -1;
		}
	}

	/**
	 * Factor used for the expected output size. Any exception falls back to 1.
	 */
	public double getSizeMultiplication() {
		try {
			OutputCodec outputCodec = job.getOutputSettings().getOutCodec();
			// Codecs that can loop natively only double the size for bounce. Here the bounce
			// checkbox is checked without looking at its disabled state.
			if (outputCodec.canLoop()) {
				if (fxChkBounce.isSelected()) {
					return 2;
				}
				return 1;
			}
			// Otherwise the repeats are rendered as frames. For example, bounce with 3 loops gives
			// 2 × 3 = 6. Loop forever gives getLoopCount 0, so max(1, 0) keeps the factor at 1.
			// getLoopCount also rewrites the loop field as a side effect.
			double result = 1;
			if (fxChkBounce.isSelected() && !fxChkBounce.isDisabled()) {
				result = 2;
			}
			if (fxChkLoop.isSelected() && !fxChkLoop.isDisabled()) {
				result *= Math.max(1, getLoopCount());
			}
			return result;
		} catch (Exception e) {
		}
		return 1;
	}

	/**
	 * Called at the start of every refreshOptions. It removes the pane, animates the row heights
	 * to 0 and clears the post-processing step, so HTML5 output only comes back through
	 * showHtml5Pane.
	 */
	protected void hideHtml5Pane() {
		final RowConstraints row = getHtml5GridPaneRow();
		fxHbHtml5Root.getChildren().clear();
		FxAnimations.animateProperties(new DoubleProperty[] { row.minHeightProperty(), row.minHeightProperty(), row.prefHeightProperty() }, 0, null);
		job.getOutputSettings().setPostProcess(null);
	}

	@Override
	protected void init() {
		html5Root = FxTools.load(AppFace.get().getFxml("Html5Pane"));
		{
			fxHbQualitySlider.getChildren().clear();
			// Default quality is 85 unless the job already holds one.
			int quality = 85;
			if (job != null && job.metaProps.outQuality != null) {
				quality = job.metaProps.outQuality.get();
			}
			sldtxtQuality = SliderWithTextField.create(1, 1, 1, 100, quality, 0, true, false, true, 0);
			fxHbQualitySlider.getChildren().add(sldtxtQuality.fxRoot);
			sldtxtQuality.setTextOffsetValue(0);
			HBox.setHgrow(sldtxtQuality.fxRoot, Priority.ALWAYS);
		}
		{
			// Disabled until the video toggle is selected. refreshOptions switches it back on from
			// fxTbVideo.
			fxCbFormatVideo.setDisable(true);
			outputHelper = new ListOutputHelper(fxCbFormatVideo, sldtxtQuality, null, fxLbExpectedSize, null, job);
			outputHelper.setExpectedSizeStringProvider(expSizeStrProv);
			outputHelper.init();
			// String.valueOf turns a missing selection into "null", so equals cannot throw. GIF is
			// removed from the video list because it has its own toggle. If GIF was selected, the
			// first remaining entry is selected instead.
			final String selected = String.valueOf(fxCbFormatVideo.getSelectionModel().getSelectedItem());
			final String gifName = new CodecGif().getDisplayName();
			fxCbFormatVideo.getItems().remove(gifName);
			if (selected.equals(gifName)) {
				fxCbFormatVideo.getSelectionModel().select(0);
			}
		}
		if (job != null) {
			// Width and height text is converted to int within 1..10000.
			IntStringConverter conv = new IntStringConverter(1, 10000);
			PropertyBinding.bindBidirectional(fxTxtWidth.textProperty(), job.metaProps.outWidth, conv);
			PropertyBinding.bindBidirectional(fxTxtHeight.textProperty(), job.metaProps.outHeight, conv);
			PropertyBinding.bindBidirectional(fxChkNoAudio.selectedProperty(), job.getOutputSettings().removeAudioProperty());
			PropertyBinding.bindBidirectional(sldtxtQuality.fxSlider.valueProperty(), job.metaProps.outQuality);
			// Picks the initial toggle from the job's current codec: GIF or video.
			if (job.getOutputSettings().getOutCodec().getDisplayName().equals(new CodecGif().getDisplayName())) {
				fxTbGif.setSelected(true);
			} else {
				fxTbVideo.setSelected(true);
			}
		}
		{
			speedFpsHelper = new ListSpeedFpsHelper(null, fxHboxFps, job, null, new TwoValuesStrDbl[] { new TwoValuesStrDbl("5", 5), new TwoValuesStrDbl("10", 10), new TwoValuesStrDbl("15", 15), new TwoValuesStrDbl("25", 25), new TwoValuesStrDbl("30", 30) });
			speedFpsHelper.setListOutput(outputHelper);
		}
		{
			// Each option control is registered with ValueRestore under its own key.
			ValueRestore.bind(fxChkBounce, "ecgfxChkBounce");
			ValueRestore.bind(fxChkLoop, "ecgfxChkLoop");
			ValueRestore.bind(fxChkLoopForever, "ecgfxChkLoopForever");
			ValueRestore.bind(fxChkSeamless, "ecgfxChkSeamless");
			ValueRestore.bind(fxTxtLoopCount, "ecgfxTxtLoopCount");
			ValueRestore.bind(fxChkFinalDelay, "ecgfxChkFinalDelay");
			ValueRestore.bind(fxTxtFinalDelay, "ecgfxTxtFinalDelay");
			ValueRestore.bind(fxTbGif, "ecgfxTbGifsel");
			ValueRestore.bind(fxTbWebP, "ecgfxTbWebPsel");
			ValueRestore.bind(fxTbHtml5, "ecgfxTbHtml5sel");
			ValueRestore.bind(fxTbImageSequence, "ecgfxTbImageSequencesel");
			ValueRestore.bind(fxTbVideo, "ecgfxTbVideosel");
		}
		// First refresh, done before any listeners exist, so the initial control states are
		// consistent.
		refreshOptions();
		// Typing in the loop count or delay fields re-runs refreshOptions, which also updates the
		// expected size.
		final ChangeListener<String> listener = new ChangeListener<String>() {
			@Override
			public final void changed(final ObservableValue<? extends String> observable, final String oldValue, final String newValue) {
				refreshOptions();
			}
		};
		fxTxtLoopCount.textProperty().addListener(listener);
		fxTxtFinalDelay.textProperty().addListener(listener);
		fxCbFormatVideo.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
			@Override
			public final void changed(final ObservableValue<? extends String> observable, final String oldValue, final String newValue) {
				refreshOptions();
			}
		});
		// Without a decodable audio stream, "no audio" is forced on and locked, together with its
		// container when that exists.
		final AudioStreamInfo audio = job.getVideoInfo().getAudio();
		if (audio == null || !audio.isDecodable()) {
			fxChkNoAudio.setSelected(true);
			fxChkNoAudio.setDisable(true);
			if (fxHBoxChkNoAudio != null) {
				fxHBoxChkNoAudio.setDisable(true);
			}
		}
		// Refreshes again so the audio lock is included in the control states and the size
		// estimate.
		refreshOptions();
	}

	private boolean isOutputToFolder() {
		// HTML5 and image sequence output is written to a folder. The other formats go to a single
		// file.
		if (FxTools.isSelected(fxTbHtml5) || FxTools.isSelected(fxTbImageSequence)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected boolean isPreventCloseApp() {
		return false;
	}

	public void setData(final Job job) {
		this.job = job;
	}

	final void refreshOptions() {
		// The HTML5 pane is hidden first and shown again below only when HTML5 is the selected
		// toggle.
		hideHtml5Pane();
		job.getJobParts().getSpeed().setEnabled(true);
		final OutputSettings out = job.getOutputSettings();
		final boolean videoGraphic = (FxTools.isSelected(fxTbGif) || FxTools.isSelected(fxTbWebP));
		final boolean imageSequence = FxTools.isSelected(fxTbImageSequence);
		// The first selected toggle, in the order GIF, WebP, video, HTML5, image sequence, decides
		// the codec. The HTML5 branch does not set a codec here: it calls the pane's setCodecs,
		// and the codec is then read back from the output settings.
		if (FxTools.isSelected(fxTbGif)) {
			out.setOutCodec(new CodecGif());
		} else if (FxTools.isSelected(fxTbWebP)) {
			out.setOutCodec(new CodecWebp());
		} else if (FxTools.isSelected(fxTbVideo)) {
			out.setOutCodec(OutputCodec.getCodec(fxCbFormatVideo.getSelectionModel().getSelectedItem()));
		} else if (FxTools.isSelected(fxTbHtml5)) {
			showHtml5Pane();
			((Html5Pane) html5Root.controller).setCodecs();
		} else if (FxTools.isSelected(fxTbImageSequence)) {
			out.setOutCodec(new OutputCodecVideoAsFramesJpg());
		}
		final OutputCodec outputCodec = out.getOutCodec();
		{
			// The quality slider and its text field follow the codec's canChooseQuality.
			sldtxtQuality.fxSlider.setDisable(!outputCodec.canChooseQuality());
			sldtxtQuality.fxTextField.setDisable(!outputCodec.canChooseQuality());
		}
		// A codec without audio forces "no audio" on.
		if (!outputCodec.isAudioSupported()) {
			fxChkNoAudio.setSelected(true);
		}
		// "No audio" is locked for GIF, WebP and image sequences. "Loop forever" is enabled only
		// for GIF or WebP. The final delay is enabled only when the codec can add delay.
		fxChkNoAudio.setDisable(imageSequence || videoGraphic);
		fxChkLoopForever.setDisable(imageSequence || !videoGraphic);
		fxHbFinalDelay.setDisable(imageSequence || !outputCodec.canAddDelay());
		fxChkBounce.setDisable(imageSequence);
		fxChkLoop.setDisable(imageSequence);
		fxTxtFinalDelay.setDisable(!outputCodec.canAddDelay() || !fxChkFinalDelay.isSelected());
		fxHbLoop.setDisable(imageSequence || !fxChkLoop.isSelected());
		// Seamless and bounce exclude each other: a checked bounce disables seamless.
		fxChkSeamless.setDisable(imageSequence || fxChkBounce.isSelected());
		fxTxtLoopCount.setDisable(imageSequence || (fxChkLoopForever.isSelected() && !fxChkLoopForever.isDisable()));
		// Recomputed after all control states are set, because the size estimate depends on them.
		outputHelper.updateExpectedSize();
		fxCbFormatVideo.setDisable(!fxTbVideo.isSelected());
		fxHbQualitySlider.setDisable(outputCodec == null || !outputCodec.canChooseQuality());
	}

	protected void showHtml5Pane() {
		// Passes the job to the HTML5 pane and shows browser compatibility. It then animates the
		// row heights to 120 and adds the pane in the callback.
		final RowConstraints row = getHtml5GridPaneRow();
		final Pane pane = (Pane) html5Root.root;
		HBox.setHgrow(pane, Priority.ALWAYS);
		pane.setMaxWidth(20000);
		{
			final Html5Pane html5Pane = (Html5Pane) html5Root.controller;
			html5Pane.setJob(job);
			html5Pane.showBrowserCompatibility();
		}
		FxAnimations.animateProperties(new DoubleProperty[] { row.minHeightProperty(), row.minHeightProperty(), row.prefHeightProperty() }, 120, new Runnable() {
			@Override
			public final void run() {
				// The contains check stops the pane from being added twice when this runs
				// repeatedly.
				if (!fxHbHtml5Root.getChildren().contains(pane)) {
					fxHbHtml5Root.getChildren().add(pane);
				}
			}
		});
	}
}
