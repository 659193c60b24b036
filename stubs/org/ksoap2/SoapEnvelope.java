// Stand-in for kSOAP2 (not served): the SOAP 1.1 envelope, written around the body and parsed down to it.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {

    /** The SOAP 1.1 version number, as the constructors take it. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public String encodingStyle;

    /**
     * The version is ignored and SOAP 1.1 is always written; kSOAP2 sets the namespaces by it.
     */
    public SoapEnvelope(int version) {
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("v", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Body");
        if (encodingStyle != null) {
            writer.attribute(ENV, "encodingStyle", encodingStyle);
        }
        writeBody(writer);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
    }

    /** Skips to the Body element (past any Header), then reads its content with parseBody. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG || !"Body".equals(parser.getName())) {
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in the response");
            }
        }
        parseBody(parser);
    }

    protected void writeBody(XmlSerializer writer) throws IOException {
    }

    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
    }
}
