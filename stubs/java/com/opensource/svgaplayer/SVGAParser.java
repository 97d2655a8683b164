// Stand-in for the SVGA player's parser (a renderer): reads the asset or URL bytes off the main thread, completes on it.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void parse(String assetName, ParseCompletion callback) {
        read(() -> context.getAssets().open(assetName.endsWith(".svga") ? assetName : assetName + ".svga"), callback);
    }

    public void parse(URL url, ParseCompletion callback) {
        read(url::openStream, callback);
    }

    private void read(Callable<InputStream> source, ParseCompletion callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = source.call()) {
                in.readAllBytes();
                main.post(() -> callback.onComplete(new SVGAVideoEntity()));
            } catch (Exception e) {
                main.post(callback::onError);
            }
        }).start();
    }
}
