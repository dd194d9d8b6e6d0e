/*
 * Provides a freehand drawing surface: a white background with a red double margin at x=50 and
 * x=52, and strokes drawn as connected line segments. onTouchEvent adds touch points to pointsX
 * and pointsY. ACTION_DOWN starts new lists, and ACTION_UP stores the current lists as a finished
 * Lines stroke in lineSeg. onDraw draws every finished stroke and then the stroke in progress.
 * clearNotePad drops all strokes and redraws.
 */
package com.talbemex.quizpapa.WhizQuiz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ScratchPad extends View {

	Canvas c;
	
	boolean drawLine = false;
	boolean breakLine = false;
	
	ArrayList<Float> pointsX;
	
	ArrayList<Float> pointsY;
	
	int totalPoints = 1;
	
	/**
	 * One finished stroke; the lists are stored by reference, and ACTION_DOWN later assigns new
	 * lists to the fields, so stored strokes are not added to afterwards.
	 */
	private class Lines{
		
		ArrayList<Float> x;
		
		ArrayList<Float> y;
		
		int totalPoints; 
		
		Lines(ArrayList<Float> x,ArrayList<Float> y,int totalPoints){
			
			this.x = x;
			
			this.y = y;
			
			this.totalPoints = totalPoints;
		}
		
	}
	
	ArrayList<Lines> lineSeg;
	
	Paint paint = new Paint();
	
	Paint p = new Paint();
	
	public ScratchPad(Context context) {
		
		super(context);
		
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		
		p.setColor(Color.RED);
		p.setStyle(Paint.Style.STROKE);
		
		lineSeg=new ArrayList<ScratchPad.Lines>();
		
		pointsX = new ArrayList<Float>();
		
		pointsY = new ArrayList<Float>();
		
		totalPoints=0;
		
	}
		
	/**
	 * The view takes the full size offered by the parent, whatever the measure mode is.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		setMeasuredDimension(width, height);
	}
	
	Rect rec = new Rect();
	
	protected void onDraw(Canvas canvas) 
	{

		this.c = canvas;

		int width = getWidth();

		int height = getMeasuredHeight();
		
		int lineGap = 50;

		int numOfLines = height/50000000;
		
		canvas.drawColor(Color.WHITE);
		
		for(int i=0; i<numOfLines;i++)
        {
                canvas.drawLine(0, i*lineGap, width, i*lineGap, paint);
        }
		
		p.setColor(Color.RED);
		canvas.drawLine(50, 0, 50, this.getMeasuredHeight(), p);
		canvas.drawLine(52, 0, 52, this.getMeasuredHeight(), p);
		
		float x = 0,y = 0;
		
		p.setColor(Color.BLACK);
        
        // Each stored stroke is drawn from its first point through each later point; get(0)
        // requires at least one point.
        if(breakLine && lineSeg != null)
        {
        	for(Lines l:lineSeg)
        	{
	        	ArrayList<Float> pointsX = l.x;
	    		ArrayList<Float> pointsY = l.y;
	    		int totalPoints = l.totalPoints;
        		
        		
    			float x1 = pointsX.get(0);
    			
    			float y1 = pointsY.get(0);
        		
        		for(int i=1;i<totalPoints;i++)
      		    {
      		    	canvas.drawLine(x1, y1, pointsX.get(i), pointsY.get(i), p);
      		    	x1=pointsX.get(i);
      		    	y1=pointsY.get(i);
      		    }
        		
        	}
        }
        
        if(drawLine)
        {
        	// The stroke in progress starts from its first point; with no points the loop below
        	// draws nothing.
        	if(totalPoints>0)
        	{
				 x = pointsX.get(0);
				
				 y = pointsY.get(0);
        	}
        }
        for(int i=1;i<totalPoints;i++)
    	{
        	if(pointsX != null && pointsY != null)
        	{
    			canvas.drawLine(x, y, pointsX.get(i), pointsY.get(i), p);
	    	    x=pointsX.get(i);
	    	    y=pointsY.get(i);
        	}
    	}
        
	    canvas.save();  
		super.onDraw(canvas);
		canvas.restore();
	}
	
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Historical points batched into this event are added before the current position, in time
		// order, so fast moves still give connected segments.
		int historySize = event.getHistorySize();
        int pointerCount = event.getPointerCount();
        drawLine=true;
        
   	    for (int h = 0; h < historySize; h++) {
    		// Each pointer adds one point to the same lists, so several fingers are joined into
    		// one polyline.
    		for (int p = 0; p < pointerCount; p++) {
        	
    			pointsX.add(event.getHistoricalX(p, h));
        		pointsY.add(event.getHistoricalY(p, h));
        		totalPoints++;
            }
   	    }
   	    for (int p = 0; p < pointerCount; p++) {
   	    	pointsX.add(event.getX(p));
   	    	pointsY.add(event.getY(p));
   	    	totalPoints++;
   	    }
		// The down event's own points were added to the old lists above before these new lists
		// replace them.
		if(MotionEvent.ACTION_DOWN==event.getAction())
		{
			pointsX=new ArrayList<Float>();
			pointsY=new ArrayList<Float>();
			totalPoints = 0;
		}			
		// breakLine turns on drawing of the stored strokes in onDraw.
		if(MotionEvent.ACTION_UP==event.getAction() )
		{
			breakLine=true;
			Lines c = new Lines(pointsX,pointsY,totalPoints);
			lineSeg.add(c);
		}			
		
		// Only move events trigger a redraw; down and up do not call invalidate.
		if(MotionEvent.ACTION_MOVE == event.getAction())
		{
			invalidate();
		}
				
		return true;
	}    
    
		
	public void clearNotePad()
	{
		// New lists replace the old ones and the flags and count are reset, so the next onDraw
		// shows only the background and margin.
		lineSeg = new ArrayList<ScratchPad.Lines>();
		pointsX = new ArrayList<Float>();
		pointsY = new ArrayList<Float>();
		drawLine=false;
		breakLine=false;
		
		totalPoints=0;
		
		invalidate();
	}
	
	
}
