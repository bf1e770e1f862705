/*
 * Drives MainActivity under Robolectric with each raw sound's real length registered before every
 * test. Several small helpers are shared by the tests: row reads a laid-out list child, playing
 * starts a sound and drains the main looper, and assertIdle checks the resting player bar.
 * Together the tests cover the list, playback and its end, pause, share, the ad schedule, pro mode
 * and an unreadable sound.
 */
package com.norneren.dogsoundboard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Pro as only a test may set it. */
    public static class ProActivity extends MainActivity {
        /**
         * Answers "TRUE" only for R.string.pro and passes every other id to MainActivity. The app
         * therefore sees pro mode while the resources stay unchanged.
         */
        @Override
        protected String getStringResource(int resourceId) {
            return resourceId == R.string.pro ? "TRUE" : super.getStringResource(resourceId);
        }
    }

    /**
     * The durations asserted below (1.25s, 2.40s) and the automatic end of playback both come from
     * the lengths this registers.
     */
    @Before
    public void registerSounds() throws Exception {
        Start.registerSounds(RuntimeEnvironment.getApplication());
    }

    /**
     * getChildAt counts only laid-out children, so a position is found only while its row is on
     * screen. That holds here, where every row fits.
     */
    private static SoundView row(MainActivity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        return (SoundView) recyclerView.getChildAt(position);
    }

    /**
     * Idle means four things: the default sound name, pause and share both disabled and dimmed to
     * 0.4 alpha, and a player that is not playing. It is checked at start, after a sound ends and
     * after pause.
     */
    private static void assertIdle(MainActivity activity) {
        assertEquals(activity.getString(R.string.sound_name), activity.textName.getText().toString());
        for (View button : new View[] {activity.buttonPause, activity.buttonShare}) {
            assertFalse(button.isEnabled());
            assertEquals(.4F, button.getAlpha(), 0);
        }
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    /**
     * Idling the main looper runs whatever the click posted before the caller asserts.
     */
    private static MainActivity playing(int position) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(activity, position).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensWithARowPerSoundAndAnIdleBarAndReleasesThePlayerWhenClosed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        assertEquals(3, recyclerView.getChildCount());
        assertEquals("Growl", row(activity, 1).textName.getText().toString());
        // registerSounds gives growl 1250 ms, which the row shows as 1.25s. The same 1250 ms is
        // idled for in the playback test.
        assertEquals("1.25s", row(activity, 1).textDuration.getText().toString());
        assertEquals("2.40s", row(activity, 2).textDuration.getText().toString());
        assertIdle(activity);

        // Destroying the activity must release the player, which the shadow reports as the END
        // state.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void tappedRowPlaysThroughThePlayerUntilItEnds() {
        MainActivity activity = playing(1);

        assertEquals(DataSource.toDataSource(activity, activity.sounds.get(1).getUri()),
                shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals("Growl", activity.textName.getText().toString());
        assertTrue(activity.buttonPause.isEnabled());
        assertTrue(activity.buttonShare.isEnabled());
        assertEquals(1F, activity.buttonShare.getAlpha(), 0);

        // The shadow player completes once the clock passes the registered 1250 ms, after which
        // the bar must be idle again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1250));
        assertIdle(activity);
    }

    @Test
    public void pauseStopsTheSound() {
        MainActivity activity = playing(0);

        activity.buttonPause.performClick();
        assertIdle(activity);
    }

    @Test
    public void shareOffersThePlayingSoundOrShowsTheError() {
        MainActivity activity = playing(2);

        activity.buttonShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(activity.sounds.get(2).getUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With activity checking on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves. The second click must therefore end in the error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.buttonShare.performClick();
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsLoadAtStartAndAnInterstitialShowsOnPlaysOneTenTwentyWhenLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // "Ad" is the text the AdView stub sets in loadAd, so seeing it proves the banner was
        // loaded during setup.
        assertEquals("Ad", activity.adView.getText().toString());

        List<Integer> shownOn = new ArrayList<>();
        for (int play = 1; play <= 20; play++) {
            InterstitialAd interstitialAd = activity.interstitialAd;
            row(activity, 0).performClick();
            // A show is detected by the field being swapped for a new instance, and the
            // replacement must already be loaded. The list then records plays 1, 10 and 20.
            if (activity.interstitialAd != interstitialAd) {
                shownOn.add(play);
                assertTrue(activity.interstitialAd.isLoaded());
            }
        }
        assertEquals(List.of(1, 10, 20), shownOn);
        // The stub logs once per show under this tag, so three entries confirm exactly three
        // shows.
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());

        // Play 30 comes with no ad loaded: that chance is skipped.
        activity.plays = 29;
        // This fresh instance has never run loadAd, so isLoaded is false for play 30. The log
        // count must therefore stay at 3.
        activity.interstitialAd = new InterstitialAd(activity);
        row(activity, 0).performClick();
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void proMakesNoAdsAndHidesTheAdBar() {
        // In pro mode the ad bar is gone and no ad objects exist. Playing must still work with
        // both fields null.
        MainActivity activity = Robolectric.buildActivity(ProActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutAd).getVisibility());
        assertNull(activity.adView);
        assertNull(activity.interstitialAd);
        row(activity, 0).performClick();
        assertEquals("Bark", activity.textName.getText().toString());
    }

    @Test
    public void unreadableSoundShowsTheErrorAndKeepsTheSoundsBeforeIt() {
        // The retriever throws for growl's URI. Only Bark, which comes before it, remains, and the
        // sound after growl is dropped too.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(
                "android.resource://com.norneren.dogsoundboard/raw/growl"), new IllegalArgumentException());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(1, activity.sounds.size());
        assertEquals("Bark", row(activity, 0).textName.getText().toString());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
