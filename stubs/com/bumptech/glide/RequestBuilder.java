// Stand-in for Glide's RequestBuilder: decodes a local file or content Uri, else keeps the placeholder.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import com.bumptech.glide.request.RequestOptions;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder {
    private final Object model;
    private RequestOptions opts = new RequestOptions();

    RequestBuilder(Object model) { this.model = model; }

    public RequestBuilder apply(RequestOptions o) {
        opts = o;
        return this;
    }

    public RequestBuilder a(RequestOptions o) { return apply(o); }

    public void into(ImageView v) {
        if (opts.centerCrop) v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (opts.placeholder != 0) v.setImageResource(opts.placeholder);
        Bitmap b = null;
        try (InputStream in = open(v.getContext())) {
            if (in != null) b = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            b = null;
        }
        if (b != null) v.setImageBitmap(b);
    }

    public void a(ImageView v) { into(v); }

    private InputStream open(Context c) throws IOException {
        Uri u = model instanceof Uri ? (Uri) model : null;
        String s = u == null ? null : u.getScheme();
        if (model instanceof String) return new FileInputStream((String) model);
        if ("file".equals(s)) return new FileInputStream(u.getPath());
        if ("content".equals(s)) return c.getContentResolver().openInputStream(u);
        return null;
    }
}
