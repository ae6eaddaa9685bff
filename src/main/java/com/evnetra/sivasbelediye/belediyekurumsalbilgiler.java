/*
 * Declares an empty public class with no fields or methods.
 */
package com.evnetra.sivasbelediye;

public class belediyekurumsalbilgiler {
}
