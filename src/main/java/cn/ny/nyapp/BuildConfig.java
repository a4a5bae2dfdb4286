package cn.ny.nyapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
