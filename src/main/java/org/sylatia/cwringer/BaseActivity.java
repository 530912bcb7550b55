/*
 * Base activity giving menu handling and permission helpers. onOptionsItemSelected builds share
 * and tweet intents from a store link plus the device language. It routes the advanced menu item
 * through runWithStoragePermission, which has Dexter check READ_EXTERNAL_STORAGE before control
 * passes to the supplied Callable through CallbackPermissionListener. requestPermissionsIfNeeded
 * follows the same rationale-dialog-or-direct-request pattern as the advanced options screen, with
 * request code 164.
 */
package org.sylatia.cwringer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.sylatia.callwaitingringer.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Extract the first install time of the passed in app.
     *
     * @return first install time, null if error
     */
    protected static Date getFirstInstallTime(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            // firstInstallTime is read through reflection by its public field name; any reflection
            // failure lands in the generic catch and gives null.
            Field field = PackageInfo.class.getField("firstInstallTime");
            long firstInstallTime = field.getLong(packageInfo);
            // The field holds milliseconds since the epoch, which Date takes directly.
            return new Date(firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // Handle PackageManager.NameNotFoundException
            return null;
        } catch (Exception e) {
            // Handle reflection errors
            return null;

        }

    }

    /**
     * Returns false both when there is no active network and when the active one is not connected.
     */
    protected final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idx = item.getItemId();
        if (idx == R.id.share_menuitem) {
            String languageISOCode = Locale.getDefault().getLanguage();
            // The link is the store-link string with the language code appended, so a device set
            // to English appends "en".
            String termsOfServiceLink = getString(R.string.NAL_play_store_link) + languageISOCode;
            String message = getString(R.string.never_miss_call_waiting_again) +
                    "\n\n" + termsOfServiceLink;

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.try_for_free));
            // A chooser lets the user pick the app that receives the plain-text message.
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_call_waiting_ringtones)));
        }

        if (idx == R.id.advanced_menuitem) {
            // The callable is handed to the storage check rather than run here, so the permission
            // outcome is known first.
            this.runWithStoragePermission(new BaseActivityCallable(this));
        }

        if (idx == R.id.tweet_menuitem) {
            String languageISOCode = Locale.getDefault().getLanguage();
            String termsOfServiceLink = getString(R.string.NAL_play_store_link) + languageISOCode;
            String message = getString(R.string.never_miss_call_waiting_again) +
                    "\n\n" + termsOfServiceLink;

            // The message is appended to the tweet URL as its text parameter.
            Intent tweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + message));
            startActivity(tweetIntent);

        }

        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    public final void openAdvancedOptions() {
        startActivity(new Intent(this, AdvancedOptionsActivity.class));
    }

    /**
     * Lists only the permissions not yet granted and does nothing when none are missing. If any
     * needs a rationale, it shows a dialog whose OK button goes to BasePermissionClickListener;
     * otherwise it asks the system directly with code 164.
     */
    public final void requestPermissionsIfNeeded(List<String> toRequestPermissions) {
        List<String> missingPermissions = new ArrayList<>();
        boolean displayRationale = false;
        for (String toRequestPermission : toRequestPermissions) {
            if (ContextCompat.checkSelfPermission(this, toRequestPermission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(toRequestPermission);
            }
        }

        if (missingPermissions.size() > 0) {
            //request permissions if our request list is filled
            StringBuilder sb = new StringBuilder(getString(R.string.you_need_to_grant_access));
            for (int i = 0, l = missingPermissions.size(); i < l; i++) {
                sb.append("\n\u2022");
                String permission = missingPermissions.get(i);
                if (!TextUtils.isEmpty(permission)) {
                    permission = permission.substring(permission.lastIndexOf(".") + 1).trim();
                }
                sb.append(permission);
                // below Marshmallow the rationale is always shown
                boolean needsRationale = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || shouldShowRequestPermissionRationale(missingPermissions.get(i));
                // The || above short-circuits, so shouldShowRequestPermissionRationale, which
                // exists only from M, is never reached on older versions.
                if (needsRationale)
                    displayRationale = true;
            }
            if (displayRationale) {
                // alert dialog
                BasePermissionClickListener listener = new BasePermissionClickListener(this, missingPermissions);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.we_need_permissions)
                        .setMessage(sb.toString())
                        .setPositiveButton(R.string.ok, listener)
                        .setCancelable(true)
                        .setIcon(R.drawable.ic_launcher)
                        .show();
            } else {
                // No version check guards this call; because below M the rationale path is always
                // taken, this branch runs only on M and later.
                ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 164);

            }

        }
    }

    public final void runWithStoragePermission(Callable callable) {
        // A composite listener reports the one storage check to both listeners. The snackbar
        // listener shows the storage rationale on denial for 25000 ms, that is 25 seconds, with a
        // button opening the app settings and FinishOnSnackbarCallback attached.
        PermissionListener settingsPermissionListener = SnackbarOnDeniedPermissionListener.Builder
                .with(findViewById(android.R.id.content), R.string.storage_permission_rationale)
                .withOpenSettingsButton(R.string.action_settings)
                .withDuration(25000)
                .withCallback(new FinishOnSnackbarCallback(this))
                .build();

        PermissionListener advancedOptionsPermissionListener = new CallbackPermissionListener(this, callable);
        PermissionListener storagePermissionListener = new CompositePermissionListener(advancedOptionsPermissionListener, settingsPermissionListener);
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(storagePermissionListener)
                .check();

    }

}
