package com.elteren.app.lib.common.util;

import android.util.Log;

/** 日志打印工具类
 */
public final class AppLog {
	/**
	 * Logging is on by default until setDebug(false) is called.
	 */
	private static boolean enabled = true;

	public static void setDebug(final boolean flag) {
		enabled = flag;
	}
	
	/**
	 * A String argument is the tag itself; a Class argument gives its own simple name; any other
	 * object gives its runtime class name.
	 */
	private static String tagOf(Object object) {
		if (object instanceof String) return (String) object;
		Class<?> clazz = (object instanceof Class) ?
				(Class<?>) object : object.getClass();
		return clazz.getSimpleName();
	}

	/** 描 述: debug log <br>
	 * 参 数: <br>
	 * 参数1 tag 请使用this inner class请使用Cls.class, static请使用Cls.class<br>
	 * 参数2 msg   message<br>
	 */
	public static void debug(Object tag, String msg) {
		if (enabled) {
			Log.d(tagOf(tag), msg);
		}
	}
	
	/** 描 述: info log <br>
	 * 参 数: <br>
	 * 参数1 tag 请使用this inner class请使用Cls.class, static请使用Cls.class<br>
	 * 参数2 msg   message<br>
	 */
	public static void info(Object tag, String msg) {
		if (enabled) {
			Log.i(tagOf(tag), msg);
		}
	}
}
