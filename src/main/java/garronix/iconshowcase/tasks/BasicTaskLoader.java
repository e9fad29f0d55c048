/*
 * A shared generic base type for the app's loaders; it only passes the context to AsyncTaskLoader.
 */
package garronix.iconshowcase.tasks;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Base of the app's loaders: an AsyncTaskLoader that runs loadInBackground on a worker thread.
 */
public abstract class BasicTaskLoader<T> extends AsyncTaskLoader<T> {

    public BasicTaskLoader(Context context) {
        super(context);
    }
}
