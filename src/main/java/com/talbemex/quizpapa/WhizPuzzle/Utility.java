/*
 * Holds static state shared by the puzzle screens, plus small helpers. TouchView reads cell
 * rectangles and tags from the parallel lists allRect and allTag, and word paths from listWord and
 * listCode. It also writes the drag start point to stopX and stopY. The other methods wrap
 * SharedPreferences reads and writes, and format milliseconds for the timer.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.util.TypedValue;

import java.util.ArrayList;

public class Utility {
	public static long countDownTimerValue;
	
	public static String selectedSquareSize;
	
	static final String SERVER_NAME_CONST = "quizserver.example/GetQuiz.aspx";
	
	/**
	 * Milliseconds; 3600000 is one hour, and the value is overwritten with the remaining time on
	 * each timer tick.
	 */
	public static long timeValue = 3600000;
	/**
	 * Both are -1 until TouchView records a drag start.
	 */
	public static float stopX = -1; 
	public static float stopY = -1; 
	
	/**
	 * Index i of allRect and index i of allTag describe the same cell.
	 */
	public static ArrayList<RectF> allRect = new ArrayList<RectF>();
	public static ArrayList<String> allTag = new ArrayList<String>();
	public static ArrayList<String> listWord = new ArrayList<String>();
	/**
	 * Each inner list is read as a word's tag path, whose first and last elements are the start
	 * and end tags.
	 */
	public static ArrayList<ArrayList> listCode = new ArrayList<ArrayList>();
	
	public static String downTag = "1010"; 
	
//  ===== Constants For Game Over ::: Starts
	
	public static final String WHIZPREF="WhizPuzzlePreference";
	public static final String USER_NAME="userName";
	public static final String USER_ID="user_id";	
	public static final String WHIZSECURE_URL = "https://market.android.com/details?id=com.example.securemanager&feature=search_result";
	
//  ===== Constants For Game Over :::  Ends

	public static void setLongPreference(String fieldName, long fieldVal, SharedPreferences mySharedPreferences) {
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putLong(fieldName, fieldVal);
		
		// commit writes synchronously and its success result is ignored; the same holds in the two
		// setters below.
		editor.commit();
	}
	
	public static void setStringPreference(String fieldName, String fieldVal, SharedPreferences mySharedPreferences) {
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(fieldName, fieldVal);
		
		editor.commit();
	}
	
	public static void setBooleanPreference(String fieldName, Boolean fieldVal, SharedPreferences mySharedPreferences) {
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(fieldName, fieldVal);
		
		editor.commit();
	}
	
	
	/**
	 * Missing keys read as "", 0 and false in these three getters.
	 */
	public static String getStringPreference(String fldName , SharedPreferences mySharedPreferences) {
		return mySharedPreferences.getString(fldName, "");
	}
	
	public static long getLongPreference(String fldName , SharedPreferences mySharedPreferences) {
		return mySharedPreferences.getLong(fldName, 0);
	}
	
	public static boolean getBooleanPreference(String fldName , SharedPreferences mySharedPreferences) {
		return mySharedPreferences.getBoolean(fldName, false);
	}
	
	
	/**
	 * ar must hold at least eight bytes, otherwise an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static void convertLongInByte(byte[] ar, long aLong)
	  {
	    // byte 0 is the LSB, byte 7 is the MSB
	    // (NOTE: This should work on big- and or little-endian
	    //  machines, since we're explicitly assigning bytes
	    //  individually, rather than playing games with
	    //  pointers)
	    ar[7] = (byte)((aLong >> 56) & 0xff);
	    ar[6] = (byte)((aLong >> 48) & 0xff);
	    ar[5] = (byte)((aLong >> 40) & 0xff);
	    ar[4] = (byte)((aLong >> 32) & 0xff);
	    ar[3] = (byte)((aLong >> 24) & 0xff);
	    ar[2] = (byte)((aLong >> 16) & 0xff);
	    ar[1] = (byte)((aLong >>  8) & 0xff);
	    ar[0] = (byte)(aLong & 0xff);
	    
	    return ;
	  }
	
	/**
	 * The hour field is fixed at "00" and minutes are not wrapped. Example: 125000 ms is 125 s,
	 * which is 2 min 5 s, giving "00:02:05"; 3600000 gives "00:60:00".
	 */
	public static String convertToTime(long t){
		long l = t / 1000;
		long min = l / 60;
		long sec = l % 60;
		return (min < 10 ? "00:0" : "00:") + Long.toString(min) + (sec < 10 ? ":0" + Long.toString(sec) : ":" + Long.toString(sec)); 
	}
	
	/**
	 * Scales by the display density, so 10 dip is 20 px at density 2.
	 */
	public static float dipToPix(Activity activity,float dip){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, activity.getResources().getDisplayMetrics());
	}

}
