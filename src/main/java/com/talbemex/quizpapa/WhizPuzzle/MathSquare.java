/*
 * Builds and runs an n-by-n arithmetic number puzzle on a 2n-by-2n grid of EditText cells, where n
 * comes from Utility.selectedSquareSize. Number cells alternate with random operator cells, and
 * each row and column ends in a result cell that EquationSolver computes from the hidden answers
 * stored as view tags. onCreate sizes the cells and keypad for the screen, starts a
 * WhizPuzzleTimer and calls showMathSquare to lay out the grid. Players fill number cells only
 * through the on-screen keypad from showKeyPad, and a TextWatcher colours duplicate entries. The
 * Done button runs showResult and showDone, ends the round and loads an interstitial ad, while
 * onPause and onResume share timer state through isDialogOpen, isPause and isTimerStarted.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talbemex.quizpapa.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;

public class MathSquare extends Activity {

	/**
	 * Values already placed in number cells while the grid is built; a new random value that
	 * matches one is drawn again, so every number cell gets a distinct value.
	 */
	ArrayList<String> forDuplicate;
	ArrayList<String> forDuplicateInFocus;

	/**
	 * The puzzle order n: n rows and n columns of numbers, laid out on a 2n-by-2n grid of cells.
	 * It is overwritten in onCreate from Utility.selectedSquareSize.
	 */
	int sizeOfMathSquare = 3;
	/**
	 * Cell count plus one, so etBlock can be indexed from 1; for n = 3 the grid is 6 × 6 and this
	 * is 37.
	 */
	int noOfBlocks;
	/**
	 * Cell size in pixels, passed straight to RelativeLayout.LayoutParams; onCreate sets it per
	 * square size and screen bucket.
	 */
	int height = 35;
	int wight = 35;
	int sizeOfSquare;
	/**
	 * The first pair sizes keys 1 to 9 in linKeyPad, the Second pair sizes keys 10 and up in
	 * linKeyPad2, which only a 4 × 4 puzzle fills.
	 */
	int keyHeight = 30;
	int keyWight = 30;
	int keyHeightSecond = 40;
	int keyWightSecond = 40;
	LinearLayout linKeyPad, linKeyPad2;
	float fontSize = 13;
	/**
	 * Groups of number cells currently shown in dark red because they hold the same value; the
	 * TextWatcher adds groups and shrinks them as entries change.
	 */
	LinkedHashSet<ArrayList<EditText>> setOfArrayList = new LinkedHashSet<ArrayList<EditText>>();
	MyArrayList lstBlock;
	/**
	 * checkFalse starts true and turns false once showDone meets an entry that differs from its
	 * tag; checkBlank is set by showResult when a number cell is empty.
	 */
	boolean checkFalse = true, checkBlank = false;
	/**
	 * True while keypad buttons are showing, so Done and the back key know to clear them first.
	 */
	boolean isKeyPadOn = false;
	SharedPreferences mySharedPreferences;

	RelativeLayout relShowSquare, relMathSquareCover, relButtonCover;

	/**
	 * Grid cells in row-major order from index 1; slot 0 stays null. Each cell's view id equals
	 * its index.
	 */
	EditText[] etBlock;
	TextView etSizeOfSquare;
	Button btnDone, btnNewGame, result, repeate;
	TextView txtTimer;
	WhizPuzzleTimer timer;
	private static final String TAG = "Whizpuzzle";
	// Instance of InterstitialAd Class

	private InterstitialAd interstitial;

	// instance of MyAdListener for listener

	private MyAdListener adListener;

	/**
	 * Set once the round has ended or the skip dialog is up, so onResume leaves the timer stopped.
	 */
	private boolean isDialogOpen;

	/**
	 * False between onPause and onResume; a loaded interstitial is shown only while it is true.
	 */
	private boolean isAdShown;

	private boolean isTimerStarted = false;
	private boolean isPause = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.math_square);

		isPause = false;
		isTimerStarted = false;
		// Every new WhizPuzzleTimer is built from Utility.timeValue, so it is reset here and again
		// whenever a round ends or restarts.
		Utility.timeValue = 3600000;
		isKeyPadOn = false;

		mySharedPreferences = getSharedPreferences(Utility.WHIZPREF,
				MODE_PRIVATE);
		relShowSquare = (RelativeLayout) this
				.findViewById(R.id.relShowSquare);

		relMathSquareCover = (RelativeLayout) this
				.findViewById(R.id.relMathSquareCover);

		txtTimer = (TextView) this.findViewById(R.id.txtTimer);
		// Only 2, 3 and 4 get cell sizes below; any other value keeps the field defaults of 35 px
		// and text size 13.
		sizeOfMathSquare = Integer.parseInt(Utility.selectedSquareSize);
		etSizeOfSquare = (TextView) this.findViewById(R.id.txtNoLimit);
		txtTimer.setVisibility(View.GONE);
		etSizeOfSquare.setText("");

		if (sizeOfMathSquare == 2) {
			height = 55;
			wight = 55;
			fontSize = 21;
		}

		if (sizeOfMathSquare == 3) {
			height = 37;
			wight = 37;
			fontSize = 14.5f;
		}

		if (sizeOfMathSquare == 4) {
			height = 35;
			wight = 35;
			fontSize = 13;
		}

		// getScreenSize returns one bucket, so at most one of these four blocks overrides the
		// sizes just set. Example: a 320 × 480 display is NORMAL, so a 3 × 3 puzzle gets 50 px
		// cells with text size 16.9.
		if (getScreenSize().equals("SMALL")) {
			keyHeight = 27;
			keyWight = 24;
			keyHeightSecond = 27;
			keyWightSecond = 31;

			if (sizeOfMathSquare == 2) {
				height = 50;
				wight = 50;
				fontSize = 20;
			}

			if (sizeOfMathSquare == 3) {
				height = 37;
				wight = 37;
				fontSize = 14.5f;
			}

			if (sizeOfMathSquare == 4) {
				height = 35;
				wight = 35;
				fontSize = 13;
			}
		}

		if (getScreenSize().equals("NORMAL")) {
			keyHeight = 34;
			keyWight = 34;
			keyHeightSecond = 35;
			keyWightSecond = 44;

			if (sizeOfMathSquare == 2) {
				height = 70;
				wight = 70;
				fontSize = 22;
			}

			if (sizeOfMathSquare == 3) {
				height = 50;
				wight = 50;
				fontSize = 16.9f;
			}

			if (sizeOfMathSquare == 4) {
				height = 37;
				wight = 37;
				fontSize = 14;
			}
		}
		if (getScreenSize().equals("LARGE")) {
			keyHeight = 40;
			keyWight = 40;
			keyHeightSecond = 42;
			keyWightSecond = 53;

			if (sizeOfMathSquare == 2) {
				height = 90;
				wight = 90;
				fontSize = 24;
			}

			if (sizeOfMathSquare == 3) {
				height = 65;
				wight = 65;
				fontSize = 16.5f;

			}

			if (sizeOfMathSquare == 4) {
				height = 55;
				wight = 55;
				fontSize = 14;
			}
		}

		if (getScreenSize().equals("XLARGE")) {
			keyHeight = 50;
			keyWight = 50;
			keyHeightSecond = 53;
			keyWightSecond = 67;

			if (sizeOfMathSquare == 2) {
				height = 110;
				wight = 110;
				fontSize = 25;
			}

			if (sizeOfMathSquare == 3) {
				height = 75;
				wight = 75;
				fontSize = 19.5f;
			}

			if (sizeOfMathSquare == 4) {
				height = 65;
				wight = 65;
				fontSize = 17;
			}
		}
		Log.i("size2", "height wight" + height + wight);

		// The timer starts before the grid is built, and isTimerStarted records it so later
		// handlers cancel it before making a new one.
		timer = new WhizPuzzleTimer(Utility.timeValue, 1000, this);
		isTimerStarted = true;
		timer.start();

		// Creates etBlock and both duplicate lists; every handler below depends on them.
		showMathSquare();

		btnNewGame = (Button) this.findViewById(R.id.btnNewGame);
		btnNewGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// New Game just closes this activity.
				finish();
			}
		});

		result = (Button) this.findViewById(R.id.btnResult);
		result.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stops the clock and copies each hidden tag into its cell through showAnswer.
				v.setVisibility(View.GONE);
				timer.cancel();
				isTimerStarted = false;
				showAnswer();
				etSizeOfSquare.setText("Correct Solution is: ");
			}
		});

		repeate = (Button) this.findViewById(R.id.btnRepeate);
		repeate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears the entries of the same puzzle and restarts the clock from a reset time
				// value; the grid and its hidden answers are kept.
				forDuplicateInFocus.clear();

				Utility.timeValue = 3600000;
				if (isTimerStarted) {
					timer.cancel();
				}
				timer = new WhizPuzzleTimer(Utility.timeValue, 1000,
						MathSquare.this);
				timer.start();
				// Only this handler and the all-results-match branch of showDone set checkFalse
				// back to true, so each new attempt must start from true here.
				checkFalse = true;
				checkBlank = false;
				isDialogOpen = false;
				repeate.setVisibility(View.GONE);
				result.setVisibility(View.GONE);
				btnNewGame.setVisibility(View.GONE);
				btnDone.setVisibility(View.VISIBLE);
				etSizeOfSquare.setText("");

				repeate();
			}
		});
		// Result, Repeat and New Game only appear once a round ends.
		repeate.setVisibility(View.GONE);
		result.setVisibility(View.GONE);
		btnNewGame.setVisibility(View.GONE);

		btnDone = (Button) this.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Keypad buttons are removed so no entry can change while the round is being
				// checked.
				if (isKeyPadOn) {
					linKeyPad.removeAllViews();
					linKeyPad2.removeAllViews();
					isKeyPadOn = false;
				}
				timer.cancel();
				isTimerStarted = false;
				// Cleared before showResult, which can only set it.
				checkBlank = false;

				showResult();

				// A number cell is empty, so the player is asked first. Yes ends the round anyway,
				// and the blank cells then mismatch their tags and turn red; No resumes the clock
				// so the player can keep filling.
				if (checkBlank) {
					isDialogOpen = true;
					new AlertDialog.Builder(MathSquare.this)
							.setTitle("Information")
							.setMessage(
									"Entries are blank, do you want to skip it?")
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// for yes answer
											checkBlank = false;
											showDone();
											isDialogOpen = true;
											timer.cancel();
											isTimerStarted = false;
											Utility.timeValue = 3600000;

											repeate.setVisibility(View.VISIBLE);
											result.setVisibility(View.VISIBLE);
											btnNewGame
													.setVisibility(View.VISIBLE);
											txtTimer.setVisibility(View.GONE);
											btnDone.setVisibility(View.GONE);

											// A new interstitial is created and loaded each time a
											// round ends; MyAdListener shows it once it has
											// loaded.
											String adUnitId = getString(R.string.adUnitId);

											// Create the interstitial.
											interstitial = new InterstitialAd(
													MathSquare.this);
											interstitial.setAdUnitId(adUnitId);

											// Create the listener for interstitial ad

											adListener = new MyAdListener();

											// Set Listener for interstitial ad

											interstitial.setAdListener(adListener);

											// Create the ad request

											AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

											interstitial.loadAd(adRequestBuilder
													.build());

											// checkFalse holds the verdict of the showDone call
											// above.
											if (checkFalse) {
												etSizeOfSquare
														.setText("Congratulations "
																+ Utility
																		.getStringPreference(
																				Utility.USER_NAME,
																				mySharedPreferences)
																+ "! \nYou have solved the Puzzle in "
																+ txtTimer
																		.getText()
																		.toString()
																		.trim()
																+ " time.");
											} else
												etSizeOfSquare
														.setText(Utility
																.getStringPreference(
																		Utility.USER_NAME,
																		mySharedPreferences)
																+ " Your solution is not correct. Play Again.");

										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// for no answer
											isDialogOpen = false;
											if (isTimerStarted) {
												timer.cancel();
											}
											// A fresh timer is built from Utility.timeValue, since
											// the previous one was cancelled when Done was
											// pressed.
											timer = new WhizPuzzleTimer(
													Utility.timeValue, 1000,
													MathSquare.this);
											isTimerStarted = true;
											timer.start();
										}
									})
							.show()
							.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog,
										int keyCode, KeyEvent event) {
									return true;
								}
							});

				}

				else {
					timer.cancel();
					isTimerStarted = false;
					// The game has ended, so onResume does not restart the timer.
					isDialogOpen = true;
					repeate.setVisibility(View.VISIBLE);
					result.setVisibility(View.VISIBLE);
					btnNewGame.setVisibility(View.VISIBLE);
					txtTimer.setVisibility(View.GONE);
					btnDone.setVisibility(View.GONE);

					// Solved, either with the hidden values or with entries that give every
					// result, so there is nothing to reveal and Result is hidden. The message
					// reads whatever txtTimer currently shows.
					if (checkFalse) {
						result.setVisibility(View.GONE);
						etSizeOfSquare.setText("Congratulations "
								+ Utility.getStringPreference(Utility.USER_NAME,
										mySharedPreferences)
								+ "!\nYou have solved the Puzzle in "
								+ txtTimer.getText().toString().trim()
								+ " time.");
					} else
						etSizeOfSquare.setText(Utility.getStringPreference(
								Utility.USER_NAME, mySharedPreferences)
								+ " Your solution is not correct.\nPlay Again.");

					String adUnitId = getString(R.string.adUnitId);

					// Create the interstitial.
					interstitial = new InterstitialAd(MathSquare.this);
					interstitial.setAdUnitId(adUnitId);

					// Create the listener for interstitial ad

					adListener = new MyAdListener();

					// Set Listener for interstitial ad

					interstitial.setAdListener(adListener);

					// Create the ad request

					AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

					interstitial.loadAd(adRequestBuilder.build());

				}
			}
		});
	}

	@SuppressWarnings({ "deprecation", "deprecation" })
	private void showMathSquare() {

		// + 1 is used so that index should start with 1
		int noOfRow = 0, leaveLine = 2;
		// Example for n = 3: sizeOfSquare is 6, so cells 1 to 36 form six rows of six and
		// noOfBlocks is 37.
		sizeOfSquare = (sizeOfMathSquare * 2);
		noOfBlocks = sizeOfSquare * sizeOfSquare + 1;
		forDuplicate = new ArrayList<String>();
		forDuplicateInFocus = new ArrayList<String>();

		etBlock = new EditText[noOfBlocks];
		// Rows alternate. For n = 2 the cells read: 1 number, 2 sign, 3 number, 4 row result; 5
		// sign, 6 blank, 7 sign, 8 blank; 9 number, 10 sign, 11 number, 12 row result; 13 column
		// result, 14 blank, 15 column result, 16 blank.
		for (int i = 1; i < noOfBlocks; i++) {

			noOfRow++;
			etBlock[i] = new EditText(this);
			etBlock[i].setPadding(0, 0, 0, 0);
			etBlock[i].setId(i);
			// No input type keeps the cell from taking typed text; numbers arrive through the
			// keypad built in showKeyPad.
			etBlock[i].setInputType(InputType.TYPE_NULL);
			Log.i(TAG, "THIS IS BLOCK->" + i);
			etBlock[i].setGravity(Gravity.CENTER);
			etBlock[i].setMaxLines(1);
			etBlock[i].setSingleLine();
			etBlock[i].setTextSize(fontSize);
			etBlock[i].setTypeface(null, Typeface.BOLD);
			etBlock[i].setClickable(false);
			etBlock[i].setFocusable(false);
			etBlock[i].setFocusableInTouchMode(false);

			RelativeLayout.LayoutParams lpBlock = new RelativeLayout.LayoutParams(
					height, wight);

			// Layout chains off cells already added: the first cell pins left, each later cell
			// sits right of its predecessor, and the first cell of a new row sits below the cell
			// one row up.
			if (i == 1)
				lpBlock.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			else {
				// noOfRow counts every cell, so a remainder of 1 marks the start of a row, e.g.
				// cells 7, 13 and 19 when sizeOfSquare is 6.
				if (noOfRow % sizeOfSquare != 1) {
					lpBlock.addRule(RelativeLayout.RIGHT_OF,
							this.etBlock[i - 1].getId());
					lpBlock.addRule(RelativeLayout.ALIGN_TOP,
							this.etBlock[i - 1].getId());
				} else
					// it will set below one element for another element if new
					// row is created
				{

					lpBlock.addRule(RelativeLayout.BELOW,
							this.etBlock[i - sizeOfSquare].getId());
					lpBlock.addRule(RelativeLayout.ALIGN_LEFT,
							this.etBlock[i - sizeOfSquare].getId());

					// this +1 is done so that i can detect that this is new row
					// and i can put sign there
					leaveLine++;
				}
			}
			if (leaveLine % 2 == 0) {
				// sizeOfSquare is even, so every row starts on an odd index: in a number row the
				// odd cells are numbers and the even ones are signs or the row result.
				if (i % 2 != 0) {

					boolean flag;
					String valueInNoBlock;
					// Draws from 1 to n² until the value is unused; there are exactly n² number
					// cells, so the last draw has one free value left and the loop ends.
					do {
						flag = false;
						valueInNoBlock = ""
								+ getRandomNoUptoGivenVariable(sizeOfMathSquare
										* sizeOfMathSquare + 1);
						for (Iterator<String> itr = forDuplicate.iterator(); itr
								.hasNext();) {
							String prevValue = itr.next();
							if (prevValue.equals(valueInNoBlock))
								flag = true;
						}
					} while (flag);

					// Two characters cover every value up to 16, the largest for n = 4.
					int maxLength = 2;
					InputFilter[] FilterArray = new InputFilter[1];
					FilterArray[0] = new InputFilter.LengthFilter(maxLength);
					etBlock[i].setFilters(FilterArray);

					etBlock[i]
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.blockbackgroundpink));
					etBlock[i].setClickable(true);
					etBlock[i].setEnabled(true);
					etBlock[i].setFocusable(true);
					etBlock[i].setFadingEdgeLength(5);
					etBlock[i].setFocusableInTouchMode(true);
					// The tag holds the hidden answer, which showSum, showDone, showAnswer and
					// repeate all read.
					etBlock[i].setTag(valueInNoBlock);
					forDuplicate.add(valueInNoBlock);

					etBlock[i].setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							// Returning false lets the EditText still take focus from this touch,
							// which the keypad click handler relies on to find the target cell.
							if (event.getAction() == MotionEvent.ACTION_DOWN) {

								isKeyPadOn = true;
								showKeyPad();
							}
							return false;
						}
					});

					class MyTextWatcher implements TextWatcher {
						int i;

						public MyTextWatcher(int i) {
							this.i = i;
						}

						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						/**
						 * Rebuilds the duplicate marking for cell i after each change: the cell is
						 * first released from any group it was in, then every number cell with the
						 * same text is collected.
						 */
						public void afterTextChanged(Editable s) {
							Log.e(TAG, "This is after Text Changed");

							String viewText = etBlock[i].getText().toString()
									.trim();
							lstBlock = new MyArrayList();
							int count = 0;

							for (Iterator<ArrayList<EditText>> iter = setOfArrayList
									.iterator(); iter.hasNext();) {

								ArrayList<EditText> lstTemp = (ArrayList<EditText>) iter
										.next();
								count++;
								// A pair is dissolved entirely and both cells turn black; a larger
								// group only loses this cell. Only the first group holding the
								// cell is handled.
								if (lstTemp.contains(etBlock[i])) {
									if (lstTemp.size() == 2) {

										for (Iterator<EditText> iter1 = lstTemp
												.iterator(); iter1.hasNext();) {
											EditText etTemp = iter1.next();
											etTemp.setTextColor(Color.BLACK);
										}
										setOfArrayList.remove(lstTemp);
									} else {

										etBlock[i].setTextColor(Color.BLACK);
										lstTemp.remove(etBlock[i]);
										setOfArrayList.remove(lstTemp);
										setOfArrayList.add(lstTemp);

									}
									break;
								}

							}
							// Only odd ids can be number cells, and isFocusable leaves out sign
							// and result cells and, after showDone, every cell. An empty entry
							// never matches, and cell i matches its own text, so two or more
							// entries mean a real duplicate.
							for (int j = 1; j < noOfBlocks; j = j + 2) {
								EditText blockJ = (EditText) findViewById(j);

								if (blockJ.isFocusable()) {

									if (viewText.equals("")
											&& blockJ.getText().toString()
													.trim().equals("")) {

									} else {

										if (viewText.equals(blockJ.getText()
												.toString().trim()))
											lstBlock.add(blockJ);
									}
								}

							}

							Log.i("Whizpuzzle", "lstBlock.size()"
									+ lstBlock.size());
							// if more than one element contains same number
							// then that list is added in set of list And set
							// contains that list
							if (lstBlock.size() > 1) {
								if (setOfArrayList.contains(lstBlock)) {
									setOfArrayList.remove(lstBlock);
								}
								setOfArrayList.add(lstBlock);
								Toast toast = Toast.makeText(MathSquare.this,
										viewText + " is Duplicate Entry",
										Toast.LENGTH_SHORT);
								toast.show();

								for (Iterator<EditText> iter = lstBlock
										.iterator(); iter.hasNext();) {
									EditText etTemp = iter.next();
									etTemp.setTextColor(Color
											.parseColor("#AF0808"));
								}
								Log.i(TAG,
										"Size of set-" + setOfArrayList.size());

							}

						}
					}

					etBlock[i].addTextChangedListener(new MyTextWatcher(i));

				} else if (i % sizeOfSquare != 0) {
					etBlock[i]
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.blockbackgroundyellow));

					// showSign draws index 1 to 4, so only +, *, + or - appear, with + twice as
					// likely as the others.
					String sign = showSign();
					etBlock[i].setText(sign);
					etBlock[i].setTag(sign);
					etBlock[i].setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							return true;
						}
					});
				} else {
					// Row result cell: first, each sign between neighbouring numbers becomes "/"
					// when the left tag divides evenly by the right one, e.g. tags 6 and 3 give
					// 6/3. The tag changes too, so showSum builds the division.
					try {
						for (int k = (i - (sizeOfSquare - 1)); k <= i - 3; k = k + 2) {
							if (getInt(((String) etBlock[k].getTag()).trim())
									% getInt(((String) etBlock[k + 2].getTag())
											.trim()) == 0) {
								etBlock[k + 1].setText("/");
								etBlock[k + 1].setTag("/");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The row result stretches to fill the rest of the row.
					lpBlock = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, height);
					lpBlock.addRule(RelativeLayout.RIGHT_OF,
							this.etBlock[i - 1].getId());
					lpBlock.addRule(RelativeLayout.ALIGN_TOP,
							this.etBlock[i - 1].getId());
					// Computed from the tags, so it shows the result that the hidden answers
					// produce.
					etBlock[i].setText(showSum(i));
					etBlock[i]
							.setBackgroundDrawable(getResources().getDrawable(
									R.drawable.blockbackground));
					etBlock[i].setTextColor(Color.WHITE);
					etBlock[i].setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							return true;
						}
					});

				}

			} else {
				// Rows between number rows: odd cells get column signs, the rest are background
				// only and carry no tag, so showSum never reads them and showDone skips them.
				if (i <= (sizeOfSquare * sizeOfSquare - sizeOfSquare)) {
					if (i % 2 != 0) {

						if (i % sizeOfSquare != 0) {
							etBlock[i]
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.blockbackgroundyellow));

							String sign = showSign();
							etBlock[i].setText(sign);
							etBlock[i].setTag(sign);
							etBlock[i].setOnTouchListener(new OnTouchListener() {
								@Override
								public boolean onTouch(View v,
										MotionEvent event) {

									return true;
								}
							});
						}
					}
					else if (i % sizeOfSquare != 0) {
						etBlock[i].setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.blockbackgroundblack));
					} else {

						etBlock[i].setBackgroundColor(Color.TRANSPARENT);
					}
				}

				// If very last row then set sum
				else {
					if (i % 2 != 0) {
						if (i % sizeOfSquare != 0) {

							try {
								// Same division swap down a column: k walks the number cells from
								// the top, two rows at a time, and the sign below k becomes "/"
								// when k divides evenly by the next number, unless that next
								// number is 1. For n = 2 and i = 13, only cells 1 and 9 are
								// compared, with the sign in cell 5.
								for (int k = i
										- (sizeOfSquare * (sizeOfSquare - 1)); k <= i
										- (sizeOfSquare * 3); k = k
										+ (sizeOfSquare * 2)) {
									if (!((String) etBlock[k
											+ (sizeOfSquare * 2)].getTag())
											.trim().equals("1")) {
										if (getInt(((String) etBlock[k].getTag())
												.trim())
												% getInt(((String) etBlock[k
														+ (sizeOfSquare * 2)]
														.getTag()).trim()) == 0) {
											Log.i(TAG, "CHNGE / IN->" + k
													+ sizeOfSquare);
											etBlock[k + sizeOfSquare]
													.setText("/");
											etBlock[k + sizeOfSquare]
													.setTag("/");
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Wraps its text but stays at least one cell wide.
							lpBlock = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT, height);
							etBlock[i].setMinimumWidth(wight);
							lpBlock.addRule(RelativeLayout.BELOW,
									this.etBlock[i - sizeOfSquare].getId());
							lpBlock.addRule(RelativeLayout.ALIGN_LEFT,
									this.etBlock[i - sizeOfSquare].getId());

							try {
								etBlock[i].setText(showSum(i));

								etBlock[i]
										.setOnTouchListener(new OnTouchListener() {
											@Override
											public boolean onTouch(View v,
													MotionEvent event) {

												return true;
											}
										});

							} catch (Exception e) {

								e.printStackTrace();
							}
							etBlock[i]
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.blockbackground));
							etBlock[i].setTextColor(Color.WHITE);

						}

					} else {
						etBlock[i].setBackgroundColor(Color.TRANSPARENT);

					}
				}

			}

			relShowSquare.addView(etBlock[i], lpBlock);

		}

	}

	/**
	 * Returns a value from 1 to variable − 1: nextInt gives 0 to variable − 1 and a 0 is redrawn
	 * by recursion, so variable must be at least 2.
	 */
	public static int getRandomNoUptoGivenVariable(int variable) {
		int blockValue;
		Random myRandom = new Random();
		blockValue = mod((myRandom.nextInt(variable)));
		if (blockValue == 0)
			// if random number comes 0 then it will break so if comes 0 deal to
			// with it
			blockValue = getRandomNoUptoGivenVariable(variable);
		return blockValue;
	}

	private static int mod(int negativeInt) {
		return negativeInt < 0 ? -negativeInt : negativeInt;
	}

	public String showSign() {
		String[] sign;
		// Index 0 ("=") is never drawn, since the draw starts at 1.
		int no = getRandomNoUptoGivenVariable(5);

		sign = new String[] { "=", "+", "*", "+", "-" };
		Log.i(TAG, "THIS sign is ->" + sign[no]);
		return sign[no];
	}

	/**
	 * Joins the tags that lead to result cell i and passes them to EquationSolver.solve. A row
	 * result takes the cells to its left, e.g. cells 1 to 5 for cell 6 when sizeOfSquare is 6. A
	 * last-row result starts at the top of its column and steps down one row at a time until it
	 * reaches i.
	 */
	public String showSum(int i) {
		String s, row = "";
		String finalResult;
		int k;

		if (i <= (sizeOfSquare * sizeOfSquare - sizeOfSquare)) {

			for (k = i - sizeOfSquare + 1; k <= i - 1; k++)
				row = row + ((String) etBlock[k].getTag());
			Log.i(TAG, "Reverse Row is-a->" + row);
			s = EquationSolver.solve(row);

			finalResult = s;
		}

		else {
			k = i - (sizeOfSquare * (sizeOfSquare - 1));

			do {
				row = row + ((String) etBlock[k].getTag());
				k = k + sizeOfSquare;
			} while (k != i);
			Log.i(TAG, "Row is-a->" + row);
			s = EquationSolver.solve(row);

			finalResult = s;
		}

		return finalResult;

	}

	/**
	 * Same walk as showSum but over the current text, so comparing the two tells whether the
	 * player's entries give the same result; blank cells add nothing.
	 */
	public String showSumInDone(int i) {
		String s, row = "";
		String finalResult;
		int k;

		if (i <= (sizeOfSquare * sizeOfSquare - sizeOfSquare)) {

			for (k = i - sizeOfSquare + 1; k <= i - 1; k++)
				row = row + etBlock[k].getText().toString().trim();
			Log.i(TAG, "Reverse Row is-a->" + row);
			s = EquationSolver.solve(row);

			finalResult = s;
		}

		else {
			k = i - (sizeOfSquare * (sizeOfSquare - 1));

			do {
				row = row + etBlock[k].getText().toString().trim();
				k = k + sizeOfSquare;
			} while (k != i);
			Log.i(TAG, "Row is-a->" + row);
			s = EquationSolver.solve(row);

			finalResult = s;
		}

		return finalResult;

	}

	int sumOfRow(String row) {
		int startIndex, thisSum = 0;
		startIndex = row.indexOf("/");

		do {
			thisSum = getInt(row.substring(startIndex - 1, startIndex))
					/ getInt(row.substring(startIndex + 1, startIndex + 2));
			row.replace(row.substring(startIndex - 1, startIndex + 2), ""
					+ thisSum);
		} while (true);
	}

	/**
	 * Returns 0 when s does not parse as an integer.
	 */
	public int getInt(String s) {
		int i = 0;
		try {
			i = Integer.parseInt(s);
		} catch (Exception e) {

		}
		return i;
	}

	/**
	 * Sets checkBlank when any odd cell is empty; sign cells always hold text. showDone runs here
	 * only when nothing is blank, and otherwise the Done handler decides.
	 */
	private void showResult() {

		for (int i = 1; i < noOfBlocks; i = i + 2) {

			String number = etBlock[i].getText().toString().trim();

			if (number.equals("".trim())) {
				checkBlank = true;
			}
		}

		if (!checkBlank) {
			showDone();
		}

	}

	/**
	 * Locks every cell, then judges the round: each tagged cell must show its tag, or it turns red
	 * and checkFalse becomes false.
	 */
	private void showDone() {
		String rowForCalculation = "";

		int count = 0;

		boolean isMulipleSolution = false;
		for (int i = 1; i < noOfBlocks; i++) {

			// Each cell has its own try, so an exception from one cell skips only that cell.
			try {
				etBlock[i].setEnabled(false);
				etBlock[i].setFocusable(false);

				if (etBlock[i].getTag() != null) {

					String number = etBlock[i].getText().toString().trim();

					if (number.equals((String) etBlock[i].getTag())) {

						rowForCalculation = rowForCalculation + number;

						etBlock[i].setTextColor(Color.BLACK);
					} else {
						etBlock[i].setTextColor(Color.RED);
						checkFalse = false;
					}

				}

				// Cells with no tag but with text are the row and column result cells.
				if (etBlock[i].getTag() == null
						&& !etBlock[i].getText().toString().trim().equals("")) {

					Log.i("Sum", "Sum in done" + showSumInDone(i));

					if (showSum(i).equals(showSumInDone(i))) {

						count++;
						// Once the count reaches all 2n row and column results, checkFalse is
						// restored below and the red marks are cleared. Entries that differ from
						// the tags but give the same results then count as solved.
						if (count == sizeOfMathSquare * 2) {

							isMulipleSolution = true;

						}

					}

				}

			} catch (Exception e) {

			}

		}
		if (isMulipleSolution && !checkFalse) {
			for (int i = 1; i < noOfBlocks; i = i + 2) {

				try {
					if (etBlock[i].getTag() != null) {

						etBlock[i].setTextColor(Color.BLACK);
						checkFalse = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Clears the player's entries for another try at the same puzzle. Integer.parseInt throws for
	 * a null tag or a sign tag, so only number cells reach the reset and the others fall into the
	 * empty catch.
	 */
	private void repeate() {

		for (int i = 1; i < noOfBlocks; i++) {

			try {
				int no = Integer.parseInt((String) etBlock[i].getTag());
				if (etBlock[i].getTag() != null) {

					etBlock[i].setEnabled(true);
					etBlock[i].setFocusable(true);
					etBlock[i].setFocusableInTouchMode(true);
					// Setting the text to "" fires the TextWatcher, which releases the cell from
					// any duplicate group.
					etBlock[i].setText("");
					etBlock[i].setTextColor(Color.BLACK);

				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Copies the hidden answer into each tagged odd cell, which means every number cell and column
	 * sign; the signs already show their tags, so only the numbers change.
	 */
	private void showAnswer() {
		for (int i = 1; i < noOfBlocks; i = i + 2) {

			try {
				if (etBlock[i].getTag() != null) {
					etBlock[i].setText((String) etBlock[i].getTag());
					etBlock[i].setTextColor(Color.BLACK);
				}
			} catch (Exception e) {
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Utility.timeValue = 3600000;
		// The timer is stopped along with the activity, and the shared time value is reset for the
		// next game.
		timer.cancel();
		isTimerStarted = false;
	}

	/*
	 * This method is to detect screen size
	 */

	@SuppressWarnings("deprecation")
	public String getScreenSize() {
		// Maps exact pixel sizes to a bucket, defaulting to NORMAL. The checks run in order and a
		// later match wins, so any display 480 pixels wide is LARGE whatever its height, e.g. 480
		// × 800.
		String screenSize;

		Display display = getWindowManager().getDefaultDisplay();

		screenSize = "NORMAL";

		if (display.getWidth() == 240 && display.getHeight() == 320)
			screenSize = "SMALL";

		if (display.getWidth() == 320 && display.getHeight() == 480)
			screenSize = "NORMAL";

		if (display.getWidth() == 480)
			screenSize = "LARGE";

		if (display.getWidth() == 800 && display.getHeight() == 1280)
			screenSize = "XLARGE";

		return screenSize;
	}

	public void showKeyPad() {

		isKeyPadOn = true;

		// Slot 0 is unused; keys run from 1 to n², one for each value a cell can take.
		final Button[] key = new Button[(sizeOfMathSquare * sizeOfMathSquare) + 1];
		linKeyPad = (LinearLayout) this.findViewById(R.id.linKeyPad);
		linKeyPad2 = (LinearLayout) this.findViewById(R.id.linKeyPad2);
		// Clearing first keeps repeated touches from stacking extra keypads.
		linKeyPad.removeAllViews();
		linKeyPad2.removeAllViews();

		for (int i = 1; i <= sizeOfMathSquare * sizeOfMathSquare; i++) {
			key[i] = new Button(this);

			key[i]
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.keybutton2));
			key[i].setText("" + i);
			key[i].setTypeface(null, Typeface.BOLD);
			// The button id equals its number, and the click handler writes that id into the cell.
			key[i].setId(i);

			key[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					for (int j = 1; j < noOfBlocks; j = j + 2) {
						// The target is whichever number cell holds focus from the touch in
						// showMathSquare; with no focused cell nothing is written and the keypad
						// stays up.
						if (etBlock[j].isFocused()) {
							etBlock[j].setText("" + v.getId());

							linKeyPad.removeAllViews();
							linKeyPad2.removeAllViews();
							isKeyPadOn = false;
						}

					}

				}
			});

			// Keys 1 to 9 go on the first line, 10 and up on the second.
			if (i <= 9) {
				key[i].setWidth(keyWight);
				key[i].setHeight(keyHeight);
				linKeyPad.addView(key[i]);
			} else {
				key[i].setWidth(keyWightSecond);
				key[i].setHeight(keyHeightSecond);
				linKeyPad2.addView(key[i]);
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Back first closes the keypad; only a second press leaves the activity.
		if (isKeyPadOn) {
			linKeyPad.removeAllViews();
			linKeyPad2.removeAllViews();
			isKeyPadOn = false;
		} else
			super.onBackPressed();

	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("Whizpuzzle", "onPause" + isDialogOpen);
		// Stops the clock while the activity is hidden, and onResume builds a new one from
		// Utility.timeValue.
		isPause = true;
		isAdShown = false;
		timer.cancel();
		isTimerStarted = false;

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("Whizpuzzle", "onResume" + isDialogOpen);
		isAdShown = true;
		// The clock restarts only on a return from a pause while the round is still being played.
		if (isPause && !isDialogOpen) {
			timer = new WhizPuzzleTimer(Utility.timeValue, 1000, this);
			isTimerStarted = true;
			timer.start();
		}
		isPause = false;
	}

	/**
	 * Listener for the interstitial ad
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
			// The ad is shown only while the activity is in the foreground
			super.onAdLoaded();
			Log.d(TAG, "AdLoaded...");

			if (isAdShown) {

				interstitial.show();

			} else {
				Log.d(TAG, "Ad not shown because backPressed");
			}

		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}
	}

}
