/*
 * Builds a vertical, divided list from the settings string array. onCreate loads links before the
 * adapter exists, so the click callback always finds the array filled. Row positions index links
 * directly, so the two arrays must keep the same length and order.
 */
package com.norneren.dogsoundboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Lists the setting labels; a click opens the link at the same position of settings_links.
 */
public class SettingsActivity extends AppCompatActivity {
    protected String[] links;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        links = getResources().getStringArray(R.array.settings_links);

        RecyclerView recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The divider follows the layout manager's orientation, which is vertical by default, so
        // lines are drawn between stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation()));
        SettingsAdapter settingsAdapter = new SettingsAdapter(
                Arrays.asList(getResources().getStringArray(R.array.settings)),
                new SettingsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openLink(position);
            }
        });
        recyclerView.setAdapter(settingsAdapter);
    }

    /**
     * Called from the adapter's click callback with the row position. A position past the end of
     * links throws ArrayIndexOutOfBoundsException before any intent is built. Only a missing
     * handler is caught.
     */
    protected void openLink(int position)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links[position]));
        try {
            // If no app can take the link, the error toast is shown instead.
            startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            Toast.makeText(this,
                    R.string.error,
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
