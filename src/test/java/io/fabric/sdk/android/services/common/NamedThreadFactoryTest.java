/*
 * Checks that each thread's name is the prefix plus the next counter value, starting at the
 * AtomicLong given, and that the thread runs the runnable it was handed.
 */
package io.fabric.sdk.android.services.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;

public class NamedThreadFactoryTest {
  @Test
  public void threadsAreNamedWithTheCounterAndRunTheRunnable() throws InterruptedException {
    AtomicBoolean ran = new AtomicBoolean();
    NamedThreadFactory factory = new NamedThreadFactory("pool-", new AtomicLong(3));
    Thread first = factory.newThread(() -> ran.set(true));
    assertEquals("pool-3", first.getName());
    assertEquals("pool-4", factory.newThread(() -> { }).getName());
    first.start();
    // Joining waits for run to finish, so the flag is reliably visible here.
    first.join();
    assertTrue(ran.get());
  }
}
