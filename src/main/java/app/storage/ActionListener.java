/*
 * Declares two no-argument hooks, onFileChosen and onCancel, for implementers to supply.
 */
package app.storage;

public interface ActionListener {
    public void onFileChosen();
    public void onCancel();
}
