package com.evnetra.sivasbelediye;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
