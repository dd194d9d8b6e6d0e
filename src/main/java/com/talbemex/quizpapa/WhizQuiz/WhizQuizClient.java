package com.talbemex.quizpapa.WhizQuiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.talbemex.quizpapa.AdSinglton;
import com.talbemex.quizpapa.R;

/**
 * There is one tab per subject row. This class is its own TabContentFactory, so each tab's
 * category grid is built by createTabContent from the tab tag.
 */
public class WhizQuizClient extends TabActivity implements OnClickListener,
		TabContentFactory {

	/**
	 * Declaring Variables
	 */
	DBAdapter adapter;
	Cursor subCur;
	Cursor catCur;
	Cursor diffCur;
	String[] category;
	static int iconInRow = 4; // No.of icons in 1 row

	static int currentTab; /*
							 * currentTab where the current tab is stored on the
							 * top
							 */

	// For Showing AD
	private AdSinglton adSinglton;

	AdView adView;
	RelativeLayout layoutCat;
	RelativeLayout layoutCover;

	String selDiff = "0";

	String selectedLanguage = "eng";

	String selectedSubject = "mat";

	String selectedCategory = "alg";

	String selectedDifficulty = "0";
	String selectedSubName = "Math";
	int selectedLanguageIndex = 0;
	int selectedSubjectIndex = 0;
	int selectedCategoryIndex = 0;
	int selectedDifficultyIndex = 0;

	String diffName;

	String userName;

	SharedPreferences mySharedPreferences;

	final String TAG = "WhizQuiz";

	boolean flag = false;
	boolean createFirst = true;
	public int screenSize;

	/* Horizontal scroll bar for subjects */
	HorizontalScrollView hsv;

	Bundle savedInstanceState; /*
								 * Stores the saved instance state passed to
								 * onCreate
								 */

	private int noOfSubjects;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/**
		 * Creating the Screen Layout of the Quiz Setup by reading from the
		 * Shared Preference File Later, it sets the tabs based on subjects and
		 * categories using function calls
		 **/

		this.savedInstanceState = savedInstanceState;
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		adSinglton = AdSinglton.getInstance(this.getApplicationContext());
		Utility.isFromScreenRotation = true;
		mySharedPreferences = this.getSharedPreferences(Utility.WHIZPREF,
				Context.MODE_PRIVATE);
		setContentView(R.layout.quiz_setup);
		adapter = new DBAdapter(getBaseContext());

		hsv = (HorizontalScrollView) findViewById(R.id.srlHorizontal);

		Display getOrient = getWindowManager().getDefaultDisplay();

		screenSize = getOrient.getWidth();

		// A square display matches neither branch, so the static iconInRow keeps the value left by
		// an earlier instance, 4 by default.
		if (Configuration.ORIENTATION_LANDSCAPE == getScreenOrientation()) {
			iconInRow = 5;
			createFirst = false;
		}
		if (Configuration.ORIENTATION_PORTRAIT == getScreenOrientation()) {
			iconInRow = 4;
		}

		setTitle("Quiz Setup");

		// -1 means no user has been stored yet. Any exception thrown by showSub also lands in the
		// same catch and shows dialog 2.
		long userId = mySharedPreferences.getLong(Utility.USER_ID, -1);
		try {
			if (userId != -1)
				showSub();
			else {
				// No user yet: force the exception path to show the dialog
				int i = 0 / 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			showDialog(2);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (Configuration.ORIENTATION_PORTRAIT == getScreenOrientation()) {
				// This scrolls the subject strip one screen width per full group of four tabs. For
				// example, currentTab 9 scrolls by 2 * screenSize. noOfSubjects stays 0 until
				// showSub runs, so before that nothing scrolls.
				if (currentTab / 4 > 0 && currentTab < noOfSubjects)
					hsv.smoothScrollBy(currentTab / 4 * screenSize, 0);
				Log.i("land", currentTab + "/" + noOfSubjects);
			} else {

				if (currentTab / 5 > 0 && currentTab < noOfSubjects)
					hsv.smoothScrollBy(currentTab / 5 * screenSize, 0);
				Log.i("port", currentTab + "/" + noOfSubjects);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "this is on destroy");
		closeCursor();
		adSinglton.showStartup = false;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public View createTabContent(String id) {
		/**
		 * Creates the content view of the Tabs
		 * 
		 **/
		Log.i(TAG, "currenttab in click the tab " + currentTab);
		// showSub sets each tag to the subject id (column 0) as text, so the tag parses back to
		// that id.
		return showCat(Integer.parseInt(id));

	}

	private void showSub() {
		/**
		 * Show the Subjects in Tabs
		 * 
		 **/

		/* Scroll bar's content for subjects and categories */
		final HorizontalScrollView hsv;

		hsv = (HorizontalScrollView) findViewById(R.id.srlHorizontal);
		adapter.open();
		subCur = adapter.getAllSubjectCursor();
		TabHost tabHost = getTabHost();
		int i;
		subCur.moveToFirst();

		noOfSubjects = subCur.getCount();

		// Column 1 gives the tab label, shortened for "General Knowledge" to fit the indicator.
		// Content comes from createTabContent through setContent(this).
		for (i = 0; i < subCur.getCount(); i++) {
			/******************************************************************/
			/***
			 * The following loop creates the Tab and sets specific
			 * Attributes
			 ***/
			/******************************************************************/

			tabHost.addTab(
					tabHost.newTabSpec(subCur.getInt(0) + "")
							.setIndicator(
									subCur.getString(1).replace(
											"General Knowledge", "G. K."),
									getResources()
											.getDrawable(R.drawable.sub))
							.setContent(this));
			subCur.moveToNext();
		}

		for (i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title); // Unselected Tabs
			tv.setTextColor(Color.parseColor("#ffffff"));

		}

		// onClick stores the subject id minus one under this key. That matches the tab index only
		// while subject ids run 1, 2, 3… in cursor order.
		currentTab = (int) mySharedPreferences.getLong(Utility.currentTab, 0);
		tabHost.setCurrentTab(currentTab);
		// subCur is left open here; onClick walks it again to find the subject code (column 2) and
		// name (column 1).
		adapter.close();
		final ImageView backArrow = (ImageView) findViewById(R.id.imgBackward);
		final ImageView forwardArrow = (ImageView) findViewById(R.id.imgForward);

		// Each delivered touch event scrolls one full screen width. Returning false lets the event
		// continue to the view.
		backArrow.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.srlHorizontal);
				hsv.smoothScrollBy(-screenSize, 0);

				return false;
			}

		});
		forwardArrow.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				HorizontalScrollView hsv = (HorizontalScrollView) findViewById(R.id.srlHorizontal);
				hsv.smoothScrollBy(screenSize, 0);
				Log.i("oNtOUCH", "screenSize" + screenSize);
				return false;
			}

		});

		// The arrows are hidden while a finger is on the strip and shown again on ACTION_UP.
		// Returning false keeps the scroll view's own scrolling working.
		hsv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				backArrow.setVisibility(View.INVISIBLE);
				forwardArrow.setVisibility(View.INVISIBLE);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					backArrow.setVisibility(View.VISIBLE);
					forwardArrow.setVisibility(View.VISIBLE);
				}
				return false;
			}

		});
	}

	@Override
	public void onClick(View v) {
		/**
		 * Handles the click on a category button, saves the quiz setup and
		 * launches the question screen
		 **/
		v.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.catselect));
		/*
		 * Based on the Category's Button selected the string category is
		 * assigned
		 * 
		 * The index is also assigned to the category and its related subject
		 * 
		 * And cursor is closed and adapter is closed
		 */
		adapter.open();
		selectedCategory = (String) v.getTag(); // Getting Tag of each
												// Button or Category
		Log.i(TAG, selectedCategory);
		Cursor catCur = adapter.getAllCategoryCursor();
		catCur.moveToFirst();
		// The do/while reads the first row without checking, so the cursor must hold at least one
		// category. If codes repeat, the last matching row wins.
		do {
			if (selectedCategory.equals(catCur.getString(2).trim())) {
				Log.i(TAG, "In The if loop");
				selectedSubjectIndex = catCur.getInt(3);
				selectedCategoryIndex = catCur.getInt(0);
				Log.i(TAG, "selectedSubjectIndex " + selectedSubjectIndex);
			}
		} while (catCur.moveToNext());
		catCur.close();

		// The subject's tab is saved before finishing, so the setup screen reopens on that tab.
		Utility.setLongPreference(Utility.currentTab, selectedSubjectIndex - 1,
				mySharedPreferences);
		subCur.moveToFirst();
		do {
			if (selectedSubjectIndex == subCur.getInt(0)) {
				Log.i(TAG, "In The if IN SUB SELECTION");
				selectedSubject = subCur.getString(2);
				selectedSubName = subCur.getString(1);
				Log.i(TAG, "selectedSubject " + selectedSubject);
				Log.i(TAG, "selectedSubName " + selectedSubName);
			}
		} while (subCur.moveToNext());

		// This runs after the subject and category fields are resolved and before adapter.close().
		// getSelectedDifficulty queries by selectedCategoryIndex through the still-open adapter.
		saveQuizSetup();
		// Invoking the Next screen class
		Intent i1 = new Intent(this, RequestQuestion.class);
		// finish() takes the setup screen off the back stack after the question screen starts.
		i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i1);
		finish();
		closeCursor();
		adapter.close();

	}

	public View showCat(int subId) {
		/**
		 * Creating the Content of a subject's tab: one button per category,
		 * laid out iconInRow per row, plus the ad and the Settings button
		 * 
		 * @return the layout holding the ScrollView
		 **/

		// Counts the buttons placed so far to decide row breaks
		int flagW = 0;

		int increment = 0;

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// Only exact square sizes change the text size, because width and height must both equal
		// the value. createFirst is false after a landscape start, which selects the second size
		// table.
		int size = 12;
		if (createFirst) {
			if (320 == width && 320 == height) {
				size = 12;
			}
			if (480 == width && 480 == height) {
				size = 11;
			}
			if (800 == width && 800 == height) {
				size = 10;
			}
		} else {
			if (240 == width && 240 == height) {
				size = 12;
			}
			if (320 == width && 320 == height) {
				size = 11;
			}
			if (480 == width && 480 == height) {
				size = 10;
			}
		}
		adapter.open();

		layoutCover = new RelativeLayout(this);
		RelativeLayout layoutForCenter = new RelativeLayout(this);
		layoutCover.setId(300);
		// Making a Scroll View
		final ScrollView scroll = new ScrollView(this);

		scroll.setId(100); // Id of the Scroll View
		layoutCat = new RelativeLayout(this);

		if (catCur != null)
			catCur.close();
		catCur = adapter.getCategoryCursorBySubject(subId);
		int curLength = catCur.getCount(); // Getting the length of a cursor

		TextView[] tv = new TextView[curLength]; // __Only if individual text to
													// be changed
		Button[] b = new Button[curLength]; // Creating the number of Buttons to
											// be created

		catCur.moveToFirst();

		for (int i = 0; i < b.length; i++) {
			flagW++;
			b[i] = new Button(this);
			// Ids start at 1 because RelativeLayout rules treat an anchor of 0 as no anchor. The
			// ids 100, 200, 300 and 500 stay distinct from the buttons only while a subject has
			// fewer than 100 categories.
			b[i].setId(i + 1);
			b[i].setTag(catCur.getString(2)); // Putting Tag for each button
												// equal to the category code

			try {
				// The counter resets on every fifth button, whatever iconInRow is, so increment
				// stays in 0..4.
				if (i % 5 == 0)
					increment = 0;
			} catch (Exception e) {
				Log.e(TAG, "0/O EXCEPTION");
			}

			// Cycles through five consecutive button background drawables
			b[i].setBackgroundDrawable(getResources().getDrawable(
					2130837648 + increment));
			increment++;

			b[i].setText(" ");
			b[i].setFocusable(true);
			b[i].setOnClickListener(this);
			b[i].setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				}
			});

			tv[i] = new TextView(this); // Creating the textView
			/*
			 * Not a good way to replace text. But cannot be done in DB as we
			 * need full text as tag through cursors
			 */
			tv[i].setText(catCur.getString(1)
					.replace("Organizations", "Org.").replace("and", "&")
					.replace("Statics", "Statistics"));
			tv[i].setTextSize(size);

			tv[i].setTextColor(Color.BLACK);
			tv[i].setGravity(Gravity.CENTER); // Center focus

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			if (i != 0) { // Not first Button

				// flagW counts buttons from 1, so a remainder of 1 starts a new row. With
				// iconInRow 4, buttons 5, 9 and 13 open rows and sit below b[i - 4], the first
				// button of the row above.
				if (flagW % iconInRow != 1) {
					// Same Line
					lp.addRule(RelativeLayout.RIGHT_OF, b[i - 1].getId());
					lp.addRule(RelativeLayout.ALIGN_TOP, b[i - 1].getId());
					// The label goes below its button and is aligned to both of its edges, so it
					// takes the button's width.
					lpt.addRule(RelativeLayout.BELOW, b[i].getId());
					lpt.addRule(RelativeLayout.ALIGN_LEFT, b[i].getId());
					lpt.addRule(RelativeLayout.ALIGN_RIGHT, b[i].getId());

					lp.setMargins(6, 0, 0, 0); // Margins for Structured Layout

				} else {
					lp.addRule(RelativeLayout.BELOW, b[i - (iconInRow)].getId());
					lp.addRule(RelativeLayout.ALIGN_LEFT,
							b[i - (iconInRow)].getId());

					lp.setMargins(0, 40, 0, 0); // Margins should be better

													// considered

					lpt.addRule(RelativeLayout.BELOW, b[i].getId());
					lpt.addRule(RelativeLayout.ALIGN_LEFT, b[i].getId());
					lpt.addRule(RelativeLayout.ALIGN_RIGHT, b[i].getId());
				}
			}
			if (i == 0) { // First Button
				// -1 is RelativeLayout.TRUE, which is needed for rules that take no anchor.
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				lpt.addRule(RelativeLayout.BELOW, b[i].getId());
				lpt.addRule(RelativeLayout.ALIGN_LEFT, b[i].getId());
				lpt.addRule(RelativeLayout.ALIGN_RIGHT, b[i].getId());
				lp.setMargins(0, 10, 0, 0); // Margins for Structured Layout
			}
			layoutCat.addView(b[i], lp); // Adding Buttons,Textview to the
											// Relative Layout
			layoutCat.addView(tv[i], lpt); // Adding Buttons,Textview to the
											// Relative Layout
			catCur.moveToNext();

		}

		RelativeLayout.LayoutParams lpAdd = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpAdd.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lpAdd.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		showAdd(layoutCover, lpAdd);

		Button setting = new Button(this);
		setting.setId(200);
		setting.setText("Settings");

		RelativeLayout.LayoutParams lpBtnSetting = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// adView must already exist here, which is why showAdd runs first. The Settings button
		// sits above the ad, and the scroll view sits above the Settings button.
		lpBtnSetting.addRule(RelativeLayout.ABOVE, adView.getId());

		setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(WhizQuizClient.this, Setting.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

			}

		});

		RelativeLayout.LayoutParams lpCat = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpCat.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		layoutForCenter.addView(layoutCat, lpCat);

		scroll.addView(layoutForCenter); // Adding all the stuff in Relative
											// Layout to Scroll View

		RelativeLayout.LayoutParams lpScroll = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lpScroll.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		lpScroll.addRule(RelativeLayout.ABOVE, setting.getId());
		layoutCover.addView(setting, lpBtnSetting);
		layoutCover.addView(scroll, lpScroll);

		adapter.close();

		return layoutCover;

	}

	// This function converts a length in dip to pixels for the screen
	// density
	float dipToPix(int dip) {
		Resources res = getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				res.getDisplayMetrics());
	}

	String getSelectedLanguage() {
		return selectedLanguage;
	}

	String getSelectedSubject() {
		return selectedSubject;
	}

	String getSelectedSubName() {
		return selectedSubName;
	}

	String getSelectedCategory() {
		return selectedCategory;
	}

	/**
	 * This keeps the stored difficulty code if the category offers it (column 2); otherwise it
	 * takes the category's first level. Any failure, including an empty cursor, yields "0". It
	 * also sets diffName, and it needs the adapter open.
	 */
	String getSelectedDifficulty() {
		/** Getting the Index of Selected Difficulty Level */
		try {

			selectedDifficulty = mySharedPreferences.getString(Utility.SELECTED_DIFFICULTY,
					"0");
			Log.i("diff", "before exc diff---" + selectedDifficulty
					+ " Cat index-" + selectedCategoryIndex);
			if (diffCur != null)
				diffCur.close();
			diffCur = adapter
					.getDifficultyCursorByCategory(selectedCategoryIndex);

			Log.i("diff", "before count---" + diffCur.getCount() + " -  "
					+ diffCur.getColumnCount());
			boolean found = false;
			diffCur.moveToFirst();

			do {

				if (diffCur.getString(2).trim()
						.equals(selectedDifficulty)) {
					found = true;
					selectedDifficulty = diffCur.getString(2).trim();
					diffName = diffCur.getString(1).trim();
				}
			} while (diffCur.moveToNext());

			if (!found) {
				diffCur.moveToFirst(); // Getting first difficulty level
				selectedDifficulty = diffCur.getString(2).trim();
				diffName = diffCur.getString(1).trim();
			}

		} catch (Exception e) {
			selectedDifficulty = "0";
			e.printStackTrace();

		}
		return selectedDifficulty;

	}

	/**
	 * Each key is written by its own call. An exception midway leaves the earlier keys already
	 * written and is only logged.
	 */
	void saveQuizSetup() {
		mySharedPreferences = this.getSharedPreferences(Utility.WHIZPREF,
				Context.MODE_PRIVATE);
		// Saving Quiz Setup Preference

		try {
			Log.i("Setup Quiz", getSelectedSubject());
			Log.i("Setup Quiz", getSelectedCategory());
			Log.i("Setup Quiz", getSelectedDifficulty());
			Log.i("Setup Quiz", getSelectedSubName());

			Utility.setStringPreference(Utility.SELECTED_TYPE, getSelectedSubject(),
					mySharedPreferences);
			Utility.setStringPreference(Utility.SELECTED_CATEGORY, getSelectedCategory(),
					mySharedPreferences);
			Utility.setStringPreference(Utility.SELECTED_DIFFICULTY, getSelectedDifficulty(),
					mySharedPreferences);
			Utility.setStringPreference(Utility.SELECTED_TYPE_NAME, getSelectedSubName(),
					mySharedPreferences);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public Dialog onCreateDialog(int id) {

		/** Handling Dialogs. Settings and No Data Connection **/

		Log.i("WhizQuiz", "id is " + id);

		if (id == 1) {

			/*
			 * When the Id is 1 the Setting Dialog is called and settings are
			 * showed
			 * 
			 * Setting which is to be savd first are initiated and later based
			 * on these values the on Click may change them
			 */

			AlertDialog.Builder alert;

			View settingView = LayoutInflater.from(this).inflate(
					R.layout.setting, null);
			alert = new AlertDialog.Builder(this);
			alert.setTitle("Quiz Setting");

			Spinner spinnerLanguage = (Spinner) settingView
					.findViewById(R.id.spnLanguage);

			adapter.open();
			final Cursor cur = adapter.getAllLanguageCursor();
			SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cur,
					new String[] { "language" },
					new int[] { android.R.id.text1 });
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinnerLanguage.setAdapter(adapter2);
			spinnerLanguage
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							cur.moveToPosition(position);
							WhizQuizClient.this.selectedLanguage = cur
									.getString(2);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

							selectedLanguage = "eng"; // Select English if
														// nothing is
														// selected
						}
					});
			cur.moveToFirst();
			// The do/while assumes at least one language row. It records the position whose code
			// (column 2) equals the stored "language".
			do {
				if (cur.getString(2)
						.equals(Utility.getStringPreference(Utility.SELECTED_LANGUAGE,
								mySharedPreferences))) {

					// Setting the Previously Selected Values of Spinner

					selectedLanguageIndex = cur.getPosition(); // Getting the
																// Index of
																// Selected
																// Language

				}
			} while (cur.moveToNext());
			
			Spinner spinnerDifficulty = (Spinner) settingView
					.findViewById(R.id.spnDifficulty);

			try {

				ArrayAdapter<CharSequence> adapterDifficulty = ArrayAdapter
						.createFromResource(this, R.array.difficulty,
								android.R.layout.simple_spinner_item);
				adapterDifficulty
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerDifficulty.setAdapter(adapterDifficulty);
				spinnerDifficulty
						.setOnItemSelectedListener(new OnItemSelectedListener() {

							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {

								selDiff = Long.toString(id);

							}

							public void onNothingSelected(AdapterView<?> parent) {

								/*
								 * Do nothing as of now
								 */

							}
						});

				// A stored "2" shows as spinner index 1. A non-numeric stored value throws and is
				// caught, so the spinner keeps its default.
				int selDiffInitial = Integer.parseInt(mySharedPreferences
						.getString(Utility.SELECTED_DIFFICULTY, "0"));
				/*
				 * Covert the difficulty Level into
				 * 
				 * Index-0 or 1 For Simple
				 * 
				 * Index-2 For Complex
				 */
				if (selDiffInitial == 2)
					selDiffInitial = 1;
				spinnerDifficulty.setSelection(selDiffInitial);

			} catch (Exception e) {
				e.printStackTrace();
			}

			alert.setView(settingView);
			alert.setPositiveButton("Save",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {

							try {

								selectedDifficulty = selDiff;
								// The reverse mapping: spinner row id 1 becomes difficulty "2",
								// and row 0 stays "0".
								if (selectedDifficulty.equals("1"))
									selectedDifficulty = "2";
								Log.i(TAG, selectedDifficulty);

								Log.i(TAG, userName);

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Canceled.

						}
					});

			return alert.create();
		} else if (id == 2) {

			/*
			 * Show a Alert when no Data Connection in case of a new user or no
			 * internet
			 * 
			 * Pressing Ok closes the screen
			 */

			AlertDialog.Builder dialog = new AlertDialog.Builder(this);

			dialog.setTitle("Information");
			dialog.setMessage("Sorry your phone has no active data network connection at present please try again when you have data network connection!");

			dialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							finish();
						}
					});
			// Returning true for every key means Back cannot dismiss the dialog. Only Ok closes
			// it, and Ok finishes the activity.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					return true;
				}
			});
			// show() returns the dialog already displayed, and that dialog is what showDialog
			// keeps.
			return dialog.show();
		}
		return null;
	}

	public void showAdd(RelativeLayout layout, RelativeLayout.LayoutParams lp) {
		// Creating the banner ad and adding it to the given layout
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("MY_AD_UNIT_ID");
		adView.setId(500); // We give a generic id

		layout.addView(adView, lp);

	}

	/**
	 * Exceptions from any close are logged, not rethrown. The method runs from both onClick and
	 * onDestroy.
	 */
	public void closeCursor() // Closes the open cursors and the adapter
	{

		try {

			catCur.close();
			subCur.close();

			if (diffCur != null) {
				diffCur.close();
			}
			adapter.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * It compares the current display width and height, not the configuration, and returns the
	 * configuration's portrait, landscape or square value.
	 */
	public int getScreenOrientation() {

		Display getOrient = getWindowManager().getDefaultDisplay();
		int orientation;
		if (getOrient.getWidth() == getOrient.getHeight()) {
			// if height and width of screen are equal then
			// it is square orientation
			orientation = Configuration.ORIENTATION_SQUARE;
		} else if (getOrient.getWidth() < getOrient.getHeight()) {
			orientation = Configuration.ORIENTATION_PORTRAIT;
		} else
			orientation = Configuration.ORIENTATION_LANDSCAPE;

		return orientation;
	}
}
