/*
 * Plain TextView subclass that adds only a Context constructor.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import android.content.Context;
import android.widget.TextView;

public class MyTextView extends TextView
{
	 public MyTextView(Context context)
	 {
	  super(context);
	  
	 }
}
