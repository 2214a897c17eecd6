/*
 * Creates executors that run submitted tasks one at a time on a single thread made by the given
 * ThreadFactory, holding waiting tasks in an unbounded queue.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Creates a new serialized executor. */
final class SerialExecutorFactory implements ExecutorFactory {
  private static ExecutorService newSingleThreadExecutor(
      int threadTimeoutMillis,
      ThreadFactory threadFactory,
      int priority) {
    // With one core thread and one maximum thread, tasks run one after another in the order they
    // were queued.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(
        1 /* corePoolSize */,
        1 /* maximumPoolSize */,
        60L,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(),
        threadFactory);
    // The single thread ends after 60 seconds without work.
    executor.allowCoreThreadTimeOut(true);

    // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it to change the pool size
    // or the timeout.
    return Executors.unconfigurableExecutorService(executor);
  }

  @Override
  public final ExecutorService createExecutor(ThreadFactory threadFactory, int priority) {
    return newSingleThreadExecutor(
        1 /* threadTimeoutMillis */,
        threadFactory,
        priority);
  }
}
