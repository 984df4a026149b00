/*
 * Holds the full name string of this package's C2D_MESSAGE permission.
 */
package com.lanrorex.fakecallsimulator;

public final class Manifest {
   public static final class permission {
        public static final String C2D_MESSAGE="com.lanrorex.fakecallsimulator.permission.C2D_MESSAGE";
    }
}
