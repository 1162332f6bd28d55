/*
 * Mirrors the grid loader for a ListAdsListener: it posts for ads of type five, builds AdItem
 * objects from the JSON reply, and passes them on when the service reports success with a
 * non-empty list. Install and click reports go to the same service, whose address comes from the
 * native loader. Its preference flag and AdItem's static list are the same ones GridAdsLoader
 * uses, so the two loaders affect each other. Requests are queued on AppController, and their
 * replies come back asynchronously.
 */
package creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import creative.photo.frames.ganeshchaturthi.MitUtils.LoadMakSekure;
import creative.photo.frames.ganeshchaturthi.utils.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdsLoader {
    Activity activity;
    /**
     * Set from the reply's success field; it stays at its earlier value when that field cannot be
     * read.
     */
    private int successFlag = 0;
    private LoadMakSekure nativeLoader;
    private String baseUrl = "";
    private String lastResponse = "";
    private String clickedPackage = "";
    public ListAdsListener listener;
    private static String INSTALL_PREF_KEY = "install_pref";
    /**
     * One list per loader, emptied and refilled by each successful parse rather than replaced.
     */
    private ArrayList<AdItem> adItems;

    public ListAdsLoader(Activity activity) {
        this.activity = activity;
        nativeLoader = new LoadMakSekure(this.activity);
        // Used as a bare prefix: getad.php and the count endpoints are appended with no separator
        // added.
        baseUrl = nativeLoader.KetchAdsService();
        adItems = new ArrayList<AdItem>();
        setListener(listener);
        // An activity that is not a ListAdsListener must call setListener before ads arrive.
        if (this.activity instanceof ListAdsListener) {
            listener = (ListAdsListener) this.activity;
        }
        // Ads are requested here only if ConnectivityReceiver.isConnected() returns true; otherwise call
        // loadAds yourself.
        if (ConnectivityReceiver.isConnected())
            loadAds();
    }

    public void setListener(ListAdsListener listener) {
        this.listener = listener;
    }

    public interface ListAdsListener {
        void onAdsLoaded(ArrayList<AdItem> adItems);
    }

    public void loadAds() {
        // markInstallOnce returns false only on the first read of the shared flag, so the download
        // count is posted at most once per app data, even if that post fails.
        if (!markInstallOnce()) {
            updateDownloadCount();
        }
        requestAds();
    }

    /**
     * Reads and sets the same install_pref key in the same package-named file as GridAdsLoader;
     * with both loaders on one screen, the first to load sends the count.
     */
    private boolean markInstallOnce() {
        SharedPreferences adPrefs  = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean isInstalled = adPrefs.getBoolean(INSTALL_PREF_KEY, false);
        if (!isInstalled) {
            adPrefs.edit().putBoolean(INSTALL_PREF_KEY, true).apply();
        }
        return isInstalled;
    }

    private void notifyListener() {
        boolean allow_callback = false;
        if (successFlag == 1) {
            // An empty data array gives success with no items, and no callback follows.
            if (adItems.size() > 0) {
                allow_callback = true;
            }
        }
        if (allow_callback && adItems != null) {
            // Requires a non-null listener; the list handed over is later cleared and refilled in
            // place.
            listener.onAdsLoaded(adItems);
        }
    }

    private void requestAds() {
        try {
            String serviceUrl = baseUrl + AdConstants.GET_AD_PATH;
            StringRequest request = new StringRequest(Request.Method.POST, serviceUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseAdsResponse(response);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are logged under the same log tag as the grid loader, with a
                    // MitListAds marker; no callback is made.
                    String message = error.getMessage();
                    Log.e("Error Grid Ads", " MitListAds::  ==>" + message);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return AdConstants.FORM_CONTENT_TYPE;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(AdConstants.PARAM_PACKAGE_NAME, activity.getPackageName());
                    // Same form as the grid request, except that adtype is 5.
                    params.put(AdConstants.PARAM_AD_TYPE, AdConstants.AD_TYPE_FIVE);
                    return params;
                }
            };
            // A null AppController instance throws here and is caught, so no request is queued.
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAdsResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // Example: a reply with success 0 sets successFlag to 0, skips parsing, and
            // notifyListener stays silent.
            successFlag = responseJson.getInt("success");
            if (successFlag == 1) {
                JSONArray adsArray = responseJson.getJSONArray("data");

                // A new answer replaces the earlier load's items.
                adItems.clear();
                // With two valid entries the list holds two items in reply order; an entry missing
                // app_icon stops the loop there, and the entries before it are still delivered.
                for (int k = 0; k < adsArray.length(); k++) {
                    JSONObject adJson = adsArray.getJSONObject(k);

                    String name = adJson.getString("app_name");
                    String pack = adJson.getString("package_name");
                    String icon_url = adJson.getString("app_icon");

                    AdItem item = new AdItem();

                    item.setAppName(name);
                    item.setPackageName(pack);
                    item.setIconUrl(icon_url);
                    adItems.add(item);
                    // AdItem's static list now refers to this list; if GridAdsLoader parses later,
                    // the static list switches to its list instead.
                    AdItem.setAdItems(adItems);
                }

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        notifyListener();
    }

    /**
     * Posts only the package name to updatedownloadcount.php; the reply is stored in lastResponse
     * and failures are not reported.
     */
    private void updateDownloadCount() {
        try {

            String serviceUrl = baseUrl + "updatedownloadcount.php";
            StringRequest request = new StringRequest(Request.Method.POST, serviceUrl,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            lastResponse = response;
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return AdConstants.FORM_CONTENT_TYPE;
                }

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put(AdConstants.PARAM_PACKAGE_NAME, activity.getPackageName());
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts this app's package and the clicked package to updatecount.php; replies land in
     * lastResponse and errors are swallowed.
     */
    public void recordClick(String directPackageName) {
        // getParams() reads the argument, so each request reports its own click.
        this.clickedPackage = directPackageName;
        try {
            String serviceUrl = baseUrl + "updatecount.php";
            StringRequest request = new StringRequest(Request.Method.POST, serviceUrl,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            lastResponse = response;
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public String getBodyContentType() {

                    return AdConstants.FORM_CONTENT_TYPE;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(AdConstants.PARAM_FROM_PACKAGE_NAME, activity.getPackageName());
                    params.put(AdConstants.PARAM_CLICKED_PACKAGE_NAME, directPackageName);

                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
