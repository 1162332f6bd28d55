/*
 * Runs the launcher screen as two independent parts. The theme part is a chain of two results: a
 * tap stores the theme's position, the gallery answers under request code 1, and the crop screen
 * answers under its own code. Only then is the editor for the stored position started. The
 * promotion part merges the app lists that the two loaders report into one grid list, and sends
 * each tap through the grid loader's click count before opening the store.
 */
package creative.photo.frames.ramnavami;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;

import java.util.ArrayList;
import java.util.List;

import creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils.AdGridAdapter;
import creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils.AdItem;
import creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils.GridAdsLoader;
import creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils.ListAdsLoader;

/**
 * The app's start: lists the photo-frame themes. A tap picks a photo from the gallery, crops it
 * square and opens that theme's editor with the cropped file's Uri as "FINAL_URI". Below them it
 * shows the promoted apps that both ad loaders bring; a tap is counted and opens the app's store
 * page.
 */
public class MainActivity extends AppCompatActivity implements GridAdsLoader.GridAdsListener,
        ListAdsLoader.ListAdsListener {

    /**
     * THEMES and EDITORS are parallel arrays: a list position picks the label here and the editor
     * class at the same index, so a new theme must be added to both at the same place.
     */
    static final String[] THEMES = {"Ram Navami", "Easter", "Rainbow Rose", "London",
            "Prophet Muhammad", "Independence Day", "Ganesh Chaturthi"};
    static final Class<?>[] EDITORS = {
            creative.photo.frames.ramnavami.activity.EditActivity.class,
            creative.photo.frames.easter.activity.EditActivity.class,
            creative.photo.frames.rainbowrose.activity.EditActivity.class,
            creative.photo.frames.london.activity.EditActivity.class,
            creative.photo.frames.prophetmuhammad.activity.EditActivity.class,
            creative.photo.frames.independenceday.activity.EditActivity.class,
            creative.photo.frames.ganeshchaturthi.activity.EditActivity.class};

    /**
     * Held from the theme tap until the crop result arrives, because neither result carries which
     * theme was chosen.
     */
    int chosenTheme;
    GridAdsLoader gridAdsLoader;
    /**
     * This is the grid adapter's own backing list, so it is refilled in place rather than
     * replaced.
     */
    final ArrayList<AdItem> promotedApps = new ArrayList<>();
    /**
     * Holds each loader's list by reference, in the order of its first report.
     */
    final List<ArrayList<AdItem>> loadedAdLists = new ArrayList<>();
    AdGridAdapter promotedAppsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView themeList = (ListView) findViewById(R.id.list_themes);
        themeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, THEMES));
        themeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosenTheme = position;
                Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickImageIntent.setType("image/*");
                startActivityForResult(pickImageIntent, 1);
            }
        });

        GridView promotedGrid = (GridView) findViewById(R.id.grid_ads);
        promotedAppsAdapter = new AdGridAdapter(this, R.layout.grid_ad_item, promotedApps);
        promotedGrid.setAdapter(promotedAppsAdapter);
        promotedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openStorePage(promotedApps.get(position).getPackageName());
            }
        });
        gridAdsLoader = new GridAdsLoader(this);
        // Not kept in a field; its apps come back only through onAdsLoaded.
        new ListAdsLoader(this);
    }

    /**
     * Both loaders answer here, each with all the apps it holds; the grid shows every list.
     */
    @Override
    public void onAdsLoaded(ArrayList<AdItem> adItems) {
        boolean known = false;
        for (ArrayList<AdItem> list : loadedAdLists) {
            // Compared by reference, not by content, so a loader that reports the same list object
            // again is not added twice. Example: the grid reports list A with 3 apps and the list
            // loader reports B with 2, giving 5. If A reports again holding 4, it stays one entry
            // and the grid shows 6.
            known |= list == adItems;
        }
        if (!known) {
            loadedAdLists.add(adItems);
        }
        promotedApps.clear();
        for (ArrayList<AdItem> list : loadedAdLists) {
            promotedApps.addAll(list);
        }
        promotedAppsAdapter.notifyDataSetChanged();
        findViewById(R.id.layout_more_apps).setVisibility(View.VISIBLE);
    }

    void openStorePage(String packageName) {
        // The click is counted before anything is opened, so it counts even when the market link
        // falls back to the web page.
        gridAdsLoader.recordClick(packageName);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // A cancelled or empty pick matches no branch, so nothing happens. A good pick goes to
            // a crop screen fixed at 1:1, with guides on and multi-touch off.
            CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(false).setFixAspectRatio(true).setAspectRatio(1, 1).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The stored position selects the editor here. The cropped Uri travels as a
                // string, so the editor must parse it back into a Uri.
                Intent editIntent = new Intent(this, EDITORS[chosenTheme]);
                editIntent.putExtra("FINAL_URI", CropImage.getActivityResult(data).getUri().toString());
                startActivity(editIntent);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }
}
