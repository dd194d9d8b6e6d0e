/*
 * Gathers the app's shared static state, including quiz counters, timer values, flags and
 * SharedPreferences key strings, next to small helpers that write typed values to
 * SharedPreferences or read them back with fixed defaults. The static non-final fields are
 * mutable, so any code that changes them changes them for every reader in the process. Each setter
 * makes its own editor, puts one value and commits it. A separate helper packs a long into a byte
 * array.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.content.SharedPreferences;

/**
 * 
 * This class is used to hold the constants which are referenced across the application
 *
 */

public class Utility {
  
	//shared prefrence fld names
	public static final String WHIZPREF = "Whiz_Preferences";
	public static final String WHIZSECURE_URL = "https://market.android.com/details?id=com.TalbeMex.WhizPSM&feature=search_result";
	public static int iconInRow;
	public static String showPreviousValue;
	
	//user info
	static String USER_NAME = "";
	
	//quiz info
	static int TOTAL_QUESTION_NO = 0;	
	static boolean QUESTION_RECEIVED = false;
	static final int MAX_QUESTION_NO = 10;
	static long countDownTimerValue = 121000;
	static boolean IS_FROM_PLAY_QUIZ = false;
	/**
	 * Starts at 1, not 0.
	 */
	static long currentQuestionNo = 1;	
	static final long QUESTION_TIME_PERIOD = 121000;

	public static boolean isLoadingFirst = true;
	public static boolean isFromScratchPad = true;
	
	public static String publishID="YOUR_PUBLISHER_ID";
    public static boolean isFromScreenRotation=true;
	
	public static String feedbackURL = "https://market.android.com/details?id=com.talbemex.quizpapa&feature=search_result";
	
	static final String IS_TABLE_FILLED = "is_table_filled";
	static final String SERVER_NAME_CONST = "quiz.example/GetQuiz.aspx";
	
    //FIELD NAME
	static final String PHONE_NUMBER_FIELD = "phone_number";
	static final String USER_ID = "user_id";
	static final String TOTAL_SAVED_QUESTIONS = "total_saved_questions";
	static final String SELECTED_LANGUAGE = "language";
	static final String SELECTED_DIFFICULTY = "difficulty";
	static final String SELECTED_CATEGORY = "category";
	static final String SELECTED_TYPE = "type";
	static final String SELECTED_TYPE_NAME = "type_name";
	static final String BYPASS_SETTING_SCREEN = "start_setting_screen";
	static public String currentTab="currentTab";
    public static boolean GOOGLE_ADS_SUPPORTED=true;
	
	// Writes the long into the buffer in little-endian byte order
	public static void convertLongInByte(byte[] longBuffer, long longValue) {
		// The buffer needs at least eight slots, or this first write throws
		// ArrayIndexOutOfBoundsException. For 0x0102, slot 0 gets 0x02, slot 1 gets 0x01 and slots
		// 2 to 7 get 0.
		longBuffer[7] = (byte)((longValue >> 56) & 0xFF);
		longBuffer[6] = (byte)((longValue >> 48) & 0xFF);
		longBuffer[5] = (byte)((longValue >> 40) & 0xFF);
		longBuffer[4] = (byte)((longValue >> 32) & 0xFF);
		
		longBuffer[3] = (byte)((longValue >> 24) & 0xFF);
		longBuffer[2] = (byte)((longValue >> 16) & 0xFF);
		longBuffer[1] = (byte)((longValue >> 8) & 0xFF);
		longBuffer[0] = (byte)(longValue & 0xFF);
	}		

	
	/**
	 * commit() writes synchronously and returns a success flag, which each of these setters
	 * ignores.
	 */
	public static void setLongPreference(String fieldName, long fieldVal, SharedPreferences mySharedPreferences) {
		SharedPreferences.Editor editor = mySharedPreferences.edit();
	    editor.putLong(fieldName, fieldVal);
	    editor.commit();
	}	
	
	public static void setStringPreference(String fieldName, String fieldVal, SharedPreferences mySharedPreferences) {
		SharedPreferences.Editor editor = mySharedPreferences.edit();
	    editor.putString(fieldName, fieldVal);
	    editor.commit();
	}
	
	/**
	 * fieldVal is a boxed Boolean and is unboxed for putBoolean, so a null value throws
	 * NullPointerException.
	 */
	public static void setBooleanPreference(String fieldName, Boolean fieldVal, SharedPreferences mySharedPreferences) {
		SharedPreferences.Editor editor = mySharedPreferences.edit();
	    editor.putBoolean(fieldName, fieldVal);
	    editor.commit();
	}
	
	/**
	 * A missing key yields "" here, 0 from getLongPreference and false from getBooleanPreference,
	 * so callers cannot tell a stored default from an absent key.
	 */
	public static String getStringPreference(String fldName, SharedPreferences mySharedPreferences) {
		return mySharedPreferences.getString(fldName, "");
	}	
	
	public static long getLongPreference(String fldName, SharedPreferences mySharedPreferences) {
		return mySharedPreferences.getLong(fldName, 0);
	}	
	
	public static boolean getBooleanPreference(String fldName, SharedPreferences mySharedPreferences) {
		return mySharedPreferences.getBoolean(fldName, false);
	}

}
