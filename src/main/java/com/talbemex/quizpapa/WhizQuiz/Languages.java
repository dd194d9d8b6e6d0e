/*
 * Holds one language's display name, code and number, set either through the setters or by parsing
 * a marker-delimited string in setFullLanguage.
 */
package com.talbemex.quizpapa.WhizQuiz;

import java.util.regex.Pattern;

public class Languages {
  public String language = "";
  public String languageCode = "";
  public int languageNo = 0;

  public void setLanguage( String language) {
    this.language = language;
  }

  public void setLanguageCode( String languageCode) {
    this.languageCode = languageCode;
  }

  public void setFullLanguage( String aStr, int languageNo) {
    this.languageNo = languageNo;
    // Pattern.quote is needed because $ is a regex anchor, while "<#>" has no special characters.
    // For "<$>English<#>en<$>", the name is the text after the first "<$>" up to "<#>"
    // ("English"). The code is the text after "<#>" up to the next "<$>" ("en").
    this.language = aStr.split(Pattern.quote("<$>"))[1].split("<#>")[0];
    this.languageCode = aStr.split("<#>")[1].split(Pattern.quote("<$>"))[0];
  }

  public String getLanguage() {
    return this.language;
  }

  public String getLanguageCode() {
    return this.languageCode;
  }

  public int getLanguageNo() {
    return this.languageNo;
  }
}
