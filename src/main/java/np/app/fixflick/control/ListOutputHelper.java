/*
 * Ties the output format choice box, quality slider and expected-size label to one job. init fills
 * the format list and selects the job's codec. It then listens to output width, height and slider
 * value, so each change writes the quality into the job and refreshes the size text. The size text
 * comes from a provider that must be set before any of these changes fire.
 */
package np.app.fixflick.control;

import javafx.beans.*;
import javafx.scene.control.*;

import org.op.tools.fx.controls.SliderWithTextField;
import org.op.video.job.Job;
import org.op.video.job.codec.*;

public class ListOutputHelper {

	public interface IExpectedSizeStringProvider {
		String getExpectedSizeString(Job job);
	}

	private final ChoiceBox<String> fxCbFormat;
	private final SliderWithTextField quality;
	private final Label fxLbExpectedSize;
	private final Job job;
	private IExpectedSizeStringProvider expectedSizeStringProvider;

	public ListOutputHelper(ChoiceBox<String> fxCbFormat, SliderWithTextField quality, Label fxLbQuality, Label fxLbExpectedSize, Label fxLbFps, Job job) {
		this.fxCbFormat = fxCbFormat;
		this.quality = quality;
		this.fxLbExpectedSize = fxLbExpectedSize;
		this.job = job;
	}

	public void setExpectedSizeStringProvider(IExpectedSizeStringProvider provider) {
		this.expectedSizeStringProvider = provider;
	}

	public void init() {
		// Entries are the codecs' display names, in GIF, MP4, WebM order.
		fxCbFormat.getItems().setAll(new CodecGif().getDisplayName(), new CodecMp4H264().getDisplayName(), new CodecWebmVp9().getDisplayName());
		String current = job.getOutputSettings().getOutCodec().getDisplayName();
		// A current codec not in the list falls back to the first entry.
		fxCbFormat.getSelectionModel().select(fxCbFormat.getItems().contains(current) ? current : fxCbFormat.getItems().get(0));
		InvalidationListener update = new InvalidationListener() {
			@Override
			public void invalidated(Observable o) {
				// The slider value is truncated to an int: 72.9 becomes 72.
				job.getOutputSettings().setQuality((int) quality.fxSlider.getValue());
				updateExpectedSize();
			}
		};
		job.metaProps.outWidth.addListener(update);
		job.metaProps.outHeight.addListener(update);
		// Listeners are added on each call, so calling init twice adds each one twice.
		quality.fxSlider.valueProperty().addListener(update);
	}

	public void updateExpectedSize() {
		// Throws NullPointerException if no provider has been set.
		fxLbExpectedSize.setText(expectedSizeStringProvider.getExpectedSizeString(job));
	}
}
