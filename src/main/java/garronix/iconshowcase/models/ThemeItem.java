/*
 * Immutable record of one theme: display name, package name, preview image URL and icon URL,
 * passed between components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the four strings in the same order, since the parcel carries no field names.
 */
package garronix.iconshowcase.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeItem implements Parcelable{

    private final String themeName, themePackage, picUrl, logoUrl;

    public ThemeItem(String name, String pack, String pic, String logo) {
        this.themeName = name;
        this.themePackage = pack;
        this.picUrl = pic;
        this.logoUrl = logo;
    }

    private ThemeItem(Parcel in) {

        themeName = in.readString();
        themePackage = in.readString();
        picUrl = in.readString();
        logoUrl = in.readString();

    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPicURL() {
        return picUrl;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemePackage() {
        return themePackage;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.themeName);
        parcel.writeString(this.themePackage);
        parcel.writeString(this.picUrl);
        parcel.writeString(this.logoUrl);
    }

    /**
     * The platform finds this static field by its name CREATOR to rebuild items from a parcel,
     * which it does through the private constructor.
     */
    public static final Parcelable.Creator<ThemeItem> CREATOR =
            new Parcelable.Creator<ThemeItem>() {

        public ThemeItem createFromParcel(Parcel in) {
            return new ThemeItem(in);
        }

        public ThemeItem[] newArray(int size) {
            return new ThemeItem[size];
        }
    };

}
