/*
 * Lets the user write a caption, style it, and send the choices back to the activity that started
 * this one. onCreate finds the views and fills three horizontal pickers: font styles, solid colors
 * and image patterns. It also wires fourteen gradient buttons, and every pick is applied at once
 * to one preview TextView. Solid colors, gradients and patterns share the preview's paint. A
 * gradient or pattern is installed as the paint's shader and a solid color clears it, while two
 * flags record which one is active. Tapping the done menu item packs the text, color, font index,
 * pattern and gradient choices into the result intent.
 */
package creative.photo.frames.prophetmuhammad.activity;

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

import creative.photo.frames.prophetmuhammad.ShapeUtils.PatternItem;
import creative.photo.frames.prophetmuhammad.utils.AppState;
import creative.photo.frames.prophetmuhammad.utils.ColorUtils;
import creative.photo.frames.ramnavami.R;

/**
 * All taps on the fixed buttons and gradient swatches go through the single onClick below,
 * switching on the view id. The picker items built at runtime get their own anonymous listeners
 * instead.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener{
	Toolbar toolbar;
	LinearLayout multiColorPaletteLayout,colorPaletteLayout;
	EditText inputText;
	/**
	 * Text put back on the preview whenever a pattern is picked. It starts as "hello" and changes
	 * only when the add-text dialog is accepted with non-empty input.
	 */
	String currentText="hello";
	ImageView addTextButton,setStyleButton,setColorButton,setPatternButton;
	TextView previewText;
	HorizontalScrollView styleScroll,colorScroll,patternScroll;
	/**
	 * Indices returned to the caller: typefacePos into AppState.styleFonts, patternPos into
	 * AppState.patterns, and shaderPos into the 0 to 13 gradient table of applyGradient. textColor
	 * stays 0 until a solid color swatch is tapped.
	 */
	int textColor,typefacePos,patternPos,shaderPos;
	/**
	 * After each handler here runs, at most one of these is true, and both false means the plain
	 * textColor is in effect. Pattern and gradient positions keep their last values after being
	 * turned off, so only these flags tell which one applies.
	 */
	boolean gradientEnabled=false,patternEnabled=false;
	ImageView backColorPaletteButton,backMultiColorPaletteButton,multiColorSelectButton;
	ImageView rainbowColorButton,yellowOrangeColorButton,redBlueColorButton,orangePinkColorButton,tealGreyColorButton,cyanBlueColorButton,
			yellowGreenColorButton,ltBlueGreenColorButton,dpOrangeBlueGreyColorButton,dpOrangePurpleColorButton,tealPinkColorButton,purpleOrangeColorButton,tealLightBlueColorButton,
	cyanLightGreenColorButton;
	AdView adView;
	AdRequest adRequest;
	Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen is requested before setContentView so the window is laid out without the
		// status bar from the start.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_addtext);
		// Must run before the setup calls, which add their rows into the scroll views looked up
		// here. activity is assigned before loadAd because loadAd reads resources through it.
		initViews();
		activity = this;
		adRequest = new AdRequest.Builder().build();
		loadAd();
		setupStyleList();
		setupColorList();
		// Fills the shared pattern list first, because setupPatternList builds one thumbnail per
		// entry and would show nothing for an empty list.
		initPatternData();
		setupPatternList();
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle("ADD TEXT");
			toolbar.setTitleTextColor(Color.BLACK);
			toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back_black_addtext));
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}
		// Matches the default typefacePos of 0, so the preview and the returned font index agree
		// even if no style is ever tapped.
		previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + AppState.styleFonts[0]));
	}

	private void initViews()
	{
		adView=(AdView)findViewById(R.id.banner_adView);
		toolbar=(Toolbar)findViewById(R.id.addtext_toolbar);
		colorPaletteLayout=(LinearLayout)findViewById(R.id.layout_colorplatteADDTEXT);
		multiColorPaletteLayout=(LinearLayout)findViewById(R.id.layout_multicolorplatteADDTEXT);
		backColorPaletteButton=(ImageView)findViewById(R.id.btn_backcolorplatterADDTEXT);
		backMultiColorPaletteButton=(ImageView)findViewById(R.id.btn_backmulticolorplatterADDTEXT);
		multiColorSelectButton=(ImageView)findViewById(R.id.btn_multicolorcolorselectADDTEXT);
		rainbowColorButton=(ImageView) findViewById(R.id.btn_rainbowcolorADDTEXT);
		yellowOrangeColorButton=(ImageView) findViewById(R.id.btn_yelloworangecolorADDTEXT);
		redBlueColorButton=(ImageView) findViewById(R.id.btn_redbluecolorADDTEXT);
		orangePinkColorButton=(ImageView) findViewById(R.id.btn_orangepinkcolorADDTEXT);
		tealGreyColorButton=(ImageView) findViewById(R.id.btn_tealgreycolorADDTEXT);
		cyanBlueColorButton=(ImageView) findViewById(R.id.btn_cyanbluecolorADDTEXT);
		yellowGreenColorButton=(ImageView) findViewById(R.id.btn_yellowgreencolorADDTEXT);
		ltBlueGreenColorButton=(ImageView) findViewById(R.id.btn_ltbluegreencolorADDTEXT);
		dpOrangeBlueGreyColorButton=(ImageView) findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
		dpOrangePurpleColorButton=(ImageView) findViewById(R.id.btn_dporangepurplecolorADDTEXT);
		tealPinkColorButton=(ImageView) findViewById(R.id.btn_tealpinkcolorADDTEXT);
		purpleOrangeColorButton=(ImageView) findViewById(R.id.btn_purpleorangecolorADDTEXT);
		tealLightBlueColorButton=(ImageView) findViewById(R.id.btn_teallightbluecolorADDTEXT);
		cyanLightGreenColorButton=(ImageView) findViewById(R.id.btn_cyanlightgreencolorADDTEXT);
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
		addTextButton=(ImageView)findViewById(R.id.btn_addnewtext);
		setStyleButton=(ImageView)findViewById(R.id.btn_setstyletext);
		setColorButton=(ImageView)findViewById(R.id.btn_setcolortext);
		setPatternButton=(ImageView)findViewById(R.id.btn_setpatterntext);
		previewText =(TextView)findViewById(R.id.txt_previewtext);
		patternScroll=(HorizontalScrollView)findViewById(R.id.hscrollview_pattern);
		colorScroll=(HorizontalScrollView)findViewById(R.id.hscrollview_color);
		styleScroll=(HorizontalScrollView)findViewById(R.id.hscrollview_style);
		addTextButton.setOnClickListener(this);
		setStyleButton.setOnClickListener(this);
		setColorButton.setOnClickListener(this);
		setPatternButton.setOnClickListener(this);
		backColorPaletteButton.setOnClickListener(this);
		backMultiColorPaletteButton.setOnClickListener(this);
		multiColorSelectButton.setOnClickListener(this);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btn_addnewtext:
				showAddTextDialog();
				break;
			case R.id.btn_setstyletext:
				// The style, color and pattern buttons act as toggles. Opening one panel hides the
				// others, and a second tap on the style or pattern button closes every panel.
				if(styleScroll.getVisibility()==View.GONE)
				{
					patternScroll.setVisibility(View.GONE);
					colorPaletteLayout.setVisibility(View.GONE);
					multiColorPaletteLayout.setVisibility(View.GONE);
					styleScroll.setVisibility(View.VISIBLE);
				}
				else
				{
					styleScroll.setVisibility(View.GONE);
					colorPaletteLayout.setVisibility(View.GONE);
					multiColorPaletteLayout.setVisibility(View.GONE);
					patternScroll.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_setcolortext:
				// Opening the single-color palette also hides the multi-color one, so only one
				// palette is on screen at a time.
				if(colorPaletteLayout.getVisibility()==View.GONE)
				{
					colorPaletteLayout.setVisibility(View.VISIBLE);
					multiColorPaletteLayout.setVisibility(View.GONE);
					patternScroll.setVisibility(View.GONE);
					styleScroll.setVisibility(View.GONE);
				}
				else
				{
					colorPaletteLayout.setVisibility(View.GONE);
					patternScroll.setVisibility(View.GONE);
					styleScroll.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_setpatterntext:
				if(patternScroll.getVisibility()==View.GONE)
				{
					patternScroll.setVisibility(View.VISIBLE);
					colorPaletteLayout.setVisibility(View.GONE);
					multiColorPaletteLayout.setVisibility(View.GONE);
					styleScroll.setVisibility(View.GONE);
				}
				else
				{
					patternScroll.setVisibility(View.GONE);
					colorPaletteLayout.setVisibility(View.GONE);
					multiColorPaletteLayout.setVisibility(View.GONE);
					styleScroll.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_backcolorplatterADDTEXT:
				colorPaletteLayout.setVisibility(View.GONE);
				break;
			// Swaps from the single-color palette to the multi-color one only while the single
			// palette is showing; otherwise the tap does nothing.
			case R.id.btn_multicolorcolorselectADDTEXT:
				if(colorPaletteLayout.getVisibility()==View.VISIBLE)
				{
					colorPaletteLayout.setVisibility(View.GONE);
					multiColorPaletteLayout.setVisibility(View.VISIBLE);
				}
				break;
			// Reverse of the swap above. It returns to the single-color palette only when the
			// multi-color palette is the one showing.
			case R.id.btn_backmulticolorplatterADDTEXT:
				if(multiColorPaletteLayout.getVisibility()==View.VISIBLE)
				{
					multiColorPaletteLayout.setVisibility(View.GONE);
					colorPaletteLayout.setVisibility(View.VISIBLE);
				}
				break;
			// Each gradient swatch sets gradientEnabled before calling applyGradient, because
			// applyGradient does nothing while the flag is false. shaderPos takes the same index
			// so the choice reaches the result intent. Example: the red-blue swatch stores 2, and
			// applyGradient(2) picks ColorUtils.redBlueGradient().
			case R.id.btn_rainbowcolorADDTEXT:
				gradientEnabled=true;
				shaderPos=0;
				applyGradient(0);
				break;
			case R.id.btn_yelloworangecolorADDTEXT:
				gradientEnabled=true;
				shaderPos=1;
				applyGradient(1);
				break;
			case R.id.btn_redbluecolorADDTEXT:
				gradientEnabled=true;
				shaderPos=2;
				applyGradient(2);
				break;
			case R.id.btn_orangepinkcolorADDTEXT:
				gradientEnabled=true;
				shaderPos=3;
				applyGradient(3);
				break;
			case R.id.btn_tealgreycolorADDTEXT:
				gradientEnabled=true;
				shaderPos=4;
				applyGradient(4);
				break;
			case R.id.btn_cyanbluecolorADDTEXT:
				gradientEnabled=true;
				shaderPos=5;
				applyGradient(5);
				break;
			case R.id.btn_yellowgreencolorADDTEXT:
				gradientEnabled=true;
				shaderPos=6;
				applyGradient(6);
				break;
			case R.id.btn_ltbluegreencolorADDTEXT:
				gradientEnabled=true;
				shaderPos=7;
				applyGradient(7);
				break;
			case R.id.btn_dporangebluegreycolorADDTEXT:
				gradientEnabled=true;
				shaderPos=8;
				applyGradient(8);
				break;
			case R.id.btn_dporangepurplecolorADDTEXT:
				gradientEnabled=true;
				shaderPos=9;
				applyGradient(9);
				break;
			case R.id.btn_tealpinkcolorADDTEXT:
				gradientEnabled=true;
				shaderPos=10;
				applyGradient(10);
				break;
			case R.id.btn_purpleorangecolorADDTEXT:
				gradientEnabled=true;
				shaderPos=11;
				applyGradient(11);
				break;
			case R.id.btn_teallightbluecolorADDTEXT:
				gradientEnabled=true;
				shaderPos=12;
				applyGradient(12);
				break;
			case R.id.btn_cyanlightgreencolorADDTEXT:
				gradientEnabled=true;
				shaderPos=13;
				applyGradient(13);
				break;
		}
	}

	/**
	 * Builds one "Style" label per font file under assets/style, each drawn in its own font. If
	 * any font fails to load, the exception ends the loop before styleScroll.addView runs, so no
	 * style row is shown at all.
	 */
	private void setupStyleList()
	{
		try
		{
			LinearLayout styleRow = new LinearLayout(this);
			styleRow.setOrientation(LinearLayout.HORIZONTAL);
			styleRow.setGravity(Gravity.CENTER);
			for (int i = 0; i < AppState.styleFonts.length; i++)
			{
				// The listener captures this copy rather than i, because an anonymous class can
				// only use effectively final locals.
				final int position = i;
				TextView textView = new TextView(this);
				styleRow.addView(textView);
				textView.setText("Style");
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(24);
				Typeface typeface = Typeface.createFromAsset(getAssets(), "style/" + AppState.styleFonts[i]);
				textView.setTypeface(typeface);
				textView.setPadding(20, 8, 20, 8);
				styleRow.setBackgroundColor(Color.parseColor("#bcbcbc"));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(params);
				textView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Records the tapped index for the result intent and loads that font again
						// for the preview.
						typefacePos = position;
						Typeface typeface = Typeface.createFromAsset(getAssets(), "style/" + AppState.styleFonts[typefacePos]);
						previewText.setTypeface(typeface);
					}
				});
			}
			styleScroll.addView(styleRow);
		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void setupColorList()
	{
		try
		{
			// With an empty color list the method returns before anything is added, leaving the
			// color scroll empty.
			if (ColorUtils.getColorList().isEmpty())
				return;
			LinearLayout colorRow = new LinearLayout(this);
			colorRow.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < ColorUtils.getColorList().size(); i++)
			{
				ImageView imageView = new ImageView(this);
				imageView.setId(i);
				// The color int travels on the view's tag and is unboxed in the click listener
				// below, so each listener needs no captured index.
				imageView.setTag(ColorUtils.getColorList().get(i));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageResource(R.drawable.img_color);
				// MULTIPLY scales each pixel of img_color by the swatch color. White parts of the
				// drawable therefore take on exactly that color, and darker parts become darker
				// shades of it.
				PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(ColorUtils.getColorList().get(i), PorterDuff.Mode.MULTIPLY);
				imageView.setColorFilter(porterDuffColorFilter);
				colorRow.addView(imageView);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				imageView.setLayoutParams(layoutParams);
				imageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						applyTextColor((int) v.getTag());
					}
				});
			}
			colorScroll.addView(colorRow);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A paint with a shader draws with the shader instead of the text color. Clearing the shader
	 * is therefore what makes a solid color visible after a gradient or pattern. Both flags are
	 * reset so the result intent reports a plain color.
	 */
	private void applyTextColor(int color)
	{
		try
		{
			if (gradientEnabled || patternEnabled)
			{
				previewText.getPaint().setShader(null);
				previewText.setTextColor(color);
				textColor = color;
				gradientEnabled = false;
				patternEnabled = false;
			} else
			{
				previewText.setTextColor(color);
				textColor = color;
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	/**
	 * Builds one 100 by 100 thumbnail per AppState.patterns entry, with each bitmap requested at
	 * 90 by 90. It depends on initPatternData having filled the list first.
	 */
	private void setupPatternList()
	{
		try
		{
			LinearLayout patternRow = new LinearLayout(this);
			patternRow.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < AppState.patterns.size(); i++)
			{
				final int position = i;

				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(AppState.loadScaledBitmap(getResources(), AppState.patterns.get(position).getResourceId(), 90, 90));
				patternRow.addView(imageView);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
				imageView.setLayoutParams(layoutParams);
				imageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Resetting the text makes the view lay out and redraw. The text then
						// becomes currentText, so whatever was on the preview is replaced by the
						// last text entered in the dialog.
						refreshPreview( previewText.getText().toString());
						previewText.setText(currentText);
						// The full-size resource is decoded on each tap and tiled with REPEAT in
						// both directions, so a pattern smaller than the text repeats across it.
						// Setting patternEnabled and clearing gradientEnabled keeps the two flags
						// exclusive.
						Bitmap patternBitmap = BitmapFactory.decodeResource(getResources(), AppState.patterns.get(position).getResourceId());
						BitmapShader shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
						previewText.getPaint().setShader(shader);
						patternPos=position;
						patternEnabled=true;
						gradientEnabled=false;
					}
				});
			}
			patternScroll.addView(patternRow);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.addtext_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId())
		{
			case R.id.addtext_done:
			{
				// These extras are read by the starting activity, and every value is sent whatever
				// the flags say. Example: picking a pattern and then a solid color returns
				// TEXT_PATTERN_ENABLED false, but TEXT_PATTERN_POS still holds that pattern's
				// index.
				Intent backIntent = new Intent();
				backIntent.putExtra("TEXT", previewText.getText().toString());
				backIntent.putExtra("TEXT_COLOR", textColor);
				backIntent.putExtra("TEXT_TYPEFACE_POS", typefacePos);
				backIntent.putExtra("TEXT_PATTERN_POS", patternPos);
				backIntent.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
				backIntent.putExtra("TEXT_SHADER_POS", shaderPos);
				backIntent.putExtra("TEXT_SHADER_ENABLED", gradientEnabled);
				setResult(Activity.RESULT_OK, backIntent);
				finish();
				result = true;
				break;
			}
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
	 * Fills the static AppState.patterns list with 52 drawables in order, so index 0 is pattern1
	 * and index 51 is pattern52. The list is filled only while it is empty, so later visits reuse
	 * it and the indices stay the same across visits.
	 */
	private void initPatternData()
	{
		try
		{
			if (!AppState.patterns.isEmpty())
				return;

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
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showAddTextDialog()
	{
		try
		{
			// The layout is inflated without a parent because the dialog builder attaches it
			// through setView.
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.addtext_edittext, null);
			AlertDialog.Builder builder = new
					AlertDialog.Builder(this, R.style.AlertNativeStyle);
			builder.setTitle("Add New Text");
			builder.setView(view);
			inputText = (EditText) view.findViewById(R.id.edt_addtext);
			inputText.requestFocus();
			inputText.setHint("Enter Text");
			inputText.setTextColor(Color.parseColor("#4d6571"));
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String text = inputText.getText().toString();
					// Empty input opens a fresh dialog. showAddTextDialog assigns inputText to the
					// new dialog's field before returning, so setError marks that new field and
					// not the closed one.
					if (text.equals("")) {
						showAddTextDialog();
						inputText.setError("* Text Required");
					} else {
						previewText.setText(text);
						currentText = text;
					}
				}
			});
			builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the color array for a gradient index and installs it as the preview's shader.
	 * Indices outside 0 to 13 leave colors empty. LinearGradient rejects fewer than two colors
	 * with an exception, which the catch below absorbs, so the preview keeps its previous paint.
	 */
	public void applyGradient(int position)
	{
		try
		{
			int[] colors = {};
			if (gradientEnabled)
			{
				// Turning the pattern flag off here keeps the gradient and pattern states
				// exclusive, whichever of them was set last.
				patternEnabled = false;
				if (position == 0)
					colors = ColorUtils.rainbowGradient();
				else if (position == 1)
					colors = ColorUtils.yellowOrangeGradient();
				else if (position == 2)
					colors = ColorUtils.redBlueGradient();
				else if (position == 3)
					colors = ColorUtils.orangePinkGradient();
				else if (position == 4)
					colors = ColorUtils.tealGreyGradient();
				else if (position == 5)
					colors = ColorUtils.cyanBlueGradient();
				else if (position == 6)
					colors = ColorUtils.yellowGreenGradient();
				else if (position == 7)
					colors = ColorUtils.ltBlueGreenGradient();
				else if (position == 8)
					colors = ColorUtils.dpOrangeBlueGreyGradient();
				else if (position == 9)
					colors = ColorUtils.dpOrangePurpleGradient();
				else if (position == 10)
					colors = ColorUtils.tealPinkGradient();
				else if (position == 11)
					colors = ColorUtils.purpleOrangeGradient();
				else if (position == 12)
					colors = ColorUtils.tealLightBlueGradient();
				else if (position == 13)
					colors = ColorUtils.cyanLightGreenGradient();
				// The gradient runs down from y 0 to y 150 pixels, and MIRROR reflects it beyond
				// that range. For example, y 225 maps to 1.5 of the span, which mirrors back to
				// 0.5, the same color as y 75. The matrix then turns the shader half a turn about
				// the origin.
				LinearGradient linearGradient = new LinearGradient(0, 0, 0, 150, colors, null, Shader.TileMode.MIRROR);
				Matrix matrix = new Matrix();
				matrix.setRotate(180, 0, 0);
				linearGradient.setLocalMatrix(matrix);
				previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());
				// The text is re-set before the shader is attached; drawing happens later on the
				// UI thread, so the redraw this requests picks up the new shader.
				refreshPreview(previewText.getText().toString());
				previewText.getPaint().setShader(linearGradient);
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Re-sets the preview's text to request a new layout and redraw. Callers pass the preview's
	 * own text, so the visible content stays the same; for "" input the preview's current text is
	 * set again instead.
	 */
	private void refreshPreview(String tempText)
	{
		try
		{
			if (!tempText.equals("")){
				previewText.setText(tempText);
			} else {
				previewText.setText(previewText.getText().toString());
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Loads the banner only when the isAdVisible boolean resource is true; otherwise the ad view
	 * stays as the layout declares it. The listener shows the banner once an ad arrives and sets
	 * it to GONE on failure, so it takes no space on screen.
	 */
	private void loadAd()
	{
		if (activity.getResources().getBoolean(R.bool.isAdVisible))
		{
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener()
			{
				@Override
				public void onAdFailedToLoad(int i)
				{
					super.onAdFailedToLoad(i);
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
