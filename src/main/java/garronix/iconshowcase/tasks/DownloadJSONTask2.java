package garronix.iconshowcase.tasks;

import android.content.Context;

import garronix.iconshowcase.R;
import garronix.iconshowcase.models.ThemeItem;
import garronix.iconshowcase.utilities.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader that downloads the theme list from themes_json_link, keeps the last result and delivers
 * it again on each start.
 */
public class DownloadJSONTask2 extends BasicTaskLoader<ArrayList<ThemeItem>> {

    public DownloadJSONTask2(Context ctx) {
        super(ctx);
    }

    private InterestingConfigChanges mLastConfig = new InterestingConfigChanges();
    private ArrayList<ThemeItem> themesList;

    @Override
    public void deliverResult(ArrayList<ThemeItem> data) {
        if (isReset()) {
            if (data != null) {
                onReleaseResources(data);
            }
        }

        // The new list is stored and delivered before the old one is released, and a redelivered
        // list is not released, so a list is never released while it is still the one shown.
        ArrayList<ThemeItem> oldData = themesList;
        themesList = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        if (oldData != null && oldData != data) {
            onReleaseResources(oldData);
        }
    }

    @Override
    public ArrayList<ThemeItem> loadInBackground() {
        // Returns null when the download gives no JSON or any entry is malformed; an empty "data"
        // array gives an empty list.
        ArrayList<ThemeItem> themes = new ArrayList<>();
        int i;
        String name, pack, pic, logo;
        JSONObject json = JSONParser.getJSONFromURL(getContext(),
                getContext().getResources().getString(R.string.themes_json_link));
        if (json!=null) {
            try {
                JSONArray data = json.getJSONArray("data");
                for (i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    // getString throws when a key is missing, which ends the whole parse, not just
                    // the current entry.
                    pack = object.getString("packageName");
                    // skip the entry for this app itself
                    if (!getContext().getPackageName().equals(pack)) {
                        name = object.getString("themeName");
                        pic = object.getString("picURL");
                        logo = object.getString("iconURL");
                        themes.add(new ThemeItem(name, pack, pic, logo));
                    }
                }
                return themes;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Handles a request to cancel a load.
     *
     * @param data the data that was loaded
     */
    @Override
    public void onCanceled(ArrayList<ThemeItem> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any running load before dropping the cached list.
        onStopLoading();
        if (themesList != null) {
            onReleaseResources(themesList);
            themesList = null;
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        // The cached list is shown at once, even when a reload follows.
        if (themesList != null) {
            deliverResult(themesList);
        }
        boolean configChanged = mLastConfig.applyNewConfig(getContext().getResources());
        // Reloads when content changed, nothing is cached yet, or mLastConfig reports a
        // configuration change.
        if (takeContentChanged() || themesList == null || configChanged) {
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Helper function to take care of releasing resources associated
     * with an actively loaded data set.
     */
    protected void onReleaseResources(ArrayList<ThemeItem> data) {
    }

    public interface JSONDownloadCallback {

        public void onPreExecute(Context context);

        public void onSuccess(ArrayList<ThemeItem> themes);

    }

}
