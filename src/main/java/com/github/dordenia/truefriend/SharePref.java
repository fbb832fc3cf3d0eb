/*
 * Reads and writes the user's gender and the next wish index as ints in one private
 * SharedPreferences file, whose name comes from a string resource. Both activities create their
 * own instance over the same file, so a value saved in one is seen by the other.
 */
package com.github.dordenia.truefriend;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Package private class SharePref.
 * Shares saved user settings between Activities.
 */
class SharePref {
    private static final String TAG = "SharePref";

    /**
     * Stored gender codes; DEFAULT_SEX is what getUserSex returns before anything has been saved.
     */
    static final int MAN = 1;
    static final int WOMAN = 2;
    static final int DEFAULT_SEX = 0;

    private static final String USER_SEX = "user_sex";

    private static final String LAST_WISH_INDEX = "last_wish_index";
    /**
     * Returned until an index is saved, so a first run starts at the first wish.
     */
    private static final int DEFAULT_LAST_WISH_INDEX = 0;

    private SharedPreferences mGlobalSettings;

    SharePref(Context context) {
        mGlobalSettings = context.getSharedPreferences(
                context.getString(R.string.global_settings_file), Context.MODE_PRIVATE);
    }

    int getUserSex() {
        int sex = mGlobalSettings.getInt(USER_SEX, DEFAULT_SEX);
        Log.d(TAG, "getUserSex: " + sex);
        return sex;
    }

    void saveUserSex(int sex) {
        Log.d(TAG, "saveUserSex: " + sex);
        SharedPreferences.Editor editor = mGlobalSettings.edit();
        editor.putInt(USER_SEX, sex);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read that follows already sees the new value.
        editor.apply();
    }

    int getLastWishIndex() {
        int lastWishIndex = mGlobalSettings.getInt(LAST_WISH_INDEX, DEFAULT_LAST_WISH_INDEX);
        Log.d(TAG, "getLastWishIndex: " + lastWishIndex);
        return lastWishIndex;
    }

    void saveLastWishIndex(int lastWishIndex) {
        Log.d(TAG, "saveLastWishIndex: " + lastWishIndex);
        SharedPreferences.Editor editor = mGlobalSettings.edit();
        editor.putInt(LAST_WISH_INDEX, lastWishIndex);
        editor.apply();
    }
}
