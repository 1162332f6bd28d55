/*
 * Application subclass that keeps itself in a static field and lazily builds one Volley request
 * queue and one image loader for the whole process; the ad loaders and the grid adapter reach both
 * through getInstance.
 */
package creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {
	public static final String TAG = AppController.class.getSimpleName();

	private RequestQueue requestQueue;

	private static AppController instance;

	private ImageLoader imageLoader;

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized AppController getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** Volley Queue & ImageLoader getters start here **/
	public RequestQueue getRequestQueue() {
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		// Called first so that requestQueue is set before the image loader is built on it.
		getRequestQueue();
		if (imageLoader == null)
			imageLoader = new ImageLoader(this.requestQueue, new BitmapLruCache());
		return this.imageLoader;
	}
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// An empty or null tag falls back to TAG, so cancelPendingRequests(TAG) also cancels
		// these.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
