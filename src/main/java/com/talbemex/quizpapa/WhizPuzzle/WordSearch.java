/*
 * Builds a 10 by 10 letter grid for a word-search puzzle and fills it with random letters. It then
 * posts a 21-byte request and overwrites grid cells with the letters of the words the server
 * returns, listing up to six of them. Each cell's view id (1..100, row-major) and its column-row
 * tag tie together the server's cell codes, the cell bounds cached in Utility and the TouchView
 * overlay. A WhizPuzzleTimer runs while play is active; it is cancelled whenever a dialog opens or
 * the activity pauses, and rebuilt from Utility.timeValue when play resumes. The result button
 * switches from revealing answers to restarting the activity.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talbemex.quizpapa.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class WordSearch extends Activity{

	private static final String TAG = "WordSearch";
	SharedPreferences mySharedPreferences;
	RelativeLayout relWordSearch;
	public TextView txtTimer;
	Button btnResult;
	/**
	 * Set on the first touch-down so the cell bounds are cached only once per activity instance;
	 * nothing here resets it.
	 */
	boolean isStore = false;
	/**
	 * Grid side length; ids, tags and the server's one-digit coordinates all rely on it being 10,
	 * so a cell code digit can address only 0..9.
	 */
	int sizeOfIndex = 10;
	TextView showWord1,showWord2,showWord3,showWord4,showWord5,showWord6,showMoving;
	/**
	 * Indexed [row][column]; cells are created here in onCreate but later found by id, so both
	 * paths must agree on the row-major id formula.
	 */
	public MyTextView txtBlock[][];
	/**
	 * Starting values only: setSizeAccordingToScreen replaces them before any cell is built.
	 */
	int blockWidth = 18,blockHeight = 18;
	float wordSize = 18;
	/**
	 * Running counter that gives cells ids 1..100 in row-major order, so row i, column j gets id
	 * i*10+j+1; row 2, column 7 gets 28.
	 */
	int id = 0;
	WhizPuzzleTimer timer;

	private int increaseAni;

	TouchView tv;
	/**
	 * Tracks whether the timer is running, so a restart cancels any live timer first.
	 */
	private boolean isTimerStarted;
	/**
	 * True while the result confirmation or the congratulation dialog is up; onResume then leaves
	 * the timer stopped.
	 */
	private boolean isDialogOpen = false;
	/**
	 * Set in onPause so onResume restarts the timer only after a real pause, not on the first
	 * resume that follows onCreate.
	 */
	private boolean isPause;


	/**
	 * The order here matters: sizes are computed before the TouchView and cells are made, cells
	 * exist before postData looks them up by id, and the word list is filled before showWords
	 * reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		isPause =false;
		isTimerStarted = false;
		setContentView(R.layout.word_search);

		mySharedPreferences = getSharedPreferences(Utility.WHIZPREF, Context.MODE_PRIVATE);
		// One hour in milliseconds, the starting budget handed to each new timer.
		Utility.timeValue=1*60*60*1000;
		txtTimer = (TextView)findViewById(R.id.txtTimer);
		txtTimer.setBackgroundColor(Color.TRANSPARENT);
		// Text and background are both transparent, so the timer runs unseen; its text is still
		// read when the congratulation dialog reports the finish time.
		txtTimer.setTextColor(Color.TRANSPARENT);
		relWordSearch = (RelativeLayout)findViewById(R.id.relWordSearch); 
		txtBlock = new MyTextView[sizeOfIndex][sizeOfIndex];

		showWord1 = (TextView)findViewById(R.id.showWord1);
		showWord2 = (TextView)findViewById(R.id.showWord2);
		showWord3 = (TextView)findViewById(R.id.showWord3);
		showWord4 = (TextView)findViewById(R.id.showWord4);
		showWord5 = (TextView)findViewById(R.id.showWord5);
		showWord6 = (TextView)findViewById(R.id.showWord6);
		showMoving = (TextView)findViewById(R.id.showMoveing);

		setSizeAccordingToScreen();

		// Added before the cells, so the overlay is drawn first and the cells paint over it.
		tv=new TouchView(getBaseContext(), this,getScreenSize());
		relWordSearch.addView(tv);
		btnResult = (Button)findViewById(R.id.btnResult);
		btnResult.setTag("result");
		btnResult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tag "result" means the answers are hidden, so the timer is paused and a
				// confirmation is asked for; any other tag ("New Game", set after revealing)
				// restarts the puzzle.
				if(btnResult.getTag().equals("result")){
					timer.cancel();
					isTimerStarted = false;
					isDialogOpen = true;
					Log.i(TAG, "onDialogClick"+isDialogOpen);
					showDialog(4);
				}else{
					timer.cancel();
					isTimerStarted = false;
					newGame();	
				}

			}
		});

		for(int i=0;i<sizeOfIndex;i++)
		{
			for(int j=0;j<sizeOfIndex;j++)
			{
				id++;
				txtBlock[i][j] = new MyTextView(this);
				txtBlock[i][j].setText(showRandomAlphabets()); 
				txtBlock[i][j].setId(id);
				// The tag is the column digit followed by the row digit, so row 7, column 3 gives
				// "37"; the server's cell codes use the same order.
				txtBlock[i][j].setTag(""+j+i);
				txtBlock[i][j].setTextSize(wordSize);
				txtBlock[i][j].setGravity(Gravity.CENTER);
				txtBlock[i][j].setTypeface(null, Typeface.BOLD);
				txtBlock[i][j].setWidth(blockWidth);
				txtBlock[i][j].setHeight(blockHeight);
				txtBlock[i][j].setBackgroundColor(Color.TRANSPARENT);
				txtBlock[i][j].setTextColor(Color.parseColor("#000000"));

				// Records the centre and tag of the touched cell in Utility for the overlay, then
				// returns false so the event is not consumed here.
				txtBlock[i][j].setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						Log.i("Dimension", ""+relWordSearch.getWidth()+relWordSearch.getHeight());
						RectF rf = new RectF();
						rf.set(v.getLeft(),v.getTop(),v.getRight(),v.getBottom());
						Utility.stopX = rf.centerX();
						Utility.stopY = rf.centerY();

						Utility.downTag = (String)v.getTag();
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// Cache the bounds and tags of all cells on the first touch
							if(!isStore){
								isStore = true;
								Utility.allRect.clear();
								Utility.allTag.clear();
								// Bounds are read at touch time because view positions are known
								// only after layout; looping over ids 1..100 stores them so list
								// index k belongs to id k+1.
								for(int i=1;i<=sizeOfIndex*sizeOfIndex;i++)
								{
									View txtView = findViewById(i);
									RectF r = new RectF();
									r.set(txtView.getLeft(),txtView.getTop(),txtView.getRight(),txtView.getBottom());
									Utility.allRect.add(r);
									Utility.allTag.add((txtView.getTag()).toString().trim());

								}
							}
							return false;							
						}
						return false;
					}
				});
				RelativeLayout.LayoutParams lpBlock = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				// Layout chain: the first cell pins to the parent's left edge, each row's first
				// cell sits below the previous row's first cell, and every other cell sits right
				// of its left neighbour on the same top line.
				if (i==0 && j==0)
					lpBlock.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
				else if((j==0))
				{
					lpBlock.addRule(RelativeLayout.BELOW,txtBlock[i-1][0].getId());
					lpBlock.addRule(RelativeLayout.ALIGN_LEFT,txtBlock[i-1][0].getId());
				}
				else
				{	
					lpBlock.addRule(RelativeLayout.RIGHT_OF,txtBlock[i][j-1].getId());
					lpBlock.addRule(RelativeLayout.ALIGN_TOP,txtBlock[i][j-1].getId());
				}
				relWordSearch.addView(txtBlock[i][j],lpBlock);

			}

		} 

		try {
			// The static lists are emptied before the request, so words from an earlier instance
			// cannot mix with this one.
			Utility.allRect.clear();
			Utility.allTag.clear();
			Utility.listCode.clear();
			Utility.listWord.clear();
			timer=new WhizPuzzleTimer(Utility.timeValue,1000,this);

			// The timer starts only when postData reports a 200 reply; on an exception or status
			// 300, postData shows the network dialog instead.
			if(PacketizeAndPostGWPRequest(mySharedPreferences))
			{
				Log.i(TAG, "Setting is recieved");
				if( !isTimerStarted){
					timer.start();
					isTimerStarted = true;
				}
			}
			else
			{
				Log.i(TAG, "The n/w is not available");
			}		


		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// Runs after the request so the labels show the received words; the animations are
		// attached even when the request failed.
		showWords();
		showAnimation(showWord1);
		showAnimation(showWord2);
		showAnimation(showWord3);
		showAnimation(showWord4);
		showAnimation(showWord5);
		showAnimation(showWord6);
	}

	/**
	 * Attaches the hyperspace_out animation; a start time of -1 tells the framework to start it on
	 * the next drawn frame.
	 */
	private void showAnimation(View view) {

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.hyperspace_out);
		animation.setStartTime(-1L);
		increaseAni += 5000;
		view.setAnimation(animation);
	}



	/**
	 * Fills the six labels from the first six received words. With fewer words, the lookup throws
	 * at the first missing index, the exception is caught and the remaining labels keep their
	 * layout text.
	 */
	public void showWords(){
		try{
			showWord1.setText(Utility.listWord.get(0));
			showWord2.setText(Utility.listWord.get(1));
			showWord3.setText(Utility.listWord.get(2));
			showWord4.setText(Utility.listWord.get(3));
			showWord5.setText(Utility.listWord.get(4));
			showWord6.setText(Utility.listWord.get(5));
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * The draw maps onto the whole alphabet: number 1 gives index 0 ('A') and 26 gives index 25
	 * ('Z'), each letter equally likely.
	 */
	public String showRandomAlphabets(){
		// 1..26, as a draw of 0 is redrawn
		int number = getRandomNoUptoGivenVariable(27);
		String alphabets = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String alpha="";
		try {
			alpha = Character.toString(alphabets.charAt(number - 1));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return alpha;
	}

	/**
	 * Returns a value in 1..variable-1 by redrawing zeros recursively; variable must be at least
	 * 2, since nextInt(1) yields only 0.
	 */
	public static int getRandomNoUptoGivenVariable(int variable) {
		Random myRandom= new Random();
		int blockValue = myRandom.nextInt(variable);
		if(blockValue == 0){blockValue = getRandomNoUptoGivenVariable(variable);} 
		return blockValue;
	}


	/**
	 * Builds the request from "WZ", "GWP", the stored user id (or -1 when none is saved) and the
	 * current epoch milliseconds, with each long written into 8 bytes by
	 * Utility.convertLongInByte. It then returns whether postData succeeded.
	 */
	public boolean PacketizeAndPostGWPRequest(SharedPreferences mySharedPreferences) 
	{

		Log.i(TAG, "in packet & POST ");
		boolean settingsAvailable = false;
		int index = 0; int i=0;
		String strWhizCode = "WZ";
		String strMsgCode = "GWP";
		int msgCodeLen = strMsgCode.length();		// 3
		// One scratch buffer serves both longs; each value is copied into arMsg before the next
		// conversion overwrites it.
		byte[] arLongByte = new byte[8];
		Date datePkt = new Date();
		long lngDate = datePkt.getTime();
		long userId = mySharedPreferences.getLong(Utility.USER_ID, -1);	// Default userId is -1
		int msgLen = 2 + msgCodeLen + 8*2; 		// Msg length = 2 + 3 + 8*2 = 21
		byte[] arMsg = new byte[msgLen];

		//Prepare Msg to be posted

		//put whiz Code in byte msg
		arMsg[index++] = strWhizCode.getBytes()[0];
		arMsg[index++] = strWhizCode.getBytes()[1];

		//put msg Code in byte msg
		for (i=0; i< msgCodeLen; i++)
			arMsg[index++] = strMsgCode.getBytes()[i];

		// put userId in byte msg
		Utility.convertLongInByte(arLongByte, userId);
		for (i=0; i< 8; i++)
		{
			arMsg[index++] = arLongByte[i];
		}

		// Put Current date in byte msg
		Utility.convertLongInByte(arLongByte, lngDate);
		for (i=0; i< 8; i++)
		{
			arMsg[index++] = arLongByte[i];
		}

		//Post data on server
		if(postData(arMsg))
		{
			settingsAvailable = true;
			Log.i(TAG, "GSO Posted");
		}
		return settingsAvailable;
	}
	/**
	 * Posts the bytes with 30-second connect and read timeouts. On status 200 it saves any
	 * returned user id and places each returned word's letters into the grid, filling
	 * Utility.listWord and Utility.listCode; any 200 reply counts as success, even if no word
	 * parsed.
	 */
	public boolean postData(byte[] arBuf) {

		boolean aResult = false;
		Log.i(TAG, "arMsg is ->" + arBuf);
		try 
		{
			int connection_Timeout = 30000;

			// Create a new HttpClient and Post Header
			HttpParams my_httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(my_httpParams, connection_Timeout);
			HttpConnectionParams.setSoTimeout(my_httpParams, connection_Timeout);

			//Instantiate an HttpClient
			HttpClient httpclient = new DefaultHttpClient(my_httpParams);

			//Instantiate an HttpPost.			
			HttpPost httppost = new HttpPost(GetURLHost());

			httppost.setEntity(new ByteArrayEntity(arBuf));
			//execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			int status = response.getStatusLine().getStatusCode();
			Log.i(TAG, "status is" + status);
			if(status == HttpStatus.SC_OK)
			{
				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				response.getEntity().writeTo(ostream);

				String responseData = ostream.toString();
				Log.i(TAG, "WordSearchPacket->" + responseData);

				//get the userid
				int startPos = responseData.indexOf("<USERID>");
				int endPos = responseData.indexOf("</USERID>");
				if(startPos > -1 && endPos > startPos)
				{
					String strUserID = responseData.substring(startPos + 8, endPos) ;
					SharedPreferences.Editor editor = mySharedPreferences.edit();
					try 
					{
						//convert string to userid
						editor.putLong(Utility.USER_ID, Long.parseLong(strUserID));
						editor.commit();
						Log.i(TAG, "USERID in clientis:" + strUserID);
					} 
					catch (NumberFormatException ef) 
					{
						//set default userId
						editor.putLong(Utility.USER_ID, -1);
						editor.commit();
						Log.i(TAG, "UserId format received from server is not correcr");
					}

				}
				// Each word is a run of (letter, column digit, row digit) triples between <$> markers
				do{
					// The search starts from the USERID position, or from the beginning when that
					// tag was absent, since indexOf treats -1 as 0. A segment with no following
					// marker ends at "</WORDS>".
					startPos=responseData.indexOf("<$>",startPos);
					endPos=responseData.indexOf("<$>",startPos+3);
					try 
					{
						String WordCode;
						if(endPos == -1)
						{
							WordCode = responseData.substring(startPos + 3, responseData.indexOf("</WORDS>"));
						}else
						{
							WordCode = responseData.substring(startPos + 3, endPos) ;
						}
						String word="";

						ArrayList<String> tempList = new ArrayList<String>();

						// For example, the segment "C00A10T20" yields the word "CAT", the codes
						// 00, 10 and 20, and the cells with ids 1, 2 and 3 in row 0.
						for(int c=0;c<WordCode.length();c=c+3)
						{
							String code = "";
							word += WordCode.charAt(c);
							code+= WordCode.charAt(c+1);
							code+= WordCode.charAt(c+2);
							tempList.add(code);
							int numj,numi;
							numj=Integer.parseInt(Character.toString(WordCode.charAt(c+1))); 
							numi=Integer.parseInt(Character.toString(WordCode.charAt(c+2)));

							// Uses the same row-major formula as the ids set in onCreate: code
							// "37" means column 3, row 7, so the id is 7*10+3+1 = 74.
							MyTextView txtBlock=(MyTextView)findViewById(numi*sizeOfIndex+numj+1);
							txtBlock.setText(Character.toString(WordCode.charAt(c))); 
							txtBlock.setTextColor(Color.BLACK);
						}

						Utility.listWord.add(word);
						Utility.listCode.add(tempList);
						Log.i(TAG, "word in clientis:" + Utility.listWord);
						Log.i(TAG, "code in clientis:" + tempList);

					} catch(Exception e)
					{
						// A malformed segment (too short, a bad digit or a missing cell) is
						// skipped without adding a word, though any letters already placed from it
						// stay in the grid.
						e.printStackTrace();				
					}


					// Continues from the closing marker, which also opens the next segment; the
					// loop ends after the segment that has no later marker.
					startPos = endPos;
				}while(endPos!=-1);
				aResult = true;


			}
			// Status 300 is treated as a rejected request: the network dialog is shown and the
			// timer stopped.
			if(status == 300)
			{
				Log.e(TAG, "INVALID PACKET");
				showDialog(3);
				timer.cancel();
				isTimerStarted = false;
			}

		}

		catch(Exception e)
		{
			e.printStackTrace();
			Log.i(TAG, "THIS IS EXCEPTION of packet"); 
			// Any failure in sending or reading, timeouts included, leads to the network dialog,
			// whose OK ends the activity.
			showDialog(3);
		}
		return aResult;
	}


	public String GetURLHost()
	{
		return "http://puzzles.example/GetQuiz.aspx";
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog=null;

		if(id == 1)
		{			

			//Display interstitial ad
			String adUnitId = getString(R.string.adUnitId);

			// Create an interstitial ad
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(adUnitId);

			adListener = new MyAdListener();
			interstitial.setAdListener(adListener);
			AdRequest.Builder adRequest = new AdRequest.Builder();
			interstitial.loadAd(adRequest.build());

			isDialogOpen = true;

			timer.cancel();
			isTimerStarted = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);		
			builder.setTitle("Information");
			builder.setMessage("Congratulation! " + "\nYou have finished the game in " + txtTimer.getText().toString() + " time.");

			builder.setPositiveButton("New Game", new DialogInterface.OnClickListener() {						
				@Override
				public void onClick(DialogInterface dialog, int which) {
					timer.cancel();
					isTimerStarted   =false;
					newGame();
				}
			});



			builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {						
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isDialogOpen = false;
					timer.cancel();
					isTimerStarted = false;
					finish();
				}
			});	



			// Consuming every key keeps Back from dismissing the dialog, so the user must pick a
			// button.
			builder.setOnKeyListener(new Dialog.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}
			});


			dialog = builder.show();

		}
		else if(id==2)
		{
			// Indeterminate spinner that newGame shows while the activity restarts.
			dialog=ProgressDialog.show(this, "", "Loading....", true);	
		}
		else if(id==3)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);		
			builder.setTitle("Information");
			builder.setMessage("Sorry! Your phone has no active data network connection. Please try again when you have data network connection." + "\nPress OK to go back.");

			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {						
				@Override
				public void onClick(DialogInterface dialog, int which) {
					timer.cancel();
					isTimerStarted = false;
					finish();
				}
			});

			builder.setOnKeyListener(new Dialog.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}
			});

			dialog = builder.show();
		}else if(id==4){

			isDialogOpen = true;
			Log.i(TAG, "onDialogOpen"+isDialogOpen);
			timer.cancel();
			isTimerStarted = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);		
			builder.setTitle("Information");
			builder.setMessage("Do you want to see Result?");

			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {						
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//Display interstitial ad
					String adUnitId = getString(R.string.adUnitId);

					// Create an interstitial ad
					interstitial = new InterstitialAd(WordSearch.this);
					interstitial.setAdUnitId(adUnitId);

					adListener = new MyAdListener();
					interstitial.setAdListener(adListener);
					AdRequest.Builder adRequest = new AdRequest.Builder();
					interstitial.loadAd(adRequest.build());


					// Recaches every cell's current bounds before TouchView.result() runs, then
					// turns the button into the new-game button and hides the timer.
					if(btnResult.getTag().equals("result")){
						timer.cancel();
						isTimerStarted = false;
						Utility.allRect.clear();
						Utility.allTag.clear();
						for(int i=1;i<=sizeOfIndex*sizeOfIndex;i++)
						{
							View txtView = findViewById(i);
							RectF r = new RectF();
							r.set(txtView.getLeft(),txtView.getTop(),txtView.getRight(),txtView.getBottom());
							Utility.allRect.add(r);
							Utility.allTag.add((txtView.getTag()).toString().trim());
						}
						tv.result();
						btnResult.setTag("New Game");
						btnResult.setBackgroundDrawable(getResources().getDrawable(R.drawable.newgame));
						txtTimer.setVisibility(View.GONE);

					}
				}
			});


			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {						
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isDialogOpen = false;
					Log.i(TAG, "onDialogNo"+isDialogOpen);
					if(isTimerStarted){
						timer.cancel();
					}
					// Builds and starts a new timer from the value Utility.timeValue holds now,
					// after cancelling the old one if it was running.
					timer = new WhizPuzzleTimer(Utility.timeValue, 1000, WordSearch.this);
					isTimerStarted = true;
					timer.start();
				}
			});	



			builder.setOnKeyListener(new Dialog.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}
			});


			dialog = builder.show();
		}
		return dialog;
	}

	/**
	 * Restarts by finishing this activity and launching a new instance, which rebuilds the grid
	 * and requests new words; the shared lists are cleared first.
	 */
	public void newGame(){
		showDialog(2);
		Utility.listCode.clear();
		Utility.listWord.clear();
		Utility.allRect.clear();
		Utility.allTag.clear();

		Intent intent = new Intent(this, WordSearch.class); 
		finish();                                                                                                                                                                                 
		startActivity(intent);

	}
	/**
	 * Sets cell height and text size from the screen class. The width then always becomes the
	 * display width split into 10 columns, overriding the class width; a 720 px display gives 72
	 * px per cell.
	 */
	public void setSizeAccordingToScreen(){
		if(getScreenSize().equals("SMALL"))
		{
			blockWidth = 22; blockHeight = 19; wordSize = 18.0f;
		}
		if(getScreenSize().equals("NORMAL"))
		{
			blockWidth = 28; blockHeight = 27; wordSize = 20.0f;
		}
		if(getScreenSize().equals("LARGE"))
		{
			blockWidth = 40; blockHeight = 40; wordSize = 25.0f;
		}if(getScreenSize().equals("XLARGE"))
		{
			blockWidth = 65; blockHeight = 65; wordSize = 31.0f;
		}

		Display getOrient = getWindowManager().getDefaultDisplay();
		blockWidth = getOrient.getWidth()/sizeOfIndex;

	}

	/**
	 * Matches exact pixel sizes in order: any width of 480 is LARGE whatever the height, and
	 * unlisted sizes fall back to NORMAL, so 720 x 1280 gives NORMAL.
	 */
	public String getScreenSize(){

		String screenSize = "NORMAL";
		Display getOrient = getWindowManager().getDefaultDisplay();

		if(getOrient.getWidth() == 240 && getOrient.getHeight() == 320) {  //small screen size
			screenSize = "SMALL";

		}

		else if(getOrient.getWidth() == 320 && getOrient.getHeight() == 480) {  //normal screen
			screenSize = "NORMAL";
		}
		else if(getOrient.getWidth() == 480) {  	//large screen

			screenSize = "LARGE";

		}

		else if(getOrient.getWidth() == 800 && getOrient.getHeight() == 1280) {
			screenSize = "XLARGE";
		}

		return screenSize;

	}
	/**
	 * Resets the shared time budget to one hour so the next instance starts fresh, and stops the
	 * timer.
	 */
	public void onDestroy(){
		super.onDestroy();
		Utility.timeValue = 1*60*60*1000;
		timer.cancel();
		isTimerStarted = false;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Stops the timer and blocks interstitial display while the activity is not in front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "onPause"+isDialogOpen);
		isPause = true;
		isAdShown = false;
		timer.cancel();
		isTimerStarted = false;
	}

	/**
	 * Restarts the timer only after a real pause, and only when no result or congratulation dialog
	 * is holding play stopped.
	 */
	@Override
	public void onResume(){
		super.onResume();
		Log.i(TAG, "onResume"+isDialogOpen);
		isAdShown = true;

		if(isPause && !isDialogOpen){
			timer=new WhizPuzzleTimer(Utility.timeValue,1000,this);
			isTimerStarted = true;
			timer.start();
		}
		isPause = false;
	}



	//######### for Ad  ######//
	private InterstitialAd interstitial;
	private MyAdListener adListener;
	/**
	 * Only onAdLoaded acts: it shows the interstitial if the activity is in front; the other
	 * callbacks just log.
	 */
	class MyAdListener extends AdListener {

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			Log.d(TAG, "AdClosed...");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			super.onAdFailedToLoad(errorCode);
			Log.d(TAG, "AdFailedToLoad...");
		}

		@Override
		public void onAdLeftApplication() {
			super.onAdLeftApplication();
			Log.d(TAG, "AdLeftApplication...");
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			Log.d(TAG, "AdLoaded...");
			if(isAdShown){
				interstitial.show();
			}else {
				Log.e(TAG, "Ad not shown because back pressed");
			}
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}
	}
	/**
	 * Set true in onResume and false in onPause; read by onAdLoaded.
	 */
	private boolean isAdShown;

}
