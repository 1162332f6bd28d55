/*
 * Binds a list of ad entries to grid cells, each showing an app icon fetched by URL and the app
 * name. A cell is inflated once from the given layout and then recycled, with a holder kept in the
 * view's tag so its child views are looked up only on first inflation. Icons load through the
 * shared Volley image loader from AppController.
 */
package creative.photo.frames.prophetmuhammad.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;

import creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils.AppController;
import creative.photo.frames.ramnavami.R;

import java.util.ArrayList;

public class AdsGridAdapter extends ArrayAdapter<AdsItem> {
    ArrayList<AdsItem> items = new ArrayList<>();
    private int layoutResId;
    Context context;

    public AdsGridAdapter(Context context, int layoutResourceId, ArrayList<AdsItem> listAdsGrid) {
        super(context, layoutResourceId, listAdsGrid);
        layoutResId = layoutResourceId;
        this.context = context;
        items = listAdsGrid;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity, because this cast fails for any other Context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);

            holder = new ViewHolder();
            holder.icon = (NetworkImageView) convertView.findViewById(R.id.appicon);
            holder.name = (TextView) convertView.findViewById(R.id.txt_grid_appname);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Reads from the list given to the constructor, the same list the ArrayAdapter superclass
        // counts, so position stays in range.
        AdsItem item = items.get(position);


        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        holder.icon.setImageUrl(item.getAppIcon(), imageLoader);
        holder.name.setText(item.getAppName());

        return convertView;
    }


    private class ViewHolder {

        NetworkImageView icon;
        TextView name;
    }

}
