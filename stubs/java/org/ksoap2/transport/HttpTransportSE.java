// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE, written for this project
// (ksoap2 is served by no registry). Posts the envelope to the service URL over HttpURLConnection
// (HttpsURLConnection for https URLs) and reads the reply into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    /** timeout: connect and read timeout in milliseconds. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends the envelope's request and fills its bodyIn from the reply. A SOAP Fault in the reply
     * is thrown as SoapFault (and left in bodyIn); an HTTP error without a SOAP reply as IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        KXmlSerializer xw = new KXmlSerializer();
        xw.setOutput(buf, "UTF-8");
        envelope.write(xw);
        xw.flush();
        byte[] request = buf.toByteArray();

        String action = "\"" + (soapAction == null ? "" : soapAction) + "\"";
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(timeout);
            con.setReadTimeout(timeout);
            con.setUseCaches(false);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            if (envelope.version == SoapEnvelope.VER12) {
                con.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=" + action);
            } else {
                con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            }
            con.setRequestProperty("SOAPAction", action);
            con.setFixedLengthStreamingMode(request.length);
            try (OutputStream os = con.getOutputStream()) {
                os.write(request);
            }

            int status = con.getResponseCode();
            InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
            byte[] reply = readAll(in);
            try {
                KXmlParser p = new KXmlParser();
                p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                p.setInput(new ByteArrayInputStream(reply), null);
                envelope.parse(p);
            } catch (XmlPullParserException | IOException e) {
                if (status >= 400) {
                    throw new IOException("HTTP request failed, HTTP status: " + status);
                }
                throw e;
            }
            if (envelope.bodyIn instanceof SoapFault) {
                throw (SoapFault) envelope.bodyIn;
            }
            if (status >= 400) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
        } finally {
            con.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream is = in) {
                byte[] b = new byte[8192];
                int n;
                while ((n = is.read(b)) > 0) {
                    out.write(b, 0, n);
                }
            }
        }
        return out.toByteArray();
    }
}
