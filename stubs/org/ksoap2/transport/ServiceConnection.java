// Stand-in for kSOAP2 (not served): the connection HttpTransportSE sends an envelope over.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fewer methods than kSOAP2's, which also returns the response properties.
 */
public interface ServiceConnection {

    void connect() throws IOException;

    void disconnect();

    void setRequestProperty(String key, String value);

    void setRequestMethod(String requestMethod) throws IOException;

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    InputStream getErrorStream();
}
