/*
 * Holds static settings: a debug switch and the default detection URL.
 */
package com.elteren.app.lib.common.inter;

public final class NetConfig {

    public static boolean debugEnabled = true;
    public static String detectUrl = "http://captive.apple.com/hotspot-detect.html";
}
