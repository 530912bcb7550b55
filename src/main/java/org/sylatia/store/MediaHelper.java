/*
 * Reads device state and the audio media store. One method checks the airplane-mode setting; the
 * other builds a list of RingtoneItem entries from the external and then the internal audio store.
 * Both are static and use the Context only for its ContentResolver. listSongs queries each store
 * in turn, walks its cursor, appends the rows in order and closes the cursor before moving to the
 * next store.
 */
package org.sylatia.store;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.sylatia.cwringer.ringtone.RingtoneItem;

public final class MediaHelper {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isAirplaneModeOn(final Context context)
    {
        // Settings.Global holds the flag from API 17 on, and Settings.System before that. A
        // missing value falls back to 0, which reads as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        else
            return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    // Only the songs of the first store that returns any are flagged as first items
    public static List<RingtoneItem> listSongs(final Context context) {
        List<RingtoneItem> songsList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        boolean firstItem = true;
        final String songsFlags = MediaStore.Audio.Media.DURATION + ">= 3000"; // Displays songs of at least 3 seconds
        List<Uri> uriList = new ArrayList<>();
        // External is added first, so its songs come before internal ones in the result and, when
        // it yields rows, those songs get the first-item flag.
        uriList.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        uriList.add(MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
        for (Uri uri : uriList  ) {

            // A null projection returns all columns. The selection keeps rows whose DURATION is at
            // least 3000. The title sort applies within each store only, so the combined list is
            // two separately sorted runs.
            final Cursor musicCursor = contentResolver.query(uri, null, songsFlags, null, MediaStore.Audio.Media.TITLE + " ASC");

            // A null cursor, or one with no rows, skips the loop and leaves firstItem true for the
            // next store; for example, external with 0 rows and internal with 4 gives 4 items, all
            // flagged.
            if (musicCursor != null && musicCursor.moveToFirst()) {
                // Column indices are looked up once per cursor and reused for every row.
                final int titleColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                final int idColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                final int songArtist = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

                do {
                    long thisId = musicCursor.getLong(idColumn);
                    String thisTitle = musicCursor.getString(titleColumn);
                    String thisArtist = musicCursor.getString(songArtist);
                    // Each item's Uri is its own store's Uri with the row id appended, so id 42
                    // from each store yields two different Uris.
                    Uri thisUri = ContentUris.withAppendedId(uri, thisId);
                        songsList.add(new RingtoneItem(thisId, thisTitle, thisArtist, thisUri, firstItem));
                } while (musicCursor.moveToNext());
                // Cleared only after a store produced rows, so items from any later store are
                // flagged false.
                firstItem = false;
            }

            // Closes every non-null cursor, including empty ones that skipped the loop.
            if (musicCursor != null && !musicCursor.isClosed()) {
                musicCursor.close();
            }
        }
        return songsList;
    }

}
