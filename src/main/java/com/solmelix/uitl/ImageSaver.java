package com.solmelix.uitl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Saves bitmaps, names files, and keeps text caches keyed by URL in the cache folder. */
public class ImageSaver {
    /** Writes bitmap as PNG into the app's files folder; returns its absolute path. */
    public String saveBitmap(Activity activity, String name, Bitmap bitmap) throws IOException {
        File file = new File(activity.getFilesDir(), name + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** An MD5 hex name for url. */
    public static String getFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** text with everything but letters, digits and '_' dropped ("2024-05-01" gives "20240501"). */
    public static String toFileName(String text) {
        return text.replaceAll("[^0-9A-Za-z_]", "");
    }

    private static File cacheFile(Context context, String key) {
        return new File(context.getCacheDir(), getFileName(key));
    }

    public static boolean hasCache(Context context, String key) {
        return cacheFile(context, key).exists();
    }

    public static boolean isCached(Context context, String key) {
        return hasCache(context, key);
    }

    /** The cached text, or null when there is none. */
    public static String readCache(Context context, String key) {
        File file = cacheFile(context, key);
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void saveCache(Context context, String data, String key) {
        try (OutputStream out = new FileOutputStream(cacheFile(context, key))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
