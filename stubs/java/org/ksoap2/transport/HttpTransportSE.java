/*
 * Small stand-in replacement for ksoap2-android, written for this project (stubs/).
 * It is NOT the original library: it holds only what the app's screens use.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** Posts a SOAP 1.1 envelope to a URL (http or https) with HttpURLConnection. */
public class HttpTransportSE {

    private static final int CONNECT_TIMEOUT_MS = 20000;
    private static final int READ_TIMEOUT_MS = 60000;

    private final String url;

    /** Set by the callers; has no effect in this stand-in. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope's request and reads the reply into the envelope. Throws IOException
     * for network errors, a reply other than HTTP 200, or a SOAP fault; XmlPullParserException
     * for a reply that is not a readable SOAP envelope.
     */
    public void call(String soapAction, SoapEnvelope envelope)
            throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        envelope.write(request);
        byte[] body = request.toByteArray();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction",
                    "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }

            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                String message = "HTTP " + status + " " + connection.getResponseMessage() + " from " + url;
                InputStream error = connection.getErrorStream();
                if (error != null) {
                    try (InputStream in = error) {
                        envelope.parse(in); // a fault in the body gives a better message
                    } catch (IOException | XmlPullParserException e) {
                        message += ": " + e.getMessage();
                    }
                }
                throw new IOException(message);
            }
            try (InputStream in = connection.getInputStream()) {
                envelope.parse(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
