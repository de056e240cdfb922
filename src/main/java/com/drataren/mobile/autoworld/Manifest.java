package com.drataren.mobile.autoworld;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Holds the custom permission names this application package declares.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.drataren.mobile.autoworld.permission.JPUSH_MESSAGE";
    }
}
