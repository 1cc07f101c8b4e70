/*
 * Shows one tab's files as a RecyclerView list whose contents come from StatusFiles.loadFiles for
 * the tab's type. The fragment's statuses list is the same object the StatusAdapter holds, so a
 * reload only needs loadFiles to fill it and a notifyDataSetChanged. onDone performs that reload;
 * because it is the Callback method, a reload can also be triggered from outside, not only when
 * the view is created.
 */
package app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapters.StatusAdapter;
import app.model.ModelSaved;
import app.storage.Callback;
import app.storage.StatusFiles;

import com.telsara.cloneappmessengerclassic.utility.fixedlayout;

import java.util.ArrayList;

/**
 * A tab's list of StatusFiles.loadFiles for its type; onDone lists it again.
 */
public class StatusFragment extends Fragment implements Callback {
    /**
     * Created with the fragment and never replaced, because the adapter keeps a reference to this
     * exact list.
     */
    public ArrayList<ModelSaved> statuses = new ArrayList<>();
    public StatusAdapter adapter;

    /**
     * The type goes into the arguments so getType can read it back after re-creation.
     */
    public static StatusFragment create(int type) {
        StatusFragment fragment = new StatusFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public int getType() {
        return getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new fixedlayout(getActivity()));
        adapter = new StatusAdapter(getActivity(), statuses, getType());
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is created, because onDone notifies it.
        onDone();
        return recyclerView;
    }

    @Override
    public void onDone() {
        StatusFiles.loadFiles(getType(), statuses);
        adapter.notifyDataSetChanged();
    }
}
