/*
 * Holds one ad entry's name, package and icon URL, each an empty string until set, plus a static
 * list that the loaders point at their latest parsed results.
 */
package creative.photo.frames.prophetmuhammad.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public class AdsItem {
    /**
     * Shared across the app; setItems replaces the reference rather than copying, so later changes
     * to the passed list show up here.
     */
    public static ArrayList<AdsItem> items = new ArrayList<>();
    String appName = "";
    String packageName = "";
    String appIcon = "";

    public static ArrayList<AdsItem> getItems() {
        return items;
    }

    public static void setItems(ArrayList<AdsItem> items) {
        AdsItem.items = items;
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

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }


}
