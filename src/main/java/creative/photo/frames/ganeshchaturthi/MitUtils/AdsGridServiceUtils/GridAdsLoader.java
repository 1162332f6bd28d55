/*
 * Fetches promoted apps from a remote service, turns them into AdItem objects for a
 * GridAdsListener, and reports first runs and clicks back to the same service. The native loader
 * supplies the base address that every endpoint name is appended to. loadAds sends a one-time
 * download count, then posts for ads of type one. The reply is parsed into adItems, mirrored in
 * AdItem's static list, and handed on when the service reports success with at least one entry.
 * Requests go through the AppController queue, so replies arrive later on the main thread.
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

public class GridAdsLoader {
    Activity activity;
    /**
     * Last success value read from a reply; notifyListener calls back only when it is 1.
     */
    private int successFlag = 0;

    private LoadMakSekure nativeLoader;
    private String baseUrl = "";
    private String lastResponse = "";
    private String clickedPackage = "";
    public GridAdsListener listener;
    private static String INSTALL_PREF_KEY = "install_pref";
    /**
     * Reused across loads: each successful parse clears and refills this same object, which
     * AdItem's static list also points at.
     */
    private ArrayList<AdItem> adItems;

    public GridAdsLoader(Activity activity) {
        this.activity = activity;
        nativeLoader = new LoadMakSekure(this.activity);
        // Endpoint names are appended directly, so this string must already end with the path
        // separator.
        baseUrl = nativeLoader.KetchAdsService();
        adItems = new ArrayList<AdItem>();
        setListener(listener);
        // When the activity is not a GridAdsListener, setListener must be called before a reply
        // with ads arrives.
        if (this.activity instanceof GridAdsListener) {
            listener = (GridAdsListener) this.activity;
        }
        // Loading starts here only when ConnectivityReceiver.isConnected() returns true; otherwise loadAds
        // must be called later.
        if (ConnectivityReceiver.isConnected())
            loadAds();
    }

    public void setListener(GridAdsListener listener) {
        this.listener = listener;
    }

    public interface GridAdsListener {
        void onAdsLoaded(ArrayList<AdItem> adItems);
    }

    public void loadAds() {

        // markInstallOnce returns false just once per app data, so the download count is sent on
        // the first load; the flag is saved before the request, so a failed send is not retried.
        if (!markInstallOnce()) {
            updateDownloadCount();
        }
        requestAds();
    }

    /**
     * Returns the flag's earlier value and then sets it. The file is named after the package and
     * ListAdsLoader uses the same key, so whichever loader loads first sends the count.
     */
    private boolean markInstallOnce() {
        SharedPreferences adPrefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean isInstalled = adPrefs.getBoolean(INSTALL_PREF_KEY, false);
        if (!isInstalled) {
            adPrefs.edit().putBoolean(INSTALL_PREF_KEY, true).apply();
        }
        return isInstalled;
    }

    private void notifyListener() {
        boolean allow_callback = false;
        // A success value other than 1, or an empty data array, ends here without a callback.
        if (successFlag == 1) {
            if (adItems.size() > 0) {
                allow_callback = true;
            }
        }
        if (allow_callback && adItems != null) {
            // The listener gets the loader's own list, which a later load clears and refills.
            listener.onAdsLoaded(adItems);
        }
    }

    private void requestAds() {
        try {
            String serviceUrl = baseUrl + AdConstants.GET_AD_PATH;
            StringRequest  request = new StringRequest(Request.Method.POST, serviceUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            parseAdsResponse(response);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; the listener is not called and adItems keeps its
                    // earlier contents.
                    String message = error.getMessage();
                    Log.e("Error Grid Ads", "==>" + message);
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
                    // Volley sends these as a form body; this loader asks for type 1, and
                    // ListAdsLoader asks for type 5.
                    params.put(AdConstants.PARAM_AD_TYPE, AdConstants.AD_TYPE_ONE);
                    return params;
                }
            };
            // If getInstance returns null, the exception is caught below and nothing is sent.
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAdsResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // A missing success field throws here, so successFlag keeps its earlier value for
            // notifyListener.
            successFlag = responseJson.getInt("success");
            if (successFlag == 1) {
                JSONArray adsArray = responseJson.getJSONArray("data");
                // A new answer replaces the earlier results.
                adItems.clear();
                // Example: success 1 with one entry {app_name A, package_name p, app_icon u}
                // yields one AdItem named A. If an entry lacks one of these fields, getString
                // throws, and the entries before it stay in the list and are still delivered.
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
                    AdItem.setAdItems(adItems);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyListener();
    }

    /**
     * Sends this app's package to updatedownloadcount.php; the reply goes to lastResponse and
     * errors are ignored.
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
     * Sends this app's package as frompackagename and the clicked one as clickedpackagename to
     * updatecount.php; failures are dropped without a log.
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
