/*
 * Declares the app's JPush message permission name as a string constant.
 */
package com.example.woniu;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.example.woniu.permission.JPUSH_MESSAGE";
    }
}
