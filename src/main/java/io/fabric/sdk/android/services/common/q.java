package io.fabric.sdk.android.services.common;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

final class q implements ThreadFactory {
  final String a;
  final AtomicLong b;
  
  q(String prefix, AtomicLong counter) {
    this.a = prefix;
    this.b = counter;
  }
  
  // Each thread is named with the prefix followed by an increasing counter value.
  @Override
  public Thread newThread(Runnable runnable) {
    // Delegates thread creation to the platform default factory, then overrides its generated
    // name; the runnable is wrapped in p before being handed over.
    Thread thread = Executors.defaultThreadFactory().newThread(new p(this, runnable));
    // getAndIncrement is atomic, so concurrent calls get distinct suffixes; with prefix "pool-"
    // the first threads are "pool-0", "pool-1".
    thread.setName(this.a + this.b.getAndIncrement());
    return thread;
  }
}
