// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, written for this
// project (ksoap2 is served by no registry). Writes a SoapObject request as the Body's method element
// and reads the reply's Body into SoapObject / SoapPrimitive trees (or a SoapFault).
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Name of a reply's complex elements below the Body's first element (no type mapping here). */
    private static final String ANY_TYPE = "anyType";

    /** True: the method's parameters are written in the method's namespace (what .NET expects). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's first property: a SoapPrimitive, a SoapObject, or null when there is none. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0) {
            return null;
        }
        return ((SoapObject) bodyIn).getProperty(0);
    }

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        if (!(bodyOut instanceof SoapObject)) {
            return;
        }
        SoapObject method = (SoapObject) bodyOut;
        String ns = method.getNamespace() == null ? "" : method.getNamespace();
        if (dotNet) {
            xw.setPrefix("", ns);
        }
        xw.startTag(ns, method.getName());
        writeProperties(xw, method, dotNet ? ns : "");
        xw.endTag(ns, method.getName());
    }

    private void writeProperties(XmlSerializer xw, SoapObject obj, String ns) throws IOException {
        for (PropertyInfo pi : obj.properties) {
            xw.startTag(ns, pi.name);
            if (pi.value instanceof SoapObject) {
                writeProperties(xw, (SoapObject) pi.value, ns);
            } else if (pi.value == null) {
                xw.attribute(XSI, "nil", "true");
            } else {
                xw.text(pi.value.toString());
            }
            xw.endTag(ns, pi.name);
        }
    }

    @Override
    protected Object parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
        boolean fault = "Fault".equals(p.getName()) && (ENV.equals(p.getNamespace()) || ENV2003.equals(p.getNamespace()));
        Object body = read(p, true);
        if (!fault) {
            return body;
        }
        SoapObject f = (SoapObject) body;
        String code = text(f, "faultcode");
        String string = text(f, "faultstring");
        if (code == null && f.hasProperty("Code")) {
            code = text(f.getProperty("Code"), "Value");
        }
        if (string == null && f.hasProperty("Reason")) {
            string = text(f.getProperty("Reason"), "Text");
        }
        return new SoapFault(code, string);
    }

    private static String text(Object obj, String name) {
        if (!(obj instanceof SoapObject) || !((SoapObject) obj).hasProperty(name)) {
            return null;
        }
        return ((SoapObject) obj).getPropertyAsString(name);
    }

    /**
     * Reads the element the parser stands on, up to its end tag. Child elements become properties
     * named after them. An element with element children, an empty element, and the Body's first
     * element become SoapObjects (named "anyType" below the top); a text-only element becomes a
     * SoapPrimitive.
     */
    private Object read(XmlPullParser p, boolean top) throws IOException, XmlPullParserException {
        String ns = p.getNamespace();
        String name = p.getName();
        SoapObject obj = new SoapObject(ns, top ? name : ANY_TYPE);
        for (int i = 0; i < p.getAttributeCount(); i++) {
            obj.addAttribute(p.getAttributeNamespace(i), p.getAttributeName(i), p.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int ev;
        while ((ev = p.next()) != XmlPullParser.END_TAG) {
            if (ev == XmlPullParser.START_TAG) {
                PropertyInfo pi = new PropertyInfo();
                pi.namespace = p.getNamespace();
                pi.name = p.getName();
                pi.value = read(p, false);
                obj.addProperty(pi);
            } else if (ev == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (ev == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", p, null);
            }
        }
        if (top || obj.getPropertyCount() > 0 || text.length() == 0) {
            return obj;
        }
        return new SoapPrimitive(ns, name, text.toString());
    }
}
