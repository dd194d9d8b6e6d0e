/*
 * Shows a loading screen with a banner ad while a background thread, started in onCreate with this
 * activity as its Runnable, asks a quiz server for questions. The thread builds a fixed 31-byte
 * request from stored preferences and posts it over HTTP. On a 200 reply it first deletes the
 * previously saved questions, then stores any user id and each question segment from the reply
 * through DBAdapter. Shared quiz state lives in static Utility fields: onCreate resets them, and
 * the parser sets TOTAL_QUESTION_NO and QUESTION_RECEIVED, which PlayQuiz reads. On success it
 * opens PlayQuiz; on failure it shows a dialog on the UI thread.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.R;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RequestQuestion extends Activity implements Runnable
{
	final String TAG = "WhizQuiz";
	private AdView adView;
	SharedPreferences mySharedPreferences;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		adView = (AdView) findViewById(R.id.ad1);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		// Resets the shared progress before the thread starts, so the parser counts
		// TOTAL_QUESTION_NO up from zero and PlayQuiz begins at question 1 with a full time
		// period.
		Utility.countDownTimerValue = Utility.QUESTION_TIME_PERIOD;
		Utility.currentQuestionNo = 1;
		Utility.TOTAL_QUESTION_NO = 0;
		Utility.isFromScreenRotation = false;
		(new Thread(this)).start();
		Utility.isFromScreenRotation = false;
		Utility.isLoadingFirst = true;
	}

	public boolean PacketizeAndPostQuestionRequest()
	{
		boolean result = false;
		Log.i(TAG, "GQZ Called");
		int msgIndex = 0;
		// Request packet: WZ, GQZ, user id, date, language, type, category, difficulty
		String strWhizCode = "WZ", strMsgCode = "GQZ";

		byte[] arLongByte = new byte[8];
		long userId;

		mySharedPreferences = getSharedPreferences(Utility.WHIZPREF, MODE_PRIVATE);
		// -1 is sent when no id has been stored yet; the reply may carry a new id, which postData
		// saves.
		userId = mySharedPreferences.getLong(Utility.USER_ID, -1);

		// 2 + 3 + 8 + 8 + 3 + 3 + 3 + 1 = 31. Bytes 0–1 hold the code, 2–4 the message, 5–12 the
		// user id, 13–20 the time, 21–23 the language, 24–26 the type, 27–29 the category and byte
		// 30 the difficulty.
		int bufferSize = 31;

		byte[] arMsg = new byte[bufferSize];
		Date datePkt = new Date();// returns ms since 1970
		long lngDate = datePkt.getTime();

		// Copy WizzCode to msg
		arMsg[msgIndex++] = strWhizCode.getBytes()[0];
		arMsg[msgIndex++] = strWhizCode.getBytes()[1];
		// Copy message code
		for (int index = 0; index < 3; index++)
			arMsg[msgIndex++] = strMsgCode.getBytes()[index];

		// convertLongInByte fills arLongByte in place, and the same array is reused for the date
		// below, so each copy loop must run before the next conversion.
		Utility.convertLongInByte(arLongByte, userId);
		Log.i("whiz quiz", "User id for " + strMsgCode + "  is  -  " + userId);

		// writing to pkt
		for (int index = 0; index < 8; index++)
			arMsg[msgIndex++] = arLongByte[index];

		Utility.convertLongInByte(arLongByte, lngDate);
		Log.i("whiz quiz", "lngDate  for " + strMsgCode + "  is  -  " + lngDate);
		for (int index = 0; index < 8; index++)
			arMsg[msgIndex++] = arLongByte[index];

		// Lang 3 bytes- default English
		for (int index = 0; index < 3; index++)
			arMsg[msgIndex++] = mySharedPreferences.getString(Utility.SELECTED_LANGUAGE, "eng")
					.getBytes()[index];
		// The language, type and category strings must each hold at least three bytes and the
		// difficulty at least one; only that many bytes are copied and any extra are dropped.
		Log.i("whiz quiz",
				"Subject  for " + strMsgCode + "  is  -  "
						+ mySharedPreferences.getString(Utility.SELECTED_TYPE, "mat"));
		// Subject 3 bytes-default Mathematics
		for (int index = 0; index < 3; index++)
			arMsg[msgIndex++] = mySharedPreferences.getString(Utility.SELECTED_TYPE, "mat").getBytes()[index];
		Log.i("whiz quiz",
				"Category  for " + strMsgCode + "  is  -  "
						+ mySharedPreferences.getString(Utility.SELECTED_CATEGORY, "alg"));
		// Category 3 bytes-default Algebra
		for (int index = 0; index < 3; index++)
			arMsg[msgIndex++] = mySharedPreferences.getString(Utility.SELECTED_CATEGORY, "alg")
					.getBytes()[index];
		Log.i("whiz quiz",
				"Difficulty  for " + strMsgCode + "  is  -  "
						+ mySharedPreferences.getString(Utility.SELECTED_DIFFICULTY, "0"));
		// Difficulty Level 1 byte default "0"
		for (int index = 0; index < 1; index++)
			arMsg[msgIndex++] = mySharedPreferences.getString(Utility.SELECTED_DIFFICULTY, "0").getBytes()[index];

		Log.i(TAG, "GQZ is---" + arMsg);
		// True only when postData got HTTP 200; whether questions were parsed is not reflected
		// here, which is why PlayQuiz also checks QUESTION_RECEIVED.
		if (postData(arMsg))
		{
			Log.i(TAG, "GQZ Posted");
			result = true;
		}
		return result;
	}

	/** posts data to whiz net and set the question in database */
	public boolean postData(byte[] arBuf)
	{
		try
		{
			// The same 15 s limit applies both to connecting and to waiting on socket reads.
			int connection_Timeout = 15000; // 15 sec for connection timeout

			// Set the timeout in milliseconds until a connection is
			// established.
			HttpParams my_httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(my_httpParams, connection_Timeout);

			HttpConnectionParams.setSoTimeout(my_httpParams, connection_Timeout);
			HttpClient httpclient = new DefaultHttpClient(my_httpParams);

			HttpPost httppost = new HttpPost(GetURLHost());
			httppost.setEntity(new ByteArrayEntity(arBuf));
			// Blocks the calling thread; run() calls this off the UI thread.
			HttpResponse response = httpclient.execute(httppost);

			int status = response.getStatusLine().getStatusCode();
			Log.i("whiz quiz", "Status is  -  " + status);

			// Any other status returns false with nothing changed. An exception outside the inner
			// try blocks is logged and also returns false.
			if (status == HttpStatus.SC_OK)
			{
				// Old rows are removed only once a 200 arrives and before the reply is parsed, so
				// stored ids 1 to TOTAL_SAVED_QUESTIONS are gone even if the reply then holds no
				// questions.
				if (Utility.getBooleanPreference(Utility.IS_TABLE_FILLED, mySharedPreferences))
				{
					try
					{
						DBAdapter adapter = new DBAdapter(getBaseContext());
						adapter.open();
						for (int i = 1; i <= Utility.getLongPreference(Utility.TOTAL_SAVED_QUESTIONS,
								mySharedPreferences); i++)
						{
							adapter.removeQuestion(i);
						}
						adapter.close();
						Utility.setBooleanPreference(Utility.IS_TABLE_FILLED, false, mySharedPreferences);
						Log.d(TAG, "deleting questions form database");
					}
					catch (Exception ex)
					{
						Log.e(TAG, "Exception in deleting Questions:\n" + ex.toString());
					}
				}

				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				response.getEntity().writeTo(ostream);
				String responseData = ostream.toString();
				Log.i(TAG, responseData);
				int questionNo = 0;
				// Cleared here and set true only after the last question segment is stored.
				Utility.QUESTION_RECEIVED = false;

				int startPos = responseData.indexOf("<USERID_START>");
				int endPos = responseData.indexOf("<USERID_STOP>");

				// The tags are found with indexOf, and 14 is the length of "<USERID_START>", so
				// the text between the tags is the id; "<USERID_START>42<USERID_STOP>" yields
				// "42". A non-numeric id stores -1, the same as the default.
				if (startPos > -1 && endPos > startPos)
				{
					String strUserID = responseData.substring(startPos + 14, endPos);
					SharedPreferences.Editor editor = mySharedPreferences.edit();
					try
					{
						editor.putLong(Utility.USER_ID, Long.parseLong(strUserID));
						editor.commit();
						Log.i(TAG, "USERID is:" + strUserID);
					}
					catch (NumberFormatException nmfException)
					{
						editor.putLong(Utility.USER_ID, -1L);
						editor.commit();
						Log.i(TAG, "UserId format received from server is not correcr");
					}
				}

				startPos = responseData.indexOf("<QUESTION_START>");
				endPos = responseData.indexOf("<QUESTION_STOP>");

				if (startPos > -1 && endPos > startPos)
				{
					// 16 skips "<QUESTION_START>". The flag is set before parsing so the next
					// request deletes these rows.
					Utility.setBooleanPreference(Utility.IS_TABLE_FILLED, true, mySharedPreferences);
					String strResult = responseData.substring(startPos + 16, endPos);
					Log.i(TAG, strResult);
					int nextQuestionIndex, questionIndex = 0;
					DBAdapter adapter = new DBAdapter(getBaseContext());
					Question question = new Question();
					// Each pass stores the text after one "<QUESTION>" (10 chars) up to the next
					// one, or to the end for the last. For "<QUESTION>a<QUESTION>b", the first
					// pass finds the next tag at 11 and stores "a" as 0. The second pass finds
					// none, stores "b" as 1, sets TOTAL_QUESTION_NO to 2 and sets
					// QUESTION_RECEIVED to true.
					do
					{
						questionIndex = strResult.indexOf("<QUESTION>", questionIndex);
						nextQuestionIndex = strResult.indexOf("<QUESTION>", questionIndex + 10);

						if (nextQuestionIndex == -1)
						{
							int questionStart = questionIndex + 10;
							try
							{
								String strQuestion = strResult.substring(questionStart);
								question.setFullQuestion(strQuestion, questionNo);
								adapter.open();
								adapter.insertQuestion(question);
								adapter.close();
								// questionNo rises only after a successful insert, so a failed
								// segment is skipped without leaving a gap in the numbering.
								questionNo++;
								Utility.TOTAL_QUESTION_NO = questionNo;
								Utility.QUESTION_RECEIVED = true;
							}
							catch (Exception ex)
							{
								Log.e(TAG, "Exception in Inserting last Questions:\n" + ex.toString());
							}
						}
						else
						{
							int questionStart = questionIndex + 10;
							try
							{
								String strQuestion = strResult.substring(questionStart, nextQuestionIndex);
								question.setFullQuestion(strQuestion, questionNo);
								adapter.open();
								adapter.insertQuestion(question);
								adapter.close();
								questionNo++;
								Utility.TOTAL_QUESTION_NO = questionNo;
							}
							catch (Exception ex)
							{
								Log.e(TAG, "Exception in inserting Questions:\n" + ex.toString());
							}
						}
						questionIndex = nextQuestionIndex;
					} while (nextQuestionIndex > -1);
					// Saves the count so that the next 200 reply deletes exactly these rows.
					Utility.setLongPreference(Utility.TOTAL_SAVED_QUESTIONS, Utility.TOTAL_QUESTION_NO,
							mySharedPreferences);
				}
				// Returns true on any 200 reply, whether or not questions were found.
				return true;
			}
			else
			{
				return false;
			}

		}
		catch (Exception e)
		{
			Log.i(TAG, "exception is" + e.getMessage());
			e.printStackTrace();
		}
		return false;
	}

	public String GetURLHost()
	{
		return "http://quizserver.example/GetQuiz.aspx";
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy()
	{
		Log.i("Destroy", "this is on destroy");
		super.onDestroy();
		Utility.isLoadingFirst = true;

	}

	@Override
	public void run()
	{
		// The isFinishing checks stop an activity the user has already left, such as by Back, from
		// launching PlayQuiz or showing the dialog.
		if (PacketizeAndPostQuestionRequest())
		{
			if (!isFinishing())
			{
				Intent i = new Intent(RequestQuestion.this, PlayQuiz.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				finish();
			}
		}
		else
		{
			if (!isFinishing())
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						showDialog(1);
					}
				});
		}
	}

	@Override
	public Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		Log.i("WhizQuiz", "id is " + id);
		// Only id 1 is built; any other id returns null.
		if (id == 1)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Information");
			builder.setMessage("Sorry your phone has no active data network connection at present please try again when you have data network connection!");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					finish();
				}
			});
			// The key listener consumes every key, Back included, so only Ok, which finishes the
			// activity, dismisses the dialog.
			builder.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					return true;
				}
			});
			dialog = builder.show();
		}
		return dialog;
	}
}
