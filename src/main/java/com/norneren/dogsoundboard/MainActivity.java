/*
 * Plays short sounds listed in a bundled JSON asset through one reused MediaPlayer, and shows
 * banner and interstitial ads unless the pro string resource parses as true. onCreate reads that
 * flag, sets up ads or hides the ad row, loads the sound list and creates the player. It then
 * wires the pause and share buttons, calls stopSound to put the controls into their idle look, and
 * fills a RecyclerView whose item clicks go to playSound. playSound resets the player and starts
 * an asynchronous prepare; onPrepared starts playback and onCompletion returns the screen to idle.
 */
package com.norneren.dogsoundboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * Counts playSound calls since this activity was created; it decides when an interstitial is
     * shown.
     */
    protected int plays = 0;
    /**
     * Boolean.valueOf gives true only for the text "true" in any letter case, so any other
     * resource value turns ads on.
     */
    protected Boolean isPro;
    /**
     * The sound most recently passed to playSound, which the share listener reads; the share
     * button is enabled only after playSound sets it.
     */
    protected Sound sound;
    protected List<Sound> sounds;
    protected AdRequest adRequest;
    protected AdView adView;
    /**
     * Extras added to every ad request that cap ad content at the G rating; built only when ads
     * are on.
     */
    protected Bundle adExtras;
    /**
     * Replaced by a new instance after each showing; it stays null in pro mode, which is why
     * playSound tests isPro first.
     */
    protected InterstitialAd interstitialAd;
    protected TextView textName;
    protected ImageButton buttonPause;
    protected ImageButton buttonShare;
    /**
     * A single player shared by every sound: it is reset on each stop and released in onDestroy.
     */
    protected MediaPlayer mediaPlayer;

    protected View.OnClickListener onPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            stopSound();
        }
    };

    protected View.OnClickListener onShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the current sound's resource URI through a system chooser; if no activity can
            // take it, the error toast is shown instead.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("audio/*");
            intent.putExtra(Intent.EXTRA_STREAM, sound.getUri());
            try {
                startActivity(Intent.createChooser(intent, "Share"));
            } catch (ActivityNotFoundException e)
            {
                showToast();
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        isPro = Boolean.valueOf(this.getStringResource(R.string.pro));
        if (!isPro) {
            MobileAds.initialize(this, this.getStringResource(R.string.app_ad_id));
            adExtras = new Bundle();
            adExtras.putString("max_ad_content_rating", "G");
            // Must come after adExtras is filled, because setupInterstitial adds those extras to
            // its request.
            setupInterstitial();

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, adExtras)
                    .build();

            adView = this.findViewById(R.id.adView);
            adView.loadAd(adRequest);
        }
        else
        {
            LinearLayout linearLayoutAd = this.findViewById(R.id.linearLayoutAd);
            linearLayoutAd.setVisibility(View.GONE);
        }

        // loadSounds also assigns the field; if parsing fails partway, the list holds only the
        // entries read before the failure.
        sounds = this.loadSounds();

        // The player has to exist before the stopSound call below, which resets it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);

        textName = this.findViewById(R.id.textName);
        buttonPause = this.findViewById(R.id.buttonPause);
        buttonPause.setOnClickListener(onPauseListener);
        buttonShare = this.findViewById(R.id.buttonShare);
        buttonShare.setOnClickListener(onShareListener);

        // Needs both the views and the player, so it runs after both are set up; it shows the
        // placeholder name and dims and disables both buttons.
        this.stopSound();

        RecyclerView recyclerView = this.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation()));
        // Each row click hands its bound Sound to playSound.
        SoundAdapter soundAdapter = new SoundAdapter(sounds, new SoundAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Sound sound) {
                playSound(sound);
            }
        });
        recyclerView.setAdapter(soundAdapter);
    }

    protected void playSound(Sound sound)
    {
        // Resetting first returns the player to its idle state, where setDataSource is allowed
        // even while another sound was playing.
        this.stopSound();
        this.sound = sound;

        // Incremented before the ad check, so the first sound played sees plays equal to 1.
        plays++;

        textName.setText(sound.getName());
        buttonPause.setAlpha(1F);
        buttonPause.setEnabled(true);
        buttonShare.setAlpha(1F);
        buttonShare.setEnabled(true);

        try
        {
            mediaPlayer.setDataSource(this, sound.getUri());
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            // Returns at once; playback begins in onPrepared, which starts the player.
            mediaPlayer.prepareAsync();
        }
        catch (IOException e)
        {
            this.showToast();
            e.printStackTrace();
        }

        // The ad shows on plays 1, 10, 20, 30 and so on, but only if it has finished loading at
        // that moment; for example, if play 10 arrives before loading ends, nothing shows until
        // play 20.
        if (!isPro && interstitialAd.isLoaded()) {
            if (plays == 1 || plays % 10 == 0) {
                interstitialAd.show();
                // Starts loading the next interstitial, because this one has just been used.
                setupInterstitial();
            }
        }
    }

    protected void stopSound()
    {
        // Drops the data source and returns the player to idle, so the next playSound can set a
        // new one.
        mediaPlayer.reset();

        textName.setText(R.string.sound_name);
        buttonPause.setAlpha(.4F);
        buttonPause.setEnabled(false);
        buttonShare.setAlpha(.4F);
        buttonShare.setEnabled(false);

        if (mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.stopSound();
    }

    @Override
    protected void onDestroy() {
        // Frees the native player; no further calls on it are valid after this.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Reads all of assets/sounds.json into one string with its line breaks removed. It expects an
     * object whose "data" array holds objects with "name" and "file" keys. Any exception, such as
     * a missing asset, bad JSON, a missing key or an unreadable sound, ends the loop, shows the
     * toast and returns the entries read so far.
     */
    protected List<Sound> loadSounds()
    {
        sounds = new ArrayList<>();

        try {
            InputStream inputStream = this.getAssets().open("sounds.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line;

            while((line = reader.readLine()) != null)
            {
                builder.append(line);
            }
            reader.close();

            JSONObject jsonObject = new JSONObject(builder.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Each Sound uses this context to build its resource URI and read the media's
            // duration.
            Context context = this.getApplicationContext();

            for (int index = 0; index < jsonArray.length(); index++)
            {
                jsonObject = jsonArray.getJSONObject(index);

                String name = jsonObject.getString("name");
                String file = jsonObject.getString("file");

                Sound sound = new Sound(context, name, file);

                sounds.add(sound);
            }

        } catch (Exception e)
        {
            this.showToast();
            e.printStackTrace();
        }

        return sounds;
    }

    /**
     * Builds a fresh request with the shared extras and a new interstitial, then starts loading
     * it; adExtras must already be set.
     */
    protected void setupInterstitial() {
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, adExtras)
                .build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getStringResource(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(adRequest);
    }

    protected String getStringResource(int resourceId)
    {
        return getResources().getString(resourceId);
    }

    protected void showToast()
    {
        Toast.makeText(this,
                R.string.error,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item opens the settings screen, whichever one was chosen.
        Intent intent = new Intent(this, SettingsActivity.class);
        this.startActivity(intent);
        return true;
    }
}
