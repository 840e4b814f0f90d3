package com.ixnovik;

/**
 * The manifest describing the applications components, capabilities, &c.
 */
public final class Manifest {

    /**
     * Permission names kept as string constants, matching the platform permission strings.
     */
    public static final class permission {

        /**
         * Allows playback and control of system media content
         */
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
