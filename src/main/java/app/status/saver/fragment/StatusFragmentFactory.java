/*
 * Copies fileType, filePath and fileName from a ModelStatus into a new ModelSaved, the only model
 * SaveStatusFragment accepts.
 */
package app.status.saver.fragment;

import android.support.v4.app.Fragment;

import app.fragments.SaveStatusFragment;
import app.model.ModelSaved;
import app.model.ModelStatus;

/**
 * StatusInfo's pages are the viewer's pages.
 */
public final class StatusFragmentFactory {
    public static Fragment newInstance(ModelStatus status) {
        return SaveStatusFragment.newInstance(new ModelSaved(status.fileType, status.filePath, status.fileName));
    }
}
