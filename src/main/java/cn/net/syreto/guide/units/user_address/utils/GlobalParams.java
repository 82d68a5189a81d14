/*
 * Holds a single mutable static flag, isDebug, which starts out true.
 */
package cn.net.syreto.guide.units.user_address.utils;

public class GlobalParams {
    public static boolean isDebug=true;
}
