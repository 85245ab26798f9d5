/*
 * Decodes bitmaps from the app's asset files through BitmapFactory. It returns null when the asset
 * can't be opened.
 */
package com.belrolia.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class AssetsHelper
{
	public static Bitmap readImageFile(Context context, String filePath, Rect outPadding, BitmapFactory.Options options)
	{
		Bitmap bmp = null;
		InputStream stream = null;
		try
		{
			// The path is relative to the assets directory.
			stream = context.getAssets().open(filePath);
			bmp = BitmapFactory.decodeStream(stream, outPadding, options);
		}
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				// If open failed, stream is still null, and the exception from close is swallowed
				// by the catch below.
				stream.close();
			}
			catch (Exception e)
			{
			}
		}
		
		return bmp;
	}
	
	/**
	 * Decodes with no padding output and default decode options.
	 */
	public static Bitmap readImageFile(Context context, String filePath)
	{
		return readImageFile(context, filePath, null, null);
	}
}
