/*
 * Integer resource identifiers for two drawables, held as static constants.
 */
package cn.tormerio.share_libs;

public final class R$drawable {
    public static final int ic_action_search = 2130837657;
    public static final int ic_launcher = 2130837660;
}
