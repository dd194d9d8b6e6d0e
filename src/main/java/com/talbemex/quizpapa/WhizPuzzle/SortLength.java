/*
 * Comparator that ranks strings by descending length: "ab" against "abcd" gives 4 - 2 = 2, so
 * "abcd" sorts first.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import java.util.Comparator;

/**
 * Orders words longest first.
 */
public class SortLength implements Comparator<String> {

	public int compare(String first, String second) {
		return second.length() - first.length();
	}
}
