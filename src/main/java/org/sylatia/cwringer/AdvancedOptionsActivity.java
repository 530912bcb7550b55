/*
 * Shows the preference screen from an XML resource and reacts to each preference change by
 * switching receiver components, asking for runtime permissions and storing a resolved ringtone
 * path. onCreate registers the activity as a listener on the default SharedPreferences and fills
 * the outgoing ringtone list from MediaHelper. onDestroy removes that listener. Every change first
 * shows an interstitial ad if one has loaded, then starts loading the next one. Permission
 * requests made in requestMissingPermissions use request code 164, and onRequestPermissionsResult
 * matches that code to switch features back off when a grant is refused.
 */
package org.sylatia.cwringer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sylatia.callwaitingringer.R;
import org.sylatia.cwringer.ringtone.RingtoneItem;
import org.sylatia.store.MediaHelper;
import org.sylatia.receivers.OutGoingCallReceiver;

import timber.log.Timber;

public class AdvancedOptionsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final long interstitialDelay = 1200L;
    SharedPreferences preferences;
    private InterstitialAd interstitialAd;
    private Handler handler;
    private Preference ringtonePreference;
    final WeakReference<AdvancedOptionsActivity> weakSelf = new WeakReference<>(this);

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preference hierarchy must be inflated first, because every findPreference lookup in
        // this class depends on it.
        addPreferencesFromResource(R.xml.preferences);
        loadInterstitialAd();
        handler = new Handler();
        ListView list = (ListView) findViewById(android.R.id.list);
        list.setDivider(new ColorDrawable(getResources().getColor(R.color.gold)));
        // The divider is one density-independent pixel converted to raw pixels and truncated:
        // density 2.0 gives 2 px, and 1.5 gives 1 px.
        list.setDividerHeight((int)getResources().getDisplayMetrics().density);

        // The preferences are kept in a field because onDestroy must unregister the same listener,
        // and later methods read and write through it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Any exception here, such as a missing preference, is swallowed so the screen still opens
        // without this summary.
        try {

            ringtonePreference = findPreference("outgoingRingtone");
            String currentSelection = getString(R.string.current_selection);
            String currentRingtoneTitle = formatRingtoneTitle(preferences.getString(ringtonePreference.getKey(), ""));
            // The stored outgoingRingtone value wins; the "ringtoneURI" entry is used for the
            // title only when that value is empty and the entry exists.
            if (TextUtils.isEmpty(preferences.getString(ringtonePreference.getKey(), "")) && preferences.contains("ringtoneURI")) {
                currentRingtoneTitle = formatRingtoneTitle(preferences.getString("ringtoneURI", ""));
            }
            // The summary is the localized prefix followed directly by the title, which is the
            // silent label when formatRingtoneTitle fails.
            ringtonePreference.setSummary(currentSelection.concat(currentRingtoneTitle));
        } catch (Exception e) {
        }

        // This runs after the block above and sets a summary on the same outgoingRingtone
        // preference, so when that preference exists, the summary set here is the one shown.
        populateRingtonePreference();


        // Append the version to the "About Us" category title
        try {
            // The category is looked up by the key "About Us"; a missing category or title throws
            // a NullPointerException, which is caught and logged below.
            PreferenceCategory cat = (PreferenceCategory) findPreference("About Us");
            String versionExtra = " -v5.0.87";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(cat.getTitle().toString()).append(versionExtra);
            cat.setTitle(stringBuilder.toString());
        } catch (Exception ex) {
            Log.e(getClass().getName(),ex.getMessage());
        }

    }

    /**
     * Fills the outgoingRingtone list with one item per result of MediaHelper.listSongs, using the
     * title as the visible label and the URI string as the stored value, so index i of both arrays
     * describes the same item.
     */
    private void populateRingtonePreference() {
        @SuppressWarnings("deprecation")
        ListPreference pref = (ListPreference) findPreference("outgoingRingtone");
        if (pref != null) {
            String[] entries;
            String[] entryValues;
            List<RingtoneItem> results = MediaHelper.listSongs(getApplicationContext());
            // Both arrays are sized to the result count; an empty result gives a list with nothing
            // to choose.
            entries = new String[results.size()];
            entryValues = new String[results.size()];
            int i = 0;
            // The shown title comes from currentOutgoingRingtoneTitle, which the outgoingRingtone
            // branch of onSharedPreferenceChanged writes, not from the stored URI.
            String currentRingtoneSelection = preferences.getString("currentOutgoingRingtoneTitle", "");
            for (RingtoneItem result : results) {
                entries[i] = result.getTitle();
                entryValues[i] = result.getUri().toString();
                i++;
            }
            pref.setEntries(entries);
            pref.setEntryValues(entryValues);

            // With no saved title, the summary prompts the user to pick a ringtone; otherwise it
            // is the current-selection prefix joined with the saved title.
            pref.setSummary(TextUtils.isEmpty(currentRingtoneSelection) ? getString(R.string.click_here_to_select_ringtone) : TextUtils.concat(getString(R.string.current_selection), currentRingtoneSelection));
        }
    }

    /**
     * Creates a fresh ad and starts an asynchronous load; onSharedPreferenceChanged shows it only
     * once isLoaded reports true.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no change callbacks reach this activity
        // after it is destroyed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A change to any key shows a loaded ad and at once replaces it with a newly loading one,
        // so another ad can appear only after that load finishes.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            loadInterstitialAd();
        }

        if ("key_seconds_to_play_ringtone".equals(key)) {
            // The stored value is treated as minutes and converted to milliseconds: the default
            // 0.08 gives about 0.08 * 60 * 1000 = 4800 ms. The result is only logged.
            final Float multiplier = (Float.valueOf(sharedPreferences.getFloat(key, 0.08f)) * 60) * 1000;
            Log.d("robin", "robin this is time to play:" + multiplier);
        }
        if ("outgoingCallRingtone".equals(key)) {

            Log.i("callwaiting", "preference changed:" + key);
            // The receiver component is switched to match the checkbox; DONT_KILL_APP keeps the
            // app process running while its manifest state changes.
            boolean outgoingEnabled = sharedPreferences.getBoolean(key, false);
            PackageManager pm = getPackageManager();
            ComponentName cn = new ComponentName(this, OutGoingCallReceiver.class);
            int state = outgoingEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            pm.setComponentEnabledSetting(cn, state, PackageManager.DONT_KILL_APP);
            // Permissions are requested only when the feature is switched on; switching it off
            // only disables the receiver.
            if (sharedPreferences.getBoolean("outgoingCallRingtone", false)) {
                List<String> neededPermissions = new ArrayList<>();
                neededPermissions.add(Manifest.permission.RECORD_AUDIO);
                neededPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                neededPermissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
                neededPermissions.add(Manifest.permission.READ_PHONE_STATE);

                requestMissingPermissions(neededPermissions);
            }
        } else if ("outgoingRingtone".equals(key)) {
            @SuppressWarnings("deprecation")
            ListPreference specdPref = (ListPreference) findPreference(key);
            // getEntry gives the label for the newly saved value; appending an empty string turns
            // a null entry into the text "null".
            preferences.edit().putString("currentOutgoingRingtoneTitle", specdPref.getEntry() + "").apply();
            String pathFromTun = sharedPreferences.getString("outgoingRingtone", "");
            // The saved value is the content URI picked from the list; it is resolved to a file
            // path and written back under the same key, replacing the URI.
            String path = resolveRingtonePath(Uri.parse(pathFromTun));
            sharedPreferences.edit().putString("outgoingRingtone", path).apply();
        } else if ("callwaitingSMS".equals(key)) {
            // RECEIVE_SMS is requested only when the feature is switched on.
            if (sharedPreferences.getBoolean("callwaitingSMS", false)) {

                List<String> neededPermissions = new ArrayList<>();
                neededPermissions.add(Manifest.permission.RECEIVE_SMS);
                requestMissingPermissions(neededPermissions);
            }
        }
    }

    /**
     * Looks up the ringtone for the URI string and returns its title. If anything throws, for
     * instance when getRingtone gives null for an empty or unknown URI, the localized silent label
     * is returned instead.
     */
    private String formatRingtoneTitle(String uri) {
        String formattedTitle = getString(R.string.silent);
        try {

            Ringtone selection = RingtoneManager.getRingtone(AdvancedOptionsActivity.this, Uri.parse(uri));
            formattedTitle = selection.getTitle(AdvancedOptionsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return formattedTitle;
    }

    /**
     * Turns a content URI into a file path by reading the MediaStore DATA column of the first row.
     * The URI's own path component is the fallback when the query gives no cursor or throws.
     */
    private String resolveRingtonePath(Uri path) {

        String resolvedPath;
        if (path == null) {
            return "";
        }
        resolvedPath = path.getPath();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(path, null, null, null, null);
            if (cursor == null) {
                resolvedPath = path.getPath();
            } else {
                // On an empty cursor, moveToFirst fails and getString throws; the catch absorbs
                // this and the URI path assigned above is returned.
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                resolvedPath = cursor.getString(idx);
            }

        } catch (Exception ex) {
            Timber.e("failed to convert uri to its path in PlayerSetUpActivity" + path);
            ex.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return resolvedPath;
    }

    /**
     * Narrows the given permissions to those not yet granted and does nothing when all are held.
     * If any needs a rationale, it shows a dialog whose OK button goes to
     * AdvancedPermissionClickListener; otherwise, on M and later, it asks the system directly.
     */
    private void requestMissingPermissions(List<String> neededPermissions) {
        List<String> missingPermissions = new ArrayList<>();
        boolean displayRationale = false;
        for (String neededPermission : neededPermissions) {
            if (ContextCompat.checkSelfPermission(this, neededPermission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(neededPermission);
            }
        }
        if (missingPermissions.size() > 0) {
            //request permissions if our request list is filled
            StringBuilder sb = new StringBuilder(getString(R.string.you_need_to_grant_access));
            for (int i = 0, l = missingPermissions.size(); i < l; i++) {
                sb.append("\n\u2022");
                String permission = missingPermissions.get(i);
                if (!TextUtils.isEmpty(permission)) {
                    // Only the part after the last dot is shown, so
                    // android.permission.RECORD_AUDIO becomes RECORD_AUDIO; a name with no dot
                    // stays whole, since lastIndexOf gives -1 and substring starts at 0.
                    permission = permission.substring(permission.lastIndexOf(".") + 1).trim();
                }
                sb.append(permission);

                if (needsPermissionRationale(missingPermissions.get(i)))
                    displayRationale = true;
            }
            if (displayRationale) {
                // alert dialog
                AdvancedPermissionClickListener listener = new AdvancedPermissionClickListener(this, missingPermissions);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.we_need_permissions)
                        .setMessage(sb.toString())
                        .setPositiveButton(R.string.ok, listener)
                        .setCancelable(true)
                        .setIcon(R.drawable.ic_launcher)
                        .show();
            } else {

                // needsPermissionRationale is false below M, so older versions reach this branch
                // and nothing is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Code 164 routes the answer to the matching case in
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 164);

                }
            }

        }
    }

    /**
     * Reports whether the system advises a rationale; it is false below M, where the framework
     * method is absent, and false if the call throws.
     */
    private boolean needsPermissionRationale(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (shouldShowRequestPermissionRationale(permission))
                    return true;
            } catch (Exception ex) {
            }
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 164:
                // Every result is checked. When any is denied, every feature whose permission was
                // in the request is switched off. A cancelled request brings empty arrays.
                boolean allGranted = true;
                // With empty grantResults, the loop never runs, allGranted stays true and no
                // setting is changed.
                for (int grantResult : grantResults) {
                    allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
                }
                if (allGranted) {

                } else {
                    if (Arrays.asList(permissions).contains(Manifest.permission.RECEIVE_SMS)) {
                        preferences.edit().putBoolean("callwaitingSMS", false).apply();
                        // Both the stored value and the on-screen switch are reset, so the screen
                        // matches the preference.
                        SwitchPreference pref = (SwitchPreference) findPreference("callwaitingSMS");
                        pref.setChecked(false);
                    }
                    if (Arrays.asList(permissions).contains(Manifest.permission.RECORD_AUDIO)) {
                        // Writing false fires onSharedPreferenceChanged, whose
                        // outgoingCallRingtone branch then disables OutGoingCallReceiver. The
                        // RECORD_AUDIO, READ_EXTERNAL_STORAGE and READ_PHONE_STATE checks all
                        // reset this same setting with a synchronous commit.
                        preferences.edit().putBoolean("outgoingCallRingtone", false).commit();
                        CheckBoxPreference pref = (CheckBoxPreference) findPreference("outgoingCallRingtone");
                        pref.setChecked(false);
                    }
                    if (Arrays.asList(permissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        preferences.edit().putBoolean("outgoingCallRingtone", false).commit();
                        CheckBoxPreference pref = (CheckBoxPreference) findPreference("outgoingCallRingtone");
                        pref.setChecked(false);
                    }
                    if (Arrays.asList(permissions).contains(Manifest.permission.READ_PHONE_STATE)) {
                        preferences.edit().putBoolean("outgoingCallRingtone", false).commit();
                        CheckBoxPreference pref = (CheckBoxPreference) findPreference("outgoingCallRingtone");
                        pref.setChecked(false);
                    }

                }
                break;
            default:
                // Other request codes go to the framework's own handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }


}
