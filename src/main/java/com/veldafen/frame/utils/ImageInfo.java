/*
 * Plain holder for an image's md5 string and integer size.
 */
package com.veldafen.frame.utils;

public class ImageInfo {

    public String md5;
    public int size;

}
