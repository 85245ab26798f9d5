package com.veldafen.customer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The device's media store: a scan (a camera intent's file:// output passes through one, targetSdk
 * 23 on SDK 35) answers the file's own Uri; a query lists the photos a test has put in.
 */
public class FakeMedia extends ContentProvider {
	private static String[] photos = {};

	/** Puts the media store in place with these photo paths as the device's photos (one folder). */
	public static void install(String... paths) {
		photos = paths;
		Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
	}

	/** Writes a small JPEG photo to the file; returns its path. */
	public static String jpeg(File file) throws IOException {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file.getPath();
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (String path : photos) cursor.addRow(new Object[] {path, "camera"});
		return cursor;
	}

	@Override public boolean onCreate() { return true; }
	@Override public String getType(Uri uri) { return null; }
	@Override public Uri insert(Uri uri, ContentValues values) { return null; }
	@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
	@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
