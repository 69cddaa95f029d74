package io.fabric.sdk.android.services.common;

// The runnable that q hands to each thread it makes: runs the given one.
final class p implements Runnable {
  final Runnable a;

  p(q factory, Runnable runnable) {
    this.a = runnable;
  }

  @Override
  public void run() {
    this.a.run();
  }
}
