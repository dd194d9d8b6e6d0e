package com.talbemex.quizpapa.WhizQuiz;

/**
 * One quiz question with its four options, the correct option's text and the option the player
 * selected ("" until one is chosen).
 */
public class Question {
	int questionNo;
	String question;
	String optionA;
	String optionB;
	String optionC;
	String optionD;
	String optionCorrect;
	String optionSelected = "";

	/**
	 * aStr has the form "question<#>A<#>B<#>C<#>D<#>correct option's text", as the server sends
	 * it. Questions are numbered from 1, so the n-th received (counting from 0) gets n + 1.
	 */
	public void setFullQuestion(String aStr, int questionNo) {
		String[] parts = aStr.split("<#>");
		this.questionNo = questionNo + 1;
		this.question = parts[0];
		this.optionA = parts[1];
		this.optionB = parts[2];
		this.optionC = parts[3];
		this.optionD = parts[4];
		this.optionCorrect = parts[5];
		this.optionSelected = "";
	}

	public int getQuestionNo() {
		return questionNo;
	}

	public void setQuestionNo(int questionNo) {
		this.questionNo = questionNo;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getOptionA() {
		return optionA;
	}

	public void setOptionA(String optionA) {
		this.optionA = optionA;
	}

	public String getOptionB() {
		return optionB;
	}

	public void setOptionB(String optionB) {
		this.optionB = optionB;
	}

	public String getOptionC() {
		return optionC;
	}

	public void setOptionC(String optionC) {
		this.optionC = optionC;
	}

	public String getOptionD() {
		return optionD;
	}

	public void setOptionD(String optionD) {
		this.optionD = optionD;
	}

	public String getOptionCorrect() {
		return optionCorrect;
	}

	public void setOptionCorrect(String optionCorrect) {
		this.optionCorrect = optionCorrect;
	}

	public String getOptionSelected() {
		return optionSelected;
	}

	public void setOptionSelected(String optionSelected) {
		this.optionSelected = optionSelected;
	}
}
