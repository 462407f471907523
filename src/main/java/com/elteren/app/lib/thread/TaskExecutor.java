/*
 * Hands Runnable tasks to one shared static pool of two threads, so at most two run at once.
 */
package com.elteren.app.lib.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
	private static ExecutorService executor = Executors.newFixedThreadPool(2);
	
	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
