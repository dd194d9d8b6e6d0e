/*
 * Holds one category's name, code and id. setFullCategory sets all three from a string of the form
 * "name<#>code", so "History<#>HIS" with id 3 gives category "History" and code "HIS". A string
 * without "<#>" throws ArrayIndexOutOfBoundsException.
 */
package com.talbemex.quizpapa.WhizQuiz;

public class Category {
	public String category;
	public String categoryCode = "";
	public int category_id = 0;

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setCategoryId(int category_id) {
	}

	public void setFullCategory(String aStr, int category_id) {
		this.category_id = category_id;
		this.category = aStr.split("<#>")[0];
		this.categoryCode = aStr.split("<#>")[1];
	}

	public String getCategory() {
		return category;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public int getCategoryId() {
		return category_id;
	}

}
