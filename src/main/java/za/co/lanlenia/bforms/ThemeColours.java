package za.co.lanlenia.bforms;

import android.graphics.Color;

/**
 * The theme's colours, set through ThemeManager; until then the plain colours of the same name.
 */
class ThemeColours {
	final ThemeManager manager;
	int blackColour = Color.BLACK;
	int blueColour = Color.BLUE;
	int brownColour = 0xff8b4513;
	int cyanColour = Color.CYAN;
	int greenColour = Color.GREEN;
	int magentaColour = Color.MAGENTA;
	int orangeColour = 0xffffa500;
	int purpleColour = 0xff800080;
	int redColour = Color.RED;
	int yellowColour = Color.YELLOW;
	int whiteColour = Color.WHITE;

	ThemeColours(ThemeManager manager) {
		this.manager = manager;
	}
}
