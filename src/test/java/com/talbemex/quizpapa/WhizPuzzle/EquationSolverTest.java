/*
 * Checks that EquationSolver.solve applies * and / before + and -, each left to right, and returns
 * integer text: 12/4-2*3 becomes 3 - 6 = -3.
 */
package com.talbemex.quizpapa.WhizPuzzle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EquationSolverTest {

	@Test
	public void multiplyAndDivideBeforeAddAndSubtractLeftToRight() {
		assertEquals("14", EquationSolver.solve("2+3*4"));
		assertEquals("26", EquationSolver.solve("2*3+4*5"));
		assertEquals("6", EquationSolver.solve("8-6/3"));
		assertEquals("6", EquationSolver.solve("9/3*2"));
		assertEquals("4", EquationSolver.solve("7-2-1"));
		assertEquals("-3", EquationSolver.solve("12/4-2*3"));
	}
}
