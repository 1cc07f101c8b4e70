/*
 * Task posted one second after a save; it keeps nothing and runs nothing.
 */
package app.ui.handlers;

public class SavedStatusDelayRunnable implements Runnable {
    public SavedStatusDelayRunnable(SaveStatusSaveTask saveStatusSaveTask) {
    }

    @Override
    public void run() {
    }
}
