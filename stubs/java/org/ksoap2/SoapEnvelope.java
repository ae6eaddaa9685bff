/*
 * Small stand-in replacement for ksoap2-android, written for this project (stubs/).
 * It is NOT the original library: it holds only what the app's screens use.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParserException;

/** A SOAP envelope: the request object going out and the reply coming back. */
public abstract class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in speaks. */
    public static final int VER11 = 110;

    /** XML Schema namespace; the app assigns it to {@link #encodingStyle}. */
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** Set by the callers; kept for source compatibility, not written to the request. */
    public String encodingStyle;

    /** The request object (a SoapObject) given to {@link #setOutputSoapObject}. */
    protected Object bodyOut;

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Writes the whole request envelope as UTF-8 XML. Used by the transport. */
    public abstract void write(OutputStream out) throws IOException;

    /**
     * Reads a reply envelope. Throws IOException for a SOAP fault and
     * XmlPullParserException for a reply that is not well-formed XML. Used by the transport.
     */
    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
