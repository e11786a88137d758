// Stand-in for Glide's RequestOptions (renamed) with covariant returns.
package com.a.a.g;

import com.bumptech.glide.request.RequestOptions;

public class e_2 extends RequestOptions {
    @Override
    public e_2 e() {
        super.e();
        return this;
    }

    @Override
    public e_2 a(int placeholderResId) {
        super.a(placeholderResId);
        return this;
    }
}
