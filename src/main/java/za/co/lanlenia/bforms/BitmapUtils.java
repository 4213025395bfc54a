package za.co.lanlenia.bforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

	/**
	 * The bitmap scaled to the field's size, as a drawable.
	 */
	public static Drawable createDrawable(Context c, Bitmap bitmap, int width, int height) {
		return new BitmapDrawable(c.getResources(),
				Bitmap.createScaledBitmap(bitmap, width, height, true));
	}
}
