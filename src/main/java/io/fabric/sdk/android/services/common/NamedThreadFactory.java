package io.fabric.sdk.android.services.common;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

final class NamedThreadFactory implements ThreadFactory {
  final String prefix;
  final AtomicLong counter;
  
  /**
   * The counter is shared by reference, so factories given the same AtomicLong draw from one
   * sequence. Its starting value is the first suffix.
   */
  NamedThreadFactory(String prefix, AtomicLong counter) {
    this.prefix = prefix;
    this.counter = counter;
  }
  
  // Each thread is named with the prefix followed by an increasing counter value.
  @Override
  public Thread newThread(Runnable runnable) {
    // Delegates thread creation to the platform default factory, then overrides its generated
    // name; the runnable is wrapped in NamedThreadRunnable before being handed over.
    Thread thread = Executors.defaultThreadFactory().newThread(new NamedThreadRunnable(this, runnable));
    // getAndIncrement is atomic, so concurrent calls get distinct suffixes; with prefix "pool-"
    // the first threads are "pool-0", "pool-1".
    thread.setName(this.prefix + this.counter.getAndIncrement());
    return thread;
  }
}
