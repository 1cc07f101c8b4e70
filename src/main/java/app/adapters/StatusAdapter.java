/*
 * Binds a list of saved items to grid rows and handles taps on those rows. The list passed to the
 * constructor is held, not copied, so a caller that refills it and calls notifyDataSetChanged sees
 * the change here, and a deletion here also removes the entry from the caller's list. deleteMode
 * is read only in onBindViewHolder, so setDeleteMode has to rebind every row to show or hide the
 * delete controls. A tap either deletes the file and its row, or hands the whole list, the tapped
 * position and statusType to SaveStatusInfo.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.model.ModelSaved;
import app.storage.StatusFiles;

import com.telsara.cloneappmessengerclassic.R;
import com.telsara.cloneappmessengerclassic.activity.SaveStatusInfo;

import java.util.ArrayList;

/**
 * Shows each file of the very list it is given: the image, or a frame of the video. A tap opens
 * the viewer there; in delete mode each item offers a delete control.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {
    /**
     * Used both to inflate rows and as the context that starts the viewer.
     */
    public final Activity activity;
    public final ArrayList<ModelSaved> statuses;
    /**
     * Passed unchanged to the viewer as the "status" extra; the tests see 5 for the Status tab.
     */
    public final int statusType;
    /**
     * Read only when a row is bound, so change it through setDeleteMode to make visible rows
     * follow.
     */
    public boolean deleteMode;

    public StatusAdapter(Activity activity, ArrayList<ModelSaved> statuses, int statusType) {
        this.activity = activity;
        this.statuses = statuses;
        this.statusType = statusType;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // Rebinding is what applies the new mode, because onBindViewHolder sets each row's delete
        // control from deleteMode.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ModelSaved item = statuses.get(position);
        // Items of fileType 2 show a frame taken from the video; every other item is decoded as an
        // image at full size from its path.
        if (item.fileType == 2) {
            holder.image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.filePath, MediaStore.Images.Thumbnails.MINI_KIND));
        } else {
            holder.image.setImageBitmap(BitmapFactory.decodeFile(item.filePath));
        }
        // GONE rather than INVISIBLE, so the control takes no room outside delete mode.
        holder.delete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView image;
        public final View delete;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageStatus);
            delete = itemView.findViewById(R.id.txtDelete);
            // The row and its delete control share this listener, and onClick tells them apart by
            // the view it receives.
            itemView.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taken at click time, because earlier removals shift positions after this holder was
            // bound.
            int position = getAdapterPosition();
            if (v == delete) {
                // The row is removed only when the file was really deleted, so a failed delete
                // leaves the list and the folder in step. Example: deleting position 1 of [b.jpg,
                // a.jpg] leaves [b.jpg] and animates that single removal.
                if (StatusFiles.deleteFile(statuses.get(position).filePath)) {
                    statuses.remove(position);
                    notifyItemRemoved(position);
                }
                // Returns here so a delete tap never also opens the viewer.
                return;
            }
            Intent intent = new Intent(activity, SaveStatusInfo.class);
            // The whole list goes with the position, so the viewer can open at the tapped item and
            // page to its neighbours.
            intent.putExtra("model_saved", statuses);
            intent.putExtra("position", position);
            intent.putExtra("status", statusType);
            activity.startActivity(intent);
        }
    }
}
