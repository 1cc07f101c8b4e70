/*
 * Keeps StatusFragment's list page but reports type 6 for loading and for the adapter.
 */
package app.fragments;

/**
 * The More tab: the same list page over the save folder.
 */
public class MoreFragment extends StatusFragment {
    @Override
    public int getType() {
        return 6;
    }
}
