/*
 * Declares a replaceable source for the current time in milliseconds.
 */
package app.clock;

public interface Clock {
    long currentMillis();
}
