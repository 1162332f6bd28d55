/*
 * An Android screen for styling one line of text. The user enters the text in a dialog, then picks
 * a font, a solid color, a vertical gradient or a tiled bitmap pattern for a preview TextView. The
 * Done menu item returns the choices to the calling activity in a result intent. The click
 * handlers share a few fields: the accepted text, the chosen indices, and two flags saying whether
 * a gradient or a pattern is on the preview paint. At most one flag is true at a time: a gradient
 * click clears the pattern flag, a pattern click clears the gradient flag, and a solid color
 * clears both. onCreate must bind views before it fills the style, color and pattern strips. It
 * must also fill the shared pattern list before it builds the pattern strip.
 */
package creative.photo.frames.ganeshchaturthi.activity;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import creative.photo.frames.ganeshchaturthi.ShapeUtils.PatternShape;
import creative.photo.frames.ganeshchaturthi.utils.GradientColors;
import creative.photo.frames.ganeshchaturthi.utils.TextResources;
import creative.photo.frames.ramnavami.R;

/**
 * Every fixed button in the layout uses this activity as its click listener, so onClick needs a
 * case for each of their ids. The swatches, fonts and patterns built in code get their own
 * anonymous listeners instead.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener {
    //    Ads
    Activity activity;
    AdView adView;
    /**
     * Built once in onCreate before setupAd runs, and reused by that single loadAd call.
     */
    AdRequest adRequest;

    //    Ui
    Toolbar toolbar;
    //    Layout
    LinearLayout colorPlatterLayout, multiColorPlatterLayout;
    /**
     * These three strips and the two color platters act as one panel area. The toggle cases in
     * onClick hide the others whenever one is shown.
     */
    HorizontalScrollView styleScrollView, colorScrollView, patternScrollView;
    //    EditTExt
    EditText editText;
    //    TextView
    TextView previewText;

    //    Views
    ImageView backColorPlatterButton, backMultiColorPlatterButton, addNewTextButton;
    ImageView setStyleTextButton, setColorTextButton, setPatternTextButton;

    ImageView rainbowColorButton, redBlueColorButton, yellowOrangeColorButton, orangePinkColorButton, tealGreyColorButton;
    ImageView cyanBlueColorButton, yellowGreenColorButton, ltBlueGreenColorButton, dpOrangeBlueGreyColorButton;
    ImageView dpOrangePurpleColorButton, tealPinkColorButton, purpleOrangeColorButton;
    /**
     * Switches from the single-color platter to the gradient platter, but only while the
     * single-color platter is visible.
     */
    ImageView tealLightBlueColorButton, cyanLightGreenButton, multiColorSelectButton;


    /**
     * The last non-empty text accepted in the dialog. A pattern click resets the preview to this
     * value, so it starts as "hello" to match what the preview shows before any text is entered.
     */
    String currentText = "hello";
    /**
     * textColor stays 0 until a swatch is tapped, and 0 is what the result intent then carries.
     * styleIndex indexes TextResources.fontNames, and patternIndex indexes
     * TextResources.patternList.
     */
    int textColor, styleIndex, patternIndex;
    /**
     * True only while a gradient shader is on the preview paint. It is also sent back as
     * TEXT_SHADER_ENABLED.
     */
    boolean shaderEnabled = false;
    /**
     * True only while a bitmap pattern shader is on the preview paint. It is also sent back as
     * TEXT_PATTERN_ENABLED.
     */
    boolean patternEnabled=false;
    /**
     * Keeps the last gradient chosen even after a solid color or pattern clears shaderEnabled, so
     * a receiver must check the flag before using it.
     */
    int shaderIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is inflated into a fullscreen
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);

        // Must run first: the setup calls below add children to the scroll views that findViews
        // looks up.
        findViews();
        activity = this;
        adRequest = new AdRequest.Builder().build();
        setupAd();

        setupStyleList();
        setupColorList();
        // Fills the shared pattern list before setupPatternList, which makes one thumbnail per
        // entry. An empty list would give an empty pattern strip.
        addPatternItems();
        setupPatternList();
        setSupportActionBar(toolbar);
        // The title and navigation icon are only styled when the toolbar was accepted as the
        // action bar. The navigation arrow then closes the screen without setting a result.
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
        // Applies font 0 to match the default styleIndex of 0. fontNames needs at least one entry,
        // and this line is outside any try block.
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + TextResources.fontNames[0]));
    }


    /**
     * Looks up every view used later and registers the activity as listener on the fixed buttons.
     * Adding a button here means adding its id to the switch in onClick.
     */
    private void findViews() {
        adView = findViewById(R.id.banner_adView);
        toolbar = findViewById(R.id.addtext_toolbar);

        colorPlatterLayout = findViewById(R.id.layout_colorplatteADDTEXT);
        multiColorPlatterLayout = findViewById(R.id.layout_multicolorplatteADDTEXT);
        backColorPlatterButton = findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMultiColorPlatterButton = findViewById(R.id.btn_backmulticolorplatterADDTEXT);
        multiColorSelectButton = findViewById(R.id.btn_multicolorcolorselectADDTEXT);

        rainbowColorButton = findViewById(R.id.btn_rainbowcolorADDTEXT);
        yellowOrangeColorButton = findViewById(R.id.btn_yelloworangecolorADDTEXT);
        redBlueColorButton = findViewById(R.id.btn_redbluecolorADDTEXT);
        orangePinkColorButton = findViewById(R.id.btn_orangepinkcolorADDTEXT);
        tealGreyColorButton = findViewById(R.id.btn_tealgreycolorADDTEXT);
        cyanBlueColorButton = findViewById(R.id.btn_cyanbluecolorADDTEXT);
        yellowGreenColorButton = findViewById(R.id.btn_yellowgreencolorADDTEXT);
        ltBlueGreenColorButton = findViewById(R.id.btn_ltbluegreencolorADDTEXT);
        dpOrangeBlueGreyColorButton = findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
        dpOrangePurpleColorButton = findViewById(R.id.btn_dporangepurplecolorADDTEXT);
        tealPinkColorButton = findViewById(R.id.btn_tealpinkcolorADDTEXT);
        purpleOrangeColorButton = findViewById(R.id.btn_purpleorangecolorADDTEXT);
        tealLightBlueColorButton = findViewById(R.id.btn_teallightbluecolorADDTEXT);
        cyanLightGreenButton = findViewById(R.id.btn_cyanlightgreencolorADDTEXT);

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

        addNewTextButton = findViewById(R.id.btn_addnewtext);
        setStyleTextButton = findViewById(R.id.btn_setstyletext);
        setColorTextButton = findViewById(R.id.btn_setcolortext);
        setPatternTextButton = findViewById(R.id.btn_setpatterntext);

        previewText = findViewById(R.id.txt_previewtext);
        patternScrollView = findViewById(R.id.hscrollview_pattern);
        colorScrollView = findViewById(R.id.hscrollview_color);
        styleScrollView = findViewById(R.id.hscrollview_style);

        addNewTextButton.setOnClickListener(this);
        setStyleTextButton.setOnClickListener(this);
        setColorTextButton.setOnClickListener(this);
        setPatternTextButton.setOnClickListener(this);
        backColorPlatterButton.setOnClickListener(this);
        backMultiColorPlatterButton.setOnClickListener(this);
        multiColorSelectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Handles all fixed buttons by id. An unknown id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_addnewtext:
                showTextDialog();
                break;

            // Only hides the single-color platter; the gradient platter and the strips are left as
            // they are.
            case R.id.btn_backcolorplatterADDTEXT:
                colorPlatterLayout.setVisibility(View.GONE);
                break;

            case R.id.btn_backmulticolorplatterADDTEXT:
                // Steps back from the gradient platter to the single-color platter. Nothing
                // happens when the gradient platter is already hidden.
                if (multiColorPlatterLayout.getVisibility() == View.VISIBLE) {
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_multicolorcolorselectADDTEXT:
                if (colorPlatterLayout.getVisibility() == View.VISIBLE) {
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_rainbowcolorADDTEXT:
                // Each gradient button sets shaderEnabled before calling applyGradient, which does
                // nothing while the flag is false. shaderIndex must equal the number passed,
                // because the result intent reports shaderIndex. applyGradient clears
                // patternEnabled.
                shaderEnabled = true;
                shaderIndex=0;
                applyGradient(0);
                break;
            case R.id.btn_yelloworangecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=1;
                applyGradient(1);
                break;
            case R.id.btn_redbluecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=2;
                applyGradient(2);
                break;
            case R.id.btn_orangepinkcolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=3;
                applyGradient(3);
                break;
            case R.id.btn_tealgreycolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=4;
                applyGradient(4);
                break;
            case R.id.btn_cyanbluecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=5;
                applyGradient(5);
                break;
            case R.id.btn_yellowgreencolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=6;
                applyGradient(6);
                break;
            case R.id.btn_ltbluegreencolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=7;
                applyGradient(7);
                break;
            case R.id.btn_dporangebluegreycolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=8;
                applyGradient(8);
                break;
            case R.id.btn_dporangepurplecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=9;
                applyGradient(9);
                break;
            case R.id.btn_tealpinkcolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=10;
                applyGradient(10);
                break;
            case R.id.btn_purpleorangecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=11;
                applyGradient(11);
                break;
            case R.id.btn_teallightbluecolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=12;
                applyGradient(12);
                break;
            case R.id.btn_cyanlightgreencolorADDTEXT:
                shaderEnabled = true;
                shaderIndex=13;
                applyGradient(13);
                break;

            case R.id.btn_setstyletext:
                // Works as a toggle. While the style strip is hidden, a tap hides every other
                // panel and shows it. While it is shown, a tap hides every panel.
                if (styleScrollView.getVisibility() == View.GONE) {
                    patternScrollView.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.GONE);

                    styleScrollView.setVisibility(View.VISIBLE);
                } else {
                    styleScrollView.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_setcolortext:
                // Same toggle pattern for the color platter. Opening it also hides the gradient
                // platter, so the user always lands on the single colors first.
                if (colorPlatterLayout.getVisibility() == View.GONE) {
                    colorPlatterLayout.setVisibility(View.VISIBLE);
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                } else {
                    colorPlatterLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_setpatterntext:
                // Same toggle pattern for the pattern strip; every other panel is hidden in both
                // branches.
                if (patternScrollView.getVisibility() == View.GONE) {
                    patternScrollView.setVisibility(View.VISIBLE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                } else {
                    patternScrollView.setVisibility(View.GONE);
                    colorPlatterLayout.setVisibility(View.GONE);
                    multiColorPlatterLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);
                }
                break;


        }
    }

    //    Setting text style
    private void setupStyleList() {
        // Builds one row of "Style" labels, each drawn in one font from TextResources.fontNames,
        // and places it in the style strip. Tapping a label stores its index and applies the same
        // font to the preview.
        try {
            final LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            for (int i = 0; i < TextResources.fontNames.length; i++) {
                final TextView view = new TextView(this);
                layout.addView(view);
                view.setText("Style");
                view.setTextColor(Color.BLACK);
                view.setTextSize(24);
                // Fonts load from the assets folder "style/" by file name. Each label and each tap
                // creates its own Typeface.
                view.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + TextResources.fontNames[i]));
                view.setPadding(20, 8, 20, 8);
                layout.setBackgroundColor(Color.parseColor("#bcbcbc"));
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // The loop variable cannot be captured by the listener, so each label keeps its
                // own final copy. Tapping the third label therefore sets styleIndex to 2.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        styleIndex = position;
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + TextResources.fontNames[position]));
                    }
                });
            }
            // The row is attached only after the loop ends. If any font fails to load, the catch
            // below runs before this line and the style strip stays empty. A HorizontalScrollView
            // accepts one direct child, so this method must run only once per activity.
            styleScrollView.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupColorList() {
        // Builds one swatch per color from GradientColors.getColorList(). An empty list adds
        // nothing to the color strip.
        try {
            if (!GradientColors.getColorList().isEmpty()) {
                final LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                for (int i = 0; i < GradientColors.getColorList().size(); i++) {
                    final ImageView colorButton = new ImageView(this);
                    // Swatch ids run 0 to n-1. The swatches have their own listener, so these ids
                    // never reach the activity's onClick switch.
                    colorButton.setId(i);
                    // The color is kept in the tag so the shared listener logic can read it back
                    // from whichever view was tapped.
                    colorButton.setTag(GradientColors.getColorList().get(i));
                    colorButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    colorButton.setImageResource(R.drawable.img_color);
                    // MULTIPLY multiplies each channel of the drawable by the color. A white pixel
                    // (255) times a channel value c gives c, so white areas of img_color show the
                    // exact swatch color.
                    colorButton.setColorFilter(new PorterDuffColorFilter(GradientColors.getColorList().get(i), PorterDuff.Mode.MULTIPLY));
                    layout.addView(colorButton);
                    colorButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    colorButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag holds the boxed Integer stored above; the cast unboxes it
                            // back to an ARGB int.
                            int color = (int) view.getTag();
                            applyTextColor(color);
                        }
                    });
                }
                colorScrollView.addView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a solid text color and records it for the result. Paint ignores its color while a
     * shader is set, so any gradient or pattern shader must be removed first for the color to
     * show.
     */
    private void applyTextColor(int color) {
        try {

            // The flags are cleared together with the shader. The result then reports a plain
            // color even though shaderIndex and patternIndex keep their last values.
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
     * Builds a strip of pattern thumbnails, each requested at 90x90 and shown in a 100x100 view.
     * Tapping one puts that pattern, tiled, on the preview text.
     */
    private void setupPatternList() {
        try {
            final LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < TextResources.patternList.size(); i++) {
                final ImageView patternView = new ImageView(this);
                patternView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                patternView.setImageBitmap(TextResources.decodeSampledBitmapFromResource(getResources(), TextResources.patternList.get(i).getResourceId(), 90, 90));
                layout.addView(patternView);
                patternView.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                final int pos = i;
                patternView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preview ends up showing currentText, the last text accepted in the
                        // dialog, before the shader goes on.
                        refreshPreviewText(previewText.getText().toString());
                        previewText.setText(currentText);
                        // The tapped pattern is decoded again at full resource size on every tap.
                        // Only the thumbnail uses the sampled decode.
                        Bitmap patternImg = BitmapFactory.decodeResource(getResources(), TextResources.patternList.get(pos).getResourceId());
                        // REPEAT on both axes tiles the bitmap across the whole text, so glyphs
                        // wider or taller than the bitmap are still filled.
                        BitmapShader shader = new BitmapShader(patternImg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        previewText.getPaint().setShader(shader);

                        // Recording the index and switching flags here keeps the result consistent
                        // with what the preview shows. Clearing shaderEnabled tells the receiver
                        // to ignore shaderIndex.
                        patternIndex = pos;
                        patternEnabled = true;
                        shaderEnabled = false;
                    }
                });
            }
            patternScrollView.addView(layout);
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


        switch (item.getItemId()) {
            // Packs every choice into the result. The receiver must read these exact keys, and it
            // must use the two enabled flags to decide between a solid color, a pattern or a
            // gradient.
            case R.id.addtext_done:
                Intent resultIntent = new Intent();
                // The text is read from the preview, not from currentText. Both hold the same text
                // once any dialog entry has been accepted.
                resultIntent.putExtra("TEXT", previewText.getText().toString());
                resultIntent.putExtra("TEXT_COLOR", textColor);
                resultIntent.putExtra("TEXT_TYPEFACE_POS", styleIndex);
                resultIntent.putExtra("TEXT_PATTERN_POS", patternIndex);
                resultIntent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
                resultIntent.putExtra("TEXT_SHADER_POS",shaderIndex);
                resultIntent.putExtra("TEXT_SHADER_ENABLED",shaderEnabled);
                // RESULT_OK is set only on this path. Back and the toolbar arrow finish without a
                // result, so the caller receives RESULT_CANCELED.
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity without a result.
        super.onBackPressed();
        finish();
    }

    /**
     * Fills the static TextResources.patternList with pattern1 to pattern52, so patternIndex 0
     * maps to pattern1 and 51 to pattern52. The list outlives this activity, and the isEmpty check
     * keeps a second opening from appending duplicates.
     */
    private void addPatternItems() {
        try {
            if (TextResources.patternList.isEmpty()) {
                TextResources.patternList.add(new PatternShape(R.drawable.pattern1));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern2));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern3));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern4));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern5));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern6));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern7));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern8));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern9));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern10));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern11));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern12));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern13));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern14));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern15));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern16));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern17));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern18));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern19));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern20));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern21));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern22));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern23));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern24));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern25));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern26));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern27));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern28));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern29));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern30));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern31));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern32));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern33));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern34));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern35));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern36));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern37));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern38));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern39));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern40));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern41));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern42));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern43));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern44));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern45));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern46));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern47));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern48));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern49));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern50));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern51));
                TextResources.patternList.add(new PatternShape(R.drawable.pattern52));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTextDialog() {
        try {
            // A null parent is used because the view is handed to the dialog rather than attached
            // to an existing group.
            final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.addtext_edittext, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
            dialogBuilder.setTitle("Add New Text");
            dialogBuilder.setView(dialogLayout);

            // The editText field is reassigned on each call, so the OK listener always reads the
            // field of the newest dialog.
            editText = dialogLayout.findViewById(R.id.edt_addtext);
            editText.requestFocus();
            editText.setHint("Enter Text");
            editText.setTextColor(Color.parseColor("#4d6571"));
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    String text = editText.getText().toString();
                    // On empty input a fresh dialog is shown first, and the error is set
                    // afterwards. Because showTextDialog has already pointed editText at the new
                    // field, the error appears on the new dialog, not the dismissed one.
                    // Whitespace-only text is accepted.
                    if (text.equals("")) {
                        showTextDialog();
                        editText.setError("* Text Required");
                    } else {
                        // Accepted text updates both the preview and currentText. Any shader
                        // already on the paint stays and now colors the new text.
                        previewText.setText(text);
                        currentText = text;
                    }
                }
            });
            // Cancel leaves the preview and currentText unchanged.
            dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            final AlertDialog alertDialog = dialogBuilder.create();


            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/**
 * Maps a button number 0 to 13 to a color array and sets a vertical LinearGradient on the preview
 * paint. It does nothing unless shaderEnabled was set by the caller. Any other index leaves COLORS
 * empty; LinearGradient rejects fewer than two colors, so the catch prints the exception and the
 * preview keeps its previous paint.
 */
public void applyGradient(int index){
    // Starts empty so an unmatched index reaches the LinearGradient call with zero colors.
    int[] COLORS = new int[0];
    try {
        if(shaderEnabled){
            // Cleared before the shader is built, so even a failed gradient drops the pattern
            // flag.
            patternEnabled = false;
            if (index == 0) {
                COLORS = GradientColors.rainbowColors();
            } else if (index == 1) {
                COLORS = GradientColors.yellowOrangeColors();
            } else if (index == 2) {
                COLORS = GradientColors.redBlueColors();
            } else if (index == 3) {
                COLORS = GradientColors.orangePinkColors();
            } else if (index == 4) {
                COLORS = GradientColors.tealGreyColors();
            } else if (index == 5) {
                COLORS = GradientColors.cyanBlueColors();
            } else if (index == 6) {
                COLORS = GradientColors.yellowGreenColors();
            } else if (index == 7) {
                COLORS = GradientColors.ltBlueGreenColors();
            } else if (index == 8) {
                COLORS = GradientColors.dpOrangeBlueGreyColors();
            } else if (index == 9) {
                COLORS = GradientColors.dpOrangePurpleColors();
            } else if (index == 10) {
                COLORS = GradientColors.tealPinkColors();
            } else if (index == 11) {
                COLORS = GradientColors.purpleOrangeColors();
            } else if (index == 12) {
                COLORS = GradientColors.tealLightBlueColors();
            } else if (index == 13) {
                COLORS = GradientColors.cyanLightGreenColors();
            }

            // Colors change only along y, from the first at y=0 to the last at y=150 px. MIRROR
            // runs them backwards from 150 to 300, so taller text cycles through the colors
            // instead of holding the last one. The shader is then rotated 180 degrees about the
            // origin.
            Shader textShader = new LinearGradient(0, 0, 0, 150, COLORS, null, Shader.TileMode.MIRROR);
            Matrix m = new Matrix();
            m.setRotate(180);
            textShader.setLocalMatrix(m);
            previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());
            // The text is re-set and the shader is applied right after it, in the same handler.
            // The redraw this schedules runs after the handler returns, when the new shader is
            // already on the paint.
            refreshPreviewText(previewText.getText().toString());
            previewText.getPaint().setShader(textShader);
        }

    }catch (Exception e){
        e.printStackTrace();
    }
}

    /**
     * Both branches re-set the preview's text. A non-empty argument is used as is, and an empty
     * one is replaced by whatever the preview already shows. Callers here pass the preview's own
     * text, so its content does not change. For example, an empty preview reads back "" and sets
     * "" again.
     */
    private void refreshPreviewText(String text) {
        try {
            if (!text.equals("")) {
                previewText.setText(text);
            } else {
                text = previewText.getText().toString();
                previewText.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //    Setting ads
    private void setupAd() {
        // Ads load only when the isAdVisible boolean resource is true; otherwise the banner stays
        // as the layout declares it.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner is shown only once an ad has actually loaded.
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
