/*
 * Given a thread factory and a priority, returns an ExecutorService.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/** Makes executors. */
public interface ExecutorFactory {
    ExecutorService createExecutor(ThreadFactory threadFactory, int priority);
}
