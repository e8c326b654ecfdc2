/*
 * Holds process-wide mutable state in static fields that any class can read or replace; the list
 * fields and the title start null until assigned.
 */
package app.util;

import android.os.Parcelable;

import java.util.ArrayList;

import shivam.allgujaratiringtones.Ringtone;

public class AppState {
    public static ArrayList<Ringtone> ringtones = null;
    public static String storiesKey = "stories";
    public static ArrayList<Integer> ringtoneIds = null;
    public static int selectedCategoryId;
    public static String screenTitle = null;
    public static String selectedCategoryKey = null;
    public static int limit = 21;
    public static int selectedPosition = 0;
    public static Parcelable savedListState = null;
}
