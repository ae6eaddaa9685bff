/*
 * Declares an empty class with no fields or methods.
 */
package com.evnetra.sivasbelediye;

public class MyPositionOverlay {
}
