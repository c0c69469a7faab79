package com.britevan.themes.size;

import com.britevan.variables.Variables;

/**
 * The Size, Color theme's keywords step, with the current color in place of the color count. The
 * sizes it reads are the ones EditVariations types.
 */
public class EditKeywordsPage extends com.britevan.themes.sizecolor.tasks.EditKeywordsPage {
	
	/**
	 * The color is the same one the title and description steps use, since all of them read
	 * COLORS_COMPLETED.
	 */
	@Override
	protected String newColor() {
		return Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED);
	}

}
