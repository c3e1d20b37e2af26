package com.quasavo.mtestm.util;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps a serializable object in a file.
 */
public class SerializableManager {

    /**
     * Returns false when the file could not be written.
     */
    public static boolean saveSerializable(Context context, Serializable object, String filePath) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            Log.w("SerializableManager", "cannot write " + filePath, e);
            return false;
        }
    }

    /**
     * Returns null when the file is missing or does not hold a readable object.
     */
    public static Object readSerializable(Context context, String filePath) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.w("SerializableManager", "cannot read " + filePath, e);
            return null;
        }
    }
}
