/*
 * An Android screen where the user types a short text and styles a preview label with a font, a
 * solid color, a gradient shader or a tiled bitmap pattern, then hands those choices back to the
 * calling activity. onCreate binds the views and builds three horizontal pickers: fonts from
 * SharedData.fontStyles, swatches from ColorPalettes.getColors(), and patterns from the shared
 * SharedData.patterns list, which initPatternList fills before populatePatterns reads it. A single
 * onClick toggles which picker panel is visible and routes the fourteen gradient buttons to
 * applyGradient. The fields styleIndex, textColor, shaderIndex, patternIndex, shaderEnabled and
 * patternEnabled track the latest choice: a swatch clears both flags, a gradient clears
 * patternEnabled, and a pattern clears shaderEnabled. The done menu item packs those fields and
 * the preview text into a result Intent with RESULT_OK.
 */
package creative.photo.frames.ramnavami.activity;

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
import android.support.v7.app.AlertDialog;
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

import creative.photo.frames.ramnavami.R;
import creative.photo.frames.ramnavami.ShapeUtils.PatternItem;
import creative.photo.frames.ramnavami.utils.ColorPalettes;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * Implements View.OnClickListener so one onClick handles the add-text, style, color and pattern
 * buttons, the two palette back buttons, the multi-color button and every gradient button, all
 * registered in initViews.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Built once in onCreate and passed to the banner in setupAds.
     */
    AdRequest adRequest;
    Activity activity;

    Toolbar toolbar;

    AdView bannerAdView;

    // Color palette views
    LinearLayout colorPaletteLayout, multiColorPaletteLayout;
    ImageView backColorPaletteButton, backMultiColorPaletteButton, multiColorSelectButton;
    ImageView rainbowColorButton, yellowOrangeButton, redBlueButton, orangePinkButton, tealGreyButton,
            cyanBlueButton, yellowGreenButton, lightBlueGreenButton,
            darkOrangeBlueGreyButton, darkOrangePurpleButton,
            tealPinkButton, purpleOrangeButton, tealLightBlueButton, cyanLightGreenButton;
    ImageView addNewTextButton;
    ImageView setStyleButton, setColorButton, setPatternButton;
    TextView previewText;
    HorizontalScrollView styleScroll, colorScroll, patternScroll;
    /**
     * Position in SharedData.fontStyles of the font last tapped. It starts at 0, which matches the
     * font onCreate puts on the preview.
     */
    int styleIndex;

    EditText textInput;

    /**
     * Last non-empty text confirmed in the add-text dialog; a pattern tap puts this back on the
     * preview. It starts as "hello".
     */
    String currentText = "hello";

    /**
     * textColor stays 0 until a swatch is tapped and is returned even while a gradient or pattern
     * is active. patternIndex is the SharedData.patterns position of the last pattern tapped.
     */
    int textColor, patternIndex;

    /**
     * After any pick at most one of these is true; both false means the preview uses the plain
     * textColor.
     */
    boolean shaderEnabled = false, patternEnabled = false;
    /**
     * Mirrors the position last passed to applyGradient, 0 to 13.
     */
    int shaderIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is requested before setContentView so it applies to the inflated layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);
        // Must run before setupAds and the populate methods, which use bannerAdView and the scroll
        // views that it looks up.
        initViews();
        activity = this;
        adRequest = new AdRequest.Builder().build();
        setupAds();

        populateStyles();
        populateColors();
        // Has to come before populatePatterns, which builds one thumbnail per entry of
        // SharedData.patterns; an empty list would leave the pattern row with no items.
        initPatternList();
        populatePatterns();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ADD TEXT");
            toolbar.setTitleTextColor(Color.BLACK);
            // The navigation icon is replaced after setSupportActionBar. A tap on it finishes
            // without setResult, so the caller receives RESULT_CANCELED.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back_black_addtext));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Fonts load from the assets folder under "style/". Font 0 here matches the default
        // styleIndex.
        previewText.setTypeface(Typeface.createFromAsset(getAssets(),
                "style/" + SharedData.fontStyles[0]));
    }

    /**
     * Each id must exist in activity_addtext, because listeners are attached to the looked-up
     * views straight away.
     */
    private void initViews() {
        bannerAdView = findViewById(R.id.banner_adView);

        toolbar = findViewById(R.id.addtext_toolbar);

        this.colorPaletteLayout = findViewById(R.id.layout_colorplatteADDTEXT);
        this.multiColorPaletteLayout = findViewById(R.id.layout_multicolorplatteADDTEXT);

        this.backColorPaletteButton = findViewById(R.id.btn_backcolorplatterADDTEXT);
        this.backMultiColorPaletteButton = findViewById(R.id.btn_backmulticolorplatterADDTEXT);
        this.multiColorSelectButton = findViewById(R.id.btn_multicolorcolorselectADDTEXT);

        this.rainbowColorButton = findViewById(R.id.btn_rainbowcolorADDTEXT);
        this.yellowOrangeButton = findViewById(R.id.btn_yelloworangecolorADDTEXT);
        this.redBlueButton = findViewById(R.id.btn_redbluecolorADDTEXT);
        this.orangePinkButton = findViewById(R.id.btn_orangepinkcolorADDTEXT);
        this.tealGreyButton = findViewById(R.id.btn_tealgreycolorADDTEXT);
        this.cyanBlueButton = findViewById(R.id.btn_cyanbluecolorADDTEXT);
        this.yellowGreenButton = findViewById(R.id.btn_yellowgreencolorADDTEXT);
        this.lightBlueGreenButton = findViewById(R.id.btn_ltbluegreencolorADDTEXT);
        this.darkOrangeBlueGreyButton = findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
        this.darkOrangePurpleButton = findViewById(R.id.btn_dporangepurplecolorADDTEXT);
        this.tealPinkButton = findViewById(R.id.btn_tealpinkcolorADDTEXT);
        this.purpleOrangeButton = findViewById(R.id.btn_purpleorangecolorADDTEXT);
        this.tealLightBlueButton = findViewById(R.id.btn_teallightbluecolorADDTEXT);
        this.cyanLightGreenButton = findViewById(R.id.btn_cyanlightgreencolorADDTEXT);

        // All fourteen gradient buttons share onClick, where each id is tied to a fixed
        // shaderIndex.
        this.rainbowColorButton.setOnClickListener(this);
        this.yellowOrangeButton.setOnClickListener(this);
        this.redBlueButton.setOnClickListener(this);
        this.orangePinkButton.setOnClickListener(this);
        this.tealGreyButton.setOnClickListener(this);
        this.cyanBlueButton.setOnClickListener(this);
        this.yellowGreenButton.setOnClickListener(this);
        this.lightBlueGreenButton.setOnClickListener(this);
        this.darkOrangeBlueGreyButton.setOnClickListener(this);
        this.darkOrangePurpleButton.setOnClickListener(this);
        this.tealPinkButton.setOnClickListener(this);
        this.purpleOrangeButton.setOnClickListener(this);
        this.tealLightBlueButton.setOnClickListener(this);
        this.cyanLightGreenButton.setOnClickListener(this);

        this.addNewTextButton = findViewById(R.id.btn_addnewtext);
        this.setStyleButton = findViewById(R.id.btn_setstyletext);
        this.setColorButton = findViewById(R.id.btn_setcolortext);
        this.setPatternButton = findViewById(R.id.btn_setpatterntext);
        this.previewText = findViewById(R.id.txt_previewtext);
        this.patternScroll = findViewById(R.id.hscrollview_pattern);
        this.colorScroll = findViewById(R.id.hscrollview_color);
        this.styleScroll = findViewById(R.id.hscrollview_style);

        // The panel toggles, the add-text button and the palette navigation buttons also go
        // through onClick.
        this.addNewTextButton.setOnClickListener(this);
        this.setStyleButton.setOnClickListener(this);
        this.setColorButton.setOnClickListener(this);
        this.setPatternButton.setOnClickListener(this);
        this.backColorPaletteButton.setOnClickListener(this);
        this.backMultiColorPaletteButton.setOnClickListener(this);
        this.multiColorSelectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; ids not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_addnewtext:
                showAddTextDialog();
                break;
            // Only hides the single-color palette; the other panels are left as they are.
            case R.id.btn_backcolorplatterADDTEXT:
                colorPaletteLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_backmulticolorplatterADDTEXT:
                // Swaps back from the multi-color panel only while it is open, so these two
                // buttons never show both color panels together.
                if (multiColorPaletteLayout.getVisibility() == View.VISIBLE) {
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_multicolorcolorselectADDTEXT:
                if (colorPaletteLayout.getVisibility() == View.VISIBLE) {
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.VISIBLE);
                }
                break;
            // shaderEnabled is set first because applyGradient does nothing while it is false. The
            // stored index and the argument are kept equal; for example, the teal-pink button
            // stores 10 and builds from getTealPinkColors().
            case R.id.btn_rainbowcolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 0;
                applyGradient(0);
                break;
            case R.id.btn_yelloworangecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 1;
                applyGradient(1);
                break;
            case R.id.btn_redbluecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 2;
                applyGradient(2);
                break;
            case R.id.btn_orangepinkcolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 3;
                applyGradient(3);
                break;
            case R.id.btn_tealgreycolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 4;
                applyGradient(4);
                break;
            case R.id.btn_cyanbluecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 5;
                applyGradient(5);
                break;
            case R.id.btn_yellowgreencolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 6;
                applyGradient(6);
                break;
            case R.id.btn_ltbluegreencolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 7;
                applyGradient(7);
                break;
            case R.id.btn_dporangebluegreycolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 8;
                applyGradient(8);
                break;
            case R.id.btn_dporangepurplecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 9;
                applyGradient(9);
                break;
            case R.id.btn_tealpinkcolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 10;
                applyGradient(10);
                break;
            case R.id.btn_purpleorangecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 11;
                applyGradient(11);
                break;
            case R.id.btn_teallightbluecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 12;
                applyGradient(12);
                break;
            case R.id.btn_cyanlightgreencolorADDTEXT:
                shaderEnabled = true;
                shaderIndex = 13;
                applyGradient(13);
                break;
            // Each panel button works as a toggle. If its panel is hidden, it shows that panel and
            // hides the other three; otherwise it hides all four.
            case R.id.btn_setstyletext:
                if (styleScroll.getVisibility() == View.GONE) {
                    patternScroll.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.VISIBLE);
                } else {
                    styleScroll.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_setcolortext:
                // The test looks only at colorPaletteLayout. While the multi-color panel is open
                // the plain palette is GONE, so a tap here reopens the plain palette and hides the
                // multi-color one.
                if (colorPaletteLayout.getVisibility() == View.GONE) {
                    colorPaletteLayout.setVisibility(View.VISIBLE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                } else {
                    colorPaletteLayout.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_setpatterntext:
                if (patternScroll.getVisibility() == View.GONE) {
                    patternScroll.setVisibility(View.VISIBLE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                } else {
                    patternScroll.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);
                }
                break;
        }
    }

    // CHANGE FONT STYLE
    private void populateStyles() {
        try {
            // Builds one row holding a "Style" label for each font, each drawn in its own font. If
            // an asset fails to load, the exception is printed and the row is never added, so the
            // style panel stays empty.
            LinearLayout layout = new LinearLayout(AddtextActivity.this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            for (int i = 0; i < SharedData.fontStyles.length; i++) {
                TextView text = new TextView(AddtextActivity.this);
                layout.addView(text);
                text.setText("Style");
                text.setTextColor(Color.BLACK);
                text.setTextSize(24f);
                text.setTypeface(Typeface.createFromAsset(getAssets(),
                        "style/" + SharedData.fontStyles[i]));
                text.setPadding(20, 8, 20, 8);
                // Sets the same grey on the whole row on every pass; only the last call matters.
                layout.setBackgroundColor(Color.parseColor("#bcbcbc"));
                text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Final copy of the loop index so each listener keeps its own font position.
                final int stylei = i;
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        styleIndex = stylei;
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(),
                                "style/" + SharedData.fontStyles[stylei]));
                    }
                });
            }
            // A HorizontalScrollView takes a single direct child, so all labels go into one row
            // that is added once.
            styleScroll.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateColors() {
        try {
            // Skipped when the palette list is empty, which leaves colorScroll without a child.
            if (!ColorPalettes.getColors().isEmpty()) {
                LinearLayout layout = new LinearLayout(AddtextActivity.this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < ColorPalettes.getColors().size(); i++) {
                    ImageView colorItem = new ImageView(AddtextActivity.this);
                    // Ids run 0 to n-1 by list position. The tag holds the color as an Integer,
                    // which the listener reads back.
                    colorItem.setId(i);
                    colorItem.setTag(ColorPalettes.getColors().get(i));
                    colorItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    colorItem.setImageResource(R.drawable.img_color);
                    // MULTIPLY blending tints the shared img_color drawable with each swatch
                    // color, so one drawable serves every swatch.
                    colorItem.setColorFilter(new PorterDuffColorFilter(ColorPalettes.getColors().get(i), PorterDuff.Mode.MULTIPLY));
                    layout.addView(colorItem);
                    colorItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    colorItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is cast back from Object and unboxed to the int color.
                            int color = (Integer) v.getTag();
                            applyTextColor(color);
                        }
                    });
                }
                colorScroll.addView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyTextColor(int color) {
        try {
            // A shader on a Paint takes over from its solid color, so the shader is cleared first.
            // Both flags are then reset so the result reports a plain color. Both branches store
            // the color in textColor.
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

    private void populatePatterns() {
        try {
            LinearLayout layout = new LinearLayout(AddtextActivity.this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // Thumbnails are decoded subsampled through the SharedData helper with a 90 by 90
            // target and shown in 100 by 100 pixel views.
            for (int i = 0; i < SharedData.patterns.size(); i++) {
                ImageView patternItem = new ImageView(AddtextActivity.this);
                patternItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                patternItem.setImageBitmap(
                        SharedData.decodeSampledBitmapFromResource(getResources(), SharedData.patterns.get(i).getDrawableId(), 90, 90));
                layout.addView(patternItem);
                patternItem.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                final int patternPos = i;
                patternItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-sets the preview's current text, then the next line replaces it with
                        // currentText, so the shader goes onto the last confirmed text.
                        updatePreview(previewText.getText().toString());
                        previewText.setText(currentText);
                        // Decodes the full resource rather than the thumbnail. REPEAT on both axes
                        // tiles it so the pattern covers glyphs of any size.
                        Bitmap bm = BitmapFactory.decodeResource(getResources(), SharedData.patterns.get(patternPos).getDrawableId());
                        Shader shader = new BitmapShader(bm, Shader.TileMode.REPEAT,
                                Shader.TileMode.REPEAT);
                        previewText.getPaint().setShader(shader);
                        // Records the pick and clears shaderEnabled, so the result describes a
                        // pattern and not a gradient.
                        patternIndex = patternPos;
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.addtext_menu, menu);
        // Returning the superclass result keeps the default menu handling while adding the done
        // item from addtext_menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The caller must read these exact extra keys. The text is taken from the preview, not
            // from currentText. Both flags are sent, so the caller can tell pattern, gradient or
            // plain color apart; textColor and both indexes are sent in every case.
            case R.id.addtext_done:
                Intent intent = new Intent();
                intent.putExtra("TEXT", previewText.getText().toString());
                intent.putExtra("TEXT_COLOR", textColor);
                intent.putExtra("TEXT_TYPEFACE_POS", styleIndex);
                intent.putExtra("TEXT_PATTERN_POS", patternIndex);
                intent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
                intent.putExtra("TEXT_SHADER_POS", shaderIndex);
                intent.putExtra("TEXT_SHADER_ENABLED", shaderEnabled);
                setResult(RESULT_OK, intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity without setResult, so the caller sees
        // RESULT_CANCELED.
        super.onBackPressed();
        finish();
    }

    private void initPatternList() {
        try {
            // SharedData.patterns is static and outlives this activity, so the isEmpty check keeps
            // a reopened screen from adding the 52 entries again. Position i holds drawable
            // pattern(i+1).
            if (SharedData.patterns.isEmpty()) {
                SharedData.patterns.add(new PatternItem(R.drawable.pattern1));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern2));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern3));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern4));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern5));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern6));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern7));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern8));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern9));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern10));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern11));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern12));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern13));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern14));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern15));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern16));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern17));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern18));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern19));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern20));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern21));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern22));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern23));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern24));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern25));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern26));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern27));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern28));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern29));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern30));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern31));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern32));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern33));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern34));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern35));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern36));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern37));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern38));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern39));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern40));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern41));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern42));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern43));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern44));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern45));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern46));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern47));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern48));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern49));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern50));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern51));
                SharedData.patterns.add(new PatternItem(R.drawable.pattern52));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAddTextDialog() {
        try {
            // Each call inflates a fresh layout and points textInput at its new EditText. The OK
            // listener therefore reads whichever dialog was created last.
            View view = LayoutInflater.from(this).inflate(R.layout.addtext_edittext, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
            builder.setTitle("Add New Text");
            builder.setView(view);
            textInput = view.findViewById(R.id.edt_addtext);
            textInput.requestFocus();
            textInput.setHint("Enter Text");
            textInput.setTextColor(Color.parseColor("#4d6571"));

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String newText = textInput.getText().toString();
                    // An empty entry opens a new dialog. Because that call has already reassigned
                    // textInput, the error is set on the new dialog's field. Whitespace-only text
                    // counts as non-empty and is accepted.
                    if (newText.equals("")) {
                        showAddTextDialog();
                        textInput.setError("* Text Required");
                    } else {
                        // currentText changes only on a non-empty entry; CANCEL leaves both the
                        // preview and currentText as they were.
                        previewText.setText(newText);
                        currentText = newText;
                    }
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog newDialog = builder.create();
            newDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a vertical LinearGradient from y = 0 to y = 150 pixels. With null positions the
     * colors are spread evenly, and MIRROR tiling reflects the band outside that range. After the
     * 180-degree rotation a point at y = 75 maps to -75, which the mirror reflects back to 75, so
     * it still gets the middle color and y = 150 gets the last one.
     */
    public void applyGradient(int position) {
        // Stays empty if position falls outside 0..13 or shaderEnabled is false. Any exception from
        // building the shader is caught and printed below.
        int[] colors = {};
        try {
            if (shaderEnabled) {
                // Clears the pattern flag so only the gradient is reported in the result.
                patternEnabled = false;
                if (position == 0) {
                    colors = ColorPalettes.getRainbowColors();
                } else if (position == 1) {
                    colors = ColorPalettes.getYellowOrangeColors();
                } else if (position == 2) {
                    colors = ColorPalettes.getRedBlueColors();
                } else if (position == 3) {
                    colors = ColorPalettes.getOrangePinkColors();
                } else if (position == 4) {
                    colors = ColorPalettes.getTealGreyColors();
                } else if (position == 5) {
                    colors = ColorPalettes.getCyanBlueColors();
                } else if (position == 6) {
                    colors = ColorPalettes.getYellowGreenColors();
                } else if (position == 7) {
                    colors = ColorPalettes.getLightBlueGreenColors();
                } else if (position == 8) {
                    colors = ColorPalettes.getDeepOrangeBlueGreyColors();
                } else if (position == 9) {
                    colors = ColorPalettes.getDeepOrangePurpleColors();
                } else if (position == 10) {
                    colors = ColorPalettes.getTealPinkColors();
                } else if (position == 11) {
                    colors = ColorPalettes.getPurpleOrangeColors();
                } else if (position == 12) {
                    colors = ColorPalettes.getTealLightBlueColors();
                } else if (position == 13) {
                    colors = ColorPalettes.getCyanLightGreenColors();
                }
                Shader textShader = new LinearGradient(0, 0, 0, 150,
                        colors, null, Shader.TileMode.MIRROR);
                Matrix matrix = new Matrix();
                matrix.setRotate(180);
                textShader.setLocalMatrix(matrix);
                // Puts the preview on a software layer drawn with its own text paint; the gradient
                // shader is attached to that same paint two lines below.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());
                // Re-sets the current text before the new shader is attached.
                updatePreview(previewText.getText().toString());
                previewText.getPaint().setShader(textShader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePreview(String text) {
        try {
            // Both callers pass the preview's own text, so in practice either branch re-sets the
            // same string.
            if (!text.equals("")) {
                previewText.setText(text);
            } else {
                // For empty input this only re-sets the preview's own (empty) text, and the
                // currentText field is not changed.
                previewText.setText(previewText.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupAds() {
        // Ads load only when the isAdVisible resource is true; otherwise the banner keeps the
        // visibility set in the layout.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            bannerAdView.loadAd(adRequest);
            // The banner is hidden when loading fails and shown again once an ad loads.
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    bannerAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
