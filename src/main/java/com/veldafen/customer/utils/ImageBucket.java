package com.veldafen.customer.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of images in the album picker.
 */
public class ImageBucket {
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
