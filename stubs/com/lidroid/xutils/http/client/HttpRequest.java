// Stand-in for xUtils 2 (not served): holds the HttpMethod enum (the app sends POST only).
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only POST; the xUtils enum also has GET, PUT, DELETE and others.
         */
        POST
    }
}
