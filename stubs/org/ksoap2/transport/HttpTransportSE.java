// Stand-in for kSOAP2 (not served): POSTs a SOAP 1.1 envelope with its SOAPAction and parses the answer into the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The connection comes from getServiceConnection, which the caller supplies (this stand-in has no default one). */
public abstract class HttpTransportSE {

    protected String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    protected abstract ServiceConnection getServiceConnection() throws IOException;

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        XmlPullParserFactory xml = XmlPullParserFactory.newInstance();
        xml.setNamespaceAware(true);
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = xml.newSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        writer.flush();

        ServiceConnection connection = getServiceConnection();
        connection.setRequestProperty("User-Agent", "kSOAP/2.0");
        // A null soapAction goes on unchanged; kSOAP2 sends an empty quoted string instead.
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestMethod("POST");
        connection.connect();
        InputStream in;
        try {
            OutputStream out = connection.openOutputStream();
            out.write(request.toByteArray());
            out.close();
            in = connection.openInputStream();
        } catch (IOException e) {
            // A SOAP fault comes with an error status; its body is parsed like any answer.
            in = connection.getErrorStream();
            if (in == null) {
                connection.disconnect();
                throw e;
            }
        }
        try {
            XmlPullParser parser = xml.newPullParser();
            parser.setInput(in, null);
            envelope.parse(parser);
        } finally {
            in.close();
            connection.disconnect();
        }
    }
}
