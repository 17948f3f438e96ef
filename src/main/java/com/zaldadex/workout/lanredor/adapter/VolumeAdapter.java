/*
 * Binds an array of strings to a RecyclerView, one inflated item row per entry. Each row's holder
 * looks up its text view once, and binding only copies the entry at that position into it.
 */
package com.zaldadex.workout.lanredor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.workout.lanredor.R;

public class VolumeAdapter extends RecyclerView.Adapter<VolumeAdapter.VolumeViewHolder> {

    /**
     * Must be assigned before the first onCreateViewHolder call, since inflation uses it.
     */
    public Context context;
    public String[] volumes;
    /**
     * Overwritten on every holder creation, so it only ever refers to the most recently inflated
     * row.
     */
    public View inflatedView;

    @Override
    public void onBindViewHolder(@NonNull VolumeViewHolder holder, int position) {
        // Concatenating with an empty string turns a null entry into the text "null" instead of
        // passing null.
        holder.volumeText.setText(""+volumes[position]);
    }

    @Override
    public int getItemCount() {
        // The array must be assigned before the RecyclerView asks for the count.
        return volumes.length;
    }

    @NonNull
    @Override
    public VolumeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        inflatedView = LayoutInflater.from(context).inflate(
                R.layout.wt_item_unlock, parent,false);
        VolumeViewHolder holder = new VolumeViewHolder(inflatedView);
        return holder;
    }

    static class VolumeViewHolder extends RecyclerView.ViewHolder {

        public TextView volumeText;

        public VolumeViewHolder(View itemView) {
            super(itemView);
            volumeText = itemView.findViewById(R.id.tv_volume);
        }
    }
}
