/*
 * Launches HomeActivity against the local theme server and checks the theme list with Robolectric:
 * which cards appear and in what order, what happens on bad or failed downloads, reuse across
 * restarts, reload on configuration changes, and what taps on the cards start. The static helpers
 * are also used by HomeScreenPreview and LicenceCheckTest.
 */
package me.moreapps.iconshowcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.bumptech.glide.Glide;

import garronix.iconshowcase.R;

/**
 * The 2000dp height lets all four cards be laid out at once; loadedThemes waits until the child
 * count equals the item count, so that depends on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    @Before
    public void serveThemes() throws Exception {
        // Each test gets a fresh server with the file-backed list and a request count of zero.
        ThemeServer.start();
    }

    @After
    public void stopServing() throws Exception {
        ThemeServer.stop();
        // Glide keeps one instance per process, with its disk cache in this test's files; the
        // next test's application needs its own.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is called by reflection, with its access check turned off.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    static ActivityController<HomeActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Starts from the launcher intent, as the home screen would, and runs create, start and
        // resume.
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup();
    }

    static RecyclerView themesList(HomeActivity activity) {
        // The first child of the content frame is the RecyclerView that LaunchActivity sets as its
        // whole content view.
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper until the supplier gives a value, for at most 10 s. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // Uses wall-clock time because pictures and the download finish on background threads; on
        // timeout it returns null, and the caller's assertion then fails.
        long end = System.currentTimeMillis() + 10000;
        T result;
        while ((result = value.get()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    static RecyclerView.Adapter<?> loadedThemes(HomeActivity activity) throws InterruptedException {
        RecyclerView list = themesList(activity);
        // Counts the list as loaded only once an adapter is set and every item has a child view;
        // with no adapter yet the check gives null and polling goes on.
        return await(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount()
                ? list.getAdapter() : null);
    }

    private static View card(HomeActivity activity, int position) {
        // Gives null, and so throws here, for a position that is not laid out.
        return themesList(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Uri nextStartedPage() {
        // Takes the next started intent off the queue, so repeated calls see each start once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getData();
    }

    @Test
    public void showsWelcomeCardThenThemesWithPicturesButNotThisApp() throws Exception {
        HomeActivity activity = launch().get();
        // Four items: the welcome card at 0 and the three named themes at 1 to 3.
        assertEquals(4, loadedThemes(activity).getItemCount());
        assertNotNull(card(activity, 0).findViewById(R.id.rate_button));
        String[] names = {"Red Theme", "Green Theme", "Blue Theme"};
        for (int i = 0; i < names.length; i++) {
            View card = card(activity, i + 1);
            assertEquals(names[i], ((TextView) card.findViewById(R.id.name)).getText().toString());
            ImageView picture = card.findViewById(R.id.wall);
            assertNotNull(await(picture::getDrawable));
        }
    }

    @Test
    public void malformedEntryOrFailedDownloadLeavesWelcomeCardAlone() throws Exception {
        // The first entry is complete but the second has no picture URLs. Only the welcome card is
        // expected, so one incomplete entry drops the whole list.
        ThemeServer.answerThemeList(200, "{\"data\":[{\"themeName\":\"A\",\"packageName\":\"a\",\"picURL\":\"x\","
                + "\"iconURL\":\"x\"},{\"themeName\":\"No pictures\",\"packageName\":\"b\"}]}");
        assertEquals(1, loadedThemes(launch().get()).getItemCount());
        // A 500 status makes JSONParser return null, and the list still shows the welcome card.
        ThemeServer.answerThemeList(500, "{\"data\":[]}");
        assertEquals(1, loadedThemes(launch().get()).getItemCount());
    }

    @Test
    public void restartHandsBackKeptListAndConfigurationChangeReloads() throws Exception {
        ActivityController<HomeActivity> controller = launch();
        RecyclerView.Adapter<?> first = loadedThemes(controller.get());
        // A full stop-and-restart cycle. The loader is kept, so its result is handed back into a
        // new adapter without a second request.
        controller.pause().stop().restart().start().resume();
        RecyclerView.Adapter<?> second = await(() -> themesList(controller.get()).getAdapter() != first
                ? themesList(controller.get()).getAdapter() : null);
        assertEquals(4, second.getItemCount());
        assertEquals(1, ThemeServer.themeListRequests.get());

        // Adding night mode changes the UI mode, which InterestingConfigChanges counts as a reason
        // to reload; the test waits for the second request.
        RuntimeEnvironment.setQualifiers("+night");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertNotNull(await(() -> ThemeServer.themeListRequests.get() == 2 ? true : null));
    }

    @Test
    public void themeCardTapOpensItsStorePageAndLongPressOnlyVibrates() throws Exception {
        HomeActivity activity = launch().get();
        loadedThemes(activity);
        // Card 2 is the Green Theme, so the Play Store intent must carry its package as the id
        // query parameter.
        card(activity, 2).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("com.example.theme.green", store.getData().getQueryParameter("id"));

        View card = card(activity, 2);
        long down = SystemClock.uptimeMillis();
        // A press held for one second of looper time goes past the long-press timeout, so the
        // release must not count as a tap.
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStartedPage());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A long press gives only a 30 ms vibration and starts no page.
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void rateOpensThisAppsListingOncePerQuickDoubleClick() throws Exception {
        HomeActivity activity = launch().get();
        loadedThemes(activity);
        View welcome = card(activity, 0);
        assertEquals(View.GONE, welcome.findViewById(R.id.faqs_button).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.more_apps_button).getVisibility());
        View rate = welcome.findViewById(R.id.rate_button);

        // Two clicks at the same uptime: the second comes within 500 ms of the first and is
        // dropped, so only one page is queued.
        rate.performClick();
        rate.performClick();
        assertEquals(activity.getPackageName(), nextStartedPage().getQueryParameter("id"));
        assertNull(nextStartedPage());
        // Robolectric's paused looper drives SystemClock, so idling one second puts the next click
        // past the debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rate.performClick();
        assertNotNull(nextStartedPage());
    }
}
