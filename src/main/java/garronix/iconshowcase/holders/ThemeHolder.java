/*
 * Binds one ThemeItem to a card showing its name and preview image, and turns taps and long
 * presses on the whole card into calls on an OnThemeClickListener. setItem must run before a tap
 * is forwarded, because the callbacks pass along the stored item. The image is loaded with Glide
 * into a custom target. Its setResource fades the image and title bar in when the animations
 * preference is on and the holder shows a position beyond any it has faded in before.
 */
package garronix.iconshowcase.holders;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import garronix.iconshowcase.R;
import garronix.iconshowcase.models.ThemeItem;
import garronix.iconshowcase.utilities.Preferences;
import garronix.iconshowcase.utilities.color.ColorUtils;

public class ThemeHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    private final ImageView wall;
    private final TextView name;
    private final View view;
    /**
     * Per-holder high-water mark of the adapter positions that have faded in; starting at -1 makes
     * the first bind always eligible.
     */
    private int lastPosition = -1;
    private final OnThemeClickListener listener;
    private ThemeItem item;
    private final View parentView;
    private final LinearLayout titleBg;
    /**
     * Guards re-entry into the click handlers: it drops to false during the listener call, and
     * reset restores it before the handler returns.
     */
    private boolean clickable = true;

    /**
     * Implemented by the adapter; a holder built with a null listener ignores both gestures apart
     * from the long-press vibration.
     */
    public interface OnThemeClickListener {
        void onSimpleClick(ImageView wall, ThemeItem item);
        void onLongClick(Context context, ThemeItem item);
    }

    public ThemeHolder(View view, OnThemeClickListener listener) {
        super(view);

        this.listener = listener;
        this.view = view;

        wall = this.view.findViewById(R.id.wall);
        name = this.view.findViewById(R.id.name);
        titleBg = this.view.findViewById(R.id.titleBg);
        this.view.setOnClickListener(this);
        this.view.setOnLongClickListener(this);

        parentView = this.view.findViewById(R.id.wall_frame_layout);
    }

    private void reset() {
        clickable = true;
    }

    private void setColors(int color) {
        LinearLayout card = titleBg;
    }

    @Override
    public void onClick(View view) {
        if (clickable) {
            clickable = false;
            if (listener != null) {
                listener.onSimpleClick(wall, item);
            }
            reset();
        }
    }

    @Override public boolean onLongClick(View view) {
        if (clickable) {
            clickable = false;
            Vibrator vib = (Vibrator) view.getContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // A 30 ms buzz confirms the long press before the listener runs.
            vib.vibrate(30);
            if (listener != null) {
                listener.onLongClick(this.view.getContext(), item);
            }
            reset();
        }
        // Consumes the long press, so releasing the finger does not also count as a click.
        return true;
    }

    public void setItem(final ThemeItem item) {
        this.item = item;
        // The name is unique per position, for example "transition4" at position 4, so a
        // shared-element transition can find this image.
        ViewCompat.setTransitionName(wall, "transition" + getAdapterPosition());

        name.setText(item.getThemeName());

        final String url = item.getPicURL();
        final Preferences mPrefs = new Preferences(view.getContext());
        BitmapImageViewTarget target = new BitmapImageViewTarget(wall) {
            @Override protected void setResource(Bitmap resource) {
                Palette.Swatch swatch = ColorUtils.getPaletteSwatch(resource);
                // fade in only items not shown before
                if (mPrefs.getAnimationsEnabled() && getAdapterPosition() > lastPosition) {
                    wall.setAlpha(0f);
                    titleBg.setAlpha(0f);
                    wall.setImageBitmap(resource);
                    if (swatch != null) {
                        setColors(swatch.getRgb());
                    }
                    // Both views start at alpha 0 and run 250 ms fades together, so the image and
                    // the title bar appear as one.
                    wall.animate().setDuration(250).alpha(1f).start();
                    titleBg.animate().setDuration(250).alpha(1f).start();
                    lastPosition = getAdapterPosition();
                } else {
                    wall.setImageBitmap(resource);
                    if (swatch != null) {
                        setColors(swatch.getRgb());
                    }
                }
            }
        };

        // Both requests cache the source download on disk, load at high priority and show a
        // half-size thumbnail first. Only the disabled branch adds dontAnimate, which turns off
        // Glide's own transition.
        if (mPrefs.getAnimationsEnabled()) {
            Glide.with(view.getContext())
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.HIGH)
                    .thumbnail(0.5f)
                    .into(target);
        } else {
            Glide.with(view.getContext())
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.HIGH)
                    .thumbnail(0.5f)
                    .into(target);
        }
    }
}
