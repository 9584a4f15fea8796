package com.selnozo.grw_e;

public final class Manifest {
    public static final class permission {
        /**
         * Full permission name, prefixed with the app package, as referenced at runtime.
         */
        public static final java.lang.String JPUSH_MESSAGE="com.selnozo.grw_e.permission.JPUSH_MESSAGE";
    }
}
