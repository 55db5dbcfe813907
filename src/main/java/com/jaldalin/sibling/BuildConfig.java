package com.jaldalin.sibling;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
