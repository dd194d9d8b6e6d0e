/*
 * Evaluates an integer arithmetic string that uses +, -, * and /. solve wraps the text in an
 * ExpressionNode. Its calculation splits the text into a list of digit runs and a list of
 * operators, then reduces them in two left-to-right passes: * and / first, then + and -. Each pair
 * of neighbouring operands goes through doOperation, which returns the result as a string.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import java.util.ArrayList;

public class EquationSolver {

	/**
	 * Parses both operands as int and returns the result as a decimal string. Overflow wraps, /
	 * truncates (7/2 gives "3"), a zero divisor throws ArithmeticException, and any other operator
	 * leaves the result empty.
	 */
	private static String doOperation(String operand1, char operator, String operand2) {
		String result = "";
		System.out.println(operand1 + operator + operand2);
		switch (operator) {
		case '+':
			result = (Integer.parseInt(operand1)
					+ Integer.parseInt(operand2))
					+ "";
			break;
		case '-':
			result = (Integer.parseInt(operand1) - Integer
					.parseInt(operand2))
					+ "";
			break;
		case '*':
			result = (Integer.parseInt(operand1) * Integer
					.parseInt(operand2))
					+ "";
			break;
		case '/':
			result = (Integer.parseInt(operand1) / Integer
					.parseInt(operand2))
					+ "";
			break;
		}
		return result;
	}

	public static String solve(String eq){
		// ExpressionNode is an inner class, so an enclosing instance is needed to construct it.
		EquationSolver es = new EquationSolver();
		return es.new ExpressionNode(eq).calculation();
		
	}
	
	private class ExpressionNode {
		String finalExpression = "";

		ExpressionNode(String arg) {
			finalExpression = arg;
		}

		public String calculation() {
			ArrayList<String> totalNumbers =new ArrayList<String>(0);
			ArrayList<Character> totalOperations =new ArrayList<Character>(0);
			int increment;
			System.out.println(finalExpression);
			// Characters that are neither digits nor one of the four operators, such as spaces,
			// are skipped.
			for (int i = 0; i < finalExpression.length(); i++) {
				if (finalExpression.charAt(i) >= '0'
						&& finalExpression.charAt(i) <= '9') {
					String temp = "";
					
					for (int j = i; j < finalExpression.length()
							&& finalExpression.charAt(j) >= '0'
							&& finalExpression.charAt(j) <= '9'; j++) {
						temp += finalExpression.charAt(j);
					}
					
					totalNumbers.add(temp);
				
					if(temp.length()==0)
						increment =0;
					else
						increment = temp.length() - 1;
					
					// The run holds at least one digit, so i lands on its last digit and the
					// loop's i++ steps past it.
					i += increment;
				} else if (finalExpression.charAt(i) == '*'
						|| finalExpression.charAt(i) == '/'
						|| finalExpression.charAt(i) == '+'
						|| finalExpression.charAt(i) == '-') {
					totalOperations.add(finalExpression.charAt(i));
				}

			}
			String result;
			for (int i = 0; i < totalOperations.size(); i++) {
				
				if (totalOperations.get(i).equals('*')
						|| totalOperations.get(i).equals('/')) {

					// Operator i sits between numbers i and i+1. For 2+3*4 the lists [2,3,4] and
					// [+,*] become [2,12] and [+] here, and the next pass returns "14".
					result = doOperation(totalNumbers.get(i),
							totalOperations.get(i), totalNumbers.get(i + 1));

					totalOperations.set(i, null);
					totalNumbers.set(i, result);
					totalNumbers.set(i + 1, null);
					totalOperations.remove(i);
					totalNumbers.remove(i + 1);
					// Removal shifts the next operator into index i, so i is stepped back to
					// examine it.
					i--;
					System.out.println(result);
					
				}
			}

			for (int i = 0; i < totalOperations.size(); i++) {
				if (totalOperations.get(i).equals('+')
						|| totalOperations.get(i).equals('-')) {

					result = doOperation(totalNumbers.get(i),
							totalOperations.get(i), totalNumbers.get(i + 1));

					totalOperations.set(i, null);
					totalNumbers.set(i, result);
					totalNumbers.set(i + 1, null);

					totalOperations.remove(i);
					totalNumbers.remove(i + 1);
					i--;
					System.out.println(result);
				}
			}

			return totalNumbers.get(0);
		}
	}
}
