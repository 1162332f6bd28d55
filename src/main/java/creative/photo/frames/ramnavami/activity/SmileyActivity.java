/*
 * Builds one tab per sticker group at run time and shows the first group in the grid. Tapping a
 * tab installs a new adapter and click listener for that group. Tapping a cell finishes the
 * activity with RESULT_OK, returning a 1-based category string and a 0-based position within the
 * group.
 */
package creative.photo.frames.ramnavami.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import creative.photo.frames.ramnavami.R;
import creative.photo.frames.ramnavami.utils.FrameData;

/**
 * Sticker picker: eight categories of stickers. A pick returns the category ("1".."8") as
 * CATAGORY_NAME and the sticker's position in it as SELECT_SMILEY_POSITION.
 */
public class SmileyActivity extends AppCompatActivity {

    /**
     * Index i here is returned as category i + 1; the caller receives only that number and the
     * position, so this order must match the caller's.
     */
    static final Integer[][] CATEGORIES = {FrameData.smileyGroup1, FrameData.smileyGroup2,
            FrameData.smileyGroup3, FrameData.smileyGroup4, FrameData.smileyGroup5,
            FrameData.smileyGroup6, FrameData.smileyGroup7, FrameData.smileyGroup8};

    GridView smileyGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);
        setTitle(R.string.choose_sticker);
        smileyGrid = (GridView) findViewById(R.id.grid_smiley);
        LinearLayout categoryTabs = (LinearLayout) findViewById(R.id.layout_smiley_categories);
        for (int i = 0; i < CATEGORIES.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int category = i;
            TextView tab = new TextView(this);
            tab.setText("Set " + (i + 1));
            tab.setTextColor(Color.WHITE);
            tab.setGravity(Gravity.CENTER);
            // Padding values are pixels, not dp.
            tab.setPadding(32, 0, 32, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(category);
                }
            });
            categoryTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Group 1 is shown when the screen opens, before any tab is tapped.
        showCategory(0);
    }

    void showCategory(final int category) {
        // Layout resource 0 is never inflated, because getView is overridden and builds the
        // ImageViews itself.
        smileyGrid.setAdapter(new ArrayAdapter<Integer>(this, 0, CATEGORIES[category]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell still shows the previous item, so every property is set again
                // below.
                ImageView sticker = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // Each cell is 240 px tall whatever the screen density.
                sticker.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                sticker.setScaleType(ImageView.ScaleType.FIT_CENTER);
                sticker.setImageResource(getItem(position));
                return sticker;
            }
        });
        // Replaced on every tab switch, so position is counted within the group currently shown
        // and category is the argument of this call.
        smileyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // Sent as 1-based text: group index 2 becomes "3".
                result.putExtra("CATAGORY_NAME", String.valueOf(category + 1));
                result.putExtra("SELECT_SMILEY_POSITION", position);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
