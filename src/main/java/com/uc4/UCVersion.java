/*
 * Holds build and version details as static final constants; javac inlines such compile-time
 * values, so callers must be recompiled to see a change.
 */
package com.uc4;

/**
 * Header file providing static access to version data.
 */
public class UCVersion {
    public static final String COMPANY_NAME = "Example Company";
    public static final String PRODUCT_NAME = "Automation Engine";
    public static final int MAJOR = 11;
    public static final int MINOR = 0;
    public static final int PATCH = 0;
    public static final long BUILD_NR = 1830L;
    public static final long CHANGE = 5729445L;
    public static final String RELEASE_ID = "-nightly+main.build.1830";
    public static final String VERSION = "11.0.0-nightly+main.build.1830";
    public static final String BUILD_DATE = "2014-07-31";
    public static final String BUILD_TIME = "23:18:24";
}
