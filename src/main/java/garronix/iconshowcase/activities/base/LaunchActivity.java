/*
 * Builds its whole screen from one RecyclerView and asks the support LoaderManager for loader 0,
 * and every time that loader delivers a theme list it gives the list a new ThemesAdapter over it.
 * The LoaderManager calls onCreateLoader only while it holds no loader 0. A restarted activity
 * therefore gets the kept result back instead of starting another download.
 */
package garronix.iconshowcase.activities.base;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import garronix.iconshowcase.adapters.ThemesAdapter;
import garronix.iconshowcase.models.ThemeItem;
import garronix.iconshowcase.tasks.DownloadJSONTask2;

import java.util.ArrayList;

/**
 * Base of the app's launch activity: shows the themes list, fed by DownloadJSONTask2. Subclasses
 * answer the hooks below.
 */
public abstract class LaunchActivity extends AppCompatActivity
        implements LoaderManager.LoaderCallbacks<ArrayList<ThemeItem>> {

    private RecyclerView themesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themesList = new RecyclerView(this);
        themesList.setLayoutManager(new LinearLayoutManager(this));
        setContentView(themesList);
        // This must come after themesList is set: a loader that already holds data can hand it
        // straight to onLoadFinished, which uses themesList.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<ArrayList<ThemeItem>> onCreateLoader(int id, Bundle args) {
        return new DownloadJSONTask2(this);
    }

    /**
     * Runs on the main thread for each delivery, also when a kept result is handed back after a
     * restart, so the adapter is replaced instead of changed in place.
     */
    @Override
    public void onLoadFinished(Loader<ArrayList<ThemeItem>> loader, ArrayList<ThemeItem> data) {
        // A null list (failed download) still gives the welcome card.
        themesList.setAdapter(new ThemesAdapter(this, data));
    }

    /**
     * Leaves the current adapter showing; nothing here holds the loader's data apart from that
     * adapter.
     */
    @Override
    public void onLoaderReset(Loader<ArrayList<ThemeItem>> loader) {
    }

    protected abstract boolean checkStores();

    protected abstract boolean enableGoogleDonations();

    protected abstract boolean enablePayPalDonations();

    protected abstract boolean enableAmazonInstalls();

    protected abstract boolean enableDonations();

    protected abstract boolean enableLicCheck();

    protected abstract String licKey();

    protected abstract boolean checkLPF();

    protected abstract Class getFirebaseClass();
}
