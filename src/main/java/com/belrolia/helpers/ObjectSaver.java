package com.belrolia.helpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <p/>
 * A tool to simply save objects to files.
 * <p/>
 * Make sure your object class is Serializable
 */
public class ObjectSaver {

    private static String mCachePath;
    private static boolean mNameToMD5;


    /**
     * Must run before read, save or delete, because every file path is built from the prefix
     * stored here.
     */
    public static void initialize(String cachePath, boolean nameToMD5) {
        // make sure the cahcePath end with a File.seperator
        mCachePath = cachePath;
        // The trailing separator makes prefix plus name a child path: "/cache" and "a" would
        // otherwise give "/cachea".
        if (!mCachePath.endsWith(File.separator)) mCachePath += File.separator;
        // if the cache diractory not exists, create it
        File cacheDir = new File(mCachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } // end if

        mNameToMD5 = nameToMD5;
    } // end method


    public static void initialize(String cachePath) {
        initialize(cachePath, false);
    } // end method


    @SuppressWarnings("unchecked")
    public static <T> T read(String name) {
        // read, save and delete apply the same name transform, so one name always maps to one
        // file.
        if (mNameToMD5)
            name = SecurityHelper.getMD5String(name);

        File file = new File(mCachePath + name);
        T object = null;
        ObjectInputStream oin = null;
        FileInputStream fin = null;
        try {
            fin = new FileInputStream(file);
            oin = new ObjectInputStream(fin);
            // The cast is unchecked, so a stored object of another type fails only where the
            // caller uses it.
            object = (T) oin.readObject();
        } catch (Exception e) {
            // Just ignore all the exceptions
            // we simply return null;
        } finally {
            // The file stream is closed even when an empty or corrupt file fails the object
            // stream's header.
            try {
                fin.close();
            } catch (Exception e) {
                // ignored
            }
        } // end try
        // null means a missing or unreadable file, or a stored null.
        return object;
    }// end method


    /**
     * Overwrites any existing file of the same name; the object graph must be Serializable.
     */
    public static boolean save(String name, Object object) {
        if (mNameToMD5)
            name = SecurityHelper.getMD5String(name);

        File file = new File(mCachePath + name);
        boolean success = false;
        ObjectOutputStream oout = null;
        try {
            oout = new ObjectOutputStream(new FileOutputStream(file));
            oout.writeObject(object);
            oout.flush();
            oout.close();
            success = true;
        } catch (Exception e) {
            try {
                oout.close();
            } catch (Exception e2) { // ignored
            }
            // A failed write removes the partial file so a later read does not find a truncated
            // object.
            file.delete();
        }
        return success;
    } // end method


    public static boolean delete(String name) {
        if (mNameToMD5)
            name = SecurityHelper.getMD5String(name);

        File file = new File(mCachePath + name);
        // false when no such file existed.
        return file.delete();
    } // end method

} // end class
