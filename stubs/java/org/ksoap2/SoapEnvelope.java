// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, written for this project (ksoap2 is
// served by no registry). Holds the envelope parts and writes / reads the SOAP envelope frame;
// the body itself is handled by SoapSerializationEnvelope.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The reply body: a SoapObject, or the SoapFault the server answered. */
    public Object bodyIn;
    /** The request body. */
    public Object bodyOut;
    /** Header elements written into the request's Header. */
    public Element[] headerOut;

    public final int version;
    public final String env;

    public SoapEnvelope(int version) {
        this.version = version;
        this.env = version == VER12 ? ENV2003 : ENV;
    }

    /** Writes the whole request envelope. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("i", XSI);
        xw.setPrefix("v", env);
        xw.startTag(env, "Envelope");
        xw.startTag(env, "Header");
        if (headerOut != null) {
            for (Element h : headerOut) {
                if (h != null) {
                    h.write(xw);
                }
            }
        }
        xw.endTag(env, "Header");
        xw.startTag(env, "Body");
        writeBody(xw);
        xw.endTag(env, "Body");
        xw.endTag(env, "Envelope");
        xw.endDocument();
    }

    /** Reads a reply envelope: the Header is skipped, the Body's first element goes to bodyIn. */
    public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
        bodyIn = null;
        p.nextTag();
        if (!"Envelope".equals(p.getName())) {
            throw new XmlPullParserException("no SOAP Envelope: " + p.getName(), p, null);
        }
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if ("Body".equals(p.getName())) {
                if (p.nextTag() == XmlPullParser.START_TAG) {
                    bodyIn = parseBody(p);
                    while (p.nextTag() == XmlPullParser.START_TAG) {
                        skip(p);
                    }
                }
            } else {
                skip(p);
            }
        }
    }

    protected void writeBody(XmlSerializer xw) throws IOException {
    }

    protected Object parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
        skip(p);
        return null;
    }

    /** Steps over the element the parser stands on, up to its end tag. */
    protected static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int ev = p.next();
            if (ev == XmlPullParser.START_TAG) {
                depth++;
            } else if (ev == XmlPullParser.END_TAG) {
                depth--;
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
    }
}
