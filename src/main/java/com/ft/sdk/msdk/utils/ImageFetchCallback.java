/*
 * OkHttp callback for one picture request made by ImageLoader. A successful answer's body is
 * decoded, stored in ImageLoader.cache under the url, and delivered through ImageDeliverTask. A
 * failed request, a non-success status or an undecodable body is only logged, and the callback is
 * not called.
 */
package com.ft.sdk.msdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ImageFetchCallback implements Callback {
    final String url;
    final ImageView imageView;
    final ImageLoader.ImageCallback callback;

    ImageFetchCallback(String url, ImageView imageView, ImageLoader.ImageCallback callback) {
        this.url = url;
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.e("图片加载失败：" + url + " " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        Bitmap bitmap = null;
        // The try-with-resources closes the response and its body stream on every path, including
        // a non-success status.
        try (Response res = response; InputStream in = res.body().byteStream()) {
            if (res.isSuccessful()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            LogUtil.e("图片加载失败：" + url + " " + e.getMessage());
        }
        if (bitmap == null) {
            LogUtil.e("图片无法解析：" + url);
            return;
        }
        ImageLoader.cache.put(url, bitmap);
        // onResponse runs on an OkHttp worker thread, so delivery is posted to the main looper
        // before the view is touched.
        new Handler(Looper.getMainLooper()).post(new ImageDeliverTask(this, bitmap));
    }
}
