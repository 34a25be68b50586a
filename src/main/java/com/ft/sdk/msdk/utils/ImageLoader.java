package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.ft.sdk.http.okgo.OkGo;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Loads a picture from a url with the SDK's OkHttp client; answers on the main thread and keeps
 * the last pictures in memory.
 */
public class ImageLoader {

    /**
     * The default sizeOf counts entries, so this holds at most 8 pictures whatever their size. It
     * is static, so all loaders share it.
     */
    static final LruCache<String, Bitmap> cache = new LruCache<>(8);

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * @return the picture if already loaded, else null; the callback then gets it when it arrives.
     */
    public Bitmap loadImage(String url, ImageView imageView, ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            // On a cache hit the picture is returned directly and the callback is not called.
            return cached;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse gives null for malformed or non-http(s) urls; the callback never hears of
        // it.
        if (httpUrl == null) {
            LogUtil.e("图片地址无效：" + url);
            return null;
        }
        Request request = new Request.Builder().url(httpUrl).build();
        // Loads of the same url are not merged; each call that misses the cache starts its own
        // request.
        OkGo.getInstance().getOkHttpClient().newCall(request)
                .enqueue(new ImageFetchCallback(url, imageView, callback));
        return null;
    }

    public interface ImageCallback {
        void onImageLoaded(Bitmap loadedImage, ImageView imageView, String imageUrl);
    }
}
