/*
 * Maps a colour index from protocol data to an int colour from the ThemeManager singleton. The
 * menu, header and footer views use it through ColorMapper.colorForIndex.
 */
package za.co.lanlenia.emdial;

import za.co.lanlenia.bforms.ThemeManager;

public class ColorMapper {

	static public int colorForIndex(int index)
	{
		// Indices 1 to 11 each select one theme colour, for example 9 gives the red colour. Any
		// other index, including 0 or a negative one, matches no case and returns this 0.
		int theColor = 0;
		
		switch(index)
		{	
			case 1:
				theColor = ThemeManager.getInstance().getBlackColour();
				break;
			case 2:
				theColor = ThemeManager.getInstance().getBlueColour();
				break;
			case 3:
				theColor = ThemeManager.getInstance().getBrownColour();
				break;
			case 4:
				theColor = ThemeManager.getInstance().getCyanColour();
				break;
			case 5:
				theColor = ThemeManager.getInstance().getGreenColour();
				break;
			case 6:
				theColor = ThemeManager.getInstance().getMagentaColour();
				break;
			case 7:
				theColor = ThemeManager.getInstance().getOrangeColour();
				break;
			case 8:
				theColor = ThemeManager.getInstance().getPurpleColour();
				break;			
			case 9:
				theColor = ThemeManager.getInstance().getRedColour();
				break;
			case 10:
				theColor = ThemeManager.getInstance().getYellowColour();
				break;
			case 11:
				theColor = ThemeManager.getInstance().getWhiteColour();
				break;
		}
		
		return theColor;
	}
	
}
