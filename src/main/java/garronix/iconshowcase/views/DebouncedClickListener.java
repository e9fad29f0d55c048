/*
 * Drops repeat clicks that follow too closely on one that was acted on, measured on the uptime
 * clock; subclasses put their action in onDebouncedClick.
 */
package garronix.iconshowcase.views;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onDebouncedClick unless the last one passed on came less than
 * MIN_INTERVAL ms before it; the first click always passes.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at -500 lets a click at uptime 0 pass: 0 - (-500) = 500, which is not below 500.
     */
    private long lastClick = -MIN_INTERVAL;

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= MIN_INTERVAL) {
            // Only clicks that pass move the window. Clicks at 0, 300 and 600 ms: 0 passes, 300 is
            // dropped (300 < 500), 600 passes (600 - 0 = 600).
            lastClick = now;
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}
