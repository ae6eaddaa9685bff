/*
 * Small stand-in replacement for ksoap2-android, written for this project (stubs/).
 * It is NOT the original library: it holds only what the app's screens use.
 */
package org.ksoap2.serialization;

/** Once registered on an envelope, byte[] property values are written Base64-encoded. */
public class MarshalBase64 {

    public MarshalBase64() {
    }

    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64Registered = true;
    }
}
