/*
 * Turns a bitmap into a round image of a given size. It scales the bitmap to a square, then paints
 * a circle filled with it through a shader onto a new transparent bitmap.
 */
package com.rentemex.bhodhin;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class RoundedImageView {
    // The bitmap scaled to radius x radius and cropped to a circle.
    public static Bitmap getCroppedBitmap(Bitmap bmp, int radius) {
        // A non-square bitmap is stretched rather than cropped, for example 200x100 to 96x96; a
        // bitmap already the right size is used as it is.
        Bitmap scaled = (bmp.getWidth() != radius || bmp.getHeight() != radius)
                ? Bitmap.createScaledBitmap(bmp, radius, radius, false) : bmp;
        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Pixels outside the circle stay transparent in the ARGB_8888 output.
        new Canvas(output).drawCircle(radius / 2f, radius / 2f, radius / 2f, paint);
        return output;
    }
}
