/*
 * Keeps the antivirus settings in one private shared-preferences file, reached through a lazily
 * created singleton whose one editor is shared by all callers of getInstance. Writes go through
 * commit, which saves synchronously.
 */
package app.antivirus.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AntivirusPrefs {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public static AntivirusPrefs instance = null;

    public AntivirusPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("com.example.projects.antivirus", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        this.editor = sharedPreferences.edit();
    }

    public static AntivirusPrefs getInstance(Context context) {
        if (instance == null) {
            // Only the first context passed is used, and the constructor takes its application
            // context, so holding the instance does not keep an activity alive.
            instance = new AntivirusPrefs(context);
        }
        return instance;
    }

    public String getLastJunkCleanTime() {
        return this.prefs.getString("last_junk_clean_time", "");
    }

    public void setTpsScan(int i) {
        this.editor.putInt("tps_scan", i);
        this.editor.commit();
    }

    public int getTpsScan() {
        return this.prefs.getInt("tps_scan", 0);
    }
}
