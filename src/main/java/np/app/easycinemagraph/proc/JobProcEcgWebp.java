/*
 * Exports WebP. Without bounce there is a single pass with the seamless-loop blender. With bounce,
 * the pass first writes a temporary WebM VP9 file at quality 100. Then the output file, a WebP
 * codec and the saved quality are put back before the bounce step builds the final file. The
 * finally block resets the codec and quality on every exit.
 */
package np.app.easycinemagraph.proc;

import org.op.tools.app.JavaApplication;
import org.op.tools.files.FileTools;
import org.op.video.converting.VideoBounceMaker;
import org.op.video.job.Job;
import org.op.video.job.JobPerformance;
import org.op.video.job.JobProgress;
import org.op.video.job.OutputSettings;
import org.op.video.job.codec.CodecWebmVp9;
import org.op.video.job.codec.CodecWebp;
import org.op.video.processor.VideoProcessor;

public class JobProcEcgWebp extends JobProcEcgBase {

  @Override
  public boolean processVideo( final JobProcessorEcg processor,
      final Job job, JobProgress.JobProgressObserver progressObserver, 
      JobPerformance.JobPerformanceObserver performanceObserver, boolean firstCutSectionOnly,
      boolean cleanTempDir) {
    
    OutputSettings outSettings = job.getOutputSettings();
    // The quality and output file are saved before any change so they can be restored.
    int qual = outSettings.getQuality();
    String outOld = outSettings.getOutputFile(false);

    if (outSettings.isBounce()) {
      String outputVideoFile;
      CodecWebmVp9 codec = new CodecWebmVp9();
      // A temporary file in the app's folder, with the VP9 codec's file extension.
      outputVideoFile = FileTools.createTempFile(JavaApplication.getApp().getAppDesc().folderName, codec.getFileExtension()).getAbsolutePath();
      outSettings.setExplicitOutputFile(outputVideoFile);
      outSettings.setOutCodec(codec);
      // The intermediate pass runs at quality 100, whatever the quality setting is.
      outSettings.setQuality(100);
    }
    
    processor.showProcessingStep( JavaApplication.getLabel("exp2") );
    VideoProcessor vproc = processor.getVideoProcessor(job);
    processor.applySeamlessLoop( vproc, job );
    try {
      if ( processor.processVideo( job, progressObserver, performanceObserver, firstCutSectionOnly,
          vproc, cleanTempDir) ) {
        if (outSettings.isBounce()) {
          // The settings go back to the WebP target before makeBounce, which receives the job
          // holding them.
          outSettings.setExplicitOutputFile(outOld);
          outSettings.setOutCodec(new CodecWebp());
          outSettings.setQuality(qual);
          processor.showProcessingStep( JavaApplication.getLabel("exp3") );
          processor.showIndeterminateProgress();
          if (!new VideoBounceMaker().makeBounce(job)) {
            return false;
          }
        }
      } else { return false; }
    } finally {
      // Output file, codec and quality reset even when processing fails or throws.
      if (outSettings.isBounce()) {
        outSettings.setExplicitOutputFile(outOld);
      }
      // The codec becomes a new CodecWebp on every exit, even without bounce, which replaces
      // whatever codec object the job held.
      outSettings.setOutCodec(new CodecWebp());
      outSettings.setQuality(qual);
    }
    
    return true;
  }

}
