// Stand-in for Glide's RequestManager: starts a request for a path, Uri or null.
package com.bumptech.glide;

public class RequestManager {
    public RequestBuilder load(Object model) { return new RequestBuilder(model); }

    public RequestBuilder a(Object model) { return load(model); }
}
