/*
 * Small stand-in replacement for ksoap2-android, written for this project (stubs/).
 * It is NOT the original library: it holds only what the app's screens use.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A named XML element with ordered (name, value) properties. Values are Strings for text
 * elements, SoapObjects for elements with children, and an empty SoapObject named
 * "anyType" (printing "anyType{}") for empty elements.
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<String> names = new ArrayList<>();
    final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /** Adds a property at the end; returns this object for chaining. */
    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    /** The value at index; throws IndexOutOfBoundsException if there is none. */
    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The value of the first property with this name, or null if there is none. */
    public Object getProperty(String name) {
        int i = names.indexOf(name);
        return i < 0 ? null : values.get(i);
    }

    public int getPropertyCount() {
        return values.size();
    }

    /** name{prop=value; prop2=value2; } */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(name)).append('{');
        for (int i = 0; i < values.size(); i++) {
            sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
