/*
 * Resets StatusFiles.shareInProgress; shareFile posts it one second after starting a share.
 */
package app.storage;

public final class ClearBusyFlag implements Runnable {
    @Override
    public void run() {
        StatusFiles.shareInProgress = false;
    }
}
