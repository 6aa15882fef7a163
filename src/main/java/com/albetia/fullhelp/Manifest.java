/*
 * Holds the app's custom permission name as a string constant.
 */
package com.albetia.fullhelp;

public final class Manifest {
  public static final class permission {
    public static final String fullhelp="getui.permission.GetuiService.com.albetia.fullhelp";
  }
}
