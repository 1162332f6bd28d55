/*
 * Lets the user enter a line of text and style it on a live preview TextView with a font, a flat
 * colour, a vertical gradient or a tiled bitmap pattern, then returns those choices to the calling
 * activity as result extras. onCreate binds the views, then builds three horizontal strips: font
 * samples from EditSession.fontPaths, swatches from ColorPalettes.getColors() and thumbnails from
 * EditSession.patterns. Taps on the strips write into the activity's fields and the preview's
 * Paint. Toolbar buttons toggle which strip or palette is showing. The shaderEnabled and
 * patternEnabled flags record which fill is live, and the Done menu item copies every field into
 * an Intent and finishes with RESULT_OK.
 */
package creative.photo.frames.london.activity;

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

import creative.photo.frames.london.ShapeUtils.PatternItem;
import creative.photo.frames.london.utils.ColorPalettes;
import creative.photo.frames.london.utils.EditSession;
import creative.photo.frames.ramnavami.R;

/**
 * Implements View.OnClickListener so one onClick switch serves every fixed button wired in
 * initViews; the swatches, font samples and pattern thumbnails built at runtime use their own
 * anonymous listeners instead.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener {
    Activity activity;
    AdRequest adRequest;
    AdView adView;
    Toolbar toolbar;
    /**
     * The flat-colour palette and the gradient palette; onClick swaps one for the other when the
     * user moves between them.
     */
    LinearLayout colorPaletteLayout, multiColorPaletteLayout;
    /**
     * Strips for font samples, colour swatches and pattern thumbnails; each is filled once in
     * onCreate by its populate method, which adds one horizontal LinearLayout as the strip's only
     * child.
     */
    HorizontalScrollView styleScroll, colorScroll, patternScroll;
    /**
     * Points at the EditText of the most recently shown add-text dialog; showAddTextDialog
     * reassigns it on every call.
     */
    EditText textInput;
    ImageView backColorPaletteButton, backMultiColorPaletteButton, multiColorSelectButton;
    /**
     * Fourteen gradient buttons; onClick maps each to a shaderIndex from 0 to 13, and
     * applyGradient turns that index into a colour array.
     */
    ImageView rainbowColorButton, yellowOrangeColorButton, redBlueColorButton, orangePinkColorButton, tealGreyColorButton, cyanBlueColorButton, yellowGreenColorButton,
            ltBlueGreenColorButton, dpOrangeBlueGreyColorButton, dpOrangePurpleColorButton, tealPinkColorButton, purpleOrangeColorButton, tealLightBlueColorButton, cyanLightGreenButton;
    /**
     * Live preview; its Paint carries any gradient or pattern shader, and its text is what the
     * Done action returns as TEXT.
     */
    TextView previewText;
    ImageView addTextButton, setStyleButton, setColorButton, setPatternButton;
    /**
     * typefaceIndex indexes EditSession.fontPaths and patternIndex indexes EditSession.patterns,
     * both starting at 0; textColor is an ARGB int that stays 0 until a swatch is tapped, so
     * TEXT_COLOR carries 0 if the user never picks a flat colour.
     */
    int typefaceIndex, textColor, patternIndex;
    /**
     * Last text accepted by the dialog; a pattern tap writes it back into the preview, so the
     * preview shows this default until the user enters text.
     */
    String currentText = "hello";
    /**
     * Mark which fill is live on the preview's Paint; each handler that sets one flag clears the
     * other, and applyTextColor clears both, so at most one is true at any time.
     */
    boolean shaderEnabled = false, patternEnabled = false;
    /**
     * Selects a gradient in applyGradient; it keeps its last value when a flat colour or pattern
     * replaces the gradient, so a receiver must test TEXT_SHADER_ENABLED before using
     * TEXT_SHADER_POS.
     */
    int shaderIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);
        initViews();
        this.activity = this;
        this.adRequest = new AdRequest.Builder().build();
        loadAd();
        populateStyles();
        populateColors();
        populatePatternList();
        populatePatterns();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ADD TEXT");
            toolbar.setTitleTextColor(Color.BLACK);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back_black_addtext));
            // The toolbar arrow finishes without calling setResult, so the caller gets
            // RESULT_CANCELED and no extras.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Uses the same assets/style/ path and index 0 as populateStyles, so the starting preview
        // font matches typefaceIndex's default of 0.
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditSession.fontPaths[0]));
    }

    /**
     * Binds every view from activity_addtext and registers the activity as click listener for the
     * fixed buttons; every later method relies on these fields, so this must run before anything
     * else in onCreate.
     */
    private void initViews() {
        adView = (AdView) findViewById(R.id.banner_adView);
        toolbar = (Toolbar) findViewById(R.id.addtext_toolbar);
        colorPaletteLayout = (LinearLayout) findViewById(R.id.layout_colorplatteADDTEXT);
        multiColorPaletteLayout = (LinearLayout) findViewById(R.id.layout_multicolorplatteADDTEXT);
        backColorPaletteButton = (ImageView) findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMultiColorPaletteButton = (ImageView) findViewById(R.id.btn_backmulticolorplatterADDTEXT);
        multiColorSelectButton = (ImageView) findViewById(R.id.btn_multicolorcolorselectADDTEXT);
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
        addTextButton = (ImageView) findViewById(R.id.btn_addnewtext);
        setStyleButton = (ImageView) findViewById(R.id.btn_setstyletext);
        setColorButton = (ImageView) findViewById(R.id.btn_setcolortext);
        setPatternButton = (ImageView) findViewById(R.id.btn_setpatterntext);
        previewText = (TextView) findViewById(R.id.txt_previewtext);
        patternScroll = (HorizontalScrollView) findViewById(R.id.hscrollview_pattern);
        colorScroll = (HorizontalScrollView) findViewById(R.id.hscrollview_color);
        styleScroll = (HorizontalScrollView) findViewById(R.id.hscrollview_style);
        addTextButton.setOnClickListener(this);
        setStyleButton.setOnClickListener(this);
        setColorButton.setOnClickListener(this);
        setPatternButton.setOnClickListener(this);
        backColorPaletteButton.setOnClickListener(this);
        backMultiColorPaletteButton.setOnClickListener(this);
        multiColorSelectButton.setOnClickListener(this);
    }

    /**
     * Dispatches the fixed buttons by view id. Gradient buttons set shaderEnabled before calling
     * applyGradient, because applyGradient does nothing unless that flag is true. Panel buttons
     * toggle one strip and close the others.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addnewtext:
                showAddTextDialog();
                return;
            case R.id.btn_backcolorplatterADDTEXT:
                this.colorPaletteLayout.setVisibility(View.GONE);
                return;
            case R.id.btn_backmulticolorplatterADDTEXT:
                // Back from the gradient palette returns to the flat palette, but only while the
                // gradient palette is showing; otherwise the tap has no effect.
                if (this.multiColorPaletteLayout.getVisibility() == View.VISIBLE) {
                    this.multiColorPaletteLayout.setVisibility(View.GONE);
                    this.colorPaletteLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_cyanbluecolorADDTEXT:
                // Index 5 selects ColorPalettes.cyanBlueColors() in applyGradient; every other
                // gradient case works the same way with its own index.
                this.shaderEnabled = true;
                this.shaderIndex = 5;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_cyanlightgreencolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 13;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_dporangebluegreycolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 8;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_dporangepurplecolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 9;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_ltbluegreencolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 7;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_multicolorcolorselectADDTEXT:
                // Opens the gradient palette only from the flat palette, replacing it; when the
                // flat palette is hidden the tap does nothing.
                if (this.colorPaletteLayout.getVisibility() == View.VISIBLE) {
                    this.colorPaletteLayout.setVisibility(View.GONE);
                    this.multiColorPaletteLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_orangepinkcolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 3;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_purpleorangecolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 11;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_rainbowcolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 0;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_redbluecolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 2;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_setcolortext:
                // This toggles the single-colour palette and closes the pattern and style strips
                // in either case. Opening it also closes the multi-colour palette.
                if (this.colorPaletteLayout.getVisibility() == View.GONE) {
                    this.colorPaletteLayout.setVisibility(View.VISIBLE);
                    this.multiColorPaletteLayout.setVisibility(View.GONE);
                    this.patternScroll.setVisibility(View.GONE);
                    this.styleScroll.setVisibility(View.GONE);
                    return;
                }
                this.colorPaletteLayout.setVisibility(View.GONE);
                this.patternScroll.setVisibility(View.GONE);
                this.styleScroll.setVisibility(View.GONE);
                return;
            case R.id.btn_setpatterntext:
                // Opening the pattern strip hides every other panel; closing it hides all panels,
                // including itself.
                if (this.patternScroll.getVisibility() == View.GONE) {
                    this.patternScroll.setVisibility(View.VISIBLE);
                    this.colorPaletteLayout.setVisibility(View.GONE);
                    this.multiColorPaletteLayout.setVisibility(View.GONE);
                    this.styleScroll.setVisibility(View.GONE);
                    return;
                }
                this.patternScroll.setVisibility(View.GONE);
                this.colorPaletteLayout.setVisibility(View.GONE);
                this.multiColorPaletteLayout.setVisibility(View.GONE);
                this.styleScroll.setVisibility(View.GONE);
                return;
            case R.id.btn_setstyletext:
                // The style button follows the same rule: opening shows only the font strip, and
                // closing hides every panel.
                if (this.styleScroll.getVisibility() == View.GONE) {
                    this.patternScroll.setVisibility(View.GONE);
                    this.colorPaletteLayout.setVisibility(View.GONE);
                    this.multiColorPaletteLayout.setVisibility(View.GONE);
                    this.styleScroll.setVisibility(View.VISIBLE);
                    return;
                }
                this.styleScroll.setVisibility(View.GONE);
                this.colorPaletteLayout.setVisibility(View.GONE);
                this.multiColorPaletteLayout.setVisibility(View.GONE);
                this.patternScroll.setVisibility(View.GONE);
                return;
            case R.id.btn_tealgreycolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 4;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_teallightbluecolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 12;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_tealpinkcolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 10;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_yellowgreencolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 6;
                applyGradient(this.shaderIndex);
                return;
            case R.id.btn_yelloworangecolorADDTEXT:
                this.shaderEnabled = true;
                this.shaderIndex = 1;
                applyGradient(this.shaderIndex);
                return;
            default:
                return;
        }
    }

    /**
     * Builds one "Style" sample for each entry of EditSession.fontPaths, each drawn in its own
     * font loaded from assets/style/. Tapping a sample stores its position in typefaceIndex and
     * applies that font to the preview. If any font fails to load, the exception is printed and
     * the strip stays empty, because the row is attached only after the loop.
     */
    private void populateStyles() {
        try {
            LinearLayout textLayout = new LinearLayout(this);
            textLayout.setOrientation(LinearLayout.HORIZONTAL);
            textLayout.setGravity(Gravity.CENTER);
            for (int i = 0; i < EditSession.fontPaths.length; i++) {
                final TextView text = new TextView(this);
                textLayout.addView(text);
                text.setText("Style");
                text.setTextColor(Color.BLACK);
                text.setTextSize(24.0f);
                text.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditSession.fontPaths[i]));
                text.setPadding(20, 8, 20, 8);
                textLayout.setBackgroundColor(Color.parseColor("#bcbcbc"));
                text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Copies the loop index into a final local so each anonymous listener captures its
                // own position.
                final int position = i;
                text.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AddtextActivity.this.typefaceIndex = position;
                        AddtextActivity.this.previewText.setTypeface(Typeface.createFromAsset(AddtextActivity.this.getAssets(), "style/" + EditSession.fontPaths[position]));
                    }
                });
            }
            // The finished row becomes the scroll view's single child.
            this.styleScroll.addView(textLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one tinted swatch for each colour from ColorPalettes.getColors(); an empty list adds
     * nothing to colorScroll. Each swatch stores its colour as its view tag, and the listener
     * reads the colour back from the tag, so no index lookup is needed at click time.
     */
    private void populateColors() {
        try {
            if (!ColorPalettes.getColors().isEmpty()) {
                LinearLayout colorLayout = new LinearLayout(this);
                colorLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < ColorPalettes.getColors().size(); i++) {
                    ImageView color = new ImageView(this);
                    // Ids are the list positions 0, 1, 2 and so on; the activity's onClick never
                    // receives these views because each swatch has its own listener.
                    color.setId(i);
                    color.setTag(ColorPalettes.getColors().get(i));
                    color.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    color.setImageResource(R.drawable.img_color);
                    // MULTIPLY multiplies each drawable pixel's channels by the palette colour's,
                    // so white pixels (255 × c / 255 = c) take the palette colour exactly and
                    // darker pixels get darker shades.
                    color.setColorFilter(new PorterDuffColorFilter(ColorPalettes.getColors().get(i).intValue(), PorterDuff.Mode.MULTIPLY));
                    colorLayout.addView(color);
                    color.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    color.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            AddtextActivity.this.applyTextColor(((Integer) v.getTag()).intValue());
                        }
                    });
                }
                this.colorScroll.addView(colorLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a flat text colour. With no gradient or pattern live, setting the colour is enough.
     * Otherwise the Paint's shader must be removed first, because a Paint with a shader draws with
     * the shader instead of its colour, and both flags are reset so the result reports a flat
     * colour.
     */
    private void applyTextColor(int color) {
        try {
            if (!this.shaderEnabled && !this.patternEnabled) {
                this.previewText.setTextColor(color);
                this.textColor = color;
                return;
            }
            // a plain color replaces any gradient or pattern shader
            this.previewText.getPaint().setShader(null);
            this.previewText.setTextColor(color);
            this.textColor = color;
            this.shaderEnabled = false;
            this.patternEnabled = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the thumbnail strip from EditSession.patterns, so it depends on populatePatternList
     * having filled that list. Thumbnails are requested at 90×90 through
     * EditSession.loadScaledBitmap and shown in 100×100 px views, while a tap decodes the full
     * drawable for the shader.
     */
    private void populatePatterns() {
        try {
            LinearLayout patternLayout = new LinearLayout(this);
            patternLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < EditSession.patterns.size(); i++) {
                ImageView pattern = new ImageView(this);
                pattern.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pattern.setImageBitmap(EditSession.loadScaledBitmap(getResources(), EditSession.patterns.get(i).getDrawableId(), 90, 90));
                patternLayout.addView(pattern);
                pattern.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                final int position = i;
                pattern.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Refreshes the preview and then restores currentText, so a pattern tap
                        // always shows the last accepted text (or the default) before the shader
                        // is attached.
                        AddtextActivity.this.refreshPreview(AddtextActivity.this.previewText.getText().toString());
                        AddtextActivity.this.previewText.setText(AddtextActivity.this.currentText);
                        Bitmap patternBitmap = BitmapFactory.decodeResource(AddtextActivity.this.getResources(), EditSession.patterns.get(position).getDrawableId());
                        // REPEAT on both axes tiles the bitmap from the view's origin; a tile 64
                        // px wide, for example, repeats every 64 px across the glyphs.
                        BitmapShader patternShader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        AddtextActivity.this.previewText.getPaint().setShader(patternShader);
                        // Records the chosen pattern and clears shaderEnabled, which keeps the two
                        // fill flags exclusive.
                        AddtextActivity.this.patternIndex = position;
                        AddtextActivity.this.patternEnabled = true;
                        AddtextActivity.this.shaderEnabled = false;
                    }
                });
            }
            this.patternScroll.addView(patternLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the menu whose Done item is handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addtext_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Done packs the current state into the result. TEXT comes from the preview, the colour and
     * the font, pattern and gradient positions come from the fields, and the two flags tell the
     * caller which fill to apply. TEXT_PATTERN_POS and TEXT_SHADER_POS keep their last values even
     * when their flag is false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.addtext_done:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("TEXT", this.previewText.getText().toString());
                resultIntent.putExtra("TEXT_COLOR", this.textColor);
                resultIntent.putExtra("TEXT_TYPEFACE_POS", this.typefaceIndex);
                resultIntent.putExtra("TEXT_PATTERN_POS", this.patternIndex);
                resultIntent.putExtra("TEXT_PATTERN_ENABLED", this.patternEnabled);
                resultIntent.putExtra("TEXT_SHADER_POS", this.shaderIndex);
                resultIntent.putExtra("TEXT_SHADER_ENABLED", this.shaderEnabled);
                // This is the only place that returns RESULT_OK with extras; the toolbar arrow and
                // the back key finish without a result.
                this.setResult(RESULT_OK, resultIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // fills the shared pattern list once
    private void populatePatternList() {
        try {
            // The list lives in EditSession and outlasts this activity, so the emptiness check
            // keeps a second launch from appending the 52 entries again; position i holds drawable
            // pattern i+1.
            if (EditSession.patterns.isEmpty()) {
                EditSession.patterns.add(new PatternItem(R.drawable.pattern1));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern2));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern3));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern4));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern5));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern6));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern7));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern8));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern9));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern10));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern11));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern12));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern13));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern14));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern15));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern16));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern17));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern18));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern19));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern20));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern21));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern22));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern23));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern24));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern25));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern26));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern27));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern28));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern29));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern30));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern31));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern32));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern33));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern34));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern35));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern36));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern37));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern38));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern39));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern40));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern41));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern42));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern43));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern44));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern45));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern46));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern47));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern48));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern49));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern50));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern51));
                EditSession.patterns.add(new PatternItem(R.drawable.pattern52));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog whose EditText is stored in textInput. OK with non-empty text updates the
     * preview and currentText. OK with empty text opens a fresh dialog and marks its field with an
     * error. Cancel leaves the preview and currentText unchanged.
     */
    private void showAddTextDialog() {
        try {
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.addtext_edittext, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
            alertDialogBuilder.setTitle("Add New Text");
            alertDialogBuilder.setView(dialogView);
            // Reassigned on every call, so the listeners, which read the field and not a local,
            // always see the newest dialog's EditText.
            this.textInput = (EditText) dialogView.findViewById(R.id.edt_addtext);
            this.textInput.requestFocus();
            this.textInput.setHint("Enter Text");
            this.textInput.setTextColor(Color.parseColor("#4d6571"));
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String text = AddtextActivity.this.textInput.getText().toString();
                    // showAddTextDialog must run before setError: the nested call replaces
                    // textInput, so the error lands on the new dialog's field and not on the one
                    // the OK button is dismissing.
                    if (text.equals("")) {
                        AddtextActivity.this.showAddTextDialog();
                        AddtextActivity.this.textInput.setError("* Text Required");
                        return;
                    }
                    AddtextActivity.this.previewText.setText(text);
                    AddtextActivity.this.currentText = text;
                }
            });
            alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a vertical LinearGradient from the palette chosen by gradientIndex and sets it as the
     * preview Paint's shader. It acts only when shaderEnabled is true, which every caller in
     * onClick sets first, and it clears patternEnabled so the result reports a gradient. onClick
     * passes indices 0 to 13, one for each branch below.
     */
    public void applyGradient(int gradientIndex) {
        int[] colors = new int[0];
        try {
            if (this.shaderEnabled) {
                this.patternEnabled = false;
                if (gradientIndex == 0) {
                    colors = ColorPalettes.rainbowColors();
                } else if (gradientIndex == 1) {
                    colors = ColorPalettes.yellowOrangeColors();
                } else if (gradientIndex == 2) {
                    colors = ColorPalettes.redBlueColors();
                } else if (gradientIndex == 3) {
                    colors = ColorPalettes.orangePinkColors();
                } else if (gradientIndex == 4) {
                    colors = ColorPalettes.tealGreyColors();
                } else if (gradientIndex == 5) {
                    colors = ColorPalettes.cyanBlueColors();
                } else if (gradientIndex == 6) {
                    colors = ColorPalettes.yellowGreenColors();
                } else if (gradientIndex == 7) {
                    colors = ColorPalettes.ltBlueGreenColors();
                } else if (gradientIndex == 8) {
                    colors = ColorPalettes.dpOrangeBlueGreyColors();
                } else if (gradientIndex == 9) {
                    colors = ColorPalettes.dpOrangePurpleColors();
                } else if (gradientIndex == 10) {
                    colors = ColorPalettes.tealPinkColors();
                } else if (gradientIndex == 11) {
                    colors = ColorPalettes.purpleOrangeColors();
                } else if (gradientIndex == 12) {
                    colors = ColorPalettes.tealLightBlueColors();
                } else if (gradientIndex == 13) {
                    colors = ColorPalettes.cyanLightGreenColors();
                }
                // The gradient runs along y from 0 to 150 px, and null positions space the colours
                // evenly; MIRROR reflects it past either end, so y = 225 shows the same colour as
                // y = 75.
                Shader textShader = new LinearGradient(0.0f, 0.0f, 0.0f, 150.0f, colors, null, Shader.TileMode.MIRROR);
                Matrix m = new Matrix();
                m.setRotate(180.0f);
                textShader.setLocalMatrix(m);
                // software layer so the shader is drawn on the text
                this.previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, this.previewText.getPaint());
                refreshPreview(this.previewText.getText().toString());
                this.previewText.getPaint().setShader(textShader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes text into the preview, or re-applies the preview's existing text when text is empty.
     * Both callers pass the preview's own text, so the visible string stays the same and only the
     * TextView's text is set again.
     */
    private void refreshPreview(String text) {
        try {
            if (!text.equals("")) {
                this.previewText.setText(text);
                return;
            }
            this.previewText.setText(this.previewText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a banner only when the isAdVisible boolean resource is true; otherwise adView keeps
     * its layout visibility. When a request is made, the listener shows the banner on success and
     * removes it from the layout on failure.
     */
    private void loadAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            this.adView.loadAd(this.adRequest);
            this.adView.setAdListener(new AdListener() {
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    AddtextActivity.this.adView.setVisibility(View.GONE);
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                    AddtextActivity.this.adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
