/*
 * Fetches a URL over HttpURLConnection on the calling thread, reads the whole body into memory and
 * turns it into an org.json JSONObject; every failure is folded into a null return.
 */
package garronix.iconshowcase.utilities;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JSONParser {

    /**
     * Downloads the URL and parses the body as a JSON object; null when the download fails, the
     * server answers with an error or the body is not a JSON object.
     */
    public static JSONObject getJSONFromURL(Context context, String url) {
        // Declared outside the try so that finally can disconnect even when reading or parsing
        // throws.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any code other than 200 counts as failure, so 204 or a redirect left unfollowed also
            // gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until read returns -1, so a body of any size collects whole
            // in memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // A body that is a JSON array or is not valid JSON makes the JSONObject constructor
            // throw, and the catch below turns that into null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
