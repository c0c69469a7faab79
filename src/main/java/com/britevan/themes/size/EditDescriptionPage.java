package com.britevan.themes.size;

import com.britevan.variables.Variables;

/**
 * The Size, Color theme's description step, with the current color in place of the color count.
 */
public class EditDescriptionPage extends com.britevan.themes.sizecolor.tasks.EditDescriptionPage {
	
	/**
	 * COLORS_COMPLETED is advanced by the Size theme's EditVariations, one color per round of
	 * quantities.
	 */
	@Override
	protected String newColor() {
		return Variables.ALL_COLORS.get(Variables.COLORS_COMPLETED);
	}

}
