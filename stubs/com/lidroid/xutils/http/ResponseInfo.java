// Stand-in for xUtils 2 (not served): the response handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

/**
 * Only the result here; the xUtils class also reports the status code and headers.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
