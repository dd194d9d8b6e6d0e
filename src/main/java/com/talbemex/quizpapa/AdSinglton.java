/*
 * Keeps one process-wide manager for four interstitial ads (general, startup, quiz and puzzle),
 * each created against an Activity and loaded by its own load method. The show methods schedule a
 * delayed task on a java.util.Timer, which moves to the activity's UI thread and shows the ad. The
 * startup, quiz and puzzle paths first set a public show flag, so that if the ad has not loaded
 * yet the shared listener's onAdLoaded shows it once loading finishes. Reloads after a show go
 * through a Handler on a background HandlerThread, which posts loadAd or loadAdPuzzle back to the
 * stored activity's UI thread.
 */
package com.talbemex.quizpapa;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talbemex.quizpapa.WhizQuiz.Utility;

import java.util.Timer;
import java.util.TimerTask;

public class AdSinglton {

	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static AdSinglton instance;
   
	private InterstitialAd interstitial,interstitialPuzzle;
	private String testDevice;
	private String adUnitId; 
	/**
	 * Activities last passed to the general and puzzle load or show methods; MyHandler reloads
	 * against these, so one must be set before its reload message arrives.
	 */
	private Activity activity,activityPuzzle;
	private Timer timer;
	private MyAdListener adListener;
	private MyHandler mHandler;
	private boolean adLoaded;
	public  boolean adDisplay,adSettingsDisplay; 
	/**
	 * Set by showAdQuiz and showAdPuzzleLoadNext when their ad is not loaded yet, and cleared once
	 * that ad is shown, either there or in onAdLoaded.
	 */
	public boolean showQuiz,showPuzzle;
	
	/**
	 * While true, the next onAdLoaded that finds the startup ad loaded shows it and clears this
	 * flag.
	 */
	public boolean showAdOnFinish;
	
	/**
	 * Message codes handled by MyHandler to trigger a reload of the general ad or the puzzle ad.
	 */
	private static final int LOAD_AD = 101;
	private static final int LOAD_AD_PUZZLE = 102;
	
	private static final String TAG ="AdSinglton"; 
	/**
	 * The context is used only on the first call, to read the test device and ad unit id strings;
	 * later calls ignore it.
	 */
	public static AdSinglton getInstance(Context context) {
		if (instance == null) {
			instance = new AdSinglton(context);
		}
		return instance;
	}

	/**
	 * MyHandler gets the looper of its own started HandlerThread, so handleMessage runs off the UI
	 * thread; the thread is never quit.
	 */
	private AdSinglton(Context context) {	     
		HandlerThread mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		mHandler = new MyHandler(mHandlerThread.getLooper());
		testDevice = context.getString(R.string.testDeviceId);
		adUnitId = context.getString(R.string.adUnitId);
	}

	/**
	 * Every load method creates a new instance and stores it in adListener, but onAdLoaded checks
	 * all the show flags, so a load event from one ad can show a different flagged ad that is
	 * already loaded.
	 */
	class MyAdListener extends AdListener {
		@Override
		public void onAdClosed() {
			super.onAdClosed();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			
			// The show flags record a show request made before the ad had loaded. This runs when
			// any interstitial finishes loading, so each flagged ad is shown only once it has
			// loaded itself. Each flag is cleared before showing so a later load does not show
			// that ad again.
			if(showQuiz && interstitialQuiz.isLoaded()){
				Log.e(TAG, "ad rcvd quiz shown");
				showQuiz = false;
				interstitialQuiz.show();
			}
			else
				Log.d(TAG, "Ad not shown because showQuiz ="+showQuiz);
			
			if(showStartup && interstitialStartup.isLoaded()){
				showStartup = false;
				Log.e(TAG, "Startup is Loaded");
				interstitialStartup.show();
			}
			
			Log.d(TAG, "showAdOnFinish ="+showAdOnFinish);
			if(showAdOnFinish && interstitialStartup != null && interstitialStartup.isLoaded()){
				Log.e(TAG, "Startup is showAdOnFinish");
				showAdOnFinish = false;
				interstitialStartup.show();
			}
			else
				Log.d(TAG, "Ad not shown because showAdOnFinish ="+showAdOnFinish);
			
			if(showPuzzle && interstitialPuzzle.isLoaded()){
				showPuzzle = false;
				interstitialPuzzle.show();
			}
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();

		}
	}
	
	/**
	 * WhizQuiz_Puzzle sets this before the startup load completes and clears it in onPause and
	 * onDestroy, after which onAdLoaded stops showing the startup ad.
	 */
	public boolean showStartup;
	private InterstitialAd interstitialStartup;
	private Activity activityStartup;
	
	public boolean adStartupDisplay =  true;
	public boolean adLoginDisplay =  true;
	
	private InterstitialAd interstitialQuiz;
	private Activity activityQuiz ;
	
	/**
	 * Each call replaces interstitialStartup with a new ad bound to the given activity and starts
	 * an asynchronous load; the result arrives through MyAdListener. All four ads use the same ad
	 * unit id.
	 */
	public void loadOnStartup(Activity activity) {
		Log.e(TAG, "loadOnStartup called");
		if(!Utility.GOOGLE_ADS_SUPPORTED)
			return;
		
		if(instance ==null){
			return;
		}
		
		this.activityStartup = activity;
		Log.d(TAG,"loadAdLogin..");
		interstitialStartup = new InterstitialAd(activity);
		interstitialStartup.setAdUnitId(adUnitId);
		adListener = new MyAdListener();
		interstitialStartup.setAdListener(adListener);
		AdRequest.Builder builder = new AdRequest.Builder();
		interstitialStartup.loadAd(builder.build());
	}
	
	
	/**
	 * Same steps as loadOnStartup, for the quiz ad; showAdQuiz reads interstitialQuiz directly, so
	 * this must run first.
	 */
	public void loadAdQuiz(Activity activity) {
		Log.e(TAG, "loadAdQuiz called");
		if(!Utility.GOOGLE_ADS_SUPPORTED)
			return;
		
		if(instance ==null){
			return;
		}
		
		this.activityQuiz = activity;
		interstitialQuiz = new InterstitialAd(activity);
		interstitialQuiz.setAdUnitId(adUnitId);
		adListener = new MyAdListener();
		interstitialQuiz.setAdListener(adListener);
		AdRequest.Builder builder = new AdRequest.Builder();
		interstitialQuiz.loadAd(builder.build());
	}
	
	/**
	 * Also called by MyHandler on LOAD_AD_PUZZLE, which swaps in a fresh ad after each puzzle
	 * show.
	 */
	public void loadAdPuzzle(Activity activity) {
		Log.e(TAG, "loadAdPuzzle called");
		if(!Utility.GOOGLE_ADS_SUPPORTED)
			return;
		
		if(instance ==null){
			return;
		}
		
		this.activityPuzzle = activity;
		Log.i(TAG,"loadAdPuzzle");
		interstitialPuzzle = new InterstitialAd(activity);
		
		interstitialPuzzle.setAdUnitId(adUnitId);
		adListener = new MyAdListener();
		interstitialPuzzle.setAdListener(adListener);
		AdRequest.Builder builder = new AdRequest.Builder();
		interstitialPuzzle.loadAd(builder.build());
	}

	/**
	 * Also called by MyHandler on LOAD_AD, after showAdLoadNext has shown a loaded ad.
	 */
	public void loadAd(Activity activity) {
		Log.e(TAG, "loadAd called");
		if(!Utility.GOOGLE_ADS_SUPPORTED)
			return;
		
		if(instance ==null){
			return;
		}
		
		this.activity = activity;
		Log.d(TAG,"loadAd..");
		interstitial = new InterstitialAd(activity);
		
		interstitial.setAdUnitId(adUnitId);
		adListener = new MyAdListener();
		interstitial.setAdListener(adListener);
		AdRequest.Builder builder = new AdRequest.Builder();
		interstitial.loadAd(builder.build());
	}

	/**
	 * Waits `when` milliseconds, then shows the general ad on the UI thread. It does not check
	 * isLoaded and does not reload. Each call makes a new Timer and overwrites the timer field.
	 */
	public void showAd(final Activity activity, long when) {
		Log.e(TAG, "showAd called");
		if(!Utility.GOOGLE_ADS_SUPPORTED){
			return;
		}
		this.activity = activity;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						interstitial.show();
					}
				});

			}
		}, when);
	}
	
	/**
	 * With when = 0, the ad is shown almost at once. LOAD_AD is sent only if isLoaded was true
	 * just before show, so a fresh ad is loaded only after a real show.
	 */
	public void showAdLoadNext(final Activity activity, long when) {
		Log.e(TAG, "showAdLoadNext called");
		if(!Utility.GOOGLE_ADS_SUPPORTED)
			return;

		this.activity = activity;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						boolean loaded = interstitial.isLoaded();
						interstitial.show();
						Log.d(TAG,"interstitial is loaded "+loaded);
						if(loaded){
						// MyHandler skips the reload if the stored activity is finishing;
						// otherwise it runs loadAd on that activity's UI thread.
						Message msg = mHandler.obtainMessage(LOAD_AD);
						mHandler.sendMessage(msg);
						}
					}
				});

			}
		}, when);
	}
	
	
	public void showAdStartup(final Activity activity, long when) {
		Log.e(TAG, "showAdStartup called");
		if(!Utility.GOOGLE_ADS_SUPPORTED)
			return;
		
		this.activityStartup = activity;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The flag is set before the loaded check, so an ad that is still loading
						// is shown later by onAdLoaded. If the ad shows here, the flag is cleared
						// at once.
						showStartup = true;
						if(interstitialStartup!=null && interstitialStartup.isLoaded()){
							interstitialStartup.show();
							showStartup = false;
						}
					}
				});

			}
		}, when);
	}
	
	public void showAdQuiz(final Activity activity, long when) {
		Log.e(TAG, "showAdQuiz called");
		if(!Utility.GOOGLE_ADS_SUPPORTED)
			return;
		
		this.activityQuiz = activity;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Same deferred pattern as showAdStartup, but with no null check:
						// loadAdQuiz must already have created interstitialQuiz.
						boolean loaded = interstitialQuiz.isLoaded();
						showQuiz = true;
					if(loaded){
						interstitialQuiz.show();
						showQuiz = false;
					}
					}
				});
				Log.d(TAG, "showAd..Timer..");
			}
		}, when);
	}
	
	
	
	/**
	 * The reload is sent whether or not the ad was shown. If showPuzzle stays true, the
	 * replacement ad is shown by onAdLoaded as soon as it loads.
	 */
	public void showAdPuzzleLoadNext(final Activity activity, long when) {
		Log.e(TAG, "showAdPuzzleLoadNext called");
		if(!Utility.GOOGLE_ADS_SUPPORTED)
			return;
		
		this.activityPuzzle = activity;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showPuzzle = true;
						boolean loaded = interstitialPuzzle.isLoaded();
						Log.i(TAG, "showAdPuzzle "+loaded);
						if(loaded){
						interstitialPuzzle.show();
						showPuzzle = false;
						}
					}
				});
				
				// Sent from the timer thread, 100 ms after the UI runnable is posted.
				Message msg = mHandler.obtainMessage(LOAD_AD_PUZZLE);
				mHandler.sendMessageDelayed(msg,100);
				

			}
		}, when);
	}
	
	
	
	/**
	 * Runs on the HandlerThread. It only checks the stored activity and posts the actual load back
	 * to that activity's UI thread.
	 */
	class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case LOAD_AD:
				Log.i(TAG,"LOAD_AD msg rcvd");
				if (activity.isFinishing()) {
					Log.i(TAG,"activity is finishing....");
					return;
				}
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						loadAd(activity);
					}
				});
				
				break;
				
				case LOAD_AD_PUZZLE:
				if (activityPuzzle.isFinishing()) {
					return;
				}
				activityPuzzle.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						loadAdPuzzle(activityPuzzle);
					}
				});
			}
		}
	}

}
