/*
 * Callback receiving a MyHorizontalScrollView's new and previous scroll coordinates.
 */
package com.talbemex.quizpapa.WhizPuzzle;

public interface ScrollViewListener {

    void onScrollChanged(MyHorizontalScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
