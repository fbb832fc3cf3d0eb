/*
 * Shows one gender-specific message at a time from a string-array resource and steps through it in
 * a loop, keeping the position across stops through SharePref. onStart reads the stored gender,
 * asks for it in a dialog when none is stored, loads the matching array, then restores the saved
 * index. sayTheTruth displays the current entry and advances the index, and onStop writes that
 * index back. Choosing a gender in either dialog saves it and reloads the array, and the options
 * menu opens SettingsActivity, whose changes are picked up on the next onStart.
 */
package com.github.dordenia.truefriend;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    /**
     * Wrapper around the shared preferences file; it is created in onCreate so that onStart and
     * onStop can read and write through it.
     */
    private SharePref mGlobalSettings;
    private TextView mWishTextView;
    private String[] mWishes;
    /**
     * Index of the entry to show next, not the one last shown; it is restored in onStart, advanced
     * in sayTheTruth and persisted in onStop.
     */
    private int mLastWishIndex;
    /**
     * Holds SharePref.MAN, SharePref.WOMAN or SharePref.DEFAULT_SEX, and decides which array
     * loadWishes picks.
     */
    private int mGender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGlobalSettings = new SharePref(this);

        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onStart() {
        super.onStart();

        mWishTextView = findViewById(R.id.truth_text);
        // Gender is reread on every start, so a switch toggled in SettingsActivity takes effect on
        // returning here.
        mGender = mGlobalSettings.getUserSex();

        // The dialog does not block: loadWishes below still runs with DEFAULT_SEX and loads the
        // woman array, and a later button press reloads it through saveGenderAndReloadWishes.
        if(mGender == SharePref.DEFAULT_SEX) {
            setUserGenderWithUnspecifiedGender();
        }

        loadWishes();
        mLastWishIndex = mGlobalSettings.getLastWishIndex();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(R.id.action_settings == item.getItemId()) {
            invokeSettingsHandler();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Save last used wish index.
        mGlobalSettings.saveLastWishIndex(mLastWishIndex);
    }

    private void loadWishes(){
        Resources resources = getResources();

        // Any value other than MAN, including DEFAULT_SEX, selects woman_wishes.
        if (mGender == SharePref.MAN) {
            mWishes = resources.getStringArray(R.array.man_wishes);
        } else {
            mWishes = resources.getStringArray(R.array.woman_wishes);
        }
    }

    public void invokeSettingsHandler() {
        Log.d(TAG, " invokeSettingsHandler");

        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Two-choice dialog reached from the unspecified button of the three-choice one; each button
     * saves its gender, reloads the wishes and dismisses the dialog.
     */
    private void setUserGender(){
        Log.d(TAG, "setUserGender");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_genders, null);
        dialogBuilder.setView(view);
        final AlertDialog dialog = dialogBuilder.create();

        Button manButton = view.findViewById(R.id.button_male_gender);
        manButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveGenderAndReloadWishes(SharePref.MAN);
                dialog.dismiss();
            }
        });
        Button womanButton = view.findViewById(R.id.button_female_gender);
        womanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveGenderAndReloadWishes(SharePref.WOMAN);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Updates storage, the field and the array together, so the next sayTheTruth reads from the
     * newly chosen list.
     */
    private void saveGenderAndReloadWishes(int sex) {
        mGlobalSettings.saveUserSex(sex);
        mGender = sex;
        loadWishes();
    }

    private void setUserGenderWithUnspecifiedGender(){
        Log.d(TAG, "setUserGenderWithUnspecifiedGender");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_3genders, null);
        dialogBuilder.setView(view);
        final AlertDialog dialog = dialogBuilder.create();

        Button manButton = view.findViewById(R.id.button_male_gender);
        manButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveGenderAndReloadWishes(SharePref.MAN);
                dialog.dismiss();
            }
        });
        Button womanButton = view.findViewById(R.id.button_female_gender);
        womanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveGenderAndReloadWishes(SharePref.WOMAN);
                dialog.dismiss();
            }
        });
        Button noneButton = view.findViewById(R.id.button_unspecified_gender);
        noneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the second dialog saves nothing, so the stored gender stays DEFAULT_SEX
                // until man or woman is chosen there.
                setUserGender();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Steps one place forward and wraps to 0 after the final entry: with 5 wishes, index 2 gives 3
     * and index 4 gives 0.
     */
    private int getNextWishIndex(int lastWishIndex, String[] wishes) {
        // Wrap around to the first wish after the last one
        return lastWishIndex == (wishes.length - 1) ? 0 : lastWishIndex + 1;
    }

    /**
     * Shows the entry at the stored index, then moves the index on, so the saved value points at
     * the next wish to display; the View argument is not used.
     */
    public void sayTheTruth(View view){
        String wish = mWishes[mLastWishIndex];
        Log.d(TAG, "sayTheTruth: " + wish);

        mLastWishIndex = getNextWishIndex(mLastWishIndex, mWishes);

        mWishTextView.setText(wish);
    }
}
