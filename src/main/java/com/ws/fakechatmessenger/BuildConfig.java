package com.ws.fakechatmessenger;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
