package com.talbemex.quizpapa.WhizPuzzle;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;

class MyArrayList extends ArrayList<EditText> {
	private static final long serialVersionUID = 1L;

	public MyArrayList() {
		super();
	}

	/**
	 * True for the list itself, else only if some element other than the last equals an element
	 * of o. Anything but a MyArrayList is not equal.
	 */
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof MyArrayList))
			return false;
		boolean flag = true;
		Iterator<EditText> itr = iterator();
		EditText temp;
		while (itr.hasNext()) {
			temp = itr.next();
			if (itr.hasNext())
				for (EditText temp2 : (MyArrayList) o) {
					if (temp.equals(temp2))
						flag = false;
				}
		}
		return !flag;
	}

	/**
	 * A constant hash can never disagree with equals.
	 */
	public int hashCode() {
		return 0;
	}
}
