/*
 * Runs the support Palette library over a bitmap, synchronously on the calling thread, and returns
 * the swatch covering the most pixels.
 */
package garronix.iconshowcase.utilities.color;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

public class ColorUtils {

    /**
     * The most common swatch of the bitmap's palette, or null when the palette has none.
     */
    public static Palette.Swatch getPaletteSwatch(Bitmap bitmap) {
        return Palette.from(bitmap).generate().getDominantSwatch();
    }
}
