package com.britevan.themes.size;

import com.britevan.variables.Variables;

/**
 * The Color theme's variations step with the listing's sizes as the variations, one listing per
 * quantity and color image of each ASIN.
 */
public class EditVariations extends com.britevan.themes.color.tasks.EditVariations
{
	/**
	 * There is no inputColorValues here, because the child rows differ only by size. The color is
	 * set per listing by the title step.
	 */
	@Override
	public void execute() 
	{
		System.out.println("Creating Variations");
		
		// ALL_SIZES is filled during this listing's title step, so that step must have run first.
		createVariations("sizename", "size_name_key_3", EditKeywordsPage.ALL_SIZES);
		
		inputDefaultSettings();
		
		inputUPCS();
		
		submitListing();
		
		incrementVariables();
		
		removeUPCS();
		
		// Also reads the next ASIN folder's colors once the ASIN has advanced
		openNextListing();
	}
	
	/**
	 * Quantities advance first, then colors, then the ASIN.
	 */
	@Override
	protected void incrementVariables()
	{
		// Example: 3 quantity lines and 2 colors give 6 listings per ASIN.
		Variables.QUANTITES_COMPLETED++;
		
		if(Variables.ALL_QUANTITES.size() == Variables.QUANTITES_COMPLETED)
		{
			Variables.QUANTITES_COMPLETED = 0;
			Variables.COLORS_COMPLETED++;
			
			if(Variables.ALL_COLORS.size() == Variables.COLORS_COMPLETED)
			{
				System.out.println("ASIN "+Variables.ALL_ASINS.get(Variables.LISTINGS_COMPLETED)+" Completed!!!");
				Variables.COLORS_COMPLETED = 0;
				Variables.LISTINGS_COMPLETED++;
			}
		}
	}
	
	/**
	 * From the "quantity:price" line, e.g. "10:2.5" gives 25.0.
	 */
	@Override
	protected double price()
	{
		String fullQuantityLine = Variables.ALL_QUANTITES.get(Variables.QUANTITES_COMPLETED);
		
		return Double.valueOf(EditTitlePage.currentQuantity()) *
			   Double.valueOf(fullQuantityLine.substring(fullQuantityLine.indexOf(":")+1));
	}

}
