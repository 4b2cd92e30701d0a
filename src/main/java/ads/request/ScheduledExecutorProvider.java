package ads.request;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public final class ScheduledExecutorProvider implements ExecutorProvider {
  public final Provider<ThreadFactory> threadFactoryProvider;

  public ScheduledExecutorProvider(Provider<ThreadFactory> threadFactoryProvider) {
    this.threadFactoryProvider = threadFactoryProvider;
  }

  @Override
  public final Object get() {
    ThreadFactory threadFactory = threadFactoryProvider.get();
    return new ScheduledThreadPoolExecutor(1, threadFactory);
  }
}
