/*
 * Queries the app's template content provider through Robolectric's ContentResolver. It checks
 * that the templates folder lists one file, that opening the file gives the same bytes as the
 * asset on disk, and that a bare authority or an unknown folder yields null or an empty cursor.
 */
package me.moreapps.iconshowcase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateProviderTest {

    /**
     * The provider is reached through this authority; paths under it name asset folders and files.
     */
    private static final String AUTHORITY = "content://me.moreapps.iconpack.retro.oreo.zooper";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void listsAndOpensTemplates() throws Exception {
        try (Cursor templates = resolver.query(Uri.parse(AUTHORITY + "/templates"), null, null, null, null)) {
            assertEquals(1, templates.getCount());
            templates.moveToFirst();
            // Each listed file is one row, and its name is in the column called "string".
            assertEquals("placeholder.zw", templates.getString(templates.getColumnIndexOrThrow("string")));
        }
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(Uri.parse(AUTHORITY + "/templates/placeholder.zw"), "r");
                InputStream in = fd.createInputStream()) {
            byte[] expected = Files.readAllBytes(Paths.get("src/main/assets/templates/placeholder.zw"));
            // One byte larger than the file, so a stream longer than the asset would show up as
            // read > expected.length.
            byte[] actual = new byte[expected.length + 1];
            int read = 0;
            // Ends on -1 at end of stream, or on 0 once the buffer is full, because the requested
            // length is then 0.
            for (int n; (n = in.read(actual, read, actual.length - read)) > 0; ) {
                read += n;
            }
            assertEquals(expected.length, read);
            assertArrayEquals(expected, java.util.Arrays.copyOf(actual, read));
        }
    }

    @Test
    public void noPathOpensNothingAndMissingFolderListsNothing() throws Exception {
        // A URI with no path opens nothing and gives null rather than throwing.
        assertNull(resolver.openAssetFileDescriptor(Uri.parse(AUTHORITY), "r"));
        try (Cursor none = resolver.query(Uri.parse(AUTHORITY + "/no_such_folder"), null, null, null, null)) {
            // An unknown folder gives an empty cursor, not null.
            assertEquals(0, none.getCount());
        }
    }
}
