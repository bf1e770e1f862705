/*
 * Shows a list of setting names in a RecyclerView, building one SettingView per row. Each row's
 * click is bound to the listener with that row's position. The adapter keeps the list it was
 * given, not a copy of it, so the item count follows that list. Callers get only a position and
 * must map it back to a setting.
 */
package com.norneren.dogsoundboard;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> settings;
    private final OnItemClickListener listener;

    SettingsAdapter(List<String> settings, OnItemClickListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built in code with no attributes; the layout params make each row fill the parent's
        // width and wrap its height.
        SettingView settingView = new SettingView(parent.getContext(), null, 0);
        settingView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(settingView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(settings.get(position), position, listener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private SettingView settingView;

        private ViewHolder(SettingView settingView) {
            super(settingView);
            this.settingView = settingView;
        }

        /**
         * The click listener is replaced on every bind, so a recycled row reports the position it
         * was most recently bound to.
         */
        void bind(String setting, final int position, final OnItemClickListener listener) {
            settingView.setSetting(setting);
            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
