package com.evlatro.livewallpaper.inkPro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
