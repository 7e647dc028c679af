package com.renrivan.tallflix;

/**
 * An exception indicating that something unexpected happened and the badger was not able to
 * set the new badge number
 */
public class ShortcutBadgeException extends Exception {
    public ShortcutBadgeException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause, so its stack trace is not lost.
     */
    public ShortcutBadgeException(String message, Exception exception) {
        super(message, exception);
    }
}
