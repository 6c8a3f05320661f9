/*
 * Exposes the app's custom push-message permission name as a compile-time string constant.
 */
package cc.rs.rrzh;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cc.rs.rrzh.permission.JPUSH_MESSAGE";
}
}
