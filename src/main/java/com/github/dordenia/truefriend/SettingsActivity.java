/*
 * Lets the user change the stored gender with a single switch, checked for man and unchecked for
 * woman. onCreate sets up the Up button and finds the switch, and onStart syncs the switch with
 * SharePref. genderSetter writes each toggle straight back, and the Up button returns to the
 * parent activity.
 */
package com.github.dordenia.truefriend;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NavUtils;

public class SettingsActivity extends AppCompatActivity {
    private static final String TAG = "SettingsActivity";

    private SharePref mGlobalSettings;
    SwitchCompat genderButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        mGlobalSettings = new SharePref(this);

        enableHomeAction();

        setContentView(R.layout.activity_settings);

        // This must follow setContentView, because before it the lookup finds no view.
        genderButton = findViewById(R.id.button_gender_setter);
    }

    @Override
    protected void onStart() {

        Log.d(TAG, "onStart:");
        super.onStart();

        //Initialise state of switch button
        initialiseGenderButton();
    }

    private void enableHomeAction() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initialiseGenderButton(){
        // Any value other than MAN, including the unset DEFAULT_SEX, shows the switch unchecked.
        if(mGlobalSettings.getUserSex() == SharePref.MAN){
            genderButton.setChecked(true);
        } else{
            genderButton.setChecked(false);
        }
    }

    /**
     * Expects v to be a SwitchCompat, and the cast fails for any other view. It saves on each
     * toggle, so there is no separate confirm step.
     */
    public void genderSetter(View v){
        Log.d(TAG, "genderSetter:");

        if(((SwitchCompat) v).isChecked()){
            mGlobalSettings.saveUserSex(SharePref.MAN);
        } else {
            mGlobalSettings.saveUserSex(SharePref.WOMAN);
        }
    }
}
