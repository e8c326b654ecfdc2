package app.util;

import android.os.Parcelable;

import java.util.ArrayList;

import shivam.allgujaratiringtones.Ringtone;

/**
 * Process-wide static state shared across screens; every field returns to these defaults when the
 * process restarts.
 */
public class AppState {
    public static ArrayList<Ringtone> stories = null;
    public static String storiesKey = "stories";
    public static ArrayList<Integer> storyIds = null;
    public static int selectedIndex;
    public static String selectedUrl = null;
    public static String selectedTitle = null;
    public static int limit = 21;
    public static int scrollPosition = 0;
    public static Parcelable savedListState = null;
}
