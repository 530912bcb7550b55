/*
 * Stands in for the platform's audio media provider in Robolectric tests. onCreate builds an
 * in-memory SQLite database with one table per volume, external and internal, and insert and query
 * pick the table from the URI's first path segment. install registers the provider under the
 * MediaStore authority, and add then writes a row through the application's content resolver, so
 * install has to run first. update and delete change nothing and report zero rows.
 */
package org.sylatia.cwringer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's MediaStore for tests: an in-memory SQLite table of audio rows per volume, served
 * under the "media" authority.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Created in onCreate with a null path, so it exists in memory only and its rows belong to
     * this provider instance.
     */
    private SQLiteDatabase db;

    /** Serves the store under the MediaStore authority. */
    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * The artist is fixed to "artist". The volume URI's first segment names the table, so a URI
     * starting external/audio/media with an empty table comes back with row id 1 appended.
     */
    public static Uri add(Uri volume, String title, int durationMillis, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, "artist");
        values.put(MediaStore.Audio.Media.DURATION, durationMillis);
        values.put(MediaStore.Audio.Media.DATA, path);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(volume, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String volume : new String[]{"external", "internal"}) {
            db.execSQL("CREATE TABLE " + volume + " (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, duration INTEGER, _data TEXT)");
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A single-item URI such as external/audio/media/7 has four segments, so it is looked up
        // by _id 7, and the caller's selection and sort order are ignored. A three-segment
        // collection URI uses them as given.
        String volume = uri.getPathSegments().get(0);
        if (uri.getPathSegments().size() > 3) {
            return db.query(volume, projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        }
        return db.query(volume, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that -1 is appended
        // as the id.
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same type, whatever its volume or row.
        return "audio/mpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
