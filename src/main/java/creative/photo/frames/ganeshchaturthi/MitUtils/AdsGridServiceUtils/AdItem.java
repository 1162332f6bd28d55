/*
 * Holds one promoted app's name, package and icon address, plus a static list that the ad loaders
 * point at their own result list after parsing.
 */
package creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public class AdItem {
    /**
     * Shared across the process; after setAdItems it is the same list object a loader keeps
     * filling and clearing, not a copy.
     */
    public static ArrayList<AdItem> adItems = new ArrayList<AdItem>();

    String appName = "";
    String packageName = "";
    String iconUrl = "";

    public static ArrayList<AdItem> getAdItems() {
        return adItems;
    }

    public static void setAdItems(ArrayList<AdItem> adItems) {
        AdItem.adItems = adItems;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
