/*
 * Robolectric tests for SettingsActivity and for the route to it from MainActivity's options menu.
 * They reuse MainActivityTest's helpers, so the switch state and the wishes MainActivity shows are
 * checked against the same SharePref storage. The switch reads checked as MAN and unchecked as
 * WOMAN, and each click saves the new value at once.
 */
package com.github.dordenia.truefriend;

import static com.github.dordenia.truefriend.MainActivityTest.settings;
import static com.github.dordenia.truefriend.MainActivityTest.tapWish;
import static com.github.dordenia.truefriend.MainActivityTest.wishes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void settingsMenuItemOpensSettings() {
        settings().saveUserSex(SharePref.WOMAN);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        // onCreateOptionsMenu is called directly on a MenuBuilder, so the settings item can be
        // looked up and passed to onOptionsItemSelected.
        MenuBuilder menu = new MenuBuilder(main);
        assertTrue(main.onCreateOptionsMenu(menu));
        MenuItem item = menu.findItem(R.id.action_settings);
        assertEquals("Settings", item.getTitle().toString());
        assertTrue(main.onOptionsItemSelected(item));

        // Robolectric records started intents instead of launching them, and the next one must
        // target SettingsActivity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void switchShowsAndSavesTheGenderThatMainThenUses() {
        settings().saveUserSex(SharePref.MAN);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        SwitchCompat genderSwitch = activity.findViewById(R.id.button_gender_setter);
        // A saved MAN must show as a checked switch.
        assertTrue(genderSwitch.isChecked());

        // Clicking unchecks the switch and saves WOMAN before anything else runs, so a
        // MainActivity started afterwards shows woman_wishes[0].
        genderSwitch.performClick();
        assertFalse(genderSwitch.isChecked());
        assertEquals(SharePref.WOMAN, settings().getUserSex());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(wishes(R.array.woman_wishes)[0], tapWish(main));

        // A second click switches back and saves MAN again.
        genderSwitch.performClick();
        assertEquals(SharePref.MAN, settings().getUserSex());
    }

    @Test
    public void switchIsUncheckedWhenNoGenderIsSaved() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // With nothing saved, the switch starts unchecked, which is the same state it shows for
        // WOMAN.
        assertFalse(((SwitchCompat) activity.findViewById(R.id.button_gender_setter)).isChecked());
    }

    @Test
    public void upNavigatesToMainActivity() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        ActionBar actionBar = activity.getSupportActionBar();
        // The DISPLAY_HOME_AS_UP bit must be set for the action bar to show the up arrow.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The home item must be handled, and the parent intent must resolve to MainActivity, which
        // is where up navigation leads.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
    }
}
