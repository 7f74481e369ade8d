/*
 * Holds a single menu resource ID, activity_main, as a compile-time int constant.
 */
package cn.tormerio.weishang.youxiangou;

public final class R$menu {
    public static final int activity_main=0x7f0c0000;
}
