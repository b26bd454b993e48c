package com.mivorio.dev184849.app300255;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

final class ActionBarHelper {

    /**
     * Returns null when the resource name is empty or the class is missing. It also returns null
     * when the class is not an Activity or is the current one, so home never restarts itself.
     */
    private static Intent createLauncherIntent(Context context) {
        Intent launcherIntent = null;
        String resourcePackage = context.getPackageName();
        String thisActivityClassName = context.getClass().getName();
        String launcherName = context.getResources().getString(R.string.activity_launcher_name);
        if (!launcherName.equals("")) {
            // The resource holds a class name relative to the app package.
            String launcherClassName = resourcePackage + "." + launcherName;
            try {
                Class<?> launcherClass = Class.forName(launcherClassName);
                if (Activity.class.isAssignableFrom(launcherClass)) {
                    if (!thisActivityClassName.equals(launcherClass.getName())) {
                        launcherIntent = new Intent(context, launcherClass);
                        // CLEAR_TOP returns to an existing launcher instance instead of stacking a
                        // new one.
                        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return launcherIntent;
    }

    /**
     * Obtains the title string associated with a particular activity launcher button.
     * @param context The context in which to operate.
     * @param buttonNumber The zero-based button index to query.
     * @return the string resource title associated with the button or an empty string.
     */
    static String getTitle(Context context, int buttonNumber) {
        String title = "";
        String[] activityTitles = context.getResources().getStringArray(R.array.activity_titles);
        // An out-of-range index gives an empty string instead of throwing.
        if (activityTitles != null && buttonNumber >= 0 && buttonNumber < activityTitles.length) {
            title = activityTitles[buttonNumber];
        }

        return title;
    }

    /**
     * Update the action bar's title.
     * @param actionBar The action bar to update.
     * @param title The new title to apply to the action bar.
     */
    static void setTitle(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Ensures the Action Bar's Home Button is enabled.
     * @param actionBar The action bar to update.
     * @param showTitle If {@code true} show the title
     */
    static void setupHomeButton(ActionBar actionBar, boolean showTitle) {
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The second call wins, so the up arrow ends up hidden while home stays clickable.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(showTitle);
        }
    }

    /**
     * Inflate the Activity's menus for the options menu.
     *
     * @param inflater The MenuInflater to use.
     * @param menu     The Menu to update
     */
    static void inflateMenus(MenuInflater inflater, Menu menu) {
        // The preferences menu is inflated first, so its items come before the default menu's
        // items.
        inflater.inflate(R.menu.mivorio_preferences_options_menu, menu);
        inflater.inflate(R.menu.default_options_menu, menu);
    }

    /**
     * Handles the selection of any menu items the Activity may have.
     *
     * @param activity The Activity for which the menu item was selected.
     * @param item     The selected menu item.
     * @return {@code true} if the menu item was handled successfully.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case R.id.preferences: {
                final Intent intent = new Intent(activity, MivorioPreferencesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            }
            // Returns false when there is no launcher to go to, leaving the home press to the
            // caller.
            case android.R.id.home: {
                final Intent launcherIntent = createLauncherIntent(activity);
                if (launcherIntent != null) {
                    activity.startActivity(launcherIntent);
                } else {
                    retVal = false;
                }
                break;
            }
            case R.id.about: {
                // Dialog id 0 must be created by the activity's onCreateDialog.
                activity.showDialog(0);
                break;
            }
            default: {
                retVal = false;
            }
        }
        return retVal;
    }

    /**
     * Creates the About dialog, dialog 0 of every activity: the app name and version.
     * @param activity The activity that shows the dialog.
     * @return the dialog.
     */
    static Dialog createAboutDialog(Activity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.app_name) + " " + version)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
