/*
 * Holds the app's theme in a single shared instance: an optional logo and background image decoded
 * from bytes, plus eleven named colours kept in a ThemeColours object. The image getters fall back
 * to bundled drawables until their setters have run. applyColours updates colours from a JSON
 * object. reset discards the shared instance, so the next getInstance starts with a new object
 * that has no images and a fresh ThemeColours.
 */
package za.co.lanlenia.bforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import drc.vodacom.ussdx.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeManager {
	/**
	 * Created on the first getInstance call and cleared by reset.
	 */
	private static ThemeManager instance = null;
	private BitmapDrawable logo;
	private BitmapDrawable background;
	private ThemeColours colours = new ThemeColours(this);
	
	private ThemeManager() {
		
	}
	
	public static ThemeManager getInstance() {
		if(instance == null)
			instance = new ThemeManager();
		
		return instance;
	}
	
	public Drawable getLogo(Context ctx) {
		// Returns the bundled logo resource while no logo bytes have been set.
		if(logo == null)
			return ctx.getResources().getDrawable(R.drawable.logo);
		else
			return logo;
	}

	public void setBlackColour(String blackColour) {
		// Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
		// IllegalArgumentException for text it cannot parse.
		colours.blackColour = Color.parseColor(blackColour);
	}
	
	public void applyColours(JSONObject colourMap) throws JSONException {
		// Keys match the setter names. Each key is optional, and an absent key leaves that colour
		// unchanged; for example, {"setRedColour":"#FF0000"} changes only red.
		if(colourMap.has("setBlackColour"))
			setBlackColour(colourMap.getString("setBlackColour"));
		if(colourMap.has("setBlueColour"))
			setBlueColour(colourMap.getString("setBlueColour"));
		if(colourMap.has("setBrownColour"))
			setBrownColour(colourMap.getString("setBrownColour"));
		if(colourMap.has("setCyanColour"))
			setCyanColour(colourMap.getString("setCyanColour"));
		if(colourMap.has("setGreenColour"))
			setGreenColour(colourMap.getString("setGreenColour"));
		if(colourMap.has("setMagentaColour"))
			setMagentaColour(colourMap.getString("setMagentaColour"));
		if(colourMap.has("setOrangeColour"))
			setOrangeColour(colourMap.getString("setOrangeColour"));
		if(colourMap.has("setPurpleColour"))
			setPurpleColour(colourMap.getString("setPurpleColour"));
		if(colourMap.has("setRedColour"))
			setRedColour(colourMap.getString("setRedColour"));
		if(colourMap.has("setYellowColour"))
			setYellowColour(colourMap.getString("setYellowColour"));
		if(colourMap.has("setWhiteColour"))
			setWhiteColour(colourMap.getString("setWhiteColour"));
	}
	
	public void setLogo(byte[] logoBytes, Context ctx) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
    	// Decodes at two bytes per pixel; on OutOfMemoryError it retries once at half width and
    	// height after requesting garbage collection.
    	opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inDither = true;
		
		Bitmap tempBitmap = null;
		
		try {
			tempBitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length, opts);
		} catch (OutOfMemoryError e) {
			opts.inSampleSize = 2;
			System.gc();
			tempBitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length, opts);
		}
		
		// Replaces any earlier logo; getLogo returns this from now on.
		logo = new BitmapDrawable(ctx.getResources(), tempBitmap);
	}
	
	public Drawable getBackground(Context ctx) {
		if(background == null)
			return ctx.getResources().getDrawable(R.drawable.background);
		else
			return background;
	}

	public void reset() {
		// Objects that already hold the old instance keep using it; only later getInstance calls
		// get a new one.
		instance = null;
	}

	public void setBlueColour(String blueColour) {
		colours.blueColour = Color.parseColor(blueColour);
	}

	public void setBackground(byte[] bg, Context ctx) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
    	opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inDither = true;
		
		Bitmap tempBitmap = null;
		
		try {
			tempBitmap = BitmapFactory.decodeByteArray(bg, 0, bg.length, opts);
		} catch (OutOfMemoryError e) {
			opts.inSampleSize = 2;
			System.gc();
			tempBitmap = BitmapFactory.decodeByteArray(bg, 0, bg.length, opts);
		}
		
		// Same decoding as setLogo; from now on getBackground returns this instead of the bundled
		// drawable.
		background = new BitmapDrawable(ctx.getResources(), tempBitmap);
	}

	/**
	 * Colour getters return the int held in ThemeColours, either from a setter or from whatever
	 * ThemeColours starts with.
	 */
	public int getBlackColour() {
		return colours.blackColour;
	}

	public void setBrownColour(String brownColour) {
		colours.brownColour = Color.parseColor(brownColour);
	}

	public int getBlueColour() {
		return colours.blueColour;
	}

	public void setCyanColour(String cyanColour) {
		colours.cyanColour = Color.parseColor(cyanColour);
	}

	public int getBrownColour() {
		return colours.brownColour;
	}

	public void setGreenColour(String greenColour) {
		colours.greenColour = Color.parseColor(greenColour);
	}

	public int getCyanColour() {
		return colours.cyanColour;
	}

	public void setMagentaColour(String magentaColour) {
		colours.magentaColour = Color.parseColor(magentaColour);
	}

	public int getGreenColour() {
		return colours.greenColour;
	}

	public void setOrangeColour(String orangeColour) {
		colours.orangeColour = Color.parseColor(orangeColour);
	}

	public int getMagentaColour() {
		return colours.magentaColour;
	}

	public void setPurpleColour(String purpleColour) {
		colours.purpleColour = Color.parseColor(purpleColour);
	}

	public int getOrangeColour() {
		return colours.orangeColour;
	}

	public void setRedColour(String redColour) {
		colours.redColour = Color.parseColor(redColour);
	}

	public int getPurpleColour() {
		return colours.purpleColour;
	}

	public void setYellowColour(String yellowColour) {
		colours.yellowColour = Color.parseColor(yellowColour);
	}

	public int getRedColour() {
		return colours.redColour;
	}

	public void setWhiteColour(String whiteColour) {
		colours.whiteColour = Color.parseColor(whiteColour);
	}

	public int getYellowColour() {
		return colours.yellowColour;
	}

	public int getWhiteColour() {
		return colours.whiteColour;
	}
}
