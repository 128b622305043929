/*
 * Sets up the single application object: its descriptor, its start-up steps and its table of named
 * service addresses. getApp creates the instance lazily on first use and returns it from then on.
 * init loads the native vision library, prepares the database readers and writers, and sets static
 * defaults on shared job and file classes so later jobs pick them up. It then loads styles and
 * starts font loading. getToolbar reaches through the main stage's scene to the toolbar.
 */
package np.app.easycinemagraph;

import np.app.easycinemagraph.proc.EcgJobOptions;
import np.app.fixflick.FxApp;
import np.app.fixflick.apps.ec.RootSceneEcg;
import np.app.fixflick.control.Toolbar;

import org.op.opencv.CvLib;
import org.op.tools.app.AppDescriptor;
import org.op.tools.fx.FxFontTools;
import org.op.video.job.JobFactory;
import org.op.video.job.jobparts.JobPartMaskedOverlay;
import org.op.video.meta.FileMetaReader;

public class LqdEcgApp extends FxApp{

	private static final AppDescriptor appDescriptor = new AppDescriptor(FACE.getPropFileWin(), FACE.getPropFileMac());

	/**
	 * Builds the instance only when none exists, so repeated calls return the same object.
	 */
	public static LqdEcgApp getApp(){
		if(theInstance == null) theInstance = new LqdEcgApp();
		return (LqdEcgApp)theInstance;
	}	

	/**
	 * The body is empty, so the call to it during init does nothing for this app.
	 */
	@Override
	protected void checkOclStatus(){
	}

	@Override
	public AppDescriptor getAppDesc(){
		return appDescriptor;
	}

	@Override
	public Toolbar getToolbar() {
		// Works only once the main stage has been set and holds a RootSceneEcg. Otherwise the cast
		// fails.
		return ((RootSceneEcg)getMainStage().getScene()).getRp().getToolbar();
	}	

	@Override
	protected void init(boolean initialLaunch) {
		log("JAR path: " + getCurrentJarPath());
		CvLib.loadLibrary();

		checkOclStatus();

		initDbReadersWriters();
		// These static settings are global, so they take effect for every job and file read
		// created after init, not only for this app's own objects.
		JobPartMaskedOverlay.IS_USED_BY_APP = true;
		FileMetaReader.ALLOWPHOTO = false;
		JobFactory.JOB_DEFAULT_OPTIONS = new EcgJobOptions();
		initCss();
		FxFontTools.beginLoadFonts();
	}

	@Override
	protected void initStringMap() {
		// Each entry is a key later looked up by name; changing a key breaks any lookup that uses
		// the old one.
		stringMap.put("urlerror", "https://vendor.example/inapp/ecg/errorreport.php");
		stringMap.put("urlhomepage", "https://vendor.example");
		stringMap.put("urldownloadffmpeg", "http://tools.example/downloads/ffmpeg/bin/");
		stringMap.put("urlsubmitcam", "http://tools.example/inapp/submitcam.php");
		stringMap.put("urlcontactus", "https://vendor.example/inapp/ecg/contactus.php");
		stringMap.put("urlfeedback", "https://vendor.example/inapp/ecg/feedback.php");
		stringMap.put("urlsocial", "https://www.facebook.com/ExampleVendor");
		stringMap.put("urllicensecheck", "https://vendor.example/inapp/ecg/license.php");
		stringMap.put("urltrialcheck", "https://vendor.example/inapp/ecg/trial.php");
		stringMap.put("urllpl", "https://vendor.example/downloads/27349/");
	}

}
