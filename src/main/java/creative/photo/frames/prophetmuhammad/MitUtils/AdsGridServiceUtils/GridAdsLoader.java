/*
 * Fetches ad entries of type 1 from a service whose base URL comes from
 * LoadMakSekure.KetchAdsService, and posts install and click counts to the same service. Loading
 * starts in the constructor when ConnectivityReceiver reports a connection, or later through
 * loadAds. A first run posts the install count, and then each run posts the ad request. The JSON
 * answer is parsed into one reused ads list, published to AdsItem.items and passed to the
 * listener. Every request is a form-encoded POST queued through AppController, and Volley delivers
 * the callbacks that update this object's fields.
 */
package creative.photo.frames.prophetmuhammad.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import creative.photo.frames.prophetmuhammad.MitUtils.LoadMakSekure;
import creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils.AppController;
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
     * Created once and refilled in place, so the listener and AdsItem.items keep pointing at this
     * same object across loads.
     */
    private ArrayList<AdsItem> ads;
    /**
     * Must be non-null whenever a response with ads arrives, since notifyListener calls it
     * directly.
     */
    public GridAdsListener listener;
    /**
     * Latest success value from the service; it keeps its old value when an answer fails to parse
     * before that field is read.
     */
    private int successCode = 0;
    private String response = "";
    private String clickedPackage = "";
    /**
     * ListAdsLoader uses the same key in the same preferences file, so whichever loader runs first
     * in the app sends the install count and the other skips it.
     */
    private static String PREF_KEY_INSTALLED = "install_pref";
    private LoadMakSekure loader;
    /**
     * Script names are appended directly, so the value must end with the path separator for the
     * URLs to resolve.
     */
    private String baseUrl = "";

    public GridAdsLoader(Activity activity) {
        this.activity = activity;
        loader = new LoadMakSekure(this.activity);
        baseUrl = loader.KetchAdsService();
        ads = new ArrayList<>();
        setListener(listener);

        // Without this, setListener must be called before the first answer is delivered.
        if (this.activity instanceof GridAdsListener) {
            this.listener = (GridAdsListener) this.activity;
        }

        // Ads load here only when ConnectivityReceiver.isConnected() returns true. Otherwise nothing is
        // requested until loadAds is called.
        if (ConnectivityReceiver.isConnected()) {
            loadAds();
        }
    }

    //set listener
    public void setListener(GridAdsListener listener) {
        this.listener = listener;
    }

    //loadAds: on first install sendDownloadCount() first, then request the ads
    public void loadAds() {
        // Also sets the flag, so any later loadAds call skips the install count.
        boolean isInstalled = checkAndMarkInstalled();
        if (!isInstalled) {
            // Both requests sit in the queue together, and Volley does not promise they finish in
            // this order.
            sendDownloadCount();
        }
        // Each answer replaces the earlier results in the same ads list.
        requestAds();
    }

    // checkAndMarkInstalled
    private boolean checkAndMarkInstalled() {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean installed = prefs.getBoolean(PREF_KEY_INSTALLED, false);
        //If not installed : Save to prevent another installation track
        if (!installed) {
            // apply saves in the background but updates the in-memory value at once, so a call
            // right after this already reads true.
            prefs.edit().putBoolean(PREF_KEY_INSTALLED, true).apply();
        }
        return installed;
    }

    // Notify the listener when ads were loaded
    private void notifyListener() {
        boolean result = false;
        // Example: success 1 with an empty data array, or success 0, leaves the listener uncalled.
        if (successCode == 1) {
            if (ads.size() > 0)
                result = true;
        }
        if (result && ads != null)
            listener.onAdsLoaded(ads);
    }

    //loadAds
    private void requestAds() {

        try {
            //send post data
            String getAdUrlApiPath = AdsApiConstants.GET_AD_PATH;
            String url = baseUrl + getAdUrlApiPath;
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Volley delivers this on the main thread by default, so the listener may
                    // update views.
                    parseAdsResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The listener hears nothing on a network error, and the ads list keeps its
                    // earlier entries.
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return AdsApiConstants.CONTENT_TYPE_FORM;
                }

                @Override
                protected Map<String, String> getParams()  {
                    // Volley calls this while building the body, sending packagename as this app's
                    // package and adtype as 1.
                    Map<String, String> params = new HashMap<>();
                    params.put(AdsApiConstants.PARAM_PACKAGE_NAME,activity.getPackageName());
                    params.put(AdsApiConstants.PARAM_AD_TYPE,AdsApiConstants.AD_TYPE_VALUE_1);
                    return params;
                }

            };
            // The one-argument overload tags it with AppController.TAG, so cancelPendingRequests
            // with that tag drops it while it is still queued.
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //parseAdsResponse
    private void parseAdsResponse(String response) {
        try {
            // Malformed JSON or a missing success, data, app_name, package_name or app_icon field
            // throws JSONException, which is only printed.
            JSONObject jsonObject = new JSONObject(response);
            successCode = jsonObject.getInt("success");
            if (successCode == 1) {
                // get ads data json array
                JSONArray adsObjs = jsonObject.getJSONArray("data");
                // Cleared only once success is 1 and data exists, so a rejected answer leaves the
                // previous ads in place; entries read before a failing one stay in the list.
                ads.clear();
                for (int i = 0; i < adsObjs.length(); i++) {
                    // parse the json data
                    JSONObject adsObj = adsObjs.getJSONObject(i);
                    String appName = adsObj.getString("app_name");
                    String packageName = adsObj.getString("package_name");
                    String appIcon = adsObj.getString("app_icon");
                    //add data
                    AdsItem item = new AdsItem();
                    item.setAppName(appName);
                    item.setPackageName(packageName);
                    item.setAppIcon(appIcon);
                    ads.add(item);
                    AdsItem.setItems(ads);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, judging by whatever successCode and list contents remain.
        notifyListener();
    }


    //sendDownloadCount: report the install to the ads server
    private void sendDownloadCount() {

        try {
            //post data
            String sendData = "updatedownloadcount.php";
            // Posts only this app's package name; any reply is kept in response and errors are
            // ignored.
            String url = baseUrl + sendData;
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    GridAdsLoader.this.response = response;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return AdsApiConstants.CONTENT_TYPE_FORM;
                }

                @Override
                protected Map<String, String> getParams()  {
                    Map<String, String> params = new HashMap<>();
                    params.put(AdsApiConstants.PARAM_PACKAGE_NAME,activity.getPackageName());
                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //send click sendClickCount()
    public void sendClickCount(String clickedPackageName) {
        // getParams reads the argument, so each request reports its own click.
        this.clickedPackage = clickedPackageName;

        try {
            //post data
            String sendData = "updatecount.php";
            // The server receives this app's package as frompackagename and the clicked one as
            // clickedpackagename.
            String url = baseUrl + sendData;
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    GridAdsLoader.this.response = response;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return AdsApiConstants.CONTENT_TYPE_FORM;
                }

                @Override
                protected Map<String, String> getParams()  {
                    Map<String, String> params = new HashMap<>();
                    params.put(AdsApiConstants.PARAM_FROM_PACKAGE_NAME,activity.getPackageName());
                    params.put(AdsApiConstants.PARAM_CLICKED_PACKAGE_NAME,clickedPackageName);
                    return params;
                }

            };
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //GridAdsListener :: implemented by the activity that shows the ads
    public interface GridAdsListener {
        /**
         * Gets the loader's own list, so the next successful load rewrites the list the receiver
         * holds.
         */
        void onAdsLoaded(ArrayList<AdsItem> ads);
    }

}
