/*
 * load records the URL on the view at once, downloads and decodes on a shared two-thread pool,
 * then posts the bitmap to the main thread, where it is set only if the view still holds the same
 * URL; a recycled view that was given a new URL therefore ignores the old result. Nothing is
 * cached, so each call downloads again.
 */
package com.dtk.lib_view.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程下载图片，回到主线程显示在 SuperDraweeView 上；视图已换了地址时丢弃旧图。
 */
public class ImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(String url, SuperDraweeView view, float radius) {
        load(url, view, radius, radius, radius, radius);
    }

    public static void load(final String url, final SuperDraweeView view,
                            float topLeft, float topRight, float bottomRight, float bottomLeft) {
        view.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        view.url = url;
        // A null or empty URL starts no download; because view.url was already replaced, any
        // earlier pending download for this view is dropped too.
        if (url == null || url.isEmpty()) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // 加载失败时保留占位
                }
                final Bitmap result = bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && url.equals(view.url)) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }
}
