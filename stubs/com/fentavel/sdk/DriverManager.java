// Stand-in for the ZCS terminal SDK's DriverManager (com.fentavel.sdk.DriverManager), written from the callers in
// com.fentavel.zcssdkdemo. A plain device stand-in: one Printer, one Sys, one real single-thread executor.
package com.fentavel.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DriverManager {
	private static DriverManager instance;
	private final Printer printer = new Printer();
	private final Sys sys = new Sys();
	private ExecutorService executor;

	public static synchronized DriverManager getInstance() {
		if (instance == null) instance = new DriverManager();
		return instance;
	}

	public Printer getPrinter() {
		return printer;
	}

	public Sys getBaseSysDevice() {
		return sys;
	}

	/** The SDK's job thread: print jobs run one at a time, in order. */
	public synchronized ExecutorService getSingleThreadExecutor() {
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newSingleThreadExecutor(r -> {
				Thread t = new Thread(r, "zcs-sdk");
				t.setDaemon(true);
				return t;
			});
		}
		return executor;
	}
}
