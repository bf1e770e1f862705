/*
 * Shows the sound list in a RecyclerView, building one SoundView per row and binding each row to
 * its Sound. A row click passes that Sound to the listener. The adapter keeps the list it was
 * given, so the item count follows that list.
 */
package com.norneren.dogsoundboard;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(Sound sound);
    }

    private final List<Sound> sounds;
    private final OnItemClickListener listener;

    SoundAdapter(List<Sound> sounds, OnItemClickListener listener) {
        this.sounds = sounds;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built in code with no attributes; the layout params make each row fill the parent's
        // width and wrap its height.
        SoundView soundView = new SoundView(parent.getContext(), null, 0);
        soundView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(soundView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(sounds.get(position), listener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private SoundView soundView;

        private ViewHolder(SoundView soundView) {
            super(soundView);
            this.soundView = soundView;
        }

        /**
         * The click listener captures the Sound itself and is replaced on every bind, so a
         * recycled row always reports the sound it now shows.
         */
        void bind(final Sound sound, final OnItemClickListener listener) {
            soundView.setSound(sound);
            soundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(sound);
                }
            });
        }
    }
}
