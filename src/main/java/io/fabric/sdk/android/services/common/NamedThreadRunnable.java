package io.fabric.sdk.android.services.common;

// The runnable that NamedThreadFactory hands to each thread it makes: runs the given one.
final class NamedThreadRunnable implements Runnable {
  final Runnable runnable;

  /**
   * The factory argument is not kept; only the wrapped runnable is.
   */
  NamedThreadRunnable(NamedThreadFactory factory, Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void run() {
    this.runnable.run();
  }
}
