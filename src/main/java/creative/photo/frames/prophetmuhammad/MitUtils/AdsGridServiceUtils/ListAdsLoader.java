/*
 * Requests ad entries of type 5 from the ads service at the base URL given by
 * LoadMakSekure.KetchAdsService, and reports installs and ad clicks back to it. A load first
 * checks a preferences flag and, on the first run, posts the install count. It then posts the ad
 * request, whose JSON answer refills the ads list, replaces AdsItem.items and reaches
 * ListAdsListener. All calls are form-encoded POSTs sent through AppController's shared Volley
 * queue.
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

public class ListAdsLoader {

    Activity activity;
    /**
     * One list per loader, emptied and refilled by each accepted answer rather than replaced.
     */
    private ArrayList<AdsItem> ads;
    /**
     * Needs to be set before an answer with ads comes back, because notifyListener invokes it
     * directly.
     */
    public ListAdsListener listener;
    /**
     * Stays at its previous value if the answer cannot be parsed up to the success field.
     */
    private int successCode = 0;
    private String response = "";
    private String clickedPackage = "";

    /**
     * Shared with GridAdsLoader: both read and write this key in the preferences file named after
     * the package, so the install count is sent by one loader only.
     */
    private static String PREF_KEY_INSTALLED = "install_pref";
    private LoadMakSekure loader;
    /**
     * Scripts are appended with no separator, so the base must end with the path separator.
     */
    private String baseUrl = "";

    public ListAdsLoader(Activity activity)
    {
        this.activity = activity;
        loader = new LoadMakSekure(this.activity);
        baseUrl = loader.KetchAdsService();
        ads = new ArrayList<>();
        setListener(listener);

        // An activity that does not implement ListAdsListener has to supply one through
        // setListener.
        if (this.activity instanceof ListAdsListener) {
            this.listener = (ListAdsListener) this.activity;

        }
        // Nothing is requested here unless ConnectivityReceiver.isConnected() returns true. A later call to
        // loadAds fetches the ads.
        if (ConnectivityReceiver.isConnected()) {

            loadAds();
        }
    }

    //set listener
    public void setListener(ListAdsListener listener) {
        this.listener = listener;
    }

    //loadAds: on first install sendDownloadCount() first, then request the ads
    public void loadAds() {
        // Returns the previous flag and sets it, so only the first loadAds ever posts the install
        // count.
        boolean isInstalled = checkAndMarkInstalled();
        if (!isInstalled) {
            // Volley can run these two requests in parallel, so the install count may land after
            // the ad request.
            sendDownloadCount();
        }
        requestAds();
    }

    // checkAndMarkInstalled
    private boolean checkAndMarkInstalled() {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(),Context.MODE_PRIVATE);
        boolean installed = prefs.getBoolean(PREF_KEY_INSTALLED, false);
        //If not installed : Save to prevent another installation track
        if (!installed) {
            // apply persists asynchronously, yet later reads in this process see true immediately.
            prefs.edit().putBoolean(PREF_KEY_INSTALLED, true).apply();
        }
        return installed;
    }

    // Notify the listener when ads were loaded
    private void notifyListener() {
        boolean result = false;
        // For instance, a reply of success 1 with three entries calls the listener with those
        // three; success 1 with none, or any other code, calls nothing.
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
                    // Delivered on the main thread under Volley's default setup, so the listener
                    // may touch the UI.
                    parseAdsResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only logged; the listener is not called and earlier ads stay in the list.
                    Log.e("Error Grid Ads", " MitListAds::  ==>" + error.getMessage());
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return AdsApiConstants.CONTENT_TYPE_FORM;
                }

                @Override
                protected Map<String, String> getParams()  {
                    // Sent as the form fields packagename and adtype, with type 5 where the grid
                    // loader sends 1.
                    Map<String, String> params = new HashMap<>();
                    params.put(AdsApiConstants.PARAM_PACKAGE_NAME,activity.getPackageName());
                    params.put(AdsApiConstants.PARAM_AD_TYPE,AdsApiConstants.AD_TYPE_VALUE_5);
                    return params;
                }

            };
            // Gets the default AppController.TAG, which cancelPendingRequests can use to drop it
            // before it runs.
            AppController.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //parseAdsResponse
    private void parseAdsResponse(String response) {
        try {
            // Any JSON problem, including a missing key in an entry, ends parsing with a printed
            // JSONException.
            JSONObject jsonObject = new JSONObject(response);
            successCode = jsonObject.getInt("success");
            if (successCode == 1) {
                // get ads data json array
                JSONArray adsObjs = jsonObject.getJSONArray("data");
                // Only reached when success is 1 and data is an array; a parse failure partway
                // leaves the entries already added.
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
                    // AdsItem.items is static and shared with GridAdsLoader, so it ends up
                    // pointing at whichever loader's list was filled last.
                    AdsItem.setItems(ads);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called after errors too, and decides from successCode and the list as they stand.
        notifyListener();
    }



    //sendDownloadCount: report the install to the ads server
    private void sendDownloadCount() {

        try {
            //post data
            String sendData = "updatedownloadcount.php";
            // Carries only the package name; the reply is stored and failures are silent.
            String url = baseUrl + sendData;
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ListAdsLoader.this.response = response;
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
        this.clickedPackage = clickedPackageName;
        try {
            //post data
            String sendData = "updatecount.php";
            // Sends the clicked ad's package with this app's package; getParams reads the method
            // argument, so each request posts its own click.
            String url = baseUrl + sendData;
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    ListAdsLoader.this.response = response;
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


    //ListAdsListener :: implemented by the activity that shows the ads
    public interface ListAdsListener {
        /**
         * Receives the loader's live list, so a later successful load changes what the receiver
         * holds.
         */
        void onAdsLoaded(ArrayList<AdsItem> ads);
    }

}
