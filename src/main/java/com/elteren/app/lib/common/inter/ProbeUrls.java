/*
 * Holds one mutable static HTTP address for network probing.
 */
package com.elteren.app.lib.common.inter;

public final class ProbeUrls {
	// 百度探测
	public static String probeUrl = "http://www.baidu.com/";
}
