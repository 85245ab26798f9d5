/*
 * Keeps a process-wide map of named values in static fields, loaded from an app-private file by
 * initialize and written back by commit. Every get and put works only on the in-memory map, so
 * changes reach the file only when commit runs. Each put and remove sets a dirty flag that commit
 * checks before writing. initialize must run before any other call, because the map is null until
 * then.
 */
package com.belrolia.helpers;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class Prefs {


    /**
     * Holds every stored value, boxed where it is a primitive. initialize replaces it entirely.
     */
    private static HashMap<String, Object> mItems;
    private static String mPrefsFileName;
    private static Context mContext;
    /**
     * Set by every put and remove, even when nothing really changes. Cleared by initialize and by
     * a successful commit.
     */
    private static boolean mItemsChanged;


    @SuppressWarnings("unchecked")
    public static void initialize(Context context, String prefsFileName) {
        // Keeping the application context stops the static field from holding on to a
        // shorter-lived context passed in by the caller.
        mContext = context.getApplicationContext();
        mPrefsFileName = prefsFileName;

        ObjectInputStream oin = null;
        FileInputStream fis = null;
        try {
            fis = mContext.openFileInput(mPrefsFileName);
            oin = new ObjectInputStream(fis);
            mItems = (HashMap<String, Object>) oin.readObject();
        } catch (Exception e) {
            // Any failure gives an empty map, so the next commit overwrites the old file with only
            // the new entries. Failures include a missing file on first run, an unreadable stream,
            // or content that is not a HashMap.
            mItems = new HashMap<String, Object>();
        } finally {
            // The file stream is closed even when an empty or corrupt file fails the object
            // stream's header.
            try {
                // fis is still null if openFileInput threw, and the resulting NullPointerException
                // is swallowed here.
                fis.close();
            } catch (Exception e) {
                // ignore
            }
        }// end try

        // A freshly loaded map counts as unchanged, so a commit before any put or remove writes
        // nothing and returns false.
        mItemsChanged = false;
    } // end method


    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getObject(String name) {
        // The cast is unchecked, so a type mismatch appears only where the caller assigns the
        // result.
        return (T) mItems.get(name);
    } // end method


    public static <T extends Serializable> void putObject(String name, T object) {
        mItemsChanged = true;
        mItems.put(name, object);
    } // end method


    public static boolean getBoolean(String name, boolean def) {
        if (mItems.containsKey(name)) {
            // A value stored under another type fails here. For example, putInt("a", 1) followed
            // by getBoolean("a", false) throws ClassCastException instead of returning the
            // default.
            return (Boolean) mItems.get(name);
        }// end if

        return def;
    }


    public static void putBoolean(String name, boolean value) {
        mItemsChanged = true;
        mItems.put(name, value);
    }


    public static byte getByte(String name, byte def) {
        if (mItems.containsKey(name)) {
            return (Byte) mItems.get(name);
        }// end if

        return def;
    }


    public static void putByte(String name, byte value) {
        mItemsChanged = true;
        mItems.put(name, value);
    }


    public static short getShort(String name, short def) {
        if (mItems.containsKey(name)) {
            return (Short) mItems.get(name);
        }// end if

        return def;
    }


    public static void putShort(String name, short value) {
        mItemsChanged = true;
        mItems.put(name, value);
    }


    public static char getChar(String name, char def) {
        if (mItems.containsKey(name)) {
            return (Character) mItems.get(name);
        }// end if

        return def;
    }


    public static void putChar(String name, char value) {
        mItemsChanged = true;
        mItems.put(name, value);
    }


    public static float getFloat(String name, float def) {
        if (mItems.containsKey(name)) {
            return (Float) mItems.get(name);
        }// end if

        return def;
    }


    public static void putFloat(String name, float value) {
        mItemsChanged = true;
        mItems.put(name, value);
    }


    public static int getInt(String name, int def) {
        if (mItems.containsKey(name)) {
            return (Integer) mItems.get(name);
        }// end if

        return def;
    }


    public static void putInt(String name, int value) {
        mItemsChanged = true;
        mItems.put(name, value);
    }


    public static double getDouble(String name, double def) {
        if (mItems.containsKey(name)) {
            return (Double) mItems.get(name);
        }// end if

        return def;
    }


    /**
     * The stored LAT/LON (put with putDouble), or def when none is stored.
     */
    public static double getLocationDouble(String name, double def) {
        // Behaves the same as getDouble, with the same cast rules.
        return getDouble(name, def);
    }


    public static String getString(String name, String def) {
        // Unlike the other getters, a key holding a non-String value fails on the cast.
        return mItems.containsKey(name) ? (String) mItems.get(name) : def;
    }


    public static void putDouble(String name, double value) {
        mItemsChanged = true;
        mItems.put(name, value);
    }


    public static long getLong(String name, long def) {
        if (mItems.containsKey(name)) {
            return (Long) mItems.get(name);
        }// end if

        return def;
    }


    public static void putLong(String name, long value) {
        mItemsChanged = true;
        mItems.put(name, value);
    }


    public static boolean contains(String name) {
        return mItems.containsKey(name);
    }


    public static void remove(String name) {
        // The flag is set even if the key was absent, so the next commit rewrites an unchanged
        // file.
        mItemsChanged = true;
        mItems.remove(name);
    }


    public static boolean commit() {
        boolean success = false;
        // With nothing changed, commit returns false, the same result a failed write gives.
        if (mItemsChanged) {
            ObjectOutputStream oout = null;
            FileOutputStream fos = null;
            try {
                // The map is serialized in memory first, so a value that fails to serialize leaves
                // the file as it was.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                oout = new ObjectOutputStream(bytes);
                oout.writeObject(mItems);
                oout.flush();
                // MODE_PRIVATE replaces the file's previous contents rather than appending to
                // them.
                fos = mContext.openFileOutput(mPrefsFileName, Context.MODE_PRIVATE);
                bytes.writeTo(fos);
                // A failed write or close ends in the catch, so commit returns false.
                fos.close();
                mItemsChanged = false;
                success = true;
            } catch (Exception e) {
                // Just ignore all the exceptions
                // we simply return false;
            } finally {
                try {
                    // Closing again after a successful close has no effect. If the failure came
                    // before the file was opened, fos is null and the exception is ignored.
                    fos.close();
                } catch (Exception e) {
                    // ignored
                }
            }// end try
        }// end if
        // True only when both the write and the close succeeded; the dirty flag then stays
        // cleared.
        return success;
    } // end method

} // end class
