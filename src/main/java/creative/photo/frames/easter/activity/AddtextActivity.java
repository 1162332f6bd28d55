/*
 * Builds a text-styling screen where the user types a string in a dialog, picks a font, a flat
 * color, a gradient preset or a tiled bitmap pattern, and sees the result on one preview TextView.
 * onCreate binds the views and fills the font, color and pattern rows from EditorState and
 * ColorPalette. From then on every change goes through click handlers that redraw the preview and
 * update a few fields recording the current choice. Those fields, not the preview's paint, are
 * what the Done menu item packs into the result Intent, so each handler must keep them in step
 * with what it draws. The pattern list is static state on EditorState and is filled here only when
 * it is empty.
 */
package creative.photo.frames.easter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import creative.photo.frames.easter.ShapeUtils.PatternItem;
import creative.photo.frames.easter.utils.ColorPalette;
import creative.photo.frames.easter.utils.EditorState;
import creative.photo.frames.ramnavami.R;

/**
 * One click handler serves the fixed buttons from the layout, while the font, color and pattern
 * tiles built in code get their own anonymous listeners.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener {
    Activity activity;
    AdRequest adRequest;
    AdView bannerAd;
    Toolbar toolbar;
    EditText inputEditText;
    TextView previewText;
    /**
     * Selection state returned to the caller: textColor is the last flat color (0 until one is
     * picked), typefacePos indexes EditorState.fonts, patternPos indexes EditorState.patterns and
     * shaderPos is the gradient preset number 0 to 13 used by applyGradient.
     */
    int textColor, typefacePos, patternPos, shaderPos;
    /**
     * Holds the last non-empty string accepted from the dialog. Pattern clicks write it back into
     * the preview, so until the dialog is used they show this default.
     */
    String text = "hello";
    /**
     * At most one of these is true. A gradient click sets shaderEnabled and applyGradient clears
     * patternEnabled, a pattern click does the reverse, and a flat color clears both. The caller
     * reads them to know which stored position applies.
     */
    boolean shaderEnabled = false, patternEnabled = false;
    ImageView addNewButton, setStyleButton, setColorButton, setPatternButton,
            rainbowColorButton, yellowOrangeColorButton, redBlueColorButton, orangePinkColorButton,
            tealGreyColorButton, cyanBlueColorButton, yellowGreenColorButton, ltBlueGreenColorButton,
            dpOrangeBlueGreyColorButton, dpOrangePurpleColorButton, tealPinkColorButton, purpleOrangeColorButton, tealLightBlueColorButton,
            cyanLightGreenButton, multicolorSelectButton, backColorPlatterButton, backMulticolorPlatterButton;
    /**
     * The three scroll rows and the two palettes share one panel area, and each toolbar button
     * hides the other panels when it opens its own.
     */
    HorizontalScrollView colorScroll, patternScroll, styleScroll;
    LinearLayout colorPalette, multicolorPalette;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);
        // initViews must run first because every later step reads view fields it assigns, such as
        // bannerAd, styleScroll and toolbar.
        initViews();
        activity = this;
        // The request is built before loadBannerAd, which passes it to the banner.
        adRequest = new AdRequest.Builder().build();
        loadBannerAd();
        setupStyleList();
        setupColorList();
        // initPatterns fills EditorState.patterns before setupPatternList iterates over it. In the
        // reverse order, the pattern row would be empty on a first launch.
        initPatterns();
        setupPatternList();
        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // below.
        setSupportActionBar(toolbar);

        // The title color, the navigation icon and its finish() listener are set only when getSupportActionBar()
        // returns non-null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ADD TEXT");
            toolbar.setTitleTextColor(Color.BLACK);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back_black_addtext));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Font 0 matches the default typefacePos of 0, so the preview and the returned index agree
        // until a style is picked.
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorState.fonts[0]));
    }

    /**
     * Looks up every view by id and points the fixed buttons at this activity's onClick. It only
     * binds views and listeners and changes no selection state.
     */
    private void initViews() {
        bannerAd = (AdView) findViewById(R.id.banner_adView);
        toolbar = (Toolbar) findViewById(R.id.addtext_toolbar);

        colorPalette = (LinearLayout) findViewById(R.id.layout_colorplatteADDTEXT);
        multicolorPalette = (LinearLayout) findViewById(R.id.layout_multicolorplatteADDTEXT);
        backColorPlatterButton = (ImageView) findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMulticolorPlatterButton = (ImageView) findViewById(R.id.btn_backmulticolorplatterADDTEXT);
        multicolorSelectButton = (ImageView) findViewById(R.id.btn_multicolorcolorselectADDTEXT);
        rainbowColorButton = (ImageView) findViewById(R.id.btn_rainbowcolorADDTEXT);
        yellowOrangeColorButton = (ImageView) findViewById(R.id.btn_yelloworangecolorADDTEXT);
        redBlueColorButton = (ImageView) findViewById(R.id.btn_redbluecolorADDTEXT);
        orangePinkColorButton = (ImageView) findViewById(R.id.btn_orangepinkcolorADDTEXT);
        tealGreyColorButton = (ImageView) findViewById(R.id.btn_tealgreycolorADDTEXT);
        cyanBlueColorButton = (ImageView) findViewById(R.id.btn_cyanbluecolorADDTEXT);
        yellowGreenColorButton = (ImageView) findViewById(R.id.btn_yellowgreencolorADDTEXT);
        ltBlueGreenColorButton = (ImageView) findViewById(R.id.btn_ltbluegreencolorADDTEXT);
        dpOrangeBlueGreyColorButton = (ImageView) findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
        dpOrangePurpleColorButton = (ImageView) findViewById(R.id.btn_dporangepurplecolorADDTEXT);
        tealPinkColorButton = (ImageView) findViewById(R.id.btn_tealpinkcolorADDTEXT);
        purpleOrangeColorButton = (ImageView) findViewById(R.id.btn_purpleorangecolorADDTEXT);
        tealLightBlueColorButton = (ImageView) findViewById(R.id.btn_teallightbluecolorADDTEXT);
        cyanLightGreenButton = (ImageView) findViewById(R.id.btn_cyanlightgreencolorADDTEXT);

        // Only the fourteen gradient buttons are registered here. The multicolor and back buttons
        // are registered further down, together with the toolbar buttons.
        rainbowColorButton.setOnClickListener(this);
        yellowOrangeColorButton.setOnClickListener(this);
        redBlueColorButton.setOnClickListener(this);
        orangePinkColorButton.setOnClickListener(this);
        tealGreyColorButton.setOnClickListener(this);
        cyanBlueColorButton.setOnClickListener(this);
        yellowGreenColorButton.setOnClickListener(this);
        ltBlueGreenColorButton.setOnClickListener(this);
        dpOrangeBlueGreyColorButton.setOnClickListener(this);
        dpOrangePurpleColorButton.setOnClickListener(this);
        tealPinkColorButton.setOnClickListener(this);
        purpleOrangeColorButton.setOnClickListener(this);
        tealLightBlueColorButton.setOnClickListener(this);
        cyanLightGreenButton.setOnClickListener(this);

        addNewButton = (ImageView) findViewById(R.id.btn_addnewtext);
        setStyleButton = (ImageView) findViewById(R.id.btn_setstyletext);
        setColorButton = (ImageView) findViewById(R.id.btn_setcolortext);
        setPatternButton = (ImageView) findViewById(R.id.btn_setpatterntext);
        previewText = (TextView) findViewById(R.id.txt_previewtext);
        patternScroll = (HorizontalScrollView) findViewById(R.id.hscrollview_pattern);
        colorScroll = (HorizontalScrollView) findViewById(R.id.hscrollview_color);
        styleScroll = (HorizontalScrollView) findViewById(R.id.hscrollview_style);

        addNewButton.setOnClickListener(this);
        setStyleButton.setOnClickListener(this);
        setColorButton.setOnClickListener(this);
        setPatternButton.setOnClickListener(this);
        backColorPlatterButton.setOnClickListener(this);
        backMulticolorPlatterButton.setOnClickListener(this);
        multicolorSelectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each gradient button stores its preset number in shaderPos and passes the same number to
        // applyGradient. The cases are not in numeric order: for example, light blue-green is 7
        // while cyan-blue is 5. The number in each case, not its position, ties a button to its
        // ColorPalette getter.
        switch (v.getId()) {
            case R.id.btn_rainbowcolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 0;
                applyGradient(0);
                break;
            case R.id.btn_yelloworangecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 1;
                applyGradient(1);
                break;
            case R.id.btn_redbluecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 2;
                applyGradient(2);
                break;
            case R.id.btn_orangepinkcolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 3;
                applyGradient(3);
                break;
            case R.id.btn_tealgreycolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 4;
                applyGradient(4);
                break;
            case R.id.btn_ltbluegreencolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 7;
                applyGradient(7);
                break;
            case R.id.btn_yellowgreencolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 6;
                applyGradient(6);
                break;
            case R.id.btn_cyanbluecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 5;
                applyGradient(5);
                break;
            case R.id.btn_dporangebluegreycolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 8;
                applyGradient(8);
                break;
            case R.id.btn_dporangepurplecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 9;
                applyGradient(9);
                break;
            case R.id.btn_tealpinkcolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 10;
                applyGradient(10);
                break;
            case R.id.btn_purpleorangecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 11;
                applyGradient(11);
                break;
            case R.id.btn_teallightbluecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 12;
                applyGradient(12);
                break;
            case R.id.btn_cyanlightgreencolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 13;
                applyGradient(13);
                break;
            // Swaps the single-color palette for the multicolor one, but only when the
            // single-color palette is showing. Otherwise the tap does nothing.
            case R.id.btn_multicolorcolorselectADDTEXT:
                if (colorPalette.getVisibility() == View.VISIBLE) {
                    colorPalette.setVisibility(View.GONE);
                    multicolorPalette.setVisibility(View.VISIBLE);
                }
                break;
            // Hides the single-color palette without showing any other panel.
            case R.id.btn_backcolorplatterADDTEXT:
                colorPalette.setVisibility(View.GONE);
                break;
            // Returns from the multicolor palette to the single-color one, again only when the
            // multicolor palette is showing.
            case R.id.btn_backmulticolorplatterADDTEXT:
                if (multicolorPalette.getVisibility() == View.VISIBLE) {
                    multicolorPalette.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.VISIBLE);
                }
                break;
            // New text reaches the preview only when the dialog's OK handler accepts a non-empty
            // string.
            case R.id.btn_addnewtext:
                showAddTextDialog();
                break;
            case R.id.btn_setcolortext:
                // Toggles the color panel and hides the pattern and style rows. Opening it also
                // hides the multicolor panel.
                if (colorPalette.getVisibility() == View.GONE) {
                    colorPalette.setVisibility(View.VISIBLE);
                    multicolorPalette.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                } else {
                    colorPalette.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }

                break;
            // Opening the pattern row closes both palettes and the style row. Tapping again closes
            // the pattern row, and the other three end up gone either way.
            case R.id.btn_setpatterntext:
                if (patternScroll.getVisibility() == View.GONE) {
                    patternScroll.setVisibility(View.VISIBLE);
                    colorPalette.setVisibility(View.GONE);
                    multicolorPalette.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                } else {
                    patternScroll.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multicolorPalette.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }

                break;
            // Same toggle for the font row: whichever branch runs, both palettes and the pattern
            // row end up hidden.
            case R.id.btn_setstyletext:
                if (styleScroll.getVisibility() == View.GONE) {
                    patternScroll.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multicolorPalette.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.VISIBLE);
                } else {
                    styleScroll.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multicolorPalette.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Builds one horizontal row with a "Style" sample TextView for each entry of
     * EditorState.fonts, each drawn in its own font from the assets style folder, and adds the row
     * to styleScroll. Tapping a sample records its index in typefacePos and applies the same font
     * to the preview. Any exception, such as a missing font asset, is printed, and the row is then
     * never attached.
     */
    private void setupStyleList() {
        try {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            for (int i = 0; i < EditorState.fonts.length; i++) {
                final TextView textView = new TextView(this);
                layout.addView(textView);
                textView.setText("Style");
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(24);
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorState.fonts[i]));
                textView.setPadding(20, 8, 20, 8);
                layout.setBackgroundColor(Color.parseColor("#bcbcbc"));
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // The listener cannot capture the changing loop variable, so a final copy holds
                // this sample's index. For the third sample it is 2, which later selects
                // EditorState.fonts[2].
                final int index = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typefacePos = index;
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorState.fonts[index]));
                    }
                });
            }
            styleScroll.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the flat-color row from ColorPalette.getColorList(). Each entry becomes a swatch
     * image tinted with that color, and the whole row is skipped when the list is empty.
     */
    private void setupColorList() {
        try {
            if (!ColorPalette.getColorList().isEmpty()) {
                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < ColorPalette.getColorList().size(); i++) {
                    ImageView imageView = new ImageView(this);
                    // Swatch ids run 0, 1, 2 and so on. The color itself travels in the tag, which
                    // the listener reads back.
                    imageView.setId(i);
                    imageView.setTag(ColorPalette.getColorList().get(i));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.drawable.img_color);
                    // MULTIPLY tints the shared img_color drawable by the entry's color, so each
                    // swatch shows its own color.
                    imageView.setColorFilter(new PorterDuffColorFilter(ColorPalette.getColorList().get(i), PorterDuff.Mode.MULTIPLY));
                    layout.addView(imageView);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds the boxed color int from the list, and the cast
                            // unboxes it back to the color value.
                            applyTextColor((int) v.getTag());
                        }
                    }); 
                }
                colorScroll.addView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a flat text color and records it in textColor. If a gradient or pattern was active, the
     * paint's shader is removed first, because a shader on a paint overrides its color. Both flags
     * are then cleared so the result no longer reports a gradient or pattern.
     */
    private void applyTextColor(int color) {
        try {
            if (shaderEnabled || patternEnabled) {
                previewText.getPaint().setShader(null);
                previewText.setTextColor(color);
                textColor = color;
                shaderEnabled = false;
                patternEnabled = false;
            } else {
                previewText.setTextColor(color);
                textColor = color;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pattern row. Each entry of EditorState.patterns is shown as a 100 by 100 tile,
     * and a tap fills the preview's glyphs with a repeating bitmap of that pattern.
     */
    private void setupPatternList() {
        try {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < EditorState.patterns.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The thumbnail is decoded through EditorState.decodeSampledBitmap with a 90 by 90
                // request. The click handler below decodes the same resource with a plain
                // BitmapFactory call for the shader.
                imageView.setImageBitmap(EditorState.decodeSampledBitmap(getResources(), EditorState.patterns.get(i).getResId(), 90, 90));
                layout.addView(imageView);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                final int index = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-sets the current text and then replaces it with the stored text
                        // field. The preview therefore shows the last dialog input, or "hello",
                        // before the pattern shader is set.
                        refreshText(previewText.getText().toString());
                        previewText.setText(text);
                        // The resource is decoded again on each tap. The new shader built from it
                        // replaces whatever shader the paint held, including a gradient.
                        Bitmap txtImage = BitmapFactory.decodeResource(getResources(), EditorState.patterns.get(index).getResId());
                        // REPEAT in both directions tiles the pattern bitmap across the glyphs
                        // however large the text is.
                        BitmapShader txtShader = new BitmapShader(txtImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        previewText.getPaint().setShader(txtShader);
                        // Records the pattern and clears shaderEnabled so the result reports a
                        // pattern, not a gradient. patternPos is written only here.
                        patternPos = index;
                        patternEnabled = true;
                        shaderEnabled = false;
                    }
                });
            }
            patternScroll.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addtext_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.addtext_done:
                Intent intent = new Intent();
                // The text comes from the preview, not the text field. The caller gets both
                // positions and both flags and must use the flags to pick which position applies.
                // For example, after gradient 3 and then the pattern at index 5, shaderPos is
                // still 3, but TEXT_SHADER_ENABLED is false and TEXT_PATTERN_ENABLED is true.
                intent.putExtra("TEXT", previewText.getText().toString());
                intent.putExtra("TEXT_COLOR", textColor);
                intent.putExtra("TEXT_TYPEFACE_POS", typefacePos);
                intent.putExtra("TEXT_PATTERN_POS", patternPos);
                intent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
                intent.putExtra("TEXT_SHADER_POS", shaderPos);
                intent.putExtra("TEXT_SHADER_ENABLED", shaderEnabled);
                // This is the only place a result is set. Leaving by the toolbar arrow or the back
                // key finishes without this Intent, so the caller sees the default canceled
                // result.
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fills the static EditorState.patterns list with the 52 pattern drawables in order, so
     * pattern index n (counting from 0) refers to drawable pattern n+1. The emptiness check keeps
     * a second launch of the screen from appending duplicates.
     */
    private void initPatterns() {
        try {
            if (EditorState.patterns.isEmpty()) {
                EditorState.patterns.add(new PatternItem(R.drawable.pattern1));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern2));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern3));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern4));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern5));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern6));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern7));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern8));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern9));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern10));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern11));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern12));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern13));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern14));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern15));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern16));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern17));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern18));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern19));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern20));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern21));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern22));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern23));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern24));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern25));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern26));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern27));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern28));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern29));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern30));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern31));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern32));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern33));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern34));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern35));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern36));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern37));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern38));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern39));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern40));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern41));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern42));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern43));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern44));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern45));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern46));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern47));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern48));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern49));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern50));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern51));
                EditorState.patterns.add(new PatternItem(R.drawable.pattern52));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog with an EditText inflated from addtext_edittext. OK with text copies it into
     * the preview and the text field, OK with an empty field opens a fresh dialog, and Cancel only
     * dismisses.
     */
    private void showAddTextDialog() {
        try {
            View promptsView = LayoutInflater.from(this).inflate(R.layout.addtext_edittext, null);
            android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertNativeStyle);
            alertDialogBuilder.setTitle("Add New Text");
            alertDialogBuilder.setView(promptsView);
            // The field is reassigned on every call, so the OK listener reads whichever dialog was
            // opened last.
            inputEditText = (EditText) promptsView.findViewById(R.id.edt_addtext);
            inputEditText.requestFocus();
            inputEditText.setHint("Enter Text");
            inputEditText.setTextColor(Color.parseColor("#4d6571"));
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    String result = inputEditText.getText().toString();
                    if (result.equals("")) {
                        // The reopen must come first: showAddTextDialog replaces inputEditText
                        // with the new dialog's field, so the error mark lands on the new, visible
                        // dialog rather than the one being closed.
                        showAddTextDialog();
                        inputEditText.setError("* Text Required");
                    } else {
                        // The preview and the text field get the same string, so later pattern
                        // clicks keep showing it.
                        previewText.setText(result);
                        text = result;
                    }
                }
            });
            alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            alertDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Applies the gradient preset at the given index as a vertical shader on the preview text.
    public void applyGradient(int index) {
        // Starts as an empty array, so an index outside 0 to 13 leaves no colors. LinearGradient
        // then throws for having fewer than two colors, the catch prints the error, and the
        // preview keeps its old shader.
        int[] arr = new int[0];
        try {
            // Every caller in onClick sets shaderEnabled first. The guard therefore only blocks
            // calls made while it is false, such as after a flat color or a pattern was chosen.
            if (shaderEnabled) {
                patternEnabled = false;
                if (index == 0) {
                    arr = ColorPalette.getRainbowColors();
                } else if (index == 1) {
                    arr = ColorPalette.getYellowOrangeColors();
                } else if (index == 2) {
                    arr = ColorPalette.getRedBlueColors();
                } else if (index == 3) {
                    arr = ColorPalette.getOrangePinkColors();
                } else if (index == 4) {
                    arr = ColorPalette.getTealGreyColors();
                } else if (index == 5) {
                    arr = ColorPalette.getCyanBlueColors();
                } else if (index == 6) {
                    arr = ColorPalette.getYellowGreenColors();
                } else if (index == 7) {
                    arr = ColorPalette.getLtBlueGreenColors();
                } else if (index == 8) {
                    arr = ColorPalette.getDpOrangeBlueGreyColors();
                } else if (index == 9) {
                    arr = ColorPalette.getDpOrangePurpleColors();
                } else if (index == 10) {
                    arr = ColorPalette.getTealPinkColors();
                } else if (index == 11) {
                    arr = ColorPalette.getPurpleOrangeColors();
                } else if (index == 12) {
                    arr = ColorPalette.getTealLightBlueColors();
                } else if (index == 13) {
                    arr = ColorPalette.getCyanLightGreenColors();
                }
                // The gradient runs vertically over 150 pixels, with its colors evenly spaced
                // because positions are null. MIRROR reflects it beyond that span, so taller text
                // sees the colors run back and forth.
                Shader textShader = new LinearGradient(0.0F, 0.0F, 0.0F, 150.0F,
                        arr, null, Shader.TileMode.MIRROR);
                // The shader's local matrix is rotated 180 degrees about its origin before the
                // shader is attached.
                Matrix matrix = new Matrix();
                matrix.setRotate(180);
                textShader.setLocalMatrix(matrix);
                // Switches the preview to a software layer, using its own paint, before the shader
                // is set.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());
                // The text is re-set before the new shader is attached, as in the pattern handler.
                refreshText(previewText.getText().toString());
                previewText.getPaint().setShader(textShader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the given string back into the preview. An empty string instead re-sets the preview's
     * current text, so setText runs in both cases. Both callers pass the preview's own text, so
     * the visible text does not change.
     */
    private void refreshText(String text) {
        try {
            if (!text.equals("")) {
                previewText.setText(text);
            } else {
                previewText.setText(previewText.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the banner only when the isAdVisible boolean resource is true, and otherwise leaves it
     * untouched. The listener hides the banner if loading fails and shows it once an ad arrives.
     */
    private void loadBannerAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            bannerAd.loadAd(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    bannerAd.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
