/*
 * Robolectric tests that drive MainActivity through its wish button and its gender dialog, and
 * check that the gender stored through SharePref decides which wish array is shown and in what
 * order. Each test either seeds the saved gender or leaves it unset before starting the activity.
 * It then taps the button through tapWish and compares the shown text with the resource array
 * returned by wishes. Tests that restart the activity destroy the first controller before building
 * the second, so only what was saved carries over between starts.
 */
package com.github.dordenia.truefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Builds a new SharePref on the Robolectric application at each call, so every read reflects
     * what the activity has already written.
     */
    static SharePref settings() {
        return new SharePref(RuntimeEnvironment.getApplication());
    }

    static String[] wishes(int arrayId) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(arrayId);
    }

    /** Taps the activity's wish button, the only Button of its layout, and returns the text shown. */
    static String tapWish(MainActivity activity) {
        TextView truth = activity.findViewById(R.id.truth_text);
        ((android.view.ViewGroup) truth.getParent()).getChildAt(1).performClick();
        return truth.getText().toString();
    }

    @Test
    public void wishesComeFromTheSavedGenderAndWrapAround() {
        settings().saveUserSex(SharePref.MAN);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] man = wishes(R.array.man_wishes);

        // One tap per entry must show the array in order from index 0, and the extra tap after the
        // loop checks that the index wraps back to 0.
        for (String wish : man) {
            assertEquals(wish, tapWish(activity));
        }
        assertEquals(man[0], tapWish(activity));
        // Because a gender was saved before the start, no gender dialog may have been shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nextStartGoesOnAfterTheLastWishShown() {
        settings().saveUserSex(SharePref.WOMAN);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Two taps show woman_wishes[0] and [1], so the next activity must resume at index 2.
        tapWish(first.get());
        tapWish(first.get());
        first.pause().stop().destroy();

        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertEquals(wishes(R.array.woman_wishes)[2], tapWish(second));
    }

    @Test
    public void choosingManSavesItClosesTheDialogAndReloadsTheWishes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With no saved gender, starting the activity shows the gender dialog straight away.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.button_male_gender).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(SharePref.MAN, settings().getUserSex());
        assertEquals(wishes(R.array.man_wishes)[0], tapWish(activity));
    }

    @Test
    public void unspecifiedSavesNothingAndAsksWithTwoOptions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The first dialog offers three buttons; picking unspecified stores nothing and replaces
        // it with a new dialog that lacks that button.
        Dialog three = ShadowDialog.getLatestDialog();
        three.findViewById(R.id.button_unspecified_gender).performClick();

        assertFalse(three.isShowing());
        assertEquals(SharePref.DEFAULT_SEX, settings().getUserSex());
        Dialog two = ShadowDialog.getLatestDialog();
        assertNotSame(three, two);
        assertTrue(two.isShowing());
        assertNull(two.findViewById(R.id.button_unspecified_gender));

        two.findViewById(R.id.button_female_gender).performClick();
        assertFalse(two.isShowing());
        assertEquals(SharePref.WOMAN, settings().getUserSex());
        assertEquals(wishes(R.array.woman_wishes)[0], tapWish(activity));
    }

    @Test
    public void closingWithoutAChoiceAsksAgainOnTheNextStart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling leaves the gender unsaved, and the wishes then come from woman_wishes.
        dialog.cancel();
        assertEquals(wishes(R.array.woman_wishes)[0], tapWish(first.get()));
        first.pause().stop().destroy();

        assertEquals(SharePref.DEFAULT_SEX, settings().getUserSex());
        // Since nothing was saved, this start must build and show a fresh dialog rather than reuse
        // the cancelled one.
        Robolectric.setupActivity(MainActivity.class);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
    }
}
