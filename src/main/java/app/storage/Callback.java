/*
 * Declares a single no-argument hook, onDone, for implementers to supply.
 */
package app.storage;

public interface Callback {
    void onDone();

}
