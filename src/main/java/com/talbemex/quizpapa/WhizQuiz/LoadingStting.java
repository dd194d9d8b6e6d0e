/*
 * Runs on a background thread to fetch quiz settings from a server and, on success, move the app
 * from the start screen to the given intent. run calls PacketizeAndPostSettingRequest, which
 * builds a 21-byte request from the stored user id and the current time and passes it to postData.
 * postData posts the bytes over HTTP, empties four local tables, then reads tagged text in the
 * reply to store a user id and insert languages, subjects, categories and difficulties. On
 * failure, run shows dialog 1 on the UI thread. Between steps postData checks
 * startQuiz.isFinishing and returns false when the screen is closing.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The preferences, the starting activity and the intent to launch all come from the constructor
 * and are shared by run and postData.
 */
public class LoadingStting extends Thread {
    private static final String TAG = "thread";
	SharedPreferences mySharedPreferences;
	WhizQuizStart startQuiz;
	Intent i;

	public LoadingStting(SharedPreferences mySharedPreferences,
			WhizQuizStart startQuiz, Intent i) {
		this.mySharedPreferences = mySharedPreferences;
		this.startQuiz = startQuiz;
		Log.i(TAG, "Start Thread");
		this.i = i;
	}

	@Override
	public void run() {
		try {
			// This is true only when postData reached the end of a 200 reply that holds a SUBJECTS
			// block; the next screen then starts and the start screen closes, unless it is already
			// finishing.
			if (PacketizeAndPostSettingRequest(mySharedPreferences)) {
				Log.i(TAG, "Setting is recieved");
				if (!startQuiz.isFinishing()) {
					startQuiz.startActivity(i);
					startQuiz.finish();
				}
			} else {
				if (!startQuiz.isFinishing()) {
					// showDialog has to run on the UI thread, so the call is posted through
					// runOnUiThread instead of being made from this worker thread.
					Runnable runnable = new Runnable() {
						public void run() {
							startQuiz.showDialog(1);
						}
					};
					startQuiz.runOnUiThread(runnable);
				}
				Log.i(TAG, "The n/w is not available");
			}
		} catch (Exception e) {
			// An exception from either branch is only printed, and the thread ends without a
			// dialog.
			e.printStackTrace();
		}
	}

	public boolean PacketizeAndPostSettingRequest(
			SharedPreferences mySharedPreferences) {
		Log.i(TAG, "in GS0 ");
		boolean settingsAvailable = false;
		int pos = 0;
		String strWhizCode = "WZ";
		String strMsgCode = "GSO";
		long lngDate;
		byte[] arLongByte = new byte[8];
		Date datePkt = new Date();
		lngDate = datePkt.getTime();
		// -1 is used when no id has been stored yet, and it is sent as is.
		long userId = mySharedPreferences.getLong(Utility.USER_ID, -1);
		// Packet layout: "WZ" + "GSO" + user id (8 bytes) + timestamp (8 bytes)
		byte[] arMsg = new byte[21];
		// Offsets: bytes 0-1 take the first code, 2-4 the second, 5-12 the user id and 13-20 the
		// time, so pos ends at 21 and fills the array exactly.
		arMsg[pos++] = strWhizCode.getBytes()[0];
		arMsg[pos++] = strWhizCode.getBytes()[1];
		for (int i = 0; i < 3; i++)
			arMsg[pos++] = strMsgCode.getBytes()[i];
		Utility.convertLongInByte(arLongByte, userId);
		for (int i = 0; i < arLongByte.length; i++)
			arMsg[pos++] = arLongByte[i];
		// The same 8-byte buffer is reused, which works only because the user id bytes were
		// already copied out above.
		Utility.convertLongInByte(arLongByte, lngDate);
		for (int i = 0; i < arLongByte.length; i++)
			arMsg[pos++] = arLongByte[i];
		
		if (postData(arMsg)) {
			settingsAvailable = true;
			Log.i(TAG, "GSO Posted");
		}
		return settingsAvailable;
	}

	public boolean postData(byte[] arBuf) {
		// The 12000 ms value is used both as the connect timeout and as the socket read timeout.
		int connection_Timeout = 12000;
		HttpParams my_httpParams = new BasicHttpParams();
		boolean aResult = false;
		DBAdapter adapter = null;
		Languages langObject = new Languages();
		Subjects subObject = new Subjects();
		Category category = new Category();
		Difficulty difficulty = new Difficulty();
		int subjectID = 0;
		int categoryID = 0;
		int difficutyID = 0;
		adapter = new DBAdapter(startQuiz);
		Log.i(TAG, "arMsg is" + arBuf);		
		HttpConnectionParams.setConnectionTimeout(my_httpParams,
				connection_Timeout);
		HttpConnectionParams.setSoTimeout(my_httpParams, connection_Timeout);
		try {
			HttpClient httpclient = new DefaultHttpClient(my_httpParams);

			HttpPost httppost = new HttpPost(GetURLHost());
			ByteArrayEntity be = new ByteArrayEntity(arBuf);

			httppost.setEntity(be);
			HttpResponse response = httpclient.execute(httppost);
			int status = response.getStatusLine().getStatusCode();
			Log.i(TAG, "status is" + status);
			// Any other status skips parsing and falls through to return aResult, which is false.
			if (status == org.apache.http.HttpStatus.SC_OK) {
				
				if (startQuiz.isFinishing())
					return false;
				try {
					if (startQuiz.isFinishing())
						return false;
					// The tables are emptied before any rows are parsed, and the ID counters start
					// at 0 in each call, so a successful reply replaces the earlier settings
					// instead of adding to them.
					adapter.open();
					adapter.deleteTable(DBAdapter.LANGUAGE_TABLE);
					adapter.deleteTable(DBAdapter.SUBJECT_TABLE);
					adapter.deleteTable(DBAdapter.CATEGORY_TABLE);
					adapter.deleteTable(DBAdapter.DIFFICULTY_TABLE);
					adapter.close();
					Log.d(TAG, "deleting entries from form database");

				} catch (Exception e) {
					// On failure the adapter is closed and parsing still goes on.
					adapter.close();
					Log.e("WhizQuiz",
							"Exception in deleting Languages:\nex.toString()");
				}

				ByteArrayOutputStream ostream = new ByteArrayOutputStream();
				response.getEntity().writeTo(ostream);
				String strResult = ostream.toString();
				Log.i("QuizSettings", strResult);
				int pos1 = strResult.indexOf("<USERID>");
				int pos2 = strResult.indexOf("</USERID>");
				
				if (pos1 > -1 && pos2 > pos1) {
					
					// 8 is the length of "<USERID>", so "<USERID>42</USERID>" yields "42".
					String strUserId = strResult.substring(pos1 + 8, pos2);
					SharedPreferences.Editor editor = mySharedPreferences
							.edit();
					try {
						if (startQuiz.isFinishing())
							return false;
						editor.putLong(Utility.USER_ID, Long.parseLong(strUserId));
						editor.commit();
						Log.i(TAG, "USERID in clientis:" + strUserId);

					} catch (NumberFormatException e) {
						// An id that cannot be parsed stores -1, the same value as the unset
						// default.
						editor.putLong(Utility.USER_ID, -1);
						editor.commit();
						Log.i(TAG, "UserId format received from server is not correcr");
					}
					
				}
				pos1 = strResult.indexOf("<LANGUAGES>");
				pos2 = strResult.indexOf("</LANGUAGES>");

				if (pos1 > -1 && pos2 > pos1) {
					// 11 is the length of "<LANGUAGES>".
					String str = strResult.substring(pos1 + 11, pos2);
					Log.i(TAG, str);
					int langPos = 0;
					int langID = 0;

					do {
						// Each piece runs from one "<$>" to the next and keeps the marker. For
						// "<$>en<$>fr": langStart 0 and langEnd 5 give "<$>en"; then from 5,
						// langEnd is -1, so the result is "<$>fr" and the loop stops.
						int langStart = str.indexOf("<$>", langPos);
						int langEnd = str.indexOf("<$>", langStart + 4);
						String strLanguage = "";
						try {
							if (startQuiz.isFinishing())
								return false;
							if (langEnd == -1)
								strLanguage = str.substring(langStart);
							else
								strLanguage = str.substring(langStart, langEnd);
							Log.i(TAG, "strLanguageis----" + strLanguage);
							// The ID is incremented before use, so the first language gets 1.
							langObject.setFullLanguage(strLanguage, ++langID);
							adapter.open();
							adapter.createLanguageTable();
							adapter.insertLanguage(langObject);
							adapter.close();

						} catch (Exception ex) {
							Log.e("WhizQuiz",
									"Exception in inserting languages:\nex.toString()");

						}
						langPos = langEnd;
					} while (langPos > -1);
				}
				// The search starts after the languages block. When that block is absent, pos1 is
				// -1, which indexOf treats as 0.
				pos1 = strResult.indexOf("<SUBJECTS>", pos1);
				pos2 = strResult.indexOf("</SUBJECTS>");
				if (pos1 > -1 && pos2 > pos1) {
					if (startQuiz.isFinishing())
						return false;
					String str2 = strResult.substring(pos1 + 10, pos2);
					int subPos = 0;
					Log.i(TAG, "str Result is-->" + str2);
					do {
						// Subjects are split at each opening "<SUBJECT>". For a block in the
						// middle, subEnd - 10 cuts off the 10-character "</SUBJECT>" before the
						// next block, and the last block ends at the final closing tag.
						int subStart = str2.indexOf("<SUBJECT>", subPos);
						int subEnd = str2.indexOf("<SUBJECT>", subStart + 9);
						try {
							int end = 0;
							String strSubResult;
							if (subEnd == -1)
								strSubResult = str2.substring(subStart,
										str2.lastIndexOf("</SUBJECT>"));
							else {
								end = subEnd - 10;
								strSubResult = str2.substring(subStart, end);
							}
							Log.i(TAG, "strSubjectBlock is--" + strSubResult);
							int start1 = strSubResult.indexOf("<SUBJECT>");
							int end1 = strSubResult.indexOf("<CATEGORY>");
							// The subject name is the text between "<SUBJECT>" (9 characters) and
							// the first "<CATEGORY>".
							String subResult = strSubResult.substring(
									start1 + 9, end1);
							Log.i(TAG, "subResultt is--" + subResult);
							subjectID++;
							try {
								if (startQuiz.isFinishing())
									return false;
								subObject.setFullSubject(subResult,
										subjectID);
								adapter.open();
								adapter.createSubjectTable();
								adapter.insertSubject(subObject);
								adapter.close();

							} catch (Exception e) {
								Log.e(TAG, "exception in inserting sub--"
										+ e.toString());

							}

							int p3 = -1;
							do {

								// p3 starts at -1, which indexOf treats as 0. After that it
								// resumes at the previous "</CATEGORY>", and the loop ends when no
								// opening tag is left.
								p3 = strSubResult.indexOf("<CATEGORY>", p3);
								if (p3 != -1) {
									int p4 = strSubResult.indexOf(
											"</CATEGORY>", p3 + 10);
									String strCategoryBlock = strSubResult
											.substring(p3, p4);
									Log.i(TAG, "Categoryblockis--"
											+ strCategoryBlock);
									int p5 = strCategoryBlock
											.indexOf("<CATEGORY>");
									int p6 = strCategoryBlock
											.indexOf("<DIFFICULTY>");
									// The category name lies between "<CATEGORY>" (10 characters)
									// and "<DIFFICULTY>" inside a block that stops before
									// "</CATEGORY>".
									String strCategoryResult = strCategoryBlock
											.substring(p5 + 10, p6);
									Log.i(TAG,
											"Category result is--"
													+ strCategoryResult);
									categoryID++;
									try {
										if (startQuiz.isFinishing())
											return false;
										category.setFullCategory(
												strCategoryResult,
												categoryID);
										adapter.open();
										adapter.createCategoryTable();
										// The same subject and category objects are reset and
										// reused, so each category row is tied to the subject
										// inserted just before it, and each difficulty to the
										// current category.
										adapter.insertCategory(category,
												subObject);
										adapter.close();
									} catch (Exception epm) {
										Log.e(TAG,
												"exception in inerting category--"
														+ epm.toString());

									}
									int p7 = strCategoryBlock
											.indexOf("<DIFFICULTY>");
									int p8 = strCategoryBlock
											.indexOf("</DIFFICULTY>");
									String strDiff = null;
									String strDiffResult = null;
									try {
										// If either difficulty tag is missing, substring throws,
										// the exception is printed and strDiff stays null.
										strDiff = strCategoryBlock.substring(p7, p8);
										Log.i(TAG,
												"difficulty block is--"
														+ strDiff);
									} catch (Exception er) {
										er.printStackTrace();
									}
									p7 = 0;
									// a category without a difficulty block has nothing to insert
									if (strDiff != null) {
										do {
											try {
												// Here the marker is dropped through p7 + 3. For
												// "<DIFFICULTY><$>Easy<$>Hard": p7 12 and p8 19 give
												// "Easy"; then p7 19 and p8 -1 give "Hard".
												p7 = strDiff.indexOf("<$>", p7);
												p8 = strDiff.indexOf("<$>",
														p7 + 3);
												if (p8 == -1) {
													strDiffResult = strDiff
															.substring(p7 + 3);
												} else {
													strDiffResult = strDiff
															.substring(p7 + 3,
																	p8);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											Log.i(TAG, "diff Result is--"
													+ strDiffResult);
											difficutyID++;
											try {
												if (startQuiz.isFinishing())
													return false;
												difficulty.setFullDifficulty(strDiffResult,
														difficutyID);
												adapter.open();
												adapter.createDifficultyTable();
												adapter.insertDifficulty(difficulty, category);
												adapter.close();
											} catch (Exception er) {
												Log.e(TAG,
														"Exception in diff for db is--"
																+ er.toString());

											}
											p7 = p8;
										} while (p8 > -1);
									}
									// The next category search starts at this block's closing tag.
									p3 = p4;

								}
							} while (p3 != -1);

						} catch (Exception e) {
							Log.e("WhizQuiz",
									"Exception in inserting values into data base:\n"
											+ e.toString());

						}
						// On the last subject subEnd is -1, which ends the loop.
						subPos = subEnd;
					} while (subPos > -1);

				} else {
					// Without a SUBJECTS block the result is false, even though the user id and
					// languages may already be stored.
					return aResult;
				}

				// Success is reported once the subjects have been walked, even if single inserts
				// failed and were only logged.
				return true;
			} 
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG,"THIS IS EXCEPTION");
		}

		return aResult;
	}


	/**
	 * This is the fixed endpoint that postData posts every request to.
	 */
	public String GetURLHost() {
		return "http://quizserver.example/GetQuiz.aspx";
	}
}
