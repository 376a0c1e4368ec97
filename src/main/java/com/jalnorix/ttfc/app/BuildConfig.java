package com.jalnorix.ttfc.app;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
