/*
 * Draws a bitmap into a target rectangle at a size that the given Scale computes from the
 * container and image dimensions.
 */
package com.belrolia.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CanvasHelper
{
	public static void drawBitmapByScale(Canvas canvas, Bitmap bitmap, Scale scale, RectF destRect, Paint paint)
	{
		canvas.save();
		// The clip is set from the original rectangle before it is resized, so a scaled image
		// larger than the target is cut at the target's edges.
		canvas.clipRect(destRect);
		float containerWidth = destRect.width();
		float containerHeight = destRect.height();
		float imageWidth = bitmap.getWidth();
		float imageHeight = bitmap.getHeight();
		float scaledWidth = scale.getScaledWidth(containerWidth, containerHeight, imageWidth, imageHeight);
		float scaledHeight = scale.getScaledHeight(containerWidth, containerHeight, imageWidth, imageHeight);
		// With Scale.None the image keeps the top-left corner. Otherwise it is centred: for a
		// 100x100 target at the origin and a 200x50 result, the rectangle becomes left -50, right
		// 150, top 25, bottom 75.
		if (scale == Scale.None)
		{
			// destRect is rewritten in place, so the caller's rectangle holds the drawn bounds
			// afterwards.
			destRect.right = destRect.left + scaledWidth;
			destRect.bottom = destRect.top + scaledHeight;
		}
		else
		{
			float centerX = destRect.centerX();
			float centerY = destRect.centerY();
			destRect.left = centerX - scaledWidth / 2;
			destRect.right = centerX + scaledWidth / 2;
			destRect.top = centerY - scaledHeight / 2;
			destRect.bottom = centerY + scaledHeight / 2;
		}
		canvas.drawBitmap(bitmap, null, destRect, paint);
		// Restores the clip that save recorded.
		canvas.restore();
	}
}
