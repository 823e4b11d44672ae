/*
 * Holds custom permission name strings as constants in a nested permission class, so code can
 * refer to them by field.
 */
package com.melrerex.xxduba;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.melrerex.xxduba.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.melrerex.xxduba.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.melrerex.xxduba.permission.MIPUSH_RECEIVE";
  }
}
