/*
 * Exports a GIF in two passes. The first writes a color palette to the processor's temporary
 * palette file. The second encodes with that palette and the seamless-loop blender, and an
 * optional bounce step follows. The result is false when no usable palette was written, or when
 * the second pass or the bounce fails.
 */
package np.app.easycinemagraph.proc;

import java.io.File;

import org.op.tools.app.JavaApplication;
import org.op.video.converting.VideoBounceMaker;
import org.op.video.job.Job;
import org.op.video.job.JobPerformance;
import org.op.video.job.JobProgress;
import org.op.video.job.OutputSettings;
import org.op.video.processor.VideoProcessorPaletteGen;
import org.op.video.processor.VideoProcessorPaletteUse;

public class JobProcEcgGif extends JobProcEcgBase {

  @Override
  public boolean processVideo( final JobProcessorEcg processor,
      final Job job, JobProgress.JobProgressObserver progressObserver, 
      JobPerformance.JobPerformanceObserver performanceObserver, boolean firstCutSectionOnly,
      boolean cleanTempDir) {
    
    OutputSettings outSettings = job.getOutputSettings();
    String paletteFile;
    
    processor.showProcessingStep( JavaApplication.getLabel("exp1") ); // palette generation
    // The first pass's return value is ignored, and it passes true as its last flag whatever
    // cleanTempDir is. Success is judged only by the palette file check below.
    processor.processVideo( job, progressObserver, performanceObserver, firstCutSectionOnly,
        new VideoProcessorPaletteGen( job, processor.getPaletteFile() ), true);
    File palette;
    // The GIF pass runs only if the palette file exists, is readable and non-empty. Otherwise the
    // export fails.
    if ( (palette = new File( paletteFile = processor.getPaletteFile() )).exists() && 
        palette.canRead() && palette.length() > 0 ) {
      
      processor.showProcessingStep( JavaApplication.getLabel("exp2") );
      VideoProcessorPaletteUse gif = new VideoProcessorPaletteUse( job, paletteFile );
      // Blending applies only to the palette-use pass, not to palette generation.
      processor.applySeamlessLoop( gif, job );
      if (!processor.processVideo( job, progressObserver, performanceObserver, firstCutSectionOnly,
          gif, cleanTempDir)) {
        return false;
      }
      if (outSettings.isBounce()) {
        processor.showProcessingStep( JavaApplication.getLabel("exp3") );
        processor.showIndeterminateProgress();
        // The bounce step gets the palette's absolute path, unlike the video exporter's
        // makeBounce(job).
        if (!new VideoBounceMaker().makeBounce(job, palette.getAbsolutePath())) {
          return false;
        }
      }
    } else { return false; }
    
    // Reached only when both passes succeed and any bounce succeeds.
    return true;
  }

}
