/*
 * A read-only ContentProvider that serves the app's bundled assets by URI path. query lists the
 * entries of the asset folder named by the path, one name per row in a single-column cursor.
 * openAssetFile opens one asset as a file descriptor. The type and write methods only return null
 * or 0, so nothing can be changed through this provider.
 */
package me.moreapps.iconshowcase.zooper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public class TemplateProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each row holds one column, named "string", containing one asset name.
        MatrixCursor rv = new MatrixCursor(new String[] {"string"});
        try {
            // Without a context, the caller gets an empty cursor rather than an error.
            if (getContext() == null)
                return rv;

            // Drops the leading slash. For example, the path "/templates" becomes the asset folder
            // "templates".
            String folder = uri.getPath().substring(1);
            AssetManager am = getContext().getAssets();

            String[] files = am.list(folder);

            // create one row per asset name
            for (String file : files) {
                rv.newRow().add(file);
                rv.moveToNext();
            }

            // move cursor to beginning
            rv.moveToFirst();

        } catch (Exception e) {
            // Closes the cursor before rethrowing, so a failed listing does not leak it; every
            // failure then reaches the caller as an unchecked RuntimeException.
            rv.close();
            throw new RuntimeException(e);
        }
        return rv;
    }

    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // A URI with no path segments, meaning just the authority, yields null instead of a file.
        if (0 < uri.getPathSegments().size()) {
            try {
                if (getContext() == null) {
                    return null;
                }
                // Just remove leading '/' and open file
                String path = uri.getPath().substring(1);
                // openFd works only on assets stored uncompressed in the package; a compressed or
                // missing asset raises an IOException, which is handled below.
                return getContext().getAssets().openFd(path);
            } catch (IOException e) {
                // A missing or unreadable asset is reported as FileNotFoundException, with its cause.
                FileNotFoundException notFound = new FileNotFoundException(uri.toString());
                notFound.initCause(e);
                throw notFound;
            }
        }
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        // Inserts are not supported; the returned null signals that no row was created.
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Deletes remove nothing and report zero rows.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Updates change nothing and report zero rows.
        return 0;
    }
}
