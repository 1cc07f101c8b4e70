/*
 * Task posted after a status save; it keeps nothing and runs nothing.
 */
package app.ui.handlers;

public class ResultDelayRunnable implements Runnable {
    public ResultDelayRunnable(StatusInfoSaveTask statusInfoSaveTask) {
    }

    @Override
    public void run() {
    }
}
