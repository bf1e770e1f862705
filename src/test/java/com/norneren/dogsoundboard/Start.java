/*
 * registerSounds reads every WAV file under src/main/res/raw with javax.sound. It registers each
 * file's length with Robolectric's metadata-retriever and media-player shadows under the
 * android.resource URI the app uses; MainActivityTest calls it before each test too. start
 * registers the sounds, builds the activity, prints each row and the player bar's label, then
 * renders the laid-out decor view into an ARGB bitmap.
 */
package com.norneren.dogsoundboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * The app's start under Robolectric, its host here (not a test; the README's start command runs
 * it): does the device's part, creates MainActivity, prints what the screen shows and writes the
 * window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * What a device does for each raw sound: reports its real duration and can play it.
     */
    static void registerSounds(Context context) throws Exception {
        // The path is relative to the working directory. Run from elsewhere, listFiles returns
        // null and the loop throws a NullPointerException.
        for (File file : new File("src/main/res/raw").listFiles()) {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            // Frames times 1000 over frames per second gives milliseconds, truncated by the cast.
            // For example, 55125 frames at 44100 Hz gives 1250 ms.
            int durationInMillis = (int) (format.getFrameLength() * 1000 / format.getFormat().getFrameRate());
            DataSource dataSource = DataSource.toDataSource(context, Uri.parse("android.resource://"
                    + context.getPackageName() + "/raw/" + file.getName().replace(".wav", "")));
            ShadowMediaMetadataRetriever.addMetadata(dataSource,
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationInMillis));
            // The second argument is a preparation delay of 0, so prepare completes at once, and
            // playback ends after the given duration.
            ShadowMediaPlayer.addMediaInfo(dataSource, new ShadowMediaPlayer.MediaInfo(durationInMillis, 0));
        }
    }

    @Test
    public void start() throws Exception {
        registerSounds(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        for (int index = 0; index < recyclerView.getChildCount(); index++) {
            SoundView soundView = (SoundView) recyclerView.getChildAt(index);
            System.out.println(soundView.textName.getText() + "  " + soundView.textDuration.getText());
        }
        System.out.println("Player bar: " + activity.textName.getText());

        View window = activity.getWindow().getDecorView();
        // Width and height are nonzero only because setup has already laid out the window;
        // createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream outputStream = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        }
    }
}
