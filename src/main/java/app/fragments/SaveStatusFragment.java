/*
 * Builds one viewer page from the ModelSaved stored in its arguments: a VideoView for fileType 2,
 * an ImageView otherwise. The video is given its path but is not started; onFileChosen starts it
 * and onCancel pauses it. On image pages videoView stays null, so both callbacks do nothing.
 */
package app.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import app.model.ModelSaved;
import app.storage.ActionListener;

/**
 * One viewer page: the image, or the video, which plays while its page is chosen.
 */
public class SaveStatusFragment extends Fragment implements ActionListener {
    /**
     * Set only for video pages; null marks an image page for the ActionListener callbacks.
     */
    public VideoView videoView;

    public static SaveStatusFragment newInstance(ModelSaved item) {
        SaveStatusFragment fragment = new SaveStatusFragment();
        Bundle args = new Bundle();
        // Stored in the arguments bundle rather than a field, so the item is still there when the
        // fragment is re-created.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ModelSaved item = (ModelSaved) getArguments().getSerializable("item");
        if (item.fileType == 2) {
            videoView = new VideoView(getActivity());
            videoView.setVideoPath(item.filePath);
            return videoView;
        }
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(BitmapFactory.decodeFile(item.filePath));
        return imageView;
    }

    @Override
    public void onFileChosen() {
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onCancel() {
        if (videoView != null) {
            videoView.pause();
        }
    }
}
