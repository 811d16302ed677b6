package com.yl.camscanner.edge.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work one task at a time, in order. */
public class ThreadPoolManager {
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    public static void executeSingle(Runnable task) {
        SINGLE.execute(task);
    }
}
