/*
 * Runs an 8 by 8 crossword game. It posts a fixed-length binary request for questions, builds a
 * grid of one-letter edit cells, lays the answers into the grid as crossing across and down words,
 * and shows each numbered clue on its own screen-wide page of a horizontal scroller. Cells are
 * found by view id, numbered 1 to 64 row by row, so an across word steps by 1 and a down word by
 * 8; a cell's tag holds its solution letter, and an empty tag marks a free cell. Placed words are
 * kept as three parallel lists of start cell, end cell and step, and the highlighting, the
 * on-screen keypad's auto-advance and the answer checks all index those lists together. A timer
 * runs while the game is in the foreground, and solving or revealing the grid opens a dialog that
 * also loads an interstitial ad.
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talbemex.quizpapa.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Holds the whole game in instance fields. The placement methods fill these fields, and the
 * anonymous listeners read them back later, so clearing or reordering a list affects every
 * listener at once.
 */
public class CrossWord extends Activity  {
    Button btnResult ;
	boolean isStore = false;
	public int countOfTryOfPuzzle=0;
	/**
	 * Side of the square grid. The cell count, the id range 1 to 64 and the step of a down word
	 * all derive from it.
	 */
	int sizeOfIndex = 8;
	/**
	 * Start-up defaults only; onCreate recomputes cell width, height and letter size from the
	 * screen width before any cell is built.
	 */
	int blockWidth = 30;
	int blockHeight = 30;
	float wordSize = 18;
	/**
	 * Cells by row and column; cell [r][c] gets view id r*8+c+1, and every walk over a word by id
	 * relies on that numbering.
	 */
	public MyEditText[][] etBlock;

	/**
	 * Cells not covered by any word. doClearAllValue fills it with all 64 cells, assignWhenTrue
	 * removes each used cell, and doBlack turns whatever remains black.
	 */
	ArrayList<MyEditText> etForBlack = new ArrayList<MyEditText>();
	WhizPuzzleTimer timer;
	private static final String TAG = "CROSSWORD";
	SharedPreferences mySharedPreferences;
	/**
	 * Answers and their questions in matching order, filled by postData; a clue's text is found by
	 * looking its answer up in lstAnswer.
	 */
	ArrayList<String> lstAnswer;
	ArrayList<String> lstQuestion;
	RelativeLayout relWordSearch;
    /**
     * Across words in placement order, paired by index with lstHorizontalNo, which holds each
     * word's starting cell id; lstVertical and lstVerticalNo pair the same way for down words.
     */
    ArrayList<String> lstHorizontal = new ArrayList<String>();
	ArrayList<String> lstVertical = new ArrayList<String>();
	/**
	 * Words that did not cross onto the grid when first drawn; they are retried after every answer
	 * has been drawn.
	 */
	ArrayList<String> lstChest = new ArrayList<String>();
	ArrayList<Integer> lstHorizontalNo = new ArrayList<Integer>();	
	ArrayList<Integer> lstVerticalNo = new ArrayList<Integer>();
	/**
	 * Answer indexes already drawn during the current build, so each answer is drawn once per
	 * build.
	 */
	ArrayList<Integer> already = new ArrayList<Integer>();
	/**
	 * One clue page per clue number, stored at index number minus one.
	 */
	ArrayList<LinearLayout> lstLinear = new ArrayList<LinearLayout>();
	/**
	 * Every cell that belongs to a word, in placement order; a cell where two words cross appears
	 * twice.
	 */
	ArrayList<MyEditText> lstForCheck = new ArrayList<MyEditText>();
    /**
     * lstStartWord, lstEndWord and lstIncrement are parallel: index n gives the first cell, the
     * last cell and the step (1 across, 8 down) of the n-th placed word.
     */
    ArrayList<MyEditText> lstStartWord = new ArrayList<MyEditText>();
    ArrayList<MyEditText> lstEndWord = new ArrayList<MyEditText>();
    /**
     * Cells of the word or words currently painted in the highlight colour.
     */
    ArrayList<MyEditText> lstCurentColored = new ArrayList<MyEditText>();
    ArrayList<Integer> lstIncrement = new ArrayList<Integer>();
	/**
	 * Last view id handed out; showMatrics increments it before each cell, so ids start at 1.
	 */
	int id = 0;
    int setNo=0;
    public TextView txtTimer;
    /**
     * Display width in pixels. Each clue page is this wide, so a scroll offset divided by it gives
     * the page index.
     */
    private int screenWidth;
    private LinearLayout linCover;
    private LinearLayout linKeyPad1,linKeyPad2, linKeyPad3;
    /**
     * Set by the placement helpers when their last attempt wrote the word into the grid, whether
     * that attempt was down or across.
     */
    private boolean notSetInVertical;
    private boolean isKeyPadOn;
    private boolean isAdShown;
    private boolean  isPause,isTimerStarted=false;
    private boolean isDialogOpen=false;
    /**
     * Step of the word the keypad is advancing through; 0 means no direction has been chosen yet.
     */
    public int  curIncrement=0;
    /**
     * The value -1 marks that no word is being followed by the keypad's auto-advance.
     */
    public int cureentIndexForFocusChange=-1;
    private InterstitialAd interstitial; 
    private MyAdListener adListener;
    /**
     * Inverse of the display density, used to turn pixel sizes into values for setTextSize.
     */
    private float factor=1;
    
    
    /**
     * Wires the scroller, arrow and result-button listeners, then fetches the questions and starts
     * the timer only if the fetch succeeds. It then sizes cells from the screen width, builds and
     * fills the grid, and highlights the first word. If the fetch failed, lstAnswer is empty, so
     * the first random draw in showGame calls nextInt(0), which throws, and the catch shows dialog
     * 3.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crossword);   
        
        isPause=false;
        isKeyPadOn=false;
        mySharedPreferences = getSharedPreferences(Utility.WHIZPREF, MODE_PRIVATE);
        txtTimer=(TextView)findViewById(R.id.txtTimer);
        txtTimer.setBackgroundColor(Color.TRANSPARENT);
        // A transparent text colour keeps the running time hidden; the completion dialog still
        // reads the time from this view.
        txtTimer.setTextColor(Color.TRANSPARENT);
        
        
        relWordSearch = (RelativeLayout) findViewById(R.id.relWordSearch);
        MyHorizontalScrollView hsv= (MyHorizontalScrollView) findViewById(R.id.srlHorizontal);
        final ImageView txtBack=(ImageView)findViewById(R.id.imgBackward);
        final ImageView txtForward=(ImageView)findViewById(R.id.imgForward);
        ((Button)findViewById(R.id.btnResult)).setBackgroundColor(Color.TRANSPARENT);
        
        ((Button)findViewById(R.id.btnResult)).setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Gives pressed feedback only; returning false lets the button's own click
				// handling still run.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundColor(Color.LTGRAY);
				}
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					v.setBackgroundColor(Color.TRANSPARENT);
				}
				return false;
			}
		});
        
        linCover=(LinearLayout)findViewById(R.id.linCover);
        
        // While a finger is on the scroller the page arrows are hidden. On release they reappear
        // and the scroll snaps to the nearest page boundary.
        hsv.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				txtBack.setVisibility(ImageView.INVISIBLE);
					txtForward.setVisibility(ImageView.INVISIBLE);

					if(event.getAction()==MotionEvent.ACTION_UP) 
					{
						txtBack.setVisibility(ImageView.VISIBLE);
						txtForward.setVisibility(ImageView.VISIBLE);
						// Posted, so the snap follows the scroll view's own handling of the release,
						// which would otherwise stop it.
						v.post(new Runnable() {
						public void run() {
						// Example with 480-pixel pages: at scrollX 1100 the remainder 140 is under
						// 240, so it snaps back to 960; at 1300 the remainder 340 snaps forward by
						// 140 to 1440.
						int currX = v.getScrollX();
						int currXRemain = currX%screenWidth;
							if(currXRemain < screenWidth/2) {
								//leftmost layout is closer
								((HorizontalScrollView) v).smoothScrollTo(currX-currXRemain, 0);
							} else {
								//rightmost layout is closer
								((HorizontalScrollView) v).smoothScrollTo((screenWidth-currXRemain)+currX, 0);
							}
						}
						});
					}
						if(event.getAction()==MotionEvent.ACTION_MOVE)
						{
					
						}
				return false;
			}
		});
        
        // A partly scrolled view is first aligned to the start of its current page, and only an
        // aligned view moves one whole page back. It acts on both down and move events, so a held
        // finger keeps scrolling.
        txtBack.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE)
				{
				HorizontalScrollView hsv= (HorizontalScrollView)findViewById(R.id.srlHorizontal);
				View srlTemp=findViewById(R.id.srlQuestions);
                // Each page change puts the question list back at its top.
                srlTemp.scrollTo(0,0);
				try
				{
                    // In Java -x % w equals -(x % w), so from 1100 with 480-pixel pages this
                    // scrolls back 140 to 960.
                    if(hsv.getScrollX()%screenWidth !=0)
					hsv.smoothScrollBy(-hsv.getScrollX()%screenWidth,0);
				    else
				    hsv.smoothScrollBy(-screenWidth,0);
                     Log.i(TAG, hsv.getScrollX()%screenWidth+"/"+hsv.getScrollX()%screenWidth);
				}
				catch(NumberFormatException e){
					
				}
				}
				return false;
			}
		});
        
        
        txtForward.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE)
				{
				HorizontalScrollView hsv= (HorizontalScrollView)findViewById(R.id.srlHorizontal);
				View srlTemp=findViewById(R.id.srlQuestions);
                srlTemp.scrollTo(0,0);
                try
				{
                    // Scrolls to the next page boundary: from 1100 with 480-pixel pages it moves
                    // 340 to 1440, and from an aligned 960 it moves a full 480.
                    hsv.smoothScrollBy(screenWidth-hsv.getScrollX()%screenWidth,0);
				}
				catch(NumberFormatException e){
					
				}
				}
														
				return false;
			}
		});
        
        // When the scroller rests exactly on a page, the word or words numbered for that page
        // become the highlighted ones.
        hsv.setScrollViewListener(new ScrollViewListener() {

			@Override
			public void onScrollChanged(MyHorizontalScrollView scrollView,
					int x, int y, int oldx, int oldy) {
				if(x%screenWidth==0)
				{
					// Page index plus one is the clue number; x = 960 with 480-pixel pages gives
					// clue 3.
					int number=(x/screenWidth)+1;
					// First every placed word is painted white and the highlighted set is emptied.
					int ind=0;
					
					//EraseColoredWord
					  for (MyEditText set : lstStartWord){
			                try{
			                    MyEditText let=lstEndWord.get(ind);
			                    int increment=lstIncrement.get(ind);
			                    
			                    lstCurentColored.clear();
					
			                    for(int i=set.getId();i<=let.getId();i=i+increment)
			                    findViewById(i).setBackgroundColor(Color.parseColor("#ffffff"));
			                    ind++;
			                }catch(Exception e){break;}
							
						}
					
					  //Coloring Current Word
					    ind=0;
					
					// An across and a down word can start on the same numbered cell, so every
					// match is highlighted, not only the first.
					for (MyEditText set : lstStartWord){
						try{
                            if (set.getNumber().equals(""+number)) {
                                MyEditText let = lstEndWord.get(ind);
                                int increment = lstIncrement.get(ind);
                                coloringTheWord(set, let, increment);
                            }
						}catch(Exception e){
						e.printStackTrace();
						}
                        finally{
                        ind++;
                        }
					}
				}
			}
		});

        
		try
		{
			// Every new timer starts from Utility.timeValue, which is set to one hour here and
			// again in onDestroy.
			Utility.timeValue=60*1000*60; // One Hour
			timer = new WhizPuzzleTimer(Utility.timeValue, 1000,this);
			// The timer starts only when postData got a 200 reply.
			if (PacketizeAndPostGWPRequest(mySharedPreferences) == true)  {
				timer.start();
				isTimerStarted=true;
				Log.i(TAG, "Setting is recieved & Start the timer");
			}
			else
			{
				Log.i(TAG,"The n/w is not available");
			}
			
			
		}
		catch (Exception e) 
		{	
			e.printStackTrace();
		}	

		//Calculation for size of buttons
		Display getOrient = getWindowManager().getDefaultDisplay();
		screenWidth = getOrient.getWidth();
		
		// Leaves 60 pixels of margin and splits the rest over 8 columns. A 480-pixel screen gives
		// 420/8 = 52-pixel cells that are 51 high, with a letter size of 31.2 pixels.
		int xWidth=screenWidth-60;
		blockWidth=(xWidth/sizeOfIndex);
		blockHeight=blockWidth-1;
		wordSize=blockWidth*60f/100f;
		// Dividing by density turns the pixel size into setTextSize's default scaled unit; at
		// density 1.5, 31.2 becomes 20.8.
		factor=1/getResources().getDisplayMetrics().density;
		wordSize=wordSize*factor;
		// Screens of exactly 240 by 320 get a fixed cell height of 18 pixels.
		if(getScreenSize().equals("SMALL"))
		blockHeight=18;
		
		try 
	    {	
			// Order matters here: cells must exist before words are placed, and etForBlack holds
			// only the unused cells once placement is done.
			showMatrics();
			showGame();
			doBlack();

            if( getScreenSize().equals("LARGE"))
                setTextSizeOfQuestions(25);
            if(getScreenSize().equals("XLARGE"))
                setTextSizeOfQuestions(30);
		} 
		catch (Exception e) 
		{
			// Any failure while building or placing shows the connection dialog, whose only button
			// closes the activity.
			showDialog(3);
			e.printStackTrace();	
		}
		try{
            // Highlights the first placed word at start. If its start cell also begins a second
            // word, lastIndexOf finds that entry, and that word is highlighted too.
            MyEditText set=lstStartWord.get(0);
            MyEditText let=lstEndWord.get(0);
            int increment=lstIncrement.get(0);
            coloringTheWord(set, let, increment);
            if(lstStartWord.lastIndexOf(set)!=0)
            {
                set=lstStartWord.get(lstStartWord.lastIndexOf(set));
                let=lstEndWord.get(lstStartWord.lastIndexOf(set));
                increment=lstIncrement.get(lstStartWord.lastIndexOf(set));
                coloringTheWord(set, let, increment);
            }
        }
		catch(Exception e){e.printStackTrace();}
		}
    
    /**
     * Walks from the start cell's id to the end cell's id in steps of 1 or 8, painting each cell
     * in the highlight colour and adding it to lstCurentColored. Earlier highlights are not
     * cleared, so callers whiten first when needed.
     */
    private void coloringTheWord(MyEditText set,MyEditText let,int increment)
    {
        for(int i=set.getId();i<=let.getId();i=i+increment)
        {
            findViewById(i).setBackgroundColor(Color.parseColor("#ECD672"));
            lstCurentColored.add((MyEditText)findViewById(i));
        }
    }
    
    /**
     * Turns every cell left in etForBlack into a black, unfocusable block. Its touch listener
     * consumes all touches, so the block never takes input.
     */
    private void doBlack(){
		
		for (Iterator<MyEditText> itr = etForBlack.iterator(); itr.hasNext(); ){
			MyEditText etTemp = itr.next();
			etTemp.setBackgroundColor(Color.BLACK);
			etTemp.setFocusable(false);
			etTemp.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}
	
	/**
	 * Resets all placement state for a fresh build. Clue numbers restart at 1, the lists and clue
	 * pages are emptied, every cell loses its text, solution and number, and all 64 cells go back
	 * into etForBlack so placement can remove the used ones. Cell backgrounds and listeners are
	 * left as they are.
	 */
	private void doClearAllValue() {
		number=1;
		etForBlack.clear();
		lstChest.clear();
		lstHorizontal.clear();
		lstVertical.clear();
		lstHorizontalNo.clear();
		lstVerticalNo.clear();
		already.clear();
		lstLinear.clear();
		linCover.removeAllViews();
		lstForCheck.clear();
        lstStartWord.clear();
        lstEndWord.clear();
        lstIncrement.clear();
        lstCurentColored.clear();
        
		for (int i=0;i<sizeOfIndex;i++)
		{
			for (int j=0;j<sizeOfIndex;j++)
			{
				etBlock[i][j].setText("");
				etBlock[i][j].setTag("");
				etBlock[i][j].setNumber("");
				etForBlack.add(etBlock[i][j]);
			}
		}
		
	}

	/**
	 * Draws the answers in random order and places them. The first is held as the first across
	 * word, the second crosses it at the first shared letter, and later ones go down while across
	 * words outnumber down words, otherwise across. Words that were not placed collect in lstChest
	 * and are retried after the last draw. With more than two still left, the grid is rebuilt, up
	 * to 70 times in all since countOfTryOfPuzzle is never reset; with exactly two left, they are
	 * placed as a crossing pair.
	 */
	private void showGame() {
		doClearAllValue();
		setNo=0;
		ArrayList<String> words =  lstAnswer;
		int i = 0;
		do
		{
			int value = findValidMatricsId(words.size(),already); // index into the answer list
			already.add(value);
			String tempWord = "";
			try {
				tempWord = words.get(value);
			}
			catch (Exception e) {
			}	
			Log.i(TAG, "WORD IS->"+tempWord);	
			dispProperWord(tempWord);
            // The first word is only held, not placed, so it is never sent to the chest.
            if(i>0)
            {
            try{
                String str2 = ""; String str1 = "";
                if(!lstHorizontal.isEmpty())
                {
                    str1 = lstHorizontal.get(lstHorizontal.size()-1);
                }
                if(!lstVertical.isEmpty())
                {
                    str2 = lstVertical.get(lstVertical.size()-1);
                }
               // Placement appends a word to lstHorizontal or lstVertical, so if neither last
               // entry is this word, it was not placed.
               if(!str1.equals(tempWord) && !str2.equals(tempWord)){ 
               lstChest.add(tempWord);
              
                Log.e(TAG, "CHEST add IS-"+tempWord);
               } 
               
            }
            catch(Exception e){e.printStackTrace();
            }
            }
			// The chest is sorted and retried once, after the last word is drawn.
			if(i==words.size()-1)
			{
             Log.e(TAG, "CHEST SIZE IS 1-" + lstChest.size());
	
             
             SortLength comparator = new SortLength(); Collections.sort(lstChest, comparator);
             for(String elemen:lstChest)
            	 Log.i(TAG, "eLeMeNt " + elemen);
				arrangeInChestinExicting();
				Log.e(TAG, "CHEST SIZE IS 2-" + lstChest.size());
			}
			i++;
		}while(i!=words.size() );
		
		// 70 is for number of time it will try to arrange in matrics. 
		// 2 is max threshold to stop chest becoz now 2 free places left to arrange two words
		if(countOfTryOfPuzzle<70 && lstChest.size()>2)
		{
			countOfTryOfPuzzle++;
			showGame();
		}
		else 
		{
			// Two words are still left in the chest: place one horizontal and the other vertical.
			Log.e(TAG,"countOfTryOfPuzzl-e"+countOfTryOfPuzzle); 
			if(lstChest.size()==2)
			{
				boolean breakChestLoop = false;
				String str2 = "";
				str2=lstChest.get(1);
				
				// Looks for a shared letter: chest word 0 at position j equal to chest word 1 at
				// position i2.
				for(int j=0;j<lstChest.get(0).length();j++)
				{
					for(int i2=0;i2<str2.length();i2++)
					{
						if(lstChest.get(0).charAt(j)==str2.charAt(i2))
						{
							Log.i(TAG,"Match IS second->"+i2);
							// First tries word 0 across on row i2 from column 0 and word 1 down in
							// column j from row 0, so they meet in cell i2*8+j+1. Example: j=2,
							// i2=1 gives s1=9 and s2=3; cell 11 is letter 2 of the across word and
							// letter 1 of the down word.
							int s1=(i2*sizeOfIndex)+1;
							int s2=(j+1);
							if(showRemaining(s1,s2,lstChest.get(0),str2))
                            breakChestLoop=true;
							else
							{
								Log.e(TAG, "For changing orientation");
								// If that fails, the roles swap: word 1 goes across on row j and
								// word 0 down in column i2.
								s1=(j*sizeOfIndex)+1;
								s2=(i2+1);
								breakChestLoop=showRemaining(s1, s2, str2, lstChest.get(0));
								if(breakChestLoop)
								;
								else
									continue;
							}
						}
						if(breakChestLoop)
							break;
					}	
					if(breakChestLoop)
							break;
				}

			}
			 
			
		}	
	
	}

	/**
	 * Tries str1 across from s1 and str2 down from s2, checking both with pasteIntoMatricsSecond
	 * before writing either, so a failed second check leaves the grid untouched. On any failure
	 * both starts move one cell on, and it recurses while the across word still fits below cell
	 * 64. The crossing survives the shift: cell s1+j and cell s2+8*i2 move together and stay the
	 * same cell.
	 */
	private boolean showRemaining(int s1, int s2,String str1, String str2) {
		boolean breakChestLoop=false;
		// The across word must not start in column 7 (id%8 == 0) and must not wrap, so its last
		// cell's column must exceed its first. Example: 9 to 12 passes, but 14 to 17 wraps (17%8 =
		// 1) and fails. The down word must end at or before cell 64.
		if(s1%sizeOfIndex!=0 && 
				s1%sizeOfIndex < (s1+str1.length()-1)%sizeOfIndex 
				&& ((str2.length()-1)*sizeOfIndex+s2) <= sizeOfIndex*sizeOfIndex)
			{
			if(pasteIntoMatricsSecond(s1,s1+str1.length()-1,str1,1))
			{
				if(pasteIntoMatricsSecond(s2,((str2.length()-1)*sizeOfIndex+s2),str2,sizeOfIndex))
				{
					breakChestLoop=true;
					Log.e(TAG,"Find place");
					assignWhenTrue(s1,s1+str1.length()-1,str1,1);
					assignWhenTrue(s2,((str2.length()-1)*sizeOfIndex+s2),str2,sizeOfIndex);
				}
				else
				{	s1=s1+1;
					s2=s2+1;
					if(s1+str1.length()<=sizeOfIndex*sizeOfIndex)
					{
						breakChestLoop=showRemaining(s1, s2, str1, str2);
					}
				}
			}
			else
			{
				s1=s1+1;
				s2=s2+1;
				if(s1+str1.length()<=sizeOfIndex*sizeOfIndex)
				{
					breakChestLoop=showRemaining(s1, s2, str1, str2);
				}
			}
		}
			else
			{
				s1=s1+1;
				s2=s2+1;
				if(s1+str1.length()<=sizeOfIndex*sizeOfIndex)
				{
					breakChestLoop=showRemaining(s1, s2, str1, str2);
				}
			}
		
		return breakChestLoop;
	}

	/**
	 * Tries each chest word down across an across word, then across a down word other than the
	 * first. Placed words are collected and removed after the loop, because removing from lstChest
	 * while iterating it would throw ConcurrentModificationException.
	 */
	private void arrangeInChestinExicting() {
		ArrayList<String> lstForChestDeleate = new ArrayList<String>();
		
		for(Iterator<String> itr = lstChest.iterator();itr.hasNext();) 
		{
			
			// Cleared for each word, because the helpers leave the flag untouched when no letter
			// matches at all.
			notSetInVertical=false;
			String tempWord = itr.next();
			Log.i(TAG, "WORD FROM CHEST-"+tempWord);
			showMatricsAfterFirstInVertical(tempWord);
			
			
		// Here the flag reports whether the down attempt placed the word; only a failed one goes
		// on to the across attempt.
		if(!notSetInVertical)
			showMatricsAfterFirstInHorizontal(tempWord,1);
		else
		{
			lstForChestDeleate.add(tempWord);
			Log.i(TAG, "WORD ForDelete-"+tempWord);
			continue;
		}
			if(notSetInVertical)
			{
				lstForChestDeleate.add(tempWord);
				Log.i(TAG, "WORD ForDelete-"+tempWord);
			}
		}
		for(Iterator<String> itr2 = lstForChestDeleate.iterator();itr2.hasNext();) 
		{
			try
			{
				String tempWordForDelete = itr2.next();
				lstChest.remove(tempWordForDelete);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * The first word drawn becomes the first across word without being written to the grid; it is
	 * written when the second word crosses it.
	 */
	private void dispProperWord(String tempWord) {
		if(lstHorizontal.isEmpty())
		{
			lstHorizontal.add(tempWord);
			Log.i(TAG, "addIn lstHorizontal-"+tempWord);
		}
		else {
			setTheFirstTwoWord(tempWord);
		}
	}

	private void setTheFirstTwoWord(String tempWord) {
		if(lstHorizontal.size()==1 && lstVertical.size()==0)
		{
			boolean forIloop = false;
			for(int i=0; i<lstHorizontal.get(0).length(); i++)
			{
				for(int j=0; j<tempWord.length(); j++)
				{
					if(lstHorizontal.get(0).charAt(i) == tempWord.charAt(j))
					{
					
						// c is 18 for an 8 grid, so the across word starts at column 2 of row 2+j,
						// and the down word at column 2+i of row 2. Letter j of the down word then
						// sits on letter i of the across word; for example, i=1, j=0 puts the
						// across word from 19 and the down word from 20.
						int c= (sizeOfIndex/3)*sizeOfIndex + sizeOfIndex/3;
						int startHorezontal = ((j*sizeOfIndex)+1) + c;
						int endHorezontal =   startHorezontal + lstHorizontal.get(0).length() - 1;
						int startVertical = i + 1 + c;
						int endVertical = startVertical+((tempWord.length()-1)*sizeOfIndex);
						
						// The across word wraps when its last cell's column is not past its first.
						// Example: 7 letters from 19 would end at 25, column 0 of the next row, so
						// everything shifts left by 1 and the across word runs 18 to 24.
						if( endHorezontal%sizeOfIndex != 0)
						{
							if(endHorezontal%sizeOfIndex <= startHorezontal%sizeOfIndex) {
								Log.i(TAG, "for horezontal decrement");
								// The down word moves as far left as the across word, so they still cross.
								startHorezontal -= endHorezontal%sizeOfIndex;
								startVertical -= endHorezontal%sizeOfIndex;
								endVertical = endVertical - endHorezontal%sizeOfIndex;
								endHorezontal -= endHorezontal%sizeOfIndex;
								} 
						}
						
						// The down word runs past cell 64, so both words move up by the fewest whole
						// rows. Example: endVertical 70 gives diff 13 and decrement 1, so it ends at
						// 62; endVertical 72 gives decrement 1 and ends at 64.
						if(endVertical > sizeOfIndex*sizeOfIndex) {
							Log.i(TAG, "for vertical decrement");
							int diff = (endVertical+sizeOfIndex-1) - sizeOfIndex*sizeOfIndex;
							int decrement = diff/sizeOfIndex;
							startHorezontal -= sizeOfIndex*decrement;
							endHorezontal -= sizeOfIndex*decrement;
							startVertical -= sizeOfIndex*decrement;
							endVertical -= sizeOfIndex*decrement;
							
						}
						
						pasteIntoMatrics(startHorezontal,endHorezontal,lstHorizontal.get(0), 1);
						pasteIntoMatrics(startVertical,endVertical,tempWord, sizeOfIndex);
						lstVertical.add(tempWord);
						Log.i(TAG, "addIn lstVertical-"+tempWord);
						forIloop = true;
						break;
					}
				}
				if(forIloop)
					break;
			}
		}
		else {
			// Later words alternate: down while across words outnumber down words, otherwise
			// across, trying down words from the first.
			if(lstHorizontal.size() > lstVertical.size()) {
				showMatricsAfterFirstInVertical(tempWord);
			}
			else {
				showMatricsAfterFirstInHorizontal(tempWord,0);
			}
		}
		
	}

	/**
	 * Tries to lay tempWord down through an across word, taking pairs of equal letters (across
	 * letter i, tempWord letter j) in order and starting the word j rows above that across cell. A
	 * clash moves on to the next matching pair, and the first successful paste ends the search.
	 */
	private void showMatricsAfterFirstInVertical(String tempWord) {
		try{
			int i,j,startId;
			boolean forLoop=false;
			int startIndex=0;
			for(int k = startIndex; k < lstHorizontal.size(); k++) 
			{
				String forMatch = lstHorizontal.get(k);
				for(i=0; i<forMatch.length(); i++)
				{
					for(j=0; j<tempWord.length(); j++)
					{
						if(forMatch.charAt(i) == tempWord.charAt(j))
						{
							// Example: an across word starting at 19, whose letter i=2 matches
							// tempWord letter j=1, gives start 19+2-8 = 13, so letter 1 lands on
							// 21.
							startId = (lstHorizontalNo.get(k)+i-(sizeOfIndex*j));
							int endId = (startId+((sizeOfIndex-1)*tempWord.length()));
							// Start above 0 and end at most 64 keep the down word inside the grid;
							// stepping by 8 never changes its column.
							if((startId<=endId) && (startId > 0) && (endId<=sizeOfIndex*sizeOfIndex))
							{
								if(pasteIntoMatrics(startId,endId,tempWord, sizeOfIndex)==true) 
								{
									lstVertical.add(tempWord);
									Log.i(TAG, "addIn lstVertical-"+tempWord);
									forLoop=true;
									notSetInVertical=true;
								}
								else {
									notSetInVertical=false;
								}
							}
							else 
							{
								Log.i(TAG, "id ia out of matrics in vertical");
								notSetInVertical=false;
							}
						}
						if(forLoop) break;
					}
					if(forLoop) break;
				}
				if(forLoop) break;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of the down case: tempWord crosses a down word at a pair of equal letters, starting j
	 * cells left of the crossing cell, and the first successful paste ends the search.
	 */
	private void showMatricsAfterFirstInHorizontal(String tempWord,int start) {
		try{
			int i,j,startId;
			boolean forLoop=false;
			int startIndex=start; // 0 for two complete new word, 1 means one word is old & other is Chest word.
			
			for(int k = startIndex; k < lstVertical.size(); k++) 
			{
				String forMatch = lstVertical.get(k);
				for(i=0; i<forMatch.length(); i++)
				{
					for(j=0; j<tempWord.length(); j++)
					{
						if(forMatch.charAt(i) == tempWord.charAt(j))
						{
							// Example: a down word starting at 20 has letter i=2 at 36; if that
							// matches tempWord letter j=1, the start is 35, and a 4-letter word
							// ends at 38.
							startId = lstVerticalNo.get(k) + (i*sizeOfIndex) - j;
                            int endId = startId + tempWord.length() - 1;
							// Accepted when the start is not in column 7, the end's column is not
							// before the start's, and both ids lie in 1 to 64.
							if(startId%sizeOfIndex!=0 && startId%sizeOfIndex<=endId%sizeOfIndex && startId > 0 && endId<=sizeOfIndex*sizeOfIndex) 
							{
								if(pasteIntoMatrics(startId,endId,tempWord, 1)==true) 
								{
									lstHorizontal.add(tempWord);
									Log.i(TAG, "add In lstHorizontal-"+tempWord);
									forLoop=true;
									notSetInVertical=true;
								}
								else {
									notSetInVertical=false;
								}
							}
							else if(endId%sizeOfIndex==0)
							{
								// Reached when the word ends in column 7, whose id%8 is 0 and so
								// fails the column comparison above; for example, 9 to 16 fills
								// row 1.
								if(pasteIntoMatrics(startId,endId,tempWord, 1)==true) 
								{
									lstHorizontal.add(tempWord);
									Log.i(TAG, "add In lstHorizontal-"+tempWord);
									forLoop=true;
									notSetInVertical=true;
								}
								else {
									notSetInVertical=false;
								}
							}
							else 
							{
								Log.i(TAG, "id ia out of matrics in horizontal");
								notSetInVertical=false;
							}
						}
						if(forLoop) break;
					}
					if(forLoop) break;
				}
				if(forLoop) break;
			}
		}
		catch(Exception e){}
	}

	/**
	 * Checks each cell from i to j in steps of increment. A cell can be used if it is free (empty
	 * tag) or already holds the same letter, which is how crossing words share a cell. Only if
	 * nothing clashes is the word written through assignWhenTrue; the result says whether it was
	 * written. An exception for one cell is logged, and that cell counts as no clash.
	 */
	private boolean pasteIntoMatrics(int i, int j, String word, int increment) 
	{	
		boolean rtType=true;
		Log.i(TAG,"i,j,increment->"+i+" "+j+" "+increment);
		
		for (int k=i,count=0;k<=j;k=k+increment,count++)
		{
			try {
				
				final	MyEditText etTemp = (MyEditText)findViewById(k);					
					if (etTemp.getTag().toString().trim().equals("") || etTemp.getTag().toString().trim().equals(""+Character.toString(word.charAt(count))))
					{											
					}
					else
					{
						rtType = false;
					}									
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}			
	
		if (rtType == true)
		{
			assignWhenTrue(i, j, word, increment);
		}			
		return rtType;			
		
	}
    /**
     * Same check as pasteIntoMatrics but never writes, so showRemaining can test both words of a
     * pair before committing either.
     */
    private boolean pasteIntoMatricsSecond(int i, int j, String word, int increment)
    {
        boolean rtType=true;
        Log.i(TAG,"i,j,increment check->"+i+" "+j+" "+increment);

        for (int k=i,count=0;k<=j;k=k+increment,count++)
        {
            try {

                final	MyEditText etTemp = (MyEditText)findViewById(k);
                if (etTemp.getTag().toString().trim().equals("") || etTemp.getTag().toString().trim().equals(""+Character.toString(word.charAt(count))))
                {
                }
                else
                {
                    rtType = false;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }

        return rtType;

    }
	
	/**
	 * Writes the word's letters as cell tags and moves each cell from etForBlack into lstForCheck.
	 * It records the first cell and step at count 0 and the last cell at the final letter in the
	 * parallel lists. A first cell without a number gets the next clue number and a new page; a
	 * first cell already numbered by a crossing word adds a second clue to that page. The start id
	 * then goes to lstHorizontalNo or lstVerticalNo according to the step.
	 */
	private void  assignWhenTrue(final int i, final  int j, String word, int increment)
	{
		int count=0;
		Log.i(TAG,"i,j,increment FOR SET WORD if find->"+i+" "+j+" "+increment);
		for (int k=i;k<=j;k=k+increment,count++)
    	{
				try {
					
					final MyEditText etTemp = ((MyEditText)findViewById(k));
					etTemp.setTag(Character.toString(word.charAt(count)));
					etForBlack.remove(etTemp);
					lstForCheck.add(etTemp);

					if(count==0)
					{
                        lstStartWord.add(etTemp);
                        lstIncrement.add(increment);
						if(etTemp.getNumber().equals(""))
						{
							etTemp.setNumber(""+number);
                            // Clue 1's cell takes focus, which also brings up the keypad through
                            // the focus listener.
                            if(number==1)
							etTemp.requestFocus();
							// Uses the answer's first index, so a repeated answer shows the first
							// matching question here.
							String question = number+"-"+lstQuestion.get(lstAnswer.indexOf(word));
							number++;
							// number is already increased at this point; the NEW branch of
							// displayIntoLayout does not read it.
							displayIntoLayout(question,""+number,"NEW",increment);
						}
						else
						{
							// Uses lastIndexOf, so on a shared start cell a repeated answer shows
							// the later question.
							String question =etTemp.getNumber()+"-"+lstQuestion.get(lstAnswer.lastIndexOf(word));
                            Log.e(TAG, "question->"+question+"/"+lstAnswer.lastIndexOf(word));
							displayIntoLayout(question,etTemp.getNumber(),"OLD",increment);	
							
						}
						// Long presses on start cells are consumed and do nothing.
						etTemp.setOnLongClickListener(new OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								return true;
							}
						});
						
						// Touching a start cell resets the keypad direction and scrolls to that
						// cell's clue page; number 3 scrolls to twice the page width.
						etTemp.setOnTouchListener(new OnTouchListener() 
						{	
							@Override
							public boolean onTouch(View v, MotionEvent event) 
							{
								if(event.getAction()==MotionEvent.ACTION_DOWN)
								{
                                    curIncrement=0;
									HorizontalScrollView hsv= (HorizontalScrollView) findViewById(R.id.srlHorizontal);
									try
									{
										int movePixel=Integer.parseInt(((MyEditText)v).getNumber())-1;
										hsv.smoothScrollTo(screenWidth*(movePixel), 0);
									}
									catch(NumberFormatException e){
										
									}
								}
								return false;
							}
						});

					}
					
					if(count==word.length()-1)
					{
						lstEndWord.add(etTemp);
					}
					
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			
		}
		// A step of 1 records an across start, and a step of 8 records a down start.
		if(increment==1) {
			lstHorizontalNo.add(i);
		}
		if(increment==sizeOfIndex) {
			lstVerticalNo.add(i);
		}
	}
	
	/**
	 * NEW makes a screen-wide vertical page holding one clue tagged with the word's step, and
	 * appends it to the scroller and lstLinear. OLD finds the page for the given number and labels
	 * its first clue ACROSS or DOWN from that tag, unless it already carries a bracketed label. It
	 * then adds the new clue below with its own label.
	 */
	private void displayIntoLayout(String question,String number,String status, int increment) {
		
		try {
			if(status.equals("OLD"))
			{

			LinearLayout linear=lstLinear.get(Integer.parseInt(number)-1);
				if(((TextView)linear.getChildAt(0)).getText().toString().lastIndexOf("]")==-1)
				{
				// The tag was stored as a boxed Integer, so equals(1) holds only for an across
				// word.
				if(((TextView)linear.getChildAt(0)).getTag().equals(1))
				((TextView)linear.getChildAt(0)).append(" [ACROSS]");
				else
				((TextView)linear.getChildAt(0)).append(" [DOWN]");
					
				}
				TextView txtQuestionDown = new TextView(this);
				txtQuestionDown.setTextColor(Color.BLACK);
				if(increment==1)
				txtQuestionDown.setText(question+" [ACROSS]");
				else
				txtQuestionDown.setText(question+" [DOWN]");
					
				linear.addView(txtQuestionDown);

			}
			else
			{
				
				LinearLayout.LayoutParams lpLinear = new LinearLayout.LayoutParams(screenWidth, LayoutParams.FILL_PARENT);
				
				LinearLayout linear=new LinearLayout(this);
				linear.setOrientation(LinearLayout.VERTICAL);
				linear.setPadding(3, 0, 30, 0);
				
				TextView txtQuestionAcross = new TextView(this);
				txtQuestionAcross.setTextColor(Color.BLACK);
				txtQuestionAcross.setText(question);
				txtQuestionAcross.setTag(increment);
				linear.addView(txtQuestionAcross);
				linCover.addView(linear,lpLinear);
				lstLinear.add(linear);
			}

			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
	}

	/**
	 * Draws a random index below length and redraws by recursion while the index is in already.
	 * length must be positive, since Random.nextInt rejects 0, and already must hold fewer than
	 * length values for a draw to succeed.
	 */
	private int findValidMatricsId(int length, ArrayList<Integer> already) {
		
		int id = getRandomNoUptoGivenVariable(length);
	for (Iterator<Integer> itr = already.iterator(); itr.hasNext(); )
		 {	
				if (itr.next()==id)
				{	
					id = findValidMatricsId(length,already);
					break;
				}
		 }
		return id;
	}

	/**
	 * Creates the 64 cells once, row by row with ids 1 to 64, each limited to one character. It
	 * lays them out in a RelativeLayout: the first cell at the left, each row's first cell below
	 * the one above, and every other cell right of its left neighbour with a 1-pixel gap. Each
	 * cell gets a focus listener for highlighting and the keypad, and a text watcher that checks
	 * answers after every change.
	 */
	public void showMatrics()
	{
		
		etBlock = new MyEditText[sizeOfIndex][sizeOfIndex];
	
		for (int i=0;i<sizeOfIndex;i++)
		{
			for (int j=0;j<sizeOfIndex;j++)
			{
				id++;
				
				etBlock[i][j] =new MyEditText(this,blockWidth);
				etBlock[i][j].setId(id);
				
				etBlock[i][j].setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
				etBlock[i][j].setTextSize(wordSize);
				
				etBlock[i][j].setWidth(blockWidth);
				etBlock[i][j].setHeight(blockHeight);
				etBlock[i][j].setBackgroundColor(Color.WHITE);

				int maxLength = 1;
				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(maxLength);
				etBlock[i][j].setFilters(FilterArray);
				
				// Hides the system keyboard; letters come from the on-screen keypad built in
				// showKeyPad.
				InputMethodManager imm = (InputMethodManager)getSystemService(
						  Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etBlock[i][j].getWindowToken(), 0);
				
				etBlock[i][j].setOnFocusChangeListener(new OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(!hasFocus)
						{
							//If the focused is false. it converts text to Upper case.
							String text=((MyEditText)v).getText().toString().trim();
							((MyEditText)v).setText(text.toUpperCase());

								
						}
						// On focus, the keypad appears if hidden. A cell outside the highlighted
						// words whitens every word unless it carries a clue number, in which case
						// the loop returns on its first pass. A cell inside them repaints them in
						// the highlight colour.
						if(hasFocus)
						{
							if(!isKeyPadOn) 
							showKeyPad();
							if(!lstCurentColored.contains((MyEditText)v))
							{
							int ind=0;
							for (MyEditText set : lstStartWord){
								if(!((MyEditText)v).getNumber().equals(""))
                                return;
								try{
									MyEditText let=lstEndWord.get(ind);
									int increment=lstIncrement.get(ind);
								
									for(int i=set.getId();i<=let.getId();i=i+increment)
									findViewById(i).setBackgroundColor(Color.parseColor("#ffffff"));	
									ind++;
								}
								catch(Exception e){
									break;
								}
							
							}
                            }
							else
                            {
                                for(MyEditText set:lstCurentColored)
                                set.setBackgroundColor(Color.parseColor("#ECD672"));
                            }
							}
					}
				});
                
			etBlock[i][j].setImeOptions(EditorInfo.IME_ACTION_DONE);
			
				etBlock[i][j].addTextChangedListener(new TextWatcher() 
				{
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) 
					{
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
                        
					}

					// Makes three passes over the word cells after every edit; cells made
					// unfocusable by the reveal end each pass early.
					@Override
					public void afterTextChanged(Editable editable) {
						boolean isAllAreCorrect = true;
						
						int countForDialoge=0;
						// First pass walks lstForCheck in order and stops at the first cell whose
						// letter differs from its solution, ignoring case. Reaching the last entry
						// with every letter right opens the completion dialog; with 20 entries,
						// checking entry 19 shows dialog 1 only if entries 0 to 18 matched.
						for(Iterator<MyEditText> iter = lstForCheck.iterator(); iter.hasNext(); ){
							final MyEditText etTemp = iter.next();
								if(etTemp.isFocusable())
								{
								String tag=(String) etTemp.getTag();
								String text = etTemp.getText().toString().trim();
								// A cell with neither a letter nor a solution ends the pass.
								if(text.equals("") && tag.equals(""))
								break;
									if(tag.equalsIgnoreCase(text))
								{
										if(countForDialoge==lstForCheck.size()-1 && isAllAreCorrect == true){
										try
										{
											Log.e(TAG,"isAllAreCorrect"+isAllAreCorrect);
											showDialog(1);
										}
										catch(Exception e){
											Log.e(TAG, "Exception in dialogue"+e.getMessage());
											}
										}
									
								}
								else
								break;
								}
							countForDialoge++;
							
								
						}
						// Second pass: for each cell that ends a word, a word that is not fully
						// correct has its text reset to black. A cell ending both an across and a
						// down word checks both.
						for(Iterator<MyEditText> iter = lstForCheck.iterator(); iter.hasNext(); ){
							final MyEditText etTemp = iter.next();
							try{
								if(etTemp.isFocusable()){
                                    int indexEndStart=lstEndWord.indexOf(etTemp);
                                    colorCorrectWord(indexEndStart);
                                    int indexEndLast=lstEndWord.lastIndexOf(etTemp);
                                    if(indexEndLast!=-1 || indexEndStart!=-1) if(indexEndLast!=indexEndStart)
                                    {
                                      colorCorrectWord(indexEndLast);
                                    }

                                } else break;

							}
							catch(Exception e)
							{
								e.printStackTrace();
							}  
						}
                        // Color every fully correct word
                        int count=0;
                        // count pairs each end cell with its start cell and step at the same index
                        // of the parallel lists.
                        for (MyEditText set : lstEndWord){
                            try{
                                if(set.isFocusable()){
                                    int increment=lstIncrement.get(count);
                                    int s=lstStartWord.get(count).getId();
                                    int e=lstEndWord.get(count).getId();
                                    boolean allCorrect=true;
                                    for(int k=s;k<=e;k=k+increment){
                                        if(!((MyEditText)findViewById(k)).getText().toString().equalsIgnoreCase((String)((MyEditText)findViewById(k)).getTag()))
                                        {
                                            allCorrect=false;
                                            break;
                                        }
                                    }
                                   if(allCorrect)
                                   {
                                       for(int k=lstStartWord.get(count).getId();k<=e;k=k+increment)
                                       {
                                           (((MyEditText)findViewById(k))).setTextColor(Color.parseColor("#C11B17"));

                                       }
                                   }
                                   count++;
                                }else break;
                            }catch(Exception e){e.printStackTrace();}

                        }
					}
					// Compares every cell of word indexEnd with its solution, ignoring case, and
					// turns the word's text black if any cell differs. An index of -1 means the
					// cell ends no word, so nothing happens.
					private void colorCorrectWord(int indexEnd) {
                        boolean allCorrect=true;
                        if(indexEnd!=-1){
                            try{
                                int increment=lstIncrement.get(indexEnd);
                                int s=lstStartWord.get(indexEnd).getId();
                            int e=lstEndWord.get(indexEnd).getId();
                        for(int k=s;k<=e;k=k+increment){
                            if(!((MyEditText)findViewById(k)).getText().toString().equalsIgnoreCase((String)((MyEditText)findViewById(k)).getTag()))
                            {
                                allCorrect=false;
                                break;
                            }
                        }
                            if(!allCorrect){
                        for(int k=lstStartWord.get(indexEnd).getId();k<=e;k=k+increment)
                        {
                            (((MyEditText)findViewById(k))).setTextColor(Color.BLACK);

                        }
                            }
                        }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
					}
				});


			RelativeLayout.LayoutParams lpBlock = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			
			// The first cell pins to the left edge; every other cell is positioned by rules that
			// name the id of a neighbour already added.
			if( i == 0 && j == 0)
			{
				lpBlock.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			}
			else if (j == 0)
			{
				lpBlock.addRule(RelativeLayout.BELOW, etBlock[i-1][0].getId());
				lpBlock.addRule(RelativeLayout.ALIGN_LEFT, etBlock[i-1][0].getId());
				lpBlock.setMargins(0, 1, 0, 0);			
			}
			else 
			{
				lpBlock.addRule(RelativeLayout.RIGHT_OF, etBlock[i][j-1].getId());
				lpBlock.addRule(RelativeLayout.ALIGN_TOP, etBlock[i][j-1].getId());
				lpBlock.setMargins(1, 0, 0, 0);
			}
			
			relWordSearch.addView(etBlock[i][j], lpBlock);
		}
	}	
		
}

	/**
	 * Next clue number to hand out; doClearAllValue sets it back to 1.
	 */
	private int number=1;
	/**
	 * Picks one letter from the string by a random index from 0 to 24.
	 */
	public String showRandomAlphabets() {
		int number2 = getRandomNoUptoGivenVariable(25);
		String alphabets = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String alpha = "";
		try{
			alpha = Character.toString(alphabets.charAt(number2));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return alpha;
		
	}
	/**
	 * Returns a value from 0 to variable-1 from a fresh Random; variable must be positive.
	 */
	public static int getRandomNoUptoGivenVariable(int variable) {
			Random myRandom = new Random();
			int blockValue = myRandom.nextInt(variable);
			return blockValue;
		}	
	
	/**
	 * Later checks override earlier ones: a 600-wide screen is LARGE, 1280 by 800 is XLARGE, and
	 * sizes no rule matches, such as 800 by 480, stay NORMAL.
	 */
	public String getScreenSize()
    {
    String screenSize="NORMAL";
		Display getOrient = getWindowManager().getDefaultDisplay();
		if(getOrient.getWidth() == 240&&getOrient.getHeight()==320)
		screenSize="SMALL";
		if(getOrient.getWidth() == 320 && getOrient.getHeight() == 480)
			screenSize="NORMAL";
		if(getOrient.getWidth() >= 480 && getOrient.getWidth()<=700)
		screenSize="LARGE";
		if(getOrient.getWidth() >= 1024 && getOrient.getHeight() >= 600)
		screenSize="XLARGE";

    	return screenSize;
    }
	
	/**
	 * Builds the fixed-length request and posts it, returning true only when postData got a 200
	 * reply. The user id is -1 when none is stored.
	 */
	public boolean PacketizeAndPostGWPRequest(SharedPreferences pref) 
	{
		Log.i(TAG, "in packet & POST ");
		boolean settingsAvailable = false;
		int msgIndex = 0;
		final String strWhizCode = "WZ";
		final String strMsgCode = "GCP";
		byte[] arLongByte = new byte[8];
		
		Date datePkt = new Date();
		long lngDate = datePkt.getTime();
		
		long userId = pref.getLong(Utility.USER_ID, -1);
		
		// Packet: "WZ" + "GCP" + user id (8 bytes) + timestamp (8 bytes)
		int msgLen = 21;
		final byte[] arMsg = new byte[msgLen];
		 int pos = msgIndex;
		 arMsg[pos++] = strWhizCode.getBytes()[0];
		 arMsg[pos++] = strWhizCode.getBytes()[1];
		
		 for (int byteIndex = 0; byteIndex < 3; byteIndex++, pos++)
		 {
			 arMsg[pos] = strMsgCode.getBytes()[byteIndex];
		 }
		 // Both longs go through the one reused 8-byte buffer; pos carries on across all three
		 // loops, so the parts follow each other and end at byte 21.
		 Utility.convertLongInByte(arLongByte, userId);
		 for (int byteIndex = 0; byteIndex < 8; byteIndex++, pos++)
		 {
			 arMsg[pos] = arLongByte[byteIndex];
		 }
		 Utility.convertLongInByte(arLongByte, lngDate);
		 for (int byteIndex = 0; byteIndex < 8; byteIndex++, pos++)
		 {
			 arMsg[pos] = arLongByte[byteIndex];
		 }
		 
		if (postData(arMsg) == true) 
		{
			settingsAvailable = true;
			Log.i(TAG, "GSO Posted");
		}
		return settingsAvailable;
	}
	
	
	
	
	/**
	 * Resets both lists, then posts the bytes with 30-second connect and read timeouts and parses
	 * a 200 reply's body as text. An optional USERID element is saved to preferences, or -1 if it
	 * is not a number, and then each QUESTION element is read in turn. It returns true for any 200
	 * reply, even one with no questions; status 300 and any exception open dialog 3.
	 */
	public boolean postData(final byte[] arBuf) {
		
        boolean aResult = false;
        Log.i(TAG,"arMsg is ->"+arBuf);
        lstQuestion = new ArrayList<String>();
        lstAnswer = new ArrayList<String>();
        try {

            final int connection_Timeout = 30000;
            HttpParams my_httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(my_httpParams, connection_Timeout);
            HttpConnectionParams.setSoTimeout(my_httpParams, connection_Timeout);

            final HttpClient httpclient = new DefaultHttpClient(my_httpParams);
            final HttpPost httppost = new HttpPost(GetURLHost());
            httppost.setEntity(new ByteArrayEntity(arBuf));

            final HttpResponse response = httpclient.execute(httppost);

            final int status = response.getStatusLine().getStatusCode();

            Log.i(TAG, "status is" + status);

            if (status == HttpStatus.SC_OK) {
                ByteArrayOutputStream ostream = new ByteArrayOutputStream();
                    response.getEntity().writeTo(ostream);
                    
                    // ByteArrayOutputStream.toString decodes with the platform default charset.
                    final String responseData = ostream.toString();
                                     
                    Log.i(TAG, "CrossWordPacket->"+responseData);
                    
                    int startPos = responseData.indexOf("<USERID>");
                    int endPos = responseData.indexOf("</USERID>");
                    String strUserID;
                    
                    if(startPos > -1 && endPos > startPos)
                    {                    	            	
                        strUserID= responseData.substring(startPos+"<USERID>".length(), endPos);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        try
                        {
                        	editor.putLong(Utility.USER_ID, Long.parseLong(strUserID));
                            editor.commit();
                            Log.i(TAG, "USERID in clientis:" + strUserID);
                        }
                        catch (NumberFormatException e) 
                        {
                        	editor.putLong(Utility.USER_ID, -1);
                            editor.commit();
                            Log.i(TAG, "UserId format received from server is not correcr");
                        }
                        // The question search starts from the end of the user id element; with no
                        // user id, startPos is -1, and indexOf treats a negative start as 0.
                        startPos= endPos;
                    }
                    
                    do
                    {
                    	// Each question block holds the question and the answer separated by <$>.
                    	startPos = responseData.indexOf("<QUESTION>", startPos);
                        endPos = responseData.indexOf("</QUESTION>", startPos+"<QUESTION>".length());
                       if(startPos > -1 && endPos > startPos) {
                            String quesString = responseData.substring(startPos+"<QUESTION>".length(), endPos);
                            
                            // Pattern.quote is needed because $ is a regex anchor. A block without
                            // the separator makes index 1 throw, which the outer catch turns into
                            // dialog 3 and a false result.
                            String[] splitedQuestion = quesString.split(Pattern.quote("<$>"));
                            
                            Log.i("","");
                            Log.i(TAG,"Question->"+splitedQuestion[0].trim());
                            Log.i(TAG,"Answer->"+splitedQuestion[1].trim());
                            
                            lstQuestion.add(splitedQuestion[0].trim());
                            lstAnswer.add(splitedQuestion[1].trim());
                            
                            // The next search starts 10 characters past the closing tag's
                            // position, still inside that tag, which cannot contain another
                            // opening tag.
                            startPos= endPos+"<QUESTION>".length();
                        }
                       else
                    	   break;
                    } while (startPos != -1);
                    
                    aResult = true;
            }
            	
            if (status == 300) 
                {
                	Log.e(TAG, "INVALID PACKET");
                	showDialog(3);
                }
        }
        catch (Exception e) {
			
        	e.printStackTrace();
        	Log.i(TAG, "THIS IS EXCEPTION of packet");
        	showDialog(3);		
		}
        return aResult;
    }
	
	public String GetURLHost() {
        return "http://quiz.example/GetQuiz.aspx";
	}
    
		
    class MyAdListener extends AdListener{
    	 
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


		/**
		 * Shows the interstitial only while isAdShown is true, which onResume sets and onPause
		 * clears, so an ad that loads after the activity left the foreground stays hidden.
		 */
		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			Log.d(TAG,"AdLoaded...");
			if(isAdShown == true) {
				Log.d(TAG,"Ad Shown.............................");
				interstitial.show();
			}
			else {
				Log.d(TAG,"Ad Not Shown because back pressed...");
			}
		} 
		
		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}
		
	}
		
		/**
		 * Builds dialogs by id: 1 is the completion message, 2 a loading spinner, 3 the connection
		 * error, and 4 the offer to reveal the solution. Each alert's key listener returns true,
		 * consuming every key including back, so it closes only through its buttons.
		 */
		@Override
	public android.app.Dialog onCreateDialog(int id)
	{

		Dialog dialog = null;
		String adUnitID;

if(id==1) {

	// Completion also stops the timer and starts loading an ad that MyAdListener shows once
	// loaded.
	adUnitID = getString(R.string.adUnitId);

	interstitial = new InterstitialAd(this);
	interstitial.setAdUnitId(adUnitID);

	adListener = new MyAdListener();
	interstitial.setAdListener(adListener);
	AdRequest.Builder builder = new AdRequest.Builder();
	interstitial.loadAd(builder.build());
	timer.cancel();
	
	AlertDialog.Builder builder1;
	
	builder1 = new AlertDialog.Builder(this);
	
	builder1.setTitle("Information");
	// The time shown is the hidden timer text at that moment.
	builder1.setMessage("Congratulation! \nYou have finished the game in "+txtTimer.getText().toString()+".");
	builder1.setPositiveButton("New Game", new DialogInterface.OnClickListener(){

		@Override
		public void onClick(DialogInterface dialog, int which) {
        	   // New Game finishes this activity and starts a fresh one, which fetches new
        	   // questions.
        	   Intent i = new Intent(CrossWord.this,CrossWord.class);
        	   CrossWord.this.finish();
        	   startActivity(i);
		}
	});
	builder1.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
        	   isDialogOpen=false; 
        	   timer.cancel();
        	   isTimerStarted=false;
        	   CrossWord.this.finish();
    
        }
    });

	builder1.setOnKeyListener(new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return true;
		}
	});
	dialog = builder1.show();
}

if(id==2)
{
	dialog = ProgressDialog.show(this, "", "Loading....", true);
}

if(id==3)
{
	AlertDialog.Builder builder1;
	
	builder1 = new AlertDialog.Builder(this);

	builder1.setTitle("Information");
	builder1.setMessage("Sorry your phone has no active data network connection at present please try again when you have data network connection!\nPlease click OK to go back.");
	builder1.setPositiveButton("OK", new DialogInterface.OnClickListener(){

		@Override
		public void onClick(DialogInterface dialog, int which) {
        	   CrossWord.this.finish();
		}
	});

	builder1.setOnKeyListener(new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return true;
		}
	});
	dialog = builder1.show();
}

if(id==4)
{
	// The reveal offer stops the timer while it is open.
	isDialogOpen=true;
	timer.cancel();
	isTimerStarted=false;
	AlertDialog.Builder builder1;
	builder1 = new AlertDialog.Builder(this);
	
	builder1.setTitle("Information");
	builder1.setMessage("Do you want to see Result?");
	builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener(){

		@Override
		public void onClick(DialogInterface dialog, int which) {
        	   // Yes empties the keypad rows but leaves isKeyPadOn true, so the next back press
        	   // only clears the flag. The button then becomes New Game, and every word cell is
        	   // filled with its solution, reset to black on white and locked.
        	   linKeyPad1.removeAllViews();
        	   linKeyPad2.removeAllViews();
        	   linKeyPad3.removeAllViews();
        	   isKeyPadOn=true;
        		 Button v=(Button)findViewById(R.id.btnResult);
        		  v.setText("New Game");
        		   v.setFocusable(true);
        		   v.setFocusableInTouchMode(true);
        		   for(MyEditText etTemp:lstForCheck)
        	      	{
        		   etTemp.setFocusable(false);
        		   String tag=(String) etTemp.getTag();
       				etTemp.setText(tag.toUpperCase());
       				etTemp.setTextColor(Color.BLACK);
                   etTemp.setBackgroundColor(Color.WHITE);
                   etTemp.setFocusable(false);
        		   }
        		  
        		   String adUnit = getString(R.string.adUnitId);
        			
        			interstitial = new InterstitialAd(CrossWord.this);
        			interstitial.setAdUnitId(adUnit);
        			
        			adListener = new MyAdListener();
        			interstitial.setAdListener(adListener);
        			AdRequest.Builder builder2 = new AdRequest.Builder();
       				interstitial.loadAd(builder2.build());
		}
	});
	builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {        	
     	   // No starts a new timer from Utility.timeValue.
     	   isDialogOpen=false;
     	   Log.i(TAG, "onDialogNo"+isDialogOpen);
     	   if(isTimerStarted) 
     		   timer.cancel();
     	   timer = new WhizPuzzleTimer(Utility.timeValue, 1000,CrossWord.this);
			   isTimerStarted=true;
     	   timer.start();
        }
    });

	builder1.setOnKeyListener(new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return true;
		}
	});
	dialog = builder1.show();
}
		return dialog;



	}
	
    /**
	 * Handles the Result / New Game button.
	 */
	public void showResult(View v)
    {
		// Stops the timer first, then the button's label decides: Result opens dialog 4, and
		// anything else, such as New Game after a reveal, shows the spinner and restarts the
		// activity.
		try 
	    {		
		if(isTimerStarted)
	    {
			timer.cancel();
			isTimerStarted=false;
	    }
	        // WHEN PLAYER CLICK ON CHECK TO VIEW ORIGINAL ANSWER
			if (((Button)v).getText().toString().trim().equals("Result")) 
			{
				isDialogOpen=true;
				showDialog(4);
			}
			else
			{
				timer.cancel();
				isTimerStarted=false;
				showDialog(2);
				Intent intent = new Intent( this,CrossWord.class);
    	    	finish();
    			startActivity(intent);
			}
	    }
		catch (Exception e) 
		{
			e.printStackTrace();
		}
    }
	
	/**
	 * Pausing stops the timer and keeps late-loading ads from showing.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		 isAdShown = false;
		 Log.i(TAG,"onPause"+isDialogOpen);
		  isPause=true;
		  timer.cancel();
		  isTimerStarted=false; 

	}
	
	/**
	 * A fresh timer starts only when returning from a pause with no dialog open; the first resume
	 * after onCreate keeps the timer onCreate started.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		isAdShown=true;
		Log.i(TAG,"onResume"+isDialogOpen);
		(findViewById(R.id.srlQuestions)).scrollTo(0, 0);
		if(isPause && !isDialogOpen)
		{
		timer = new WhizPuzzleTimer(Utility.timeValue, 1000,this);
		isTimerStarted=true;
		timer.start();
		}
		 isPause=false;
	   
	}
	/**
	 * Resets the one-hour time for the next game and stops the timer.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Utility.timeValue=60*1000*60;
		timer.cancel();
		isTimerStarted=false;
	}
	/**
	 * A visible keypad is dismissed first; only a back press with the keypad hidden leaves the
	 * activity.
	 */
	@Override
	public void onBackPressed()
	{	
		if(isKeyPadOn)
		{
		linKeyPad1.removeAllViews();
		linKeyPad2.removeAllViews();
		linKeyPad3.removeAllViews();
		isKeyPadOn=false;
		}
		else
		super.onBackPressed();
	}
	/**
	 * Rebuilds 27 keys, A to Z plus a delete key shown as <, in three rows of nine: indexes 0-8,
	 * 9-17 and 18-26. Each press acts on the focused word cell and, for a letter, may move focus
	 * to the next cell of the highlighted word.
	 */
	public void showKeyPad() {
		isKeyPadOn=true;
		Button key[]=new Button[27];
		linKeyPad1=(LinearLayout)findViewById(R.id.linKeyPad1);
		linKeyPad2=(LinearLayout)findViewById(R.id.linKeyPad2);
		linKeyPad3=(LinearLayout)findViewById(R.id.linKeyPad3);
		linKeyPad1.removeAllViews();
		linKeyPad2.removeAllViews();
		linKeyPad3.removeAllViews();
		for(int i=0;i<=26;i++) {
		key[i]=new Button(this);
		key[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.keybutton));
		String alpha="ABCDEFGHIJKLMNOPQRSTUVWXYZ<";
		key[i].setText(Character.toString(alpha.charAt(i)));
		key[i].setTag(Character.toString(alpha.charAt(i)));
		key[i].setPadding(0, 0, 0, 0);
		key[i].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				int i=0;
				for (final MyEditText etTemp:lstForCheck)
				{
					if(etTemp.isFocused())
					{
						// For a letter, a start cell with no direction yet adopts its word's step,
						// and the followed word's last cell stops the advance and resets the
						// direction. Otherwise, if the cell one step on is highlighted, the step
						// is taken from this cell's next neighbour in lstCurentColored and focus
						// moves on. Example: with the across word 19 to 22 highlighted, typing in
						// 19 sets step 1 and focus goes to 20.
						if(!v.getTag().equals("<"))
						{
							etTemp.setText((String)v.getTag());
                            try{
                                if(lstStartWord.contains(etTemp) && curIncrement==0)
                                {
                                    curIncrement=lstIncrement.get(lstStartWord.indexOf(etTemp));
                                    cureentIndexForFocusChange=lstStartWord.indexOf(etTemp);
                                }

                            }catch(Exception e){e.printStackTrace();i++;continue;}
                            try{
                           if(cureentIndexForFocusChange!=-1 && lstEndWord.get(cureentIndexForFocusChange).equals(etTemp)){
                                cureentIndexForFocusChange=-1;
                               curIncrement=0;
                               return;
                            }
                                    // With a step of 0 this finds the cell itself, so typing in
                                    // the middle of a highlighted word still takes its step from
                                    // the neighbour.
                                    if(lstCurentColored.contains(findViewById(etTemp.getId()+curIncrement)))
									{
                                    int index=lstCurentColored.indexOf(etTemp);
                                        try{
									curIncrement=(lstCurentColored.get(index+1)).getId()-lstCurentColored.get(index).getId();
                                    }catch(Exception e){e.printStackTrace();}
                                    findViewById(etTemp.getId()+curIncrement).requestFocus();
									}
                               }catch (Exception e){return;}

						}
						else
						{
							etTemp.setText("");	
						}
					break;
					}
					i++;
				}
			

			}
		});
		key[i].setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
				v.setBackgroundDrawable(getResources().getDrawable(R.drawable.keybuttonclick));
				}
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.keybutton));
				}
				return false;
			}
		});
		// Keys are a ninth of the screen width: 480 pixels gives 53-pixel keys with a text size of
		// 53*0.6 scaled by factor, and small screens take 5 off.
		float sideOfKey=(screenWidth/9);
        if(getScreenSize().equals("SMALL"))
		 sideOfKey=sideOfKey-5;
		key[i].setWidth((int)sideOfKey);
		key[i].setHeight((int)sideOfKey);
		key[i].setTextSize(sideOfKey*60f/100f*factor);
		key[i].setTypeface(null, Typeface.BOLD);
		if((i>=0&& i<=8))
		linKeyPad1.addView(key[i]);
		if(i>=9 && i<=17)
		linKeyPad2.addView(key[i]);
		if(i>=18 && i<=26)
		linKeyPad3.addView(key[i]);
		}
	
	}
    /**
     * Sets the text size of every clue on every page.
     */
    public void setTextSizeOfQuestions(float size)
    {
        for(LinearLayout linear : lstLinear)
        {
            for(int i=0;i<linear.getChildCount();i++)
            {
                ((TextView)linear.getChildAt(i)).setTextSize(size);
            }
        }
    }
    }
