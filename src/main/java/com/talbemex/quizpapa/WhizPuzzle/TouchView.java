/*
 * Draws the drag-selection layer over a letter grid and decides when a drag spells one of the
 * hidden words. Touch events only store the finger position and two flags, then request a redraw.
 * onDraw maps the position to a cell through the parallel Utility.allRect and Utility.allTag
 * lists, classifies the line from the start cell with isValidBox, and echoes the letters passed
 * over into wordSearch.showMoving. On release, onTouchEvent checks the start and end tags against
 * Utility.listCode and paints each found word permanently on an offscreen bitmap. Utility.stopX
 * and stopY carry the start cell's centre from onDraw to the release handler.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class TouchView extends View {
	
	/**
	 * Bitmap size; the constructor replaces both with the display width, so the bitmap is square.
	 */
	private int nBitmapWidth = 700;
	private int nBitmapHeight= 400;
	
	/**
	 * Tag of the cell where the drag began; it is compared with the current cell's tag to classify
	 * the line.
	 */
	private String downTag="1010";
	/**
	 * Centre of the cell under the finger, used as one end of the preview line.
	 */
	float xf=0,yf = 0;
	/**
	 * touching is true from a down or move until release, and onDraw draws the preview only while
	 * it is set; isDown marks the first frame after ACTION_DOWN, when onDraw records the start
	 * cell.
	 */
	boolean touching = false;
	boolean isDown = false;
	/**
	 * Canvas over mBitmap; lines drawn here stay on screen because onDraw copies the bitmap first
	 * on every frame.
	 */
	Canvas mCanvas;
    private Bitmap mBitmap;
    
    private Paint mBitmapPaint,paintText;
    private float x;
    private float y;
    private Paint paint;
    WordSearch wordSearch;
    ArrayList<String> findedWord;
    TextView textView;
    /**
     * Set by result(); after that, drags draw in pink, and neither the start highlight nor the
     * preview line is drawn.
     */
    boolean isResultShown = false;
    ArrayList<PointF> initial = new ArrayList<PointF>();
    ArrayList<PointF> finel = new ArrayList<PointF>();
    private int screenHeight=220;
    private int screenWidth=190;   
    /**
     * Last cell handled in onDraw; moves that stay inside the same cell skip the tag and text
     * work.
     */
    RectF preRect = new RectF();
    String lastTag = "1111";
    
    

    public TouchView(Context c, WordSearch w, String size)
    {
    	super(c);
        wordSearch = w;
        findedWord = new ArrayList<String>();
        textView = new TextView(c);
    	paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paintText.setColor(Color.parseColor("#A0C544"));
    	paintText.setStyle(Paint.Style.FILL_AND_STROKE);
    	paintText.setStrokeWidth(8);
    	paintText.setAntiAlias(true);
    	paintText.setStrokeCap(Paint.Cap.ROUND);
    	paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setStrokeWidth(8);
    	paint.setAntiAlias(true);
    	paint.setStrokeCap(Paint.Cap.ROUND);
    	
    	// Only screenHeight survives from this choice, because screenWidth is replaced by the
    	// display width below; any other size string keeps height 220.
    	if(size.equals("SMALL")){
    		screenWidth=220;
    		screenHeight = 190;
    	}
    	if(size.equals("NORMAL")){
    		screenWidth=280;
    		screenHeight = 270;
    	}
    	if(size.equals("LARGE")){
    		screenWidth=400;
    		screenHeight = 400;
    	}
    	if(size.equals("XLARGE")){
    		screenWidth=650;
    		screenHeight = 650;
    	}
    	
    	// The offscreen bitmap is as wide as the display and equally tall, whatever the measured
    	// height.
    	Display getOrient = w.getWindowManager().getDefaultDisplay();
    	screenWidth = getOrient.getWidth();
    	nBitmapWidth = screenWidth ;
    	nBitmapHeight = nBitmapWidth;
    	mBitmap = Bitmap.createBitmap(nBitmapWidth, nBitmapHeight, Bitmap.Config.ARGB_8888);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mBitmapPaint.setColor(Color.YELLOW);
        
        mCanvas = new Canvas(mBitmap);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
    	// The stored bitmap goes down first, so permanent word lines sit under this frame's
    	// preview.
    	canvas.drawColor(Color.TRANSPARENT);
    	canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
    	if(touching){
    		
    		boolean insideBox = false; 
    		int i=0;
    		// i tracks the loop index so the hit rectangle's tag can be read from Utility.allTag,
    		// which must stay parallel to Utility.allRect.
    		for(RectF hitRect : Utility.allRect){
    		try {
    			if(hitRect.contains(x, y)){
    				insideBox = true;
    				xf= hitRect.centerX();
					yf= hitRect.centerY();
					// Work is done only when the finger enters a new cell; preRect is updated at
					// the end of this block.
					if (!preRect.contains(x, y)) {
						lastTag= Utility.allTag.get(i);
						Log.e("Tag", "Last Tag->"+lastTag);
						
						// downTag is reloaded from Utility.downTag and takes this cell's tag only
						// on the first frame after ACTION_DOWN, which also fixes Utility.stopX and
						// stopY at the start cell's centre.
						downTag = Utility.downTag;
						if(isDown){
							downTag= Utility.allTag.get(i);
							Log.e("Tag", "Down Tag->"+downTag);
							Utility.stopX=xf;
				    		Utility.stopY=yf;
							if(!isResultShown){
								canvas.drawRoundRect(hitRect, 20, 20, paintText);
				    		}
				    		
						}
						// Each branch below walks view ids from the start cell to the current one,
						// using the stride of its direction: 1 along a row, 10 down a column, and
						// 11 or 9 along the diagonals. These fixed strides equal one row only when
						// wordSearch.sizeOfIndex is 10. Example: down "23" and last "45" give
						// SAME_DIAGONAL_ONE_POSITIVE; with sizeOfIndex 10 the ids are 33 and 55,
						// so the letters of 33, 44 and 55 are appended.
						String str = isValidBox(downTag,lastTag);
						Log.e("Tag", "str->"+str);
						// Pink marks a line that is not straight, or any drag after the answers
						// were shown, and the letter echo is cleared.
						if(str.equals("INVALID") || isResultShown){
							wordSearch.showMoving.setText("");
							paint.setColor(Color.parseColor("#F535AA"));
						}else{
							paint.setColor(Color.parseColor("#CFECEC"));
							if(str.equals("SAME_ROW_POSITIVE")){
								wordSearch.showMoving.setText("");
								for(int k=findIdFromTag(downTag) ; k<=findIdFromTag(lastTag); k++){
									TextView txtView = (TextView) wordSearch.findViewById(k);
									Log.e("movingText", "movingText->"+txtView.getText().toString().trim());
									wordSearch.showMoving.append(txtView.getText().toString().trim());
								}
							}
							if(str.equals("SAME_ROW_NEGATIVE")){
								wordSearch.showMoving.setText("");
								for(int k=findIdFromTag(downTag) ; k>=findIdFromTag(lastTag); k--){
									TextView txtView = (TextView) wordSearch.findViewById(k);
									Log.e("movingText", "movingText->"+txtView.getText().toString().trim());
									wordSearch.showMoving.append(txtView.getText().toString().trim());
								}
							}
							if(str.equals("SAME_COLUMN_POSITIVE")){
								wordSearch.showMoving.setText("");
								for(int k=findIdFromTag(downTag) ; k<=findIdFromTag(lastTag); k=k+10){
									TextView txtView = (TextView) wordSearch.findViewById(k);
									Log.e("movingText", "movingText->"+txtView.getText().toString().trim());
									wordSearch.showMoving.append(txtView.getText().toString().trim());
								}
							}
							
							if(str.equals("SAME_COLUMN_NEGATIVE")){
								wordSearch.showMoving.setText("");
								for(int k=findIdFromTag(downTag) ; k>=findIdFromTag(lastTag); k = k-10){
									TextView txtView = (TextView) wordSearch.findViewById(k);
									Log.e("movingText", "movingText->"+txtView.getText().toString().trim());
									wordSearch.showMoving.append(txtView.getText().toString().trim());
								}
							}
							if(str.equals("SAME_DIAGONAL_ONE_POSITIVE")){
								wordSearch.showMoving.setText("");
								for(int k=findIdFromTag(downTag) ; k<=findIdFromTag(lastTag); k=k+11){
									TextView txtView = (TextView) wordSearch.findViewById(k);
									Log.e("movingText", "movingText->"+txtView.getText().toString().trim());
									wordSearch.showMoving.append(txtView.getText().toString().trim());
								}
							}
							if(str.equals("SAME_DIAGONAL_ONE_NEGATIVE")){
								wordSearch.showMoving.setText("");
								for(int k=findIdFromTag(downTag) ; k>=findIdFromTag(lastTag); k = k-11){
									TextView txtView = (TextView) wordSearch.findViewById(k);
									Log.e("movingText", "movingText->"+txtView.getText().toString().trim());
									wordSearch.showMoving.append(txtView.getText().toString().trim());
								}
							}
							if(str.equals("SAME_DIAGONAL_SECOND_POSITIVE")){
								wordSearch.showMoving.setText("");
								for(int k=findIdFromTag(downTag) ; k<=findIdFromTag(lastTag); k=k+9){
									TextView txtView = (TextView) wordSearch.findViewById(k);
									Log.e("movingText", "movingText->"+txtView.getText().toString().trim());
									wordSearch.showMoving.append(txtView.getText().toString().trim());
								}
							}
							if(str.equals("SAME_DIAGONAL_SECOND_NEGATIVE")){
								wordSearch.showMoving.setText("");
								for(int k=findIdFromTag(downTag) ; k>=findIdFromTag(lastTag); k = k-9){
									TextView txtView = (TextView) wordSearch.findViewById(k);
									Log.e("movingText", "movingText->"+txtView.getText().toString().trim());
									wordSearch.showMoving.append(txtView.getText().toString().trim());
								}
							}
							// A drag that is back in its start cell shows that single letter, and
							// insideBox is cleared so no preview line is drawn.
							if(str.equals("SAME_BLOCK")){
								insideBox=false; 
								wordSearch.showMoving.setText("");
								TextView txtView = (TextView) wordSearch.findViewById(findIdFromTag(downTag));
								wordSearch.showMoving.append(txtView.getText().toString().trim());
							}
						
						}
						
						// If anything above threw, this line is skipped and the same cell is
						// handled again on the next frame.
						preRect = hitRect;
					}
    				
    				
    			}
    		} 
    		catch (Exception e){e.printStackTrace();}
    		i++;
    		
    		}
    		// The preview line runs from the current cell back to the start cell, only after the
    		// finger has moved and while it rests on a cell.
    		if(!isDown && insideBox && !isResultShown){
    			canvas.drawLine(xf, yf, Utility.stopX, Utility.stopY, paint);
    		}
    		// The dots mark both ends and are drawn even when the finger is outside every cell, at
    		// the last known centres.
    		canvas.drawCircle(Utility.stopX, Utility.stopY, 3, paint);
    		canvas.drawCircle(xf, yf, 3, paint);
    	}
        super.onDraw(canvas);
     }
   
    /**
     * Each tag is split into a one-digit first part and the rest. Equal first parts mean the same
     * column, equal rests mean the same row, and equal absolute differences mean a diagonal. The
     * checks run in this order and later ones override earlier ones, so SAME_BLOCK wins when both
     * parts match. A parse error, such as a tag shorter than two characters, leaves INVALID.
     */
    private String isValidBox(String downT,String lastT){
    	String str = "INVALID";
    	int i,j,k,m=0;
    	try{
    	i = Integer.parseInt(downT.substring(0, 1));
    	j = Integer.parseInt(downT.substring(1));
    	k = Integer.parseInt(lastT.substring(0, 1));
    	m = Integer.parseInt(lastT.substring(1));
    	Log.e("Tag", "i , j->"+i+j+k+m);
    	if(k-i==0){
    		if(m>j){
    			str = "SAME_COLUMN_POSITIVE";
    		}
    		if(m<j){
    			str = "SAME_COLUMN_NEGATIVE";
    		}
    	}
    	if(m-j==0){
    		if(k>i){
    			str = "SAME_ROW_POSITIVE";
    		}
    		if(k<i){
    			str = "SAME_ROW_NEGATIVE";
    		}
    	}
    	int ijPossitive = m-j;
    	if((m-j)<0){
    		ijPossitive = (m-j)*(-1);
    	}
    	int ijNegatvie = k-i;
    	if((k-i)<0){
    		ijNegatvie = (k-i)*(-1);
    	}
    		
    	// A ONE diagonal has both parts rising or both falling; a SECOND diagonal has the rest
    	// rising while the first part falls, or the reverse.
    	if(ijPossitive==ijNegatvie){
    		if(m>j && k>i){
    			str = "SAME_DIAGONAL_ONE_POSITIVE";
        	}
        	if(m<j && k<i){
        		str = "SAME_DIAGONAL_ONE_NEGATIVE";
        	}
        	if(m>j && k<i){
    			str = "SAME_DIAGONAL_SECOND_POSITIVE";
        	}
        	if(m<j && k>i){
        		str = "SAME_DIAGONAL_SECOND_NEGATIVE";
        	}
    	}
    		
    	if(k-i==0 && m-j==0){
    		str = "SAME_BLOCK";
    	}
    	
    	
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    	return str;
    }
    
    /**
     * Returns the position in Utility.listCode of the word whose first element is the start tag
     * and whose last element is the end tag, or 100 when none matches. Only the stored direction
     * matches, so dragging a word from its end to its start finds nothing.
     */
    private int matchFromWord(String word,String upTag){
    	int i=0;
    	for(ArrayList code : Utility.listCode){
    		if(code.get(0).equals(word) && code.get(code.size()-1).equals(upTag)){
    			return i;
    		}
    		i++;
    	}
    	return 100;
    }
   

  //Show result by drawing line :: Start
    public void result(){
    	float startX=0;
    	float startY=0;
    	float endX=0;
    	float endY=0;
    	
    	// The lines go onto mBitmap, so they stay on every later frame; each first and last tag
    	// must be present in Utility.allTag, otherwise get(-1) throws.
    	isResultShown = true;
    	for (ArrayList code : Utility.listCode){
    		startX = Utility.allRect.get(Utility.allTag.indexOf(code.get(0))).centerX();
			startY = Utility.allRect.get(Utility.allTag.indexOf(code.get(0))).centerY();
			endX = Utility.allRect.get(Utility.allTag.indexOf(code.get(code.size()-1))).centerX();
			endY = Utility.allRect.get(Utility.allTag.indexOf(code.get(code.size()-1))).centerY();
    		mCanvas.drawLine(endX, endY, startX, startY,paintText);
    		this.invalidate();
    	}
    }
  //Show result by drawing line :: End
    
    
    
    
    // Maps a grid tag (column digit followed by row) to the id of its letter view
    private int findIdFromTag(String tag){
    	
    	// 101 is kept for a part that fails to parse. Example: tag "37" is column 3 and row 7, so
    	// with sizeOfIndex 10 the id is 10*7+3+1 = 74.
    	int i=101;
    	int j=101;
    	try {
    		j = Integer.parseInt(tag.substring(0, 1));
    		i = Integer.parseInt(tag.substring(1));
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    	return ((wordSearch.sizeOfIndex*i)+j+1);
    	
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	// The measure specs are ignored: the width is the display width set in the constructor,
    	// and the height comes from the size string.
    	setMeasuredDimension(screenWidth,screenHeight);
    } 
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    	// Touch handling only records the position and flags and requests a redraw; the cell
    	// lookup happens in onDraw.
    	int action = event.getAction();
    	
    	switch(action)
    	{
    	case MotionEvent.ACTION_DOWN:
    		x = event.getX();
    		y= event.getY();
    		
    		// isDown stays true for the first onDraw after touch-down, which records the start
    		// cell.
    		isDown=true;
    		touching = true;
    		invalidate();

    		break;
    		
    	case MotionEvent.ACTION_MOVE:
    		x = event.getX();
    		y = event.getY();
    		isDown=false;
    		touching = true;
    		invalidate();

    		break;
    		
    	case MotionEvent.ACTION_UP:
    		wordSearch.showMoving.setText("");
    		
    		x = event.getX();
    		y = event.getY();
    		
    		int i=0;
    		// On release, the cell under the finger is the end cell, and a start/end pair found in
    		// Utility.listCode counts as a found word.
    		for(RectF hitRect : Utility.allRect){
    			try {
            		if(hitRect.contains(x, y)){
    					
    					xf= hitRect.centerX();
    					yf= hitRect.centerY();
    					Log.e("Tag", "" +Utility.allTag.get(i));
    					if(!downTag.equals("")){
    						int index = matchFromWord(downTag,Utility.allTag.get(i));
        					if(index!=100){
        						// Found indices are kept as strings and added only once, so
        						// dragging the same word again does not count twice.
        						if(findedWord.indexOf(index+"")==-1){
        							findedWord.add(index+"");
        						}
        						
    	    					// The permanent line joins the release cell to Utility.stopX and
    	    					// stopY, the start cell's centre recorded in onDraw.
    	    					mCanvas.drawLine(xf, yf, Utility.stopX, Utility.stopY,paintText);
    	    					// dots at both ends of the line
        						mCanvas.drawCircle(Utility.stopX, Utility.stopY, 3, paintText);
        						mCanvas.drawCircle(xf, yf, 3, paintText);
        						
    	    					Log.i("PointII", event.getX()+" "+event.getY());
    	    					// Indices 0 to 5 hide the matching clue; higher indices hide
    	    					// nothing.
    	    					switch (index) {
                     			case 0:
                     				wordSearch.showWord1.setTextColor(Color.TRANSPARENT);
                     				break;
                     			case 1:
                     				wordSearch.showWord2.setTextColor(Color.TRANSPARENT); 
                     				break;
                     			case 2:
                     				wordSearch.showWord3.setTextColor(Color.TRANSPARENT);  
                     				break;
                     			case 3:
                     				wordSearch.showWord4.setTextColor(Color.TRANSPARENT);  
                     				break; 
                     			case 4:
                     				wordSearch.showWord5.setTextColor(Color.TRANSPARENT); 
                     				break;
                     			case 5:
                     				wordSearch.showWord6.setTextColor(Color.TRANSPARENT);  
                     				break;
    	    					}
    	    					Log.i("wordCOUNT", findedWord.size()+"/"+Utility.listWord.size());
    	    					// When every word is found, the timer stops, dialog 1 opens and
    	    					// the found list is reset.
    	    					if(findedWord.size()==Utility.listWord.size()){
    	    						wordSearch.timer.cancel();
    	    						wordSearch.showDialog(1);
    	    						findedWord.clear();
    	    					}
        					}
    						
    					}
    					
    					
    				}
            		
        		} 
        		catch (Exception e){e.printStackTrace();}
    			i++;
        	}
    		touching = false;
    		isDown=false;
    		
    		invalidate();

    		break;
    	
    	default:
    		// Other actions, such as cancel, stop the preview without a redraw.
    		touching = false;
    		break;
    	}
    	// Returning true keeps move and release events coming to this view.
    	return true;
    } 
}
