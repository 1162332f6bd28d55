/*
 * Lets the user type a caption, style it on a preview TextView, and hand the choices back to the
 * calling activity. onCreate looks up the views and builds three horizontal pickers: font styles
 * from AppState.styleFiles, solid colors from ColorUtils.colors(), and pattern bitmaps from the
 * shared AppState.patternShapes list. The toolbar buttons go through onClick, which shows one
 * picker at a time. Choosing a solid color, a gradient or a pattern changes the preview paint and
 * the matching fields, and the Done menu item packs those fields into the result intent. The
 * pattern list must be filled before its picker is built.
 */
package creative.photo.frames.independenceday.activity;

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

import creative.photo.frames.independenceday.ShapeUtils.PatternShape;
import creative.photo.frames.independenceday.utils.AppState;
import creative.photo.frames.independenceday.utils.ColorUtils;
import creative.photo.frames.ramnavami.R;

/**
 * Listens for clicks on its own buttons; initViews registers this activity on every toolbar,
 * palette and gradient button, and onClick tells them apart by view id.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener {
    AdView adView;
    Toolbar toolbar;
    LinearLayout colorPalette;
    LinearLayout multicolorPalette;
    ImageView backColorPaletteButton;
    ImageView backMulticolorPaletteButton;
    ImageView multicolorSelectButton;
    ImageView rainbowColorButton;
    ImageView yellowOrangeColorButton;
    ImageView redBlueColorButton;
    ImageView orangePinkColorButton;
    ImageView tealGreyColorButton;
    ImageView cyanBlueColorButton;
    ImageView yellowGreenColorButton;
    ImageView ltBlueGreenColorButton;
    ImageView dpOrangeBlueGreyColorButton;
    ImageView dpOrangePurpleColorButton;
    ImageView tealPinkColorButton;
    ImageView purpleOrangeColorButton;
    ImageView tealLightBlueColorButton;
    ImageView cyanLightGreenColorButton;
    ImageView addTextButton;
    ImageView styleButton;
    ImageView colorButton;
    ImageView patternButton;
    TextView previewText;
    HorizontalScrollView styleScroll;
    HorizontalScrollView colorScroll;
    HorizontalScrollView patternScroll;
    EditText textInput;
    /**
     * Caption last confirmed in the add-text dialog, starting as "hello". Choosing a pattern puts
     * this text back on the preview, so it wins over whatever the preview showed.
     */
    String currentText = "hello";
    /**
     * Both handlers keep at most one of these two flags true. applyTextColor clears both, a
     * pattern click sets patternEnabled and clears shaderEnabled, and applyGradientShader clears
     * patternEnabled after the caller sets shaderEnabled.
     */
    boolean shaderEnabled = false;
    boolean patternEnabled = false;
    /**
     * Index into AppState.styleFiles of the chosen font. It starts at 0, which matches the font
     * onCreate puts on the preview.
     */
    int typefacePos;
    /**
     * Index into AppState.patternShapes of the last pattern tapped. It is kept even after a color
     * or gradient replaces the pattern.
     */
    int patternPos;
    /**
     * Last solid color chosen as an ARGB int. It stays 0 until a swatch is tapped and is not reset
     * when a gradient or pattern is picked.
     */
    int textColor;
    /**
     * Gradient number 0 to 13 passed to applyGradientShader. Each one maps to one
     * ColorUtils.gradientPaletteN method.
     */
    int shaderPos = 0;
    Activity activity;
    AdRequest adRequest;

    /**
     * Builds the screen in a fixed order. initViews must run first because setupAd, the pickers
     * and the toolbar code all read the view fields it fills. loadPatternShapes must run before
     * setupPatternList, which loops over the shared list. The preview gets font 0 last, so a
     * result sent without touching the style picker still matches TEXT_TYPEFACE_POS 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window before the content view is set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);
        initViews();
        this.activity = this;
        adRequest = new AdRequest.Builder().build();
        setupAd();
        setupStyleList();
        setupColorList();
        loadPatternShapes();
        setupPatternList();
        setSupportActionBar(toolbar);
        // The navigation icon and title are only customised when the support action bar exists;
        // the back arrow closes the activity without setting a result.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ADD TEXT");
            toolbar.setTitleTextColor(Color.BLACK);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back_black_addtext));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + AppState.styleFiles[0]));
    }

    /**
     * Binds every view from activity_addtext and registers this activity as click listener. The
     * fourteen gradient buttons correspond in order to gradient numbers 0 to 13 in onClick.
     */
    private void initViews() {
        adView = (AdView) findViewById(R.id.banner_adView);
        toolbar = (Toolbar) findViewById(R.id.addtext_toolbar);
        colorPalette = (LinearLayout) findViewById(R.id.layout_colorplatteADDTEXT);
        multicolorPalette = (LinearLayout) findViewById(R.id.layout_multicolorplatteADDTEXT);
        backColorPaletteButton = (ImageView) findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMulticolorPaletteButton = (ImageView) findViewById(R.id.btn_backmulticolorplatterADDTEXT);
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
        cyanLightGreenColorButton = (ImageView) findViewById(R.id.btn_cyanlightgreencolorADDTEXT);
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
        cyanLightGreenColorButton.setOnClickListener(this);
        addTextButton = (ImageView) findViewById(R.id.btn_addnewtext);
        styleButton = (ImageView) findViewById(R.id.btn_setstyletext);
        colorButton = (ImageView) findViewById(R.id.btn_setcolortext);
        patternButton = (ImageView) findViewById(R.id.btn_setpatterntext);
        previewText = (TextView) findViewById(R.id.txt_previewtext);
        patternScroll = (HorizontalScrollView) findViewById(R.id.hscrollview_pattern);
        colorScroll = (HorizontalScrollView) findViewById(R.id.hscrollview_color);
        styleScroll = (HorizontalScrollView) findViewById(R.id.hscrollview_style);
        addTextButton.setOnClickListener(this);
        styleButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        patternButton.setOnClickListener(this);
        backColorPaletteButton.setOnClickListener(this);
        backMulticolorPaletteButton.setOnClickListener(this);
        multicolorSelectButton.setOnClickListener(this);
    }

    /**
     * Routes every registered click by view id. The three toolbar cases toggle their own panel and
     * hide the others, so at most one picker is open. The palette back and select buttons swap
     * between the solid and multicolor palettes. Each gradient case records its number and
     * repaints the preview. Ids not listed fall through to default and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addnewtext:
                showAddTextDialog();
                break;
            case R.id.btn_setstyletext:
                // Style button: if the style strip is hidden, show it alone. Otherwise close every
                // panel, so a second tap acts as a close button.
                if (styleScroll.getVisibility() == View.GONE) {
                    patternScroll.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.GONE);
                    multicolorPalette.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.VISIBLE);
                    return;
                }
                styleScroll.setVisibility(View.GONE);
                colorPalette.setVisibility(View.GONE);
                multicolorPalette.setVisibility(View.GONE);
                patternScroll.setVisibility(View.GONE);
                return;

            case R.id.btn_setcolortext:
                // Color button: a hidden solid palette is opened and the other panels closed.
                // Because the multicolor palette is only visible while the solid one is hidden,
                // this branch also closes the multicolor palette.
                if (colorPalette.getVisibility() == View.GONE) {
                    colorPalette.setVisibility(View.VISIBLE);
                    multicolorPalette.setVisibility(View.GONE);
                    patternScroll.setVisibility(View.GONE);
                    styleScroll.setVisibility(View.GONE);

                    return;
                }
                colorPalette.setVisibility(View.GONE);
                patternScroll.setVisibility(View.GONE);
                styleScroll.setVisibility(View.GONE);
                return;
            case R.id.btn_setpatterntext:
                // Pattern button works like the style button: open the pattern strip alone, or
                // close every panel if it was already open.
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
                return;
            case R.id.btn_multicolorcolorselectADDTEXT:
                // Switches from the solid palette to the multicolor palette only while the solid
                // palette is on screen; otherwise the tap is ignored.
                if (colorPalette.getVisibility() == View.VISIBLE) {
                    colorPalette.setVisibility(View.GONE);
                    multicolorPalette.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_backcolorplatterADDTEXT:
                colorPalette.setVisibility(View.GONE);
                return;
            case R.id.btn_backmulticolorplatterADDTEXT:
                // Goes back from the multicolor palette to the solid palette, but only if the
                // multicolor palette is showing.
                if (multicolorPalette.getVisibility() == View.VISIBLE) {
                    multicolorPalette.setVisibility(View.GONE);
                    colorPalette.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.btn_rainbowcolorADDTEXT:
                // shaderEnabled must be set before the call, because applyGradientShader does
                // nothing while the flag is false. The same pattern repeats for gradients 1 to 13
                // below.
                shaderEnabled = true;
                shaderPos = 0;
                applyGradientShader(0);
                return;
            case R.id.btn_yelloworangecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 1;
                applyGradientShader(1);
                return;
            case R.id.btn_redbluecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 2;
                applyGradientShader(2);
                return;
            case R.id.btn_orangepinkcolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 3;
                applyGradientShader(3);
                return;
            case R.id.btn_tealgreycolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 4;
                applyGradientShader(4);
                return;
            case R.id.btn_cyanbluecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 5;
                applyGradientShader(5);
                return;
            case R.id.btn_yellowgreencolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 6;
                applyGradientShader(6);
                return;
            case R.id.btn_ltbluegreencolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 7;
                applyGradientShader(7);
                return;
            case R.id.btn_dporangebluegreycolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 8;
                applyGradientShader(8);
                return;
            case R.id.btn_dporangepurplecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 9;
                applyGradientShader(9);
                return;
            case R.id.btn_tealpinkcolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 10;
                applyGradientShader(10);
                return;
            case R.id.btn_purpleorangecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 11;
                applyGradientShader(11);
                return;
            case R.id.btn_teallightbluecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 12;
                applyGradientShader(12);
                return;
            case R.id.btn_cyanlightgreencolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 13;
                applyGradientShader(13);
                return;
            default:
                return;
        }
    }

    /**
     * Fills the style strip with one "Style" label per font file in AppState.styleFiles, each
     * drawn in that font so the label previews it. Tapping a label records its index and applies
     * the same font file to the preview. Any failure while loading a font asset is caught and
     * logged, and the strip is then left empty.
     */
    private void setupStyleList() {
        try {
            LinearLayout horizontalLayout = new LinearLayout(this);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setGravity(Gravity.CENTER);
            for (int i = 0; i < AppState.styleFiles.length; i++) {
                TextView textView = new TextView(this);
                horizontalLayout.addView(textView);
                textView.setText("Style");
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(24);
                textView.setTypeface(Typeface.createFromAsset(this.getAssets(), "style/" + AppState.styleFiles[i]));
                textView.setPadding(20, 8, 20, 8);
                // Sets the strip background to grey on every pass; the result is the same as
                // setting it once.
                horizontalLayout.setBackgroundColor(Color.parseColor("#bcbcbc"));
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Copied into a final local so each anonymous listener keeps its own index and not
                // the loop counter.
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typefacePos = position;
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + AppState.styleFiles[position]));
                    }
                });
            }
            // The whole row goes into the scroll view as one child, since a HorizontalScrollView
            // holds only one direct child.
            styleScroll.addView(horizontalLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one swatch per entry in ColorUtils.colors(), skipping the whole strip when the list
     * is empty. Each swatch tints the img_color drawable with MULTIPLY, so the drawable's light
     * areas take on the color. The ARGB value is stored as the view tag, and the click listener
     * reads it back from the tag and passes it to applyTextColor.
     */
    private void setupColorList() {
        try {
            if (!ColorUtils.colors().isEmpty()) {
                LinearLayout horizontalLayout = new LinearLayout(this);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < ColorUtils.colors().size(); i++) {
                    ImageView colorView = new ImageView(this);
                    // Swatch ids are simply 0, 1, 2 and so on, and are not looked up anywhere;
                    // clicks are handled by the listener below and not by onClick.
                    colorView.setId(i);
                    colorView.setTag(ColorUtils.colors().get(i));
                    colorView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    colorView.setImageResource(R.drawable.img_color);
                    colorView.setColorFilter(new PorterDuffColorFilter(ColorUtils.colors().get(i).intValue(),
                            PorterDuff.Mode.MULTIPLY));
                    horizontalLayout.addView(colorView);
                    colorView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    colorView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            applyTextColor((Integer) v.getTag());
                        }
                    });
                }
                colorScroll.addView(horizontalLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the preview in one solid color. If a gradient or pattern is active, the paint's
     * shader is cleared first, because a shader on the paint is drawn in place of the text color.
     * Both mode flags are then reset, so the result reports neither. In both branches textColor
     * receives the same value that is shown.
     */
    private void applyTextColor(int color) {
        try {
            if (shaderEnabled || patternEnabled) {
                previewText.getPaint().setShader(null);
                previewText.setTextColor(color);
                textColor = color;
                shaderEnabled = false;
                patternEnabled = false;
                return;
            }
            previewText.setTextColor(color);
            textColor = color;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the pattern strip from AppState.patternShapes. Thumbnails are decoded through
     * AppState.decodeSampledBitmap with a 90 by 90 target and shown in 100 by 100 pixel views. A
     * tap decodes the full resource again and uses it as a repeating BitmapShader on the preview
     * text. It records the index and leaves pattern mode as the only active mode.
     */
    private void setupPatternList() {
        try {
            LinearLayout horizontalLayout = new LinearLayout(this);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < AppState.patternShapes.size(); i++) {
                final ImageView patternView = new ImageView(this);
                patternView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                patternView.setImageBitmap(AppState.decodeSampledBitmap(getResources(),
                        AppState.patternShapes.get(i).getResourceId(), 90, 90));
                horizontalLayout.addView(patternView);
                patternView.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                final int index = i;
                patternView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview is reset to currentText right after, so the text a pattern
                        // is applied to is always the last caption from the dialog.
                        setPreviewText(previewText.getText().toString());
                        previewText.setText(currentText);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                AppState.patternShapes.get(index).getResourceId());
                        // REPEAT in both directions tiles the bitmap across the whole text,
                        // however large the glyphs are compared with the image.
                        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                                Shader.TileMode.REPEAT);
                        previewText.getPaint().setShader(shader);
                        patternPos = index;
                        patternEnabled = true;
                        shaderEnabled = false;
                    }
                });
            }
            patternScroll.addView(horizontalLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the menu holding the Done item that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addtext_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns the editing choices to the caller as extras with RESULT_OK. Every position is sent
     * even when its mode flag is false, so receivers should check TEXT_PATTERN_ENABLED and
     * TEXT_SHADER_ENABLED before using TEXT_PATTERN_POS or TEXT_SHADER_POS. TEXT_COLOR is the last
     * solid color chosen and 0 if none was picked.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent resultIntent;
        switch (item.getItemId()) {
            case R.id.addtext_done:
                resultIntent = new Intent();
                // The caption sent is whatever the preview shows now, which after a pattern pick
                // equals currentText.
                resultIntent.putExtra("TEXT", previewText.getText().toString());
                resultIntent.putExtra("TEXT_COLOR", textColor);
                resultIntent.putExtra("TEXT_TYPEFACE_POS", typefacePos);
                resultIntent.putExtra("TEXT_PATTERN_POS", patternPos);
                resultIntent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
                resultIntent.putExtra("TEXT_SHADER_POS", shaderPos);
                resultIntent.putExtra("TEXT_SHADER_ENABLED", shaderEnabled);
                setResult(RESULT_OK, resultIntent);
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

    /**
     * Fills the shared AppState.patternShapes list with the 52 pattern drawables, in order, only
     * when it is empty. Because the list outlives this activity, opening the screen again does not
     * add the entries twice. The list order defines the patternPos values sent back in the result.
     */
    private void loadPatternShapes() {
        try {
            if (AppState.patternShapes.isEmpty()) {
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern1));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern2));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern3));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern4));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern5));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern6));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern7));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern8));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern9));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern10));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern11));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern12));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern13));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern14));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern15));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern16));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern17));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern18));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern19));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern20));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern21));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern22));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern23));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern24));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern25));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern26));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern27));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern28));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern29));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern30));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern31));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern32));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern33));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern34));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern35));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern36));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern37));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern38));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern39));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern40));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern41));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern42));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern43));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern44));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern45));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern46));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern47));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern48));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern49));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern50));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern51));
                AppState.patternShapes.add(new PatternShape(R.drawable.pattern52));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog with a single text field. OK with non-empty text puts it on the preview and
     * in currentText. Cancel just dismisses. Each call inflates a fresh layout and points the
     * textInput field at its EditText, which the OK listener later reads.
     */
    private void showAddTextDialog() {
        try {
            View addTextDialogView = LayoutInflater.from(this).inflate(R.layout.addtext_edittext, null);
            AlertDialog.Builder textDialogBuilder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
            textDialogBuilder.setTitle("Add New Text");
            textDialogBuilder.setView(addTextDialogView);
            this.textInput = (EditText) addTextDialogView.findViewById(R.id.edt_addtext);
            this.textInput.requestFocus();
            this.textInput.setHint("Enter Text");
            this.textInput.setTextColor(Color.parseColor("#4d6571"));
            textDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String inputText = textInput.getText().toString();
                    // Empty input opens a new dialog instead of accepting the text. Because
                    // showAddTextDialog reassigns textInput before returning, the error that
                    // follows is shown on the field of the new dialog.
                    if (inputText.equals("")) {
                        showAddTextDialog();
                        textInput.setError("* Text Required");
                        return;
                    }
                    previewText.setText(inputText);
                    currentText = inputText;
                }
            });
            textDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            textDialogBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies gradient shaderNumber to the preview, but only while shaderEnabled is true, and
     * clears pattern mode. Numbers 0 to 13 each select one ColorUtils palette. Any other number
     * leaves the color array empty; LinearGradient rejects it with an exception, which is logged,
     * and the preview keeps its previous paint. The gradient runs vertically from y 0 to 150
     * pixels, and MIRROR tiling makes it run backwards over the next 150 and so on. Example: a
     * line at y 200 gets the color found at y 100.
     */
    public void applyGradientShader(int shaderNumber) {
        int[] gradientColors = new int[0];
        try {
            if (shaderEnabled) {
                patternEnabled = false;
                if (shaderNumber == 0) {
                    gradientColors = ColorUtils.gradientPalette0();
                } else if (shaderNumber == 1) {
                    gradientColors = ColorUtils.gradientPalette1();
                } else if (shaderNumber == 2) {
                    gradientColors = ColorUtils.gradientPalette2();
                } else if (shaderNumber == 3) {
                    gradientColors = ColorUtils.gradientPalette3();
                } else if (shaderNumber == 4) {
                    gradientColors = ColorUtils.gradientPalette4();
                } else if (shaderNumber == 5) {
                    gradientColors = ColorUtils.gradientPalette5();
                } else if (shaderNumber == 6) {
                    gradientColors = ColorUtils.gradientPalette6();
                } else if (shaderNumber == 7) {
                    gradientColors = ColorUtils.gradientPalette7();
                } else if (shaderNumber == 8) {
                    gradientColors = ColorUtils.gradientPalette8();
                } else if (shaderNumber == 9) {
                    gradientColors = ColorUtils.gradientPalette9();
                } else if (shaderNumber == 10) {
                    gradientColors = ColorUtils.gradientPalette10();
                } else if (shaderNumber == 11) {
                    gradientColors = ColorUtils.gradientPalette11();
                } else if (shaderNumber == 12) {
                    gradientColors = ColorUtils.gradientPalette12();
                } else if (shaderNumber == 13) {
                    gradientColors = ColorUtils.gradientPalette13();
                }
                Shader gradientShader = new LinearGradient(0.0f, 0.0f, 0.0f, 150.0f, gradientColors, null, Shader.TileMode.MIRROR);
                Matrix matrix = new Matrix();
                matrix.setRotate(180.0f);
                gradientShader.setLocalMatrix(matrix);
                // The preview draws into a software layer using its text paint.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());
                // Setting the text again makes the TextView lay out and redraw, and the shader set
                // next is used from that redraw on.
                setPreviewText(previewText.getText().toString());
                previewText.getPaint().setShader(gradientShader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Puts the given string on the preview when it is not empty. Otherwise it sets the preview's
     * current text on it again. Both callers pass the preview's own text.
     */
    private void setPreviewText(String textIn) {
        try {
            if (!textIn.equals("")) {
                previewText.setText(textIn);
                return;
            }
            previewText.setText(previewText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the banner only when the isAdVisible boolean resource is true. The listener hides the
     * banner if loading fails and shows it once an ad arrives. When the flag is false, the banner
     * is never given a request.
     */
    private void setupAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
