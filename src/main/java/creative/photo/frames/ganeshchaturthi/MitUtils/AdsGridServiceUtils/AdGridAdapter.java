/*
 * Binds a list of AdItem entries to grid cells, showing each app's name and an icon loaded over
 * the network through AppController's shared Volley image loader. Rows are recycled, with a view
 * holder kept in each row's tag.
 */
package creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import creative.photo.frames.ramnavami.R;

import java.util.ArrayList;

public class AdGridAdapter extends ArrayAdapter<AdItem> {
	Context context;
	private int layoutResId;
	ArrayList<AdItem> items = new ArrayList<>();

	public AdGridAdapter(Context context, int layoutResId, ArrayList<AdItem> adItems) {
		super(context, layoutResId, adItems);
		this.layoutResId = layoutResId;
		this.context = context;
		this.items = adItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		if (row == null) {
			// The context is cast to Activity, so the adapter must be built with an Activity and
			// not an application context.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);

			holder = new ViewHolder();
			holder.icon = (NetworkImageView) row.findViewById(R.id.appicon);
			holder.title = (TextView) row.findViewById(R.id.txt_grid_appname);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		AdItem item = items.get(position);
		ImageLoader imageLoader = AppController.getInstance().getImageLoader();
		// Icon and title are set on every call, because a recycled row still shows the item it
		// held before.
		holder.icon.setImageUrl(item.getIconUrl(), imageLoader);
		holder.title.setText(item.getAppName());

		return row;

	}

	private class ViewHolder {
		TextView title;
		NetworkImageView icon;
	}
}
