/*
 * Maps a shared Uri to a filesystem path. It handles the file scheme directly and queries the
 * media store for content Uris, so Uris from other providers or schemes give null.
 */
package com.calretro.gifmob.free;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves shared Uris to file paths.
 */
class UriUtils {

    /**
     * A "file" Uri gives its path, a media store "content" Uri its DATA column. Anything else, or a
     * media row that cannot be read, gives null.
     */
    static String getPath(Context context, Uri uri) {
        // The scheme check ignores case. The uri must not be null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        // Only the media store authority is queried, so content Uris from any other provider fall
        // through to null.
        if ("content".equalsIgnoreCase(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // A null cursor, or one with no rows, falls through to null.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    // Closes the cursor even when the return inside try has already chosen a
                    // result.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
