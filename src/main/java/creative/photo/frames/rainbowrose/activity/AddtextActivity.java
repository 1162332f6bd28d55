/*
 * Lets the user compose a text item: entered text, a font, and either a solid color, one of
 * fourteen vertical color gradients, or a tiled bitmap pattern, all shown live on one preview
 * TextView. Click handlers write the choice into fields (typefacePos, textColor,
 * shaderPos/shaderEnabled, patternPos/patternEnabled) and paint the preview at the same time. The
 * done menu item packs those fields and the preview text into the result Intent and finishes.
 * onCreate must run initViews before the populate methods, and initPatternList before
 * populatePatterns, because they read the found views and the shared AppState.patterns list.
 */
package creative.photo.frames.rainbowrose.activity;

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

import creative.photo.frames.rainbowrose.ShapeUtils.PatternItem;
import creative.photo.frames.rainbowrose.utils.AppState;
import creative.photo.frames.rainbowrose.utils.ColorPalette;
import creative.photo.frames.ramnavami.R;

/**
 * Acts as the click listener for every fixed button; the dynamically built font, color and pattern
 * items use their own anonymous listeners.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    LinearLayout colorPlatterLayout;
    LinearLayout multiColorPlatterLayout;
    ImageView backColorPlatterButton;
    ImageView backMultiColorPlatterButton;
    ImageView multiColorSelectButton;
    ImageView rainbowColorButton, yellowOrangeColorButton, redBlueColorButton, orangePinkColorButton;
    ImageView tealGreyColorButton, cyanBlueColorButton, yellowGreenColorButton, ltBlueGreenColorButton;
    ImageView dpOrangeBlueGreyColorButton, dpOrangePurpleColorButton, tealPinkColorButton, purpleOrangeColorButton;
    ImageView tealLightBlueColorButton, cyanLightGreenColorButton;
    HorizontalScrollView styleScrollView;
    HorizontalScrollView colorScrollView;
    HorizontalScrollView patternScrollView;
    ImageView addTextButton;
    ImageView setStyleButton;
    ImageView setColorButton;
    ImageView setPatternButton;
    /**
     * Set in onCreate but not read by any method shown here.
     */
    Activity thisActivity;
    TextView previewText;
    EditText textInput;
    AdView bannerAdView;
    AdRequest adRequest;
    /**
     * Text the pattern click restores onto the preview; stays "hello" until the add-text dialog
     * accepts a non-empty entry.
     */
    String currentText = "hello";
    /**
     * typefacePos indexes AppState.styleFonts and patternPos indexes AppState.patterns; both stay
     * 0 until the user picks one. textColor stays 0 until a solid swatch is tapped, and that value
     * is still returned by the done item.
     */
    int typefacePos, patternPos, textColor;
    /**
     * At most one of shaderEnabled and patternEnabled is true at a time: a gradient click clears
     * the pattern flag, a pattern click clears the gradient flag, and a solid color clears both.
     */
    boolean shaderEnabled = false;
    boolean patternEnabled = false;
    /**
     * Index of the last chosen gradient, 0 to 13, in the order applyColorGradient tests them; it
     * is not reset when a solid color is chosen, so the done item can return an old index with
     * shaderEnabled false.
     */
    int shaderPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window flags before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);
        // Must run first: every later step uses the views found here.
        initViews();
        thisActivity = this;
        // Built before setupAds, which passes it to loadAd.
        adRequest = new AdRequest.Builder().build();
        setupAds();
        populateStyles();
        populateColors();
        // Fills the shared pattern list only if it is empty; populatePatterns on the next line
        // iterates that list and would build no thumbnails without it.
        initPatternList();
        populatePatterns();

        // The toolbar has to be installed as the action bar before getSupportActionBar can return
        // it.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("ADD TEXT");

            toolbar.setTitleTextColor(Color.BLACK);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back_black_addtext));
            // The navigation arrow closes the activity without calling setResult, so the caller
            // receives no text data.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Starts the preview in font 0, matching typefacePos's default of 0; it sits outside any
        // try, so an empty styleFonts array makes onCreate throw here.
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/"+AppState.styleFonts[0]));
    }

    /**
     * Looks up every fixed view and registers this activity as the listener for the buttons; the
     * ids must exist in activity_addtext or the cast views are null and setOnClickListener throws.
     */
    private void initViews() {
        bannerAdView = (AdView) findViewById(R.id.banner_adView);
        toolbar = (Toolbar) findViewById(R.id.addtext_toolbar);
        colorPlatterLayout = (LinearLayout) findViewById(R.id.layout_colorplatteADDTEXT);
        multiColorPlatterLayout = (LinearLayout) findViewById(R.id.layout_multicolorplatteADDTEXT);
        backColorPlatterButton = (ImageView) findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMultiColorPlatterButton = (ImageView) findViewById(R.id.btn_backmulticolorplatterADDTEXT);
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
        setStyleButton = (ImageView) findViewById(R.id.btn_setstyletext);
        setColorButton = (ImageView) findViewById(R.id.btn_setcolortext);
        setPatternButton = (ImageView) findViewById(R.id.btn_setpatterntext);
        previewText = (TextView) findViewById(R.id.txt_previewtext);
        patternScrollView = (HorizontalScrollView) findViewById(R.id.hscrollview_pattern);
        colorScrollView = (HorizontalScrollView) findViewById(R.id.hscrollview_color);
        styleScrollView = (HorizontalScrollView) findViewById(R.id.hscrollview_style);

        addTextButton.setOnClickListener(this);
        setStyleButton.setOnClickListener(this);
        setColorButton.setOnClickListener(this);
        setPatternButton.setOnClickListener(this);
        backColorPlatterButton.setOnClickListener(this);
        backMultiColorPlatterButton.setOnClickListener(this);
        multiColorSelectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; dynamically built items are not routed here because they have
        // their own listeners.
        switch (v.getId())
        {
            case R.id.btn_addnewtext:
                showAddTextDialog();
                break;

            // Each gradient button sets shaderEnabled before calling applyColorGradient, which
            // does nothing while the flag is false, and stores shaderPos so the done item can
            // return it; the argument passed equals the index stored.
            case R.id.btn_rainbowcolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 0;
                applyColorGradient(0);
                break;

            case R.id.btn_yelloworangecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 1;
                applyColorGradient(1);
                break;

            case R.id.btn_redbluecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 2;
                applyColorGradient(2);
                break;

            case R.id.btn_orangepinkcolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 3;
                applyColorGradient(3);
                break;

            case R.id.btn_tealgreycolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 4;
                applyColorGradient(4);
                break;

            case R.id.btn_cyanbluecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 5;
                applyColorGradient(5);
                break;

            case R.id.btn_yellowgreencolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 6;
                applyColorGradient(6);
                break;

            case R.id.btn_ltbluegreencolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 7;
                applyColorGradient(7);
                break;

            case R.id.btn_dporangebluegreycolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 8;
                applyColorGradient(8);
                break;

            case R.id.btn_dporangepurplecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 9;
                applyColorGradient(9);
                break;

            case R.id.btn_tealpinkcolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 10;
                applyColorGradient(10);
                break;

            case R.id.btn_purpleorangecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 11;
                applyColorGradient(11);
                break;

            case R.id.btn_teallightbluecolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 12;
                applyColorGradient(12);
                break;

            case R.id.btn_cyanlightgreencolorADDTEXT:
                shaderEnabled = true;
                shaderPos = 13;
                applyColorGradient(13);
                break;

            // Style, color and pattern buttons toggle their own panel: if it is hidden they show
            // it and hide the others, otherwise they hide it, so at most one of those panels is
            // open after a tap.
            case R.id.btn_setstyletext:
                if ((styleScrollView.getVisibility())==View.GONE)
                {
                    patternScrollView.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.VISIBLE);
                }
                else
                {
                    styleScrollView.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_setcolortext:
                if ((colorPlatterLayout.getVisibility())==View.GONE)
                {
                    colorPlatterLayout.setVisibility(View.VISIBLE);
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                else
                {
                    colorPlatterLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_setpatterntext:
                if ((patternScrollView.getVisibility())==View.GONE)
                {
                    patternScrollView.setVisibility(View.VISIBLE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                else
                {
                    patternScrollView.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                break;

            // Swaps the single-color palette for the gradient palette, but only while the single
            // palette is showing; from any other state the tap has no effect.
            case R.id.btn_multicolorcolorselectADDTEXT:
                if ((colorPlatterLayout.getVisibility())==View.VISIBLE)
                {
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_backcolorplatterADDTEXT:
                colorPlatterLayout.setVisibility(View.GONE);
                break;

            // Returns from the gradient palette to the single-color palette, only if the gradient
            // palette is showing.
            case R.id.btn_backmulticolorplatterADDTEXT:
                if ((multiColorPlatterLayout.getVisibility())==View.VISIBLE)
                {
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Builds one horizontal row with a sample "Style" label per font file in AppState.styleFonts
     * and puts it into the style scroll view.
     */
    private void populateStyles() {
        try {
            LinearLayout styleRow = new LinearLayout(this);
            styleRow.setOrientation(LinearLayout.HORIZONTAL);
            styleRow.setGravity(Gravity.CENTER);


            // Any exception inside the loop, such as a font file missing under assets/style, skips
            // the addView to styleScrollView, so the style panel then stays empty.
            for (int i = 0; i < AppState.styleFonts.length; i++) {
                // A final copy is needed because the anonymous listener below captures the loop
                // index.
                final int finalI = i;
                final TextView tv = new TextView(this);
                styleRow.addView(tv);
                tv.setText("Style");
                tv.setTextColor((Color.BLACK));
                tv.setTextSize(24);
                tv.setTypeface(Typeface.createFromAsset(getAssets(), "style/"+AppState.styleFonts[finalI]));
                tv.setPadding(20, 8, 20, 8);
                // Sets the same grey background on the row on every pass; the result equals
                // setting it once.
                styleRow.setBackgroundColor(Color.parseColor("#bcbcbc"));
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the chosen index for the result Intent and loads the same font
                        // file onto the preview.
                        typefacePos = finalI;
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/"+ AppState.styleFonts[finalI]));
                    }
                });

            }
            styleScrollView.addView(styleRow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one tinted swatch per entry of ColorPalette.getColors(); with an empty list nothing
     * is added to the color scroll view.
     */
    private void populateColors() {
        try {
            if (!ColorPalette.getColors().isEmpty()) {
                LinearLayout rightItemContainer = new LinearLayout(this);
                rightItemContainer.setOrientation(LinearLayout.HORIZONTAL);

                for (int i = 0; i < ColorPalette.getColors().size(); i++) {
                    ImageView imageView = new ImageView(this);
                    // Ids are the list positions 0, 1, 2 and so on, not resource ids, so these
                    // views never match a case in onClick.
                    imageView.setId(i);
                    // The color int is kept in the tag and unboxed from Integer in the click
                    // handler, so each swatch applies its own color without another lookup.
                    imageView.setTag(ColorPalette.getColors().get(i));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.drawable.img_color);
                    // MULTIPLY tints the shared img_color drawable with this entry's color.
                    imageView.setColorFilter(new PorterDuffColorFilter(ColorPalette.getColors().get(i), PorterDuff.Mode.MULTIPLY));
                    rightItemContainer.addView(imageView);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            applyTextColor((int) v.getTag());
                        }
                    });
                }
                colorScrollView.addView(rightItemContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a solid text color and stores it for the result; both branches do that, and the second
     * one also clears the paint shader, because while a gradient or pattern shader is on the paint
     * it decides how the text is painted, not the text color. Example: after gradient 3, tapping a
     * red swatch removes the shader and sets both flags false, so done returns red with
     * shaderEnabled false.
     */
    private void applyTextColor(int color) {
        try {
            if (!shaderEnabled && !patternEnabled) {
                previewText.setTextColor(color);
                textColor = color;
            } else {
                previewText.getPaint().setShader(null);
                previewText.setTextColor(color);
                textColor = color;
                shaderEnabled = false;
                patternEnabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a row of pattern thumbnails from AppState.patterns, each requested at 90 by 90 and
     * shown in a 100 by 100 pixel view.
     */
    private void populatePatterns() {
        try {
            LinearLayout rightItemContainer = new LinearLayout(this);
            rightItemContainer.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < AppState.patterns.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(AppState.decodeSampledBitmap(getResources(), AppState.patterns.get(i).getResId(), 90, 90));
                rightItemContainer.addView(imageView);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                final int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Re-applies the current preview text, then replaces it with currentText,
                        // so the pattern is shown on the last accepted dialog text, or "hello"
                        // before any.
                        setPreviewText(previewText.getText().toString());
                        previewText.setText(currentText);
                        // Decodes the full-size resource, not the thumbnail, and tiles it with
                        // REPEAT in both directions so text wider or taller than the bitmap is
                        // filled.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), AppState.patterns.get(finalI).getResId());
                        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        previewText.getPaint().setShader(bitmapShader);
                        patternPos = finalI;
                        // Flags are set after the shader so the done item reports a pattern and no
                        // gradient.
                        patternEnabled = true;
                        shaderEnabled = false;

                    }
                });
            }
            patternScrollView.addView(rightItemContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addtext_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the done item is handled here; the other items, including the home item, go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId())
        {
            case R.id.addtext_done:
                // The caller reads these seven extras by key; TEXT comes from the preview, so it
                // is "hello" or the last dialog entry. patternPos and shaderPos are sent even when
                // their flag is false and then reflect an older choice.
                Intent intent = new Intent();
                intent.putExtra("TEXT", previewText.getText().toString());
                intent.putExtra("TEXT_COLOR", textColor);
                intent.putExtra("TEXT_TYPEFACE_POS", typefacePos);
                intent.putExtra("TEXT_PATTERN_POS", patternPos);
                intent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
                intent.putExtra("TEXT_SHADER_POS", shaderPos);
                intent.putExtra("TEXT_SHADER_ENABLED", shaderEnabled);
                setResult(RESULT_OK, intent);
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fills the process-wide AppState.patterns list with the 52 pattern drawables, only when it is
     * empty, so starting this activity again does not add duplicates; list index i holds
     * pattern(i+1), and patternPos indexes this order.
     */
    private void initPatternList() {
        try {
            if (AppState.patterns.isEmpty()) {
                AppState.patterns.add(new PatternItem(R.drawable.pattern1));
                AppState.patterns.add(new PatternItem(R.drawable.pattern2));
                AppState.patterns.add(new PatternItem(R.drawable.pattern3));
                AppState.patterns.add(new PatternItem(R.drawable.pattern4));
                AppState.patterns.add(new PatternItem(R.drawable.pattern5));
                AppState.patterns.add(new PatternItem(R.drawable.pattern6));
                AppState.patterns.add(new PatternItem(R.drawable.pattern7));
                AppState.patterns.add(new PatternItem(R.drawable.pattern8));
                AppState.patterns.add(new PatternItem(R.drawable.pattern9));
                AppState.patterns.add(new PatternItem(R.drawable.pattern10));
                AppState.patterns.add(new PatternItem(R.drawable.pattern11));
                AppState.patterns.add(new PatternItem(R.drawable.pattern12));
                AppState.patterns.add(new PatternItem(R.drawable.pattern13));
                AppState.patterns.add(new PatternItem(R.drawable.pattern14));
                AppState.patterns.add(new PatternItem(R.drawable.pattern15));
                AppState.patterns.add(new PatternItem(R.drawable.pattern16));
                AppState.patterns.add(new PatternItem(R.drawable.pattern17));
                AppState.patterns.add(new PatternItem(R.drawable.pattern18));
                AppState.patterns.add(new PatternItem(R.drawable.pattern19));
                AppState.patterns.add(new PatternItem(R.drawable.pattern20));
                AppState.patterns.add(new PatternItem(R.drawable.pattern21));
                AppState.patterns.add(new PatternItem(R.drawable.pattern22));
                AppState.patterns.add(new PatternItem(R.drawable.pattern23));
                AppState.patterns.add(new PatternItem(R.drawable.pattern24));
                AppState.patterns.add(new PatternItem(R.drawable.pattern25));
                AppState.patterns.add(new PatternItem(R.drawable.pattern26));
                AppState.patterns.add(new PatternItem(R.drawable.pattern27));
                AppState.patterns.add(new PatternItem(R.drawable.pattern28));
                AppState.patterns.add(new PatternItem(R.drawable.pattern29));
                AppState.patterns.add(new PatternItem(R.drawable.pattern30));
                AppState.patterns.add(new PatternItem(R.drawable.pattern31));
                AppState.patterns.add(new PatternItem(R.drawable.pattern32));
                AppState.patterns.add(new PatternItem(R.drawable.pattern33));
                AppState.patterns.add(new PatternItem(R.drawable.pattern34));
                AppState.patterns.add(new PatternItem(R.drawable.pattern35));
                AppState.patterns.add(new PatternItem(R.drawable.pattern36));
                AppState.patterns.add(new PatternItem(R.drawable.pattern37));
                AppState.patterns.add(new PatternItem(R.drawable.pattern38));
                AppState.patterns.add(new PatternItem(R.drawable.pattern39));
                AppState.patterns.add(new PatternItem(R.drawable.pattern40));
                AppState.patterns.add(new PatternItem(R.drawable.pattern41));
                AppState.patterns.add(new PatternItem(R.drawable.pattern42));
                AppState.patterns.add(new PatternItem(R.drawable.pattern43));
                AppState.patterns.add(new PatternItem(R.drawable.pattern44));
                AppState.patterns.add(new PatternItem(R.drawable.pattern45));
                AppState.patterns.add(new PatternItem(R.drawable.pattern46));
                AppState.patterns.add(new PatternItem(R.drawable.pattern47));
                AppState.patterns.add(new PatternItem(R.drawable.pattern48));
                AppState.patterns.add(new PatternItem(R.drawable.pattern49));
                AppState.patterns.add(new PatternItem(R.drawable.pattern50));
                AppState.patterns.add(new PatternItem(R.drawable.pattern51));
                AppState.patterns.add(new PatternItem(R.drawable.pattern52));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog with an EditText; OK with non-empty text sets both the preview and
     * currentText, so a later pattern click keeps that text.
     */
    private void showAddTextDialog() {
        try {
            final View view = LayoutInflater.from(this).inflate(R.layout.addtext_edittext, null);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
            alertBuilder.setTitle("Add New Text");
            alertBuilder.setView(view);
            // The field is reassigned on each showing, so it always refers to the EditText of the
            // most recent dialog.
            textInput = (EditText) view.findViewById(R.id.edt_addtext);
            textInput.requestFocus();
            textInput.setHint("Enter Text");
            textInput.setTextColor(Color.parseColor("#4d6571"));

            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String addedText = textInput.getText().toString();
                    // Only the exact empty string is rejected; text of spaces is accepted.
                    if (addedText.equals("")) {
                        // An empty entry opens a fresh dialog; that call reassigns textInput
                        // before it returns, so setError on the next line marks the new dialog's
                        // field, not the closed one.
                        showAddTextDialog();
                        textInput.setError("* Text Required");
                    } else {
                        previewText.setText(addedText);
                        currentText = addedText;
                    }
                }
            });
            alertBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Paints the preview text with the gradient at the given palette index.
    public void applyColorGradient(int shaderPos) {
        // Stays empty for an index outside 0 to 13; LinearGradient then throws because it needs at
        // least two colors, the catch prints it, and the paint keeps its previous shader.
        int[] colors = new int[0];
        try {
            if (shaderEnabled) {
                patternEnabled = false;
                if (shaderPos == 0) {
                    colors = ColorPalette.getRainbowColors();
                } else if (shaderPos == 1)
                    colors = ColorPalette.getYellowOrangeColors();
                else if (shaderPos == 2)
                    colors = ColorPalette.getRedBlueColors();
                else if (shaderPos == 3)
                    colors = ColorPalette.getOrangePinkColors();
                else if (shaderPos == 4)
                    colors = ColorPalette.getTealGreyColors();
                else if (shaderPos == 5)
                    colors = ColorPalette.getCyanBlueColors();
                else if (shaderPos == 6)
                    colors = ColorPalette.getYellowGreenColors();
                else if (shaderPos == 7)
                    colors = ColorPalette.getLightBlueGreenColors();
                else if (shaderPos == 8)
                    colors = ColorPalette.getDeepOrangeBlueGreyColors();
                else if (shaderPos == 9)
                    colors = ColorPalette.getDeepOrangePurpleColors();
                else if (shaderPos == 10)
                    colors = ColorPalette.getTealPinkColors();
                else if (shaderPos == 11)
                    colors = ColorPalette.getPurpleOrangeColors();
                else if (shaderPos == 12)
                    colors = ColorPalette.getTealLightBlueColors();
                else if (shaderPos == 13)
                    colors = ColorPalette.getCyanLightGreenColors();

                // The gradient spans y=0 to y=150 in the text's coordinates, and MIRROR reflects
                // it beyond that span; for example y=225 gets the same color as y=75, so taller
                // text sees the colors run back and forth.
                Shader shader = new LinearGradient(0, 0, 0, 150, colors, null, Shader.TileMode.MIRROR);
                // Rotates the shader's local space by 180 degrees about the origin.
                Matrix matrix = new Matrix();
                matrix.setRotate(180);
                shader.setLocalMatrix(matrix);

                // Renders the preview through a software layer using its own paint.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());
                // Re-sets the text the preview already holds before the new shader is placed on
                // its paint.
                setPreviewText(previewText.getText().toString());
                previewText.getPaint().setShader(shader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the given text onto the preview when it is non-empty; for the empty string it
     * re-writes the preview's current text instead. The callers here always pass the preview's own
     * text, so in either branch the visible text does not change.
     */
    private void setPreviewText(String text) {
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
     * Loads the banner only when the isAdVisible boolean resource is true; otherwise the ad view
     * keeps its layout visibility.
     */
    private void setupAds() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {

            bannerAdView.loadAd(adRequest);
            // The listener is attached after loadAd; it hides the banner on a failed load and
            // shows it on success.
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
