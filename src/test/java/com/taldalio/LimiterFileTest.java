/*
 * Checks that FileHelper.extractData turns a terms file into three parallel lists, so index i of
 * SEARCH_TERMS, MIN_PRICE and MAX_PRICE always come from the same accepted line.
 */
package com.taldalio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.main.ui.ToolRun;
import com.taldalio.variables.FileHelper;
import com.taldalio.variables.Variables;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The Limiter's terms file: "term:min:max" lines, lines of four characters or fewer skipped. */
class LimiterFileTest {

	@Test
	void readsTermMinMaxLines() throws Exception {
		ToolRun.start(Map.of("email", "", "password", ""));
		// The empty line and "x:1:" (four characters) are dropped, and the minimum "0" is kept as
		// the text "0", not as a number.
		ToolRun.answer(ToolRun.file("terms.txt", "mug:6.00:20.00", "", "x:1:", "lamp:0:80.00"));
		new FileHelper().extractData();
		assertEquals(List.of("mug", "lamp"), Variables.SEARCH_TERMS);
		assertEquals(List.of("6.00", "0"), Variables.MIN_PRICE);
		assertEquals(List.of("20.00", "80.00"), Variables.MAX_PRICE);
	}
}
