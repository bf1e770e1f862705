/*
 * Opens SettingsActivity the way a user does, from the first item of MainActivity's options menu.
 * It then checks that each label gets a row and each row opens its own link or shows the error
 * toast.
 */
package com.norneren.dogsoundboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The activity is started from the intent MainActivity actually sent. A menu that targets
     * another class fails the class-name check before any settings assertion runs.
     */
    private static SettingsActivity fromMainMenu() {
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(mainActivity);
        // The menu must be inflated into the RoboMenu first, or item 0 does not exist.
        mainActivity.onCreateOptionsMenu(menu);
        mainActivity.onOptionsItemSelected(menu.getItem(0));

        Intent intent = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static SettingView row(SettingsActivity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        return (SettingView) recyclerView.getChildAt(position);
    }

    @Test
    public void mainMenuOpensTheSettingsWithARowPerLabel() {
        SettingsActivity activity = fromMainMenu();

        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("Rate this app", row(activity, 0).textName.getText().toString());
        assertEquals("Store page", row(activity, 1).textName.getText().toString());
    }

    @Test
    public void tappedRowOpensItsOwnLinkOrShowsTheError() {
        SettingsActivity activity = fromMainMenu();

        // Row 1 pairs with the second entry of settings_links, the store page URL checked below.
        row(activity, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.norneren.dogsoundboard"),
                intent.getData());

        // Once activity checking is on, row 0's view intent resolves to nothing and throws
        // ActivityNotFoundException. openLink catches it and shows the error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(activity, 0).performClick();
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }
}
