package com.telnolor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a new notification id on each call, so notifications do not replace one another.
 */
public class NotificationID {
    private static final AtomicInteger c = new AtomicInteger(0);

    public static int getID() {
        // The first id is 1, and being atomic, no two concurrent calls get the same id.
        return c.incrementAndGet();
    }
}
