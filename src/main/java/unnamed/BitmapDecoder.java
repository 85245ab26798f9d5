package unnamed;

import android.graphics.Bitmap;

import com.belrolia.helpers.ImageHelper;

import java.io.IOException;

/**
 * Decodes a photo for upload: halved until it takes at most 2 MB in memory, and turned upright by
 * its EXIF orientation.
 */
public class BitmapDecoder {

	/** Returns null when the file is not an image. */
	public static Bitmap decodeFile(String path) throws IOException {
		Bitmap bitmap = ImageHelper.decodeFileRestrictDataSize(path, 2048 * 1024);
		return bitmap == null ? null : ImageHelper.rotateByExifInfo(bitmap, path);
	}
}
