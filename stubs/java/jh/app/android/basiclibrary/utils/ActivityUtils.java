// Stand-in for the basiclibrary's ActivityUtils: holds the activity in front (set by the app's
// BasicActivity, read by BasicModule to open the login screen).
package jh.app.android.basiclibrary.utils;

import android.app.Activity;

public class ActivityUtils {

    public static Activity currentActivitie;
}
