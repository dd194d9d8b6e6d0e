/*
 * An EditText that overlays a small number label in its top-left corner, drawn into a private
 * bitmap sized from the block width. Padding is forced to zero, and the input framework is told it
 * is not a text editor.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.EditText;

public class MyEditText extends EditText {
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Paint mBitmapPaint;
	private String num = "";
	private int nBitmapWidth = 8;
	private int nBitmapHeight = 8;
	private Paint paintLine;
	private Paint tPaint;
	private int numberSize = 8;

	public MyEditText(Context context, int blockWidth) {
		super(context);
		// For example, a blockWidth of 100 gives a 35×35 bitmap and a text size of 35. A
		// blockWidth below 3 gives zero, which Bitmap.createBitmap rejects.
		numberSize = (int) ( blockWidth * 0.35f);

		nBitmapWidth = numberSize;
		nBitmapHeight = numberSize;
		tPaint = new Paint(Paint.DITHER_FLAG);
		tPaint.setColor(Color.BLACK);
		tPaint.setTextSize(numberSize);
		tPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mBitmap = Bitmap.createBitmap(nBitmapWidth, nBitmapHeight,
				Bitmap.Config.ARGB_8888);
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mCanvas = new Canvas(mBitmap);

		// ---paint which draws the lines---
		paintLine = new Paint(Paint.DITHER_FLAG);
		paintLine.setColor(Color.GREEN);
		paintLine.setStrokeWidth(2);
		// the background's padding is not set through setPadding on today's Android
		setPadding(0, 0, 0, 0);
	}

	public void setNumber(String num) {
		this.num = num;
		// The bitmap is whitened and redrawn only for a non-empty label, with the text baseline at
		// the bitmap's bottom edge. An empty label is simply not drawn by onDraw.
		if (!num.equals("")) {
			mCanvas.drawColor(Color.WHITE);
			mCanvas.drawText(num, 0, numberSize, tPaint);
		}
		this.invalidate();
	}

	public String getNumber() {
		return num;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The label is drawn after the normal EditText content, so it sits on top of it.
		super.onDraw(canvas);
		if (!num.equals("")) {
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
		}

	}

	public void setText(String text) {
		super.setText(text);
	}

	/**
	 * Returning false keeps the input method framework from treating this view as a text editor.
	 */
	public boolean onCheckIsTextEditor() {
		return false;
	}

	public void setSingleLine() {
		super.setSingleLine();
	}

	/**
	 * Every padding request, including the constructor's, becomes zero on all sides.
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(0, 0, 0, 0);
	}

}
