// Stands in for org.simple.eventbus.ThreadMode (AndroidEventBus): the thread a subscriber runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread: at once when posted there, otherwise queued to the main looper. */
    MAIN,
    /** On a background thread of the bus. */
    ASYNC
}
