/*
 * Process-wide wrapper around one private SharedPreferences file. It offers typed getters with
 * defaults, and most setters commit immediately. There is also one shared editor for batched
 * writes: getPreferenceEditor opens it, setStringValue and removeKeyValue stage changes on it once
 * it exists, and commitPreferenceEditor commits them. Before any editor has been opened, those two
 * calls hit a null editor, and their catch blocks commit the change directly.
 */
package com.Frame.PicsOnFrame.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

public class AppSharedUtil {

    private static AppSharedUtil instance;
    private Context mContext;
    private SharedPreferences prefs;
    private android.content.SharedPreferences.Editor mEditor;
    private boolean mEditorOpened = false;

    /**
     * Lazily created. The first caller's Context is kept for the life of the process, and later
     * contexts are ignored.
     */
    public static AppSharedUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AppSharedUtil(context);
        }
        return instance;
    }

    private AppSharedUtil(Context context) {
        mContext = context;
        prefs = mContext.getSharedPreferences("aib_user_pref", Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return mContext;
    }

    public SharedPreferences getPreference() {
        return prefs;
    }

    /**
     * Returns the same editor on every call until commitPreferenceEditor resets the flag, after
     * which a fresh editor is created.
     */
    public android.content.SharedPreferences.Editor getPreferenceEditor() {
        if (mEditorOpened) {
            return mEditor;
        } else {
            mEditorOpened = true;
            mEditor = prefs.edit();
            return mEditor;
        }
    }

    /**
     * Exceptions from commit are swallowed, including the one raised when no editor was ever
     * opened. The flag is reset either way. mEditor keeps its reference, so later string writes
     * and removals still go to it.
     */
    public void commitPreferenceEditor() {
        try {
            mEditor.commit();
        } catch (Exception e) {
        }
        mEditorOpened = false;
    }

    public void setStringValue(String key, String value) {
        try {
            mEditor.putString(key, value);
        } catch (Exception e) {
            android.content.SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putString(key, value);
            prefEditor.commit();
        }
    }

    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public String getStringValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getIntValue(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntValue(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        android.content.SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putInt(key, value);
        prefEditor.commit();
    }

    public long getLongValue(String key) {
        return prefs.getLong(key, 0);
    }

    public void setLongValue(String key, long value) {
        android.content.SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putLong(key, value);
        prefEditor.commit();
    }

    public float getFloatValue(String key) {
        // Returns -1 when the key is absent.
        return prefs.getFloat(key, -1);
    }

    public void setFloatValue(String key, float value) {
        android.content.SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putFloat(key, value);
        prefEditor.commit();
    }

    /**
     * The value is stored as a float, so precision is lost: setDoubleValue(0.1) reads back as 0.1f
     * widened, not 0.1.
     */
    public float getDoubleValue(String key) {
        return prefs.getFloat(key, -1);
    }

    public void setDoubleValue(String key, double value) {
        android.content.SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putFloat(key, (float) value);
        prefEditor.commit();
    }

    public void setBoolValue(String key, boolean value) {
        android.content.SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean(key, value);
        prefEditor.commit();
    }

    public void removeKeyValue(String key) {
        try {
            mEditor.remove(key);
        } catch (Exception e) {
            android.content.SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.remove(key);
            prefEditor.commit();
        }
    }

    /**
     * Wipes the whole file, then writes back only the given entries. Values that are not Integer,
     * String, Boolean, Long or Double are dropped. The iterator removes each entry, so the
     * caller's map is empty afterwards and must support removal. String entries go through
     * setStringValue, so they may only be staged on the shared editor.
     */
    public void onResetExcept(Map<String, Object> params) {
        android.content.SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.clear().commit();

        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry pair = (Map.Entry) it.next();
            Object objectValue = pair.getValue();

            if (objectValue instanceof Integer)
                setIntValue((String) pair.getKey(), (int) objectValue);
            else if (objectValue instanceof String)
                setStringValue((String) pair.getKey(), (String) objectValue);
            else if (objectValue instanceof Boolean)
                setBoolValue((String) pair.getKey(), (Boolean) objectValue);
            else if (objectValue instanceof Long)
                setLongValue((String) pair.getKey(), (Long) objectValue);
            else if (objectValue instanceof Double)
                setDoubleValue((String) pair.getKey(), (Double) objectValue);

            System.out.println(pair.getKey() + " = " + pair.getValue());
            it.remove(); // avoid a ConcurrentModificationException
        }
        prefEditor.commit();
    }


    public boolean getBoolValue(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolValue(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
