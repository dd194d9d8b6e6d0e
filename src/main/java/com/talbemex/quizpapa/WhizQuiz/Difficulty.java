/*
 * Holds one difficulty level's name, code and id. setFullDifficulty sets all three from
 * "name<#>code", so "Hard<#>H" gives difficulty "Hard" and code "H". A string without "<#>" throws
 * ArrayIndexOutOfBoundsException, because element 1 of the split is missing.
 */
package com.talbemex.quizpapa.WhizQuiz;

public class Difficulty {
  public String difficulty;
  public String difficultyCode = "";
  public int difficulty_id = 0;

  public void setDifficulty( String difficulty) {
    this.difficulty = difficulty;
  }

  public void setDifficultyCode( String difficultyCode) {
    this.difficultyCode = difficultyCode;
  }

  public void setDifficultyId(int difficulty_id) {
    this.difficulty_id = difficulty_id;
  }

  public void setFullDifficulty( String aStr, int difficulty_id) {
    this.difficulty_id = difficulty_id;
    this.difficulty = aStr.split("<#>")[0];
    this.difficultyCode = aStr.split("<#>")[1];
  }

  public String getDifficulty() {
    return this.difficulty;
  }

  public String getDifficultyCode() {
    return this.difficultyCode;
  }

  public int getDifficultyId() {
    return this.difficulty_id;
  }
}
