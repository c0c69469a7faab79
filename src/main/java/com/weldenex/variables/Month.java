package com.weldenex.variables;

/**
 * Full month names as Amazon writes them in upper case; getMonthNumber() runs 1 to 12.
 */
public enum Month {
	JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

	/**
	 * Follows declaration order, so reordering the constants renumbers them; MAY gives 5.
	 */
	public int getMonthNumber() {
		return ordinal() + 1;
	}
}
