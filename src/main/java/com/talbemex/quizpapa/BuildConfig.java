package com.talbemex.quizpapa;

public final class BuildConfig {
   public static final boolean DEBUG = false;
}
