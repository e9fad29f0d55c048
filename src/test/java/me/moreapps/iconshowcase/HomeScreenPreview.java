/*
 * Starts the local theme server and launches HomeActivity the same way the tests do. It waits
 * until every card and every picture has loaded and prints one line per card. It then draws the
 * window, plus any open dialog, into a bitmap and saves that as a PNG. It reuses HomeScreenTest's
 * static helpers, so it waits the same way the tests do.
 */
package me.moreapps.iconshowcase;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import garronix.iconshowcase.R;

/**
 * The start: hosts the app as Android would, with the theme list served from stubs/, prints what
 * the screen shows and writes it to target/home-screen.png. Not a *Test: the README's start
 * command runs it, `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class HomeScreenPreview {

    @Test
    public void start() throws Exception {
        // The server must be up before launch, because the loader starts its download while the
        // activity is created.
        ThemeServer.start();
        HomeActivity activity = HomeScreenTest.launch().get();
        RecyclerView list = HomeScreenTest.themesList(activity);
        // Blocks until every adapter item has a laid-out child, so the loop below sees every card.
        HomeScreenTest.loadedThemes(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            TextView name = card.findViewById(R.id.name);
            // Only the welcome card lacks a name view, which is how the two kinds of card are told
            // apart.
            if (name == null) {
                System.out.println("card " + i + ": welcome card");
            } else {
                ImageView picture = card.findViewById(R.id.wall);
                // Pictures arrive asynchronously, so each one is awaited, for up to 10 s, before
                // the card counts as shown.
                HomeScreenTest.await(picture::getDrawable);
                System.out.println("card " + i + ": " + name.getText());
            }
        }
        // Moves the paused main looper's clock on by 500 ms, so work posted with a delay up to
        // then runs before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // A dialog has its own window that is not part of the decor view, so it is found and drawn
        // separately.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
            View window = dialog.getWindow().getDecorView();
            // Darkens the screen drawn so far with black at alpha 150 of 255, and then centres the
            // dialog's window on top of it.
            canvas.drawColor(Color.argb(150, 0, 0, 0));
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Written relative to the working directory, inside the build's target folder.
        File out = new File("target", "home-screen.png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen written to " + out.getAbsolutePath());
        ThemeServer.stop();
    }
}
