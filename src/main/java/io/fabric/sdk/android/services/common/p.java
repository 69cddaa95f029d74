package io.fabric.sdk.android.services.common;

// The runnable that q hands to each thread it makes: runs the given one.
final class p implements Runnable {
  final q a;
  final Runnable b;

  p(q factory, Runnable runnable) {
    this.a = factory;
    this.b = runnable;
  }

  @Override
  public void run() {
    this.b.run();
  }
}
