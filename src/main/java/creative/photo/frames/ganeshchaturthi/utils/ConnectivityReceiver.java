package creative.photo.frames.ganeshchaturthi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils.AppController;

/**
 * Tells the promoted-apps loaders whether the device is online.
 */
public class ConnectivityReceiver {

    /**
     * True when the running app's device has a connected network.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
