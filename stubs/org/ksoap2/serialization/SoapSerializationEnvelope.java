// Stand-in for kSOAP2 (not served): writes the outgoing SoapObject as the body and reads the response body back into SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * No getResponse here, which kSOAP2 offers; the answer is only in bodyIn.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** true: the parameters are written in the operation's namespace (.NET style); false: unqualified. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        writer.setPrefix("n0", request.namespace);
        writeObject(writer, request, request.namespace);
    }

    private void writeObject(XmlSerializer writer, SoapObject object, String namespace) throws IOException {
        writer.startTag(namespace, object.name);
        for (int i = 0; i < object.names.size(); i++) {
            Object value = object.values.get(i);
            String childNamespace = dotNet ? object.namespace : "";
            if (value instanceof SoapObject) {
                writeObject(writer, (SoapObject) value, childNamespace);
                continue;
            }
            // No xsi:type is written; kSOAP2 types each property unless implicitTypes is set.
            writer.startTag(childNamespace, object.names.get(i));
            if (value != null) {
                writer.text(value.toString());
            }
            writer.endTag(childNamespace, object.names.get(i));
        }
        writer.endTag(namespace, object.name);
    }

    /** The first element of the Body becomes bodyIn; a Fault is thrown as an IOException with its faultstring. */
    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            bodyIn = null;
            return;
        }
        SoapObject body = (SoapObject) read(parser, true);
        if ("Fault".equals(body.name)) {
            throw new IOException("SOAP fault: " + (body.names.contains("faultstring") ? body.getProperty("faultstring") : body));
        }
        bodyIn = body;
    }

    /** An element with child elements becomes a SoapObject, any other its text. */
    private Object read(XmlPullParser parser, boolean top) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                object.addProperty(parser.getName(), read(parser, false));
            } else if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of the response");
            }
        }
        return top || !object.names.isEmpty() ? object : text.toString();
    }
}
