/*
 * Folder paths under VeldaFen on the SD card path that DeviceHelper reports, built once when the
 * class loads.
 */
package com.veldafen.frame.utils;

import com.belrolia.helpers.DeviceHelper;

public class Paths {

    public static final String SD_CARD = DeviceHelper.getSDCardPath();
    public static final String CONTENT = SD_CARD + "/VeldaFen/";

    public static final String BMP_CACHE = CONTENT + "BmpCache/";
    public static final String OBJ_CACHE = CONTENT + "ObjCache/";
    public static final String ERR_CACHE = CONTENT + "ErrCache/";
    /**
     * Unlike the others, this path has no trailing slash, so appending a name to it adds no
     * separator.
     */
    public static final String TMP_IMAGE = CONTENT + "TempImage";
    public static final String SAV_IMAGE = CONTENT + "SaveImage/";
}
