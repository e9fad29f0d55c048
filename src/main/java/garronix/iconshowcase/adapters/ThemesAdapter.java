/*
 * Fills a RecyclerView with a welcome card at position 0, followed by one ThemeHolder card per
 * entry of the theme list, so list index i appears at adapter position i + 1. onCreateViewHolder
 * picks the layout from the view type, which equals the position. onBindViewHolder either wires
 * the welcome card's buttons or hands the matching ThemeItem to its holder. Tapping a theme card
 * reaches onThemeClick through the holder's listener and opens that theme's store page. Every
 * store link first targets the Play Store app directly, then falls back to any app that can view
 * the URL.
 */
package garronix.iconshowcase.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import garronix.iconshowcase.R;
import garronix.iconshowcase.holders.ThemeHolder;
import garronix.iconshowcase.models.ThemeItem;
import garronix.iconshowcase.views.DebouncedClickListener;

import java.util.ArrayList;

public class ThemesAdapter extends RecyclerView.Adapter<ThemeHolder> {

    private final FragmentActivity activity;
    /**
     * Held by reference and read at bind time; a null list leaves only the welcome card.
     */
    private final ArrayList<ThemeItem> themesList;
    private MaterialDialog applyDialog;

    public ThemesAdapter(FragmentActivity activity, ArrayList<ThemeItem> themesList) {
        this.activity = activity;
        this.themesList = themesList;
    }

    private Handler handler(Context context) {
        return new Handler(context.getMainLooper());
    }

    private void onThemeClick(ImageView view, final ThemeItem item) {
        String storeUrl = "https://play.google.com/store/apps/details?id=" + item.getThemePackage()+ "&referrer=utm_source%3DIconPackMainPage";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(storeUrl));
            // Pinning the component sends the intent only to the store app. If that app is missing
            // or disabled, startActivity throws and the catch below retries without it. If nothing
            // can open the URL, the second failure is swallowed and the tap does nothing.
            ComponentName storeActivity = new ComponentName("com.android.vending",
                    "com.android.vending.AssetBrowserActivity");
            intent.setComponent(storeActivity);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Play Store app not available, fall back to any handler of the URL
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
            } catch (Exception f) {}
        }
     
    }

    private void runOnUIThread(Context context, Runnable runnable) {
        handler(context).post(runnable);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the welcome card: 3 themes give 4 items, and a null list still gives 1.
        return themesList != null ? themesList.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so only position 0 is type 0, which
        // onCreateViewHolder turns into the welcome card.
        return position;
    }

    @Override
    public void onBindViewHolder(final ThemeHolder holder, int position) {
        // The welcome card is matched by type rather than by position, since onCreateViewHolder
        // builds it only for type 0.
        if (holder instanceof WelcomeCard) {
            WelcomeCard card = (WelcomeCard) holder;
            card.faqsbtn.setVisibility(View.GONE);
            // Opens this app's own store page, built from the running package name, with the same
            // direct-then-fallback intents as onThemeClick.
            card.ratebtn.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
            String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(storeUrl));
                ComponentName storeActivity = new ComponentName("com.android.vending",
                        "com.android.vending.AssetBrowserActivity");
                intent.setComponent(storeActivity);
                activity.startActivity(intent);
            } catch (Exception e) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                } catch (Exception f) {}
            }
                }
            });
            card.moreappsbtn.setText("Developer");
            // Same intent pattern as the rate button, pointing at the developer page instead of an
            // app page.
            card.moreappsbtn.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
            String storeUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(storeUrl));
                ComponentName storeActivity = new ComponentName("com.android.vending",
                        "com.android.vending.AssetBrowserActivity");
                intent.setComponent(storeActivity);
                activity.startActivity(intent);
            } catch (Exception e) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                } catch (Exception f) {}
            }
                }
            });
            card.moreappsbtn.setVisibility(View.GONE);
        } else {
            // position 0 is the welcome card, so themes start at index position - 1
            holder.setItem(themesList.get(holder.getAdapterPosition() - 1));
        }
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any nonzero type, meaning any theme position, inflates the theme layout with a listener
        // whose simple click forwards to onThemeClick.
        if (viewType != 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_theme, parent, false);
            return new ThemeHolder(view, new ThemeHolder.OnThemeClickListener() {
                @Override
                public void onSimpleClick(ImageView wall, ThemeItem item) {
                    onThemeClick(wall, item);
                }

                @Override
                public void onLongClick(Context context, ThemeItem item) {
                }
            });
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_welcome_card, parent, false);

            return new WelcomeCard(view);
        }
    }

    /**
     * Reuses ThemeHolder with a null listener, so taps on the card itself reach no callback; its
     * actions live on the buttons looked up here.
     */
    public class WelcomeCard extends ThemeHolder {

        private final AppCompatButton faqsbtn, ratebtn, moreappsbtn;

        public WelcomeCard(View view) {
            super(view, null);
            faqsbtn = view.findViewById(R.id.faqs_button);
            ratebtn = view.findViewById(R.id.rate_button);
            moreappsbtn = view.findViewById(R.id.more_apps_button);
        }
    }

}
