/*
 * Holds one subject's name, code and numeric id, filled either field by field or in one step from
 * a single combined string that carries both name and code.
 */
package com.talbemex.quizpapa.WhizQuiz;

public class Subjects {
	public String subject;
	public	String subjectCode = "";
	public int subject_id;
	
	public Subjects() {
		subject_id = 0;
	}
	
	public void setSubject(String sub) {
		subject = sub;
	}
	
	public void setSubjectCode(String subCode) {
		subjectCode = subCode;	
	}
	
	public void setSubjectId(int subId) {
	}
	
	// Input has the form "<subject><#><subjectCode>"
	public void setFullSubject(String sub, int subId) {
		subject_id = subId;
		
		// For "Math<#>M1" this gives subject "Math" and code "M1". Input without the separator
		// throws ArrayIndexOutOfBoundsException here, after subject_id has already been changed.
		subject = sub.split("<#>")[0];
		subjectCode = sub.split("<#>")[1];
	}
	
	public String getSubject() {
		return subject;
	}
	
	public String getSubjectCode() {
		return subjectCode;
	}
	
	public int getSubjectId() {
		return subject_id;
	}
	

}
