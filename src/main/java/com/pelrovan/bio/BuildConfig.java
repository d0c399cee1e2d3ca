package com.pelrovan.bio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
