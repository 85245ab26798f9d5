/*
 * Holds an image upload outcome: a ret flag and the uploaded image's info.
 */
package com.veldafen.frame.utils;

public class ImageUpResult {

    public boolean ret;

    public ImageInfo info;
}
