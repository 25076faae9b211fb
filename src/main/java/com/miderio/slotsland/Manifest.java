package com.miderio.slotsland;

/**
 * 包权限
 * 
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission used to ensure no other app can spoof the GSF in order to receive
         * our Messages.
         */
        public static final String C2D_MESSAGE="com.miderio.slotsland.permission.C2D_MESSAGE";
    }
}
