// Stand-in for Glide's RequestOptions: centre crop and a placeholder drawable.
package com.bumptech.glide.request;

public class RequestOptions {
    public boolean centerCrop;
    public int placeholder;

    public RequestOptions e() {
        centerCrop = true;
        return this;
    }

    public RequestOptions a(int placeholderResId) {
        placeholder = placeholderResId;
        return this;
    }
}
