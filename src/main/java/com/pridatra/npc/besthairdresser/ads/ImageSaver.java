package com.pridatra.npc.besthairdresser.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

    /** Decodes the file at no more than about 1024 px a side. */
    public Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as a PNG into the app's cache and posts Message{what, obj = path} to handler. */
    public static void saveTempPng(Context context, Bitmap bitmap, int what, Handler handler) {
        File file = new File(context.getCacheDir(), "temp_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        handler.sendMessage(handler.obtainMessage(what, file.getPath()));
    }
}
