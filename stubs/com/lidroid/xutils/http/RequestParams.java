// Stand-in for xUtils 2 (not served): body parameters, sent form-encoded in UTF-8.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    /** Writes the parameters as an application/x-www-form-urlencoded body (a null value is sent as the bare name). */
    public void writeBody(HttpURLConnection connection) throws IOException {
        StringBuilder form = new StringBuilder();
        for (String[] param : bodyParams) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param[0], "UTF-8"));
            if (param[1] != null) {
                form.append('=').append(URLEncoder.encode(param[1], "UTF-8"));
            }
        }
        byte[] body = form.toString().getBytes("UTF-8");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
    }
}
