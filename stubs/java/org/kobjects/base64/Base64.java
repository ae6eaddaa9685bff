/*
 * Small stand-in replacement for the Base64 helper shipped with ksoap2-android, written for
 * this project (stubs/). It is NOT the original library.
 */
package org.kobjects.base64;

public class Base64 {

    private Base64() {
    }

    /** Standard Base64 (RFC 4648, with padding, no line breaks). */
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
