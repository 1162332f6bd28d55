/*
 * Runs the photo editor: an image handed in by URI is decoded in the background, cut to a shape
 * mask and stacked in editLayout under a frame picture, while clip-art and text stickers go into
 * stickerLayout. The bottom bar swaps between the navigation menu and the shape, frame and effect
 * menus. Clicks in those menus act on the shape whose view id is in selectedViewId, which is
 * looked up in the static SharedData.shapeItems list. A rewarded video unlocks a locked frame by
 * rewriting the FrameData arrays and saving them to preferences. Confirm captures both layouts
 * into SharedData.resultBitmap and opens FinalActivity.
 */
package creative.photo.frames.ramnavami.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.lyrebirdstudio.lyrebirdlibrary.EffectAdapter;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;
import com.standlib.imagetasklib.bitmaputils.ToastUtils;

import creative.photo.frames.ramnavami.R;
import creative.photo.frames.ramnavami.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.ShapeUtils.ShapeView;
import creative.photo.frames.ramnavami.StickUtils.ClipArt;
import creative.photo.frames.ramnavami.StickUtils.StickerTextView;
import creative.photo.frames.ramnavami.StickUtils.StickerView;
import creative.photo.frames.ramnavami.utils.BitmapLoader;
import creative.photo.frames.ramnavami.utils.FrameData;
import creative.photo.frames.ramnavami.utils.PrefsHelper;
import creative.photo.frames.ramnavami.utils.SharedData;
import creative.photo.frames.ramnavami.utils.UriPathResolver;

/**
 * Is the click listener for every control wired in initViews, and the listener for rewarded-video
 * callbacks, so all user and ad events land in this one class.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    //Menu Bar Objects
    ImageView backButton, backShapeButton, backFrameButton, backEffectButton,
            confirmButton;
    /**
     * Passed into every ShapeView and sticker. Its progress is also applied directly as the
     * background alpha whenever a shape is re-masked by an effect or shape change.
     */
    SeekBar opacitySeekBar;
    /**
     * Each list gets its own horizontal layout manager in onCreate; its adapter is attached once
     * the image has loaded, or on resume for frames.
     */
    RecyclerView shapeRecycler, frameRecycler, effectRecycler;
    ShapeAdapter shapeAdapter;
    FrameAdapter frameAdapter;
    /**
     * The navigation menu and the shape, frame, effect and opacity menus take turns in the same
     * bar; handlers hide one and show another so only one strip is normally visible.
     */
    LinearLayout addButton, shapeButton, frameButton, effectButton,
            stickerButton, textButton, navigationMenu, shapeMenu, frameMenu,
            effectMenu, opacityMenu;
    /**
     * editLayout holds the frame image's siblings and one ShapeView per added photo; stickerLayout
     * holds ClipArt and StickerTextView children; both are captured together on confirm.
     */
    RelativeLayout editLayout, stickerLayout;

    //Shape Objects///
    Bitmap sourceBitmap, filteredBitmap, effectBitmap, shapeBitmap, maskBitmap;
    /**
     * Parsed from the "FINAL_URI" extra and given to ImageLoadTask, which resolves it to a file
     * path before decoding.
     */
    Uri imageUri;
    /**
     * Built only by applyEffect, and only when sourceBitmap is set at that moment; otherwise it
     * stays null and the effect list has no adapter.
     */
    EffectAdapter effectAdapter;
    ClipArt clipArtSticker;
    StickerTextView textSticker;
    /**
     * Always the most recently added shape; earlier shapes are reached through
     * SharedData.shapeItems by view id, not through this field.
     */
    ShapeView shapeView;
    /**
     * shapeIndex is never changed in this class, so every new shape starts with mask 0. shapeCount
     * gives shape view ids starting at 1. textCount and clipArtCount give sticker ids starting at
     * 0, each counting separately.
     */
    int selectedFrame = 0, shapeIndex = 0, shapeCount = 0, clipArtCount = 0,
            effectIndex, textCount = 0;
    //Ads Objects
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    Activity activity;
    /**
     * selectedViewId holds the id of the last tapped ShapeView, or -1 after a tap on empty editing
     * space; its initial 0 matches no shape, because shape ids start at 1.
     */
    int selectedViewId = 0, selectedShapeId = 0;
    ImageView frameImage;
    //Menu Bar Controls
    boolean hasShape = false, hasClipArt = false, hasText = false,
            imageSelected = false;
    //Rewarded video Ad Account Objects
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running total of reward amounts; frame unlocking itself is driven by galleryPosition, not by
     * this count.
     */
    private int rewardPoints;
    boolean isUnlocked;
    /**
     * Set when a video finishes loading and cleared when one closes; the frame list uses it to
     * choose between the "watch video" and "no video available" dialogs.
     */
    boolean rewardReady = false;
    //Rewarded Video Ad position
    int galleryPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is first measured without
        // the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);


        // Views must be bound before anything below touches the recyclers or the ad listeners that
        // reference them.
        initViews();


        //================ Rewarded Ad Initialize
        MobileAds.initialize(EditActivity.this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

//////////////////// Setting of Interstitial ad on Edit Activity Start/////////////////
        activity = EditActivity.this;
        adRequest = new AdRequest.Builder().build();
        setupInterstitialAd();
////////////////////// Setting of Interstitial ad on Edit Activity //////////////////////


        try {
            Intent intent = getIntent();
            if (intent != null) {
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new ImageLoadTask(imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A LayoutManager can serve only one RecyclerView, so each of the three lists gets a fresh
        // instance; the variable is reused for the effect list after the shape list has taken its
        // own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false);

        shapeRecycler.setLayoutManager(linearLayoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(linearLayoutManager);
    }

    private void initViews() {
        /////////////////// Initialize the Views ////////////////////
        frameImage = (ImageView) findViewById(R.id.imageFrame);
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeRecycler = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewEffect);

        navigationMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeMenu = (LinearLayout) findViewById(R.id.layout_shape);
        frameMenu = (LinearLayout) findViewById(R.id.layout_frame);
        effectMenu = (LinearLayout) findViewById(R.id.layout_effect);
        opacityMenu = (LinearLayout) findViewById(R.id.layout_opacity_shape);
        addButton = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        shapeButton = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        frameButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        effectButton = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        stickerButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        confirmButton = (ImageView) findViewById(R.id.btn_confirmNAVMENU);

        backButton = (ImageView) findViewById(R.id.btn_back);
        backShapeButton = (ImageView) findViewById(R.id.btn_back_shape);
        backFrameButton = (ImageView) findViewById(R.id.btn_back_frame);
        backEffectButton = (ImageView) findViewById(R.id.btn_back_effect);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);


        // Only these views get this activity as their listener; each one's id must have a case in
        // onClick or the click falls through to default.
        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        backEffectButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeMenu.setOnClickListener(this);
        frameMenu.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first step of adding a photo: permission, then pickImage (request 1), then the
            // cropper, then addShapeView. The limit of 3 is counted from the static shapeItems
            // list, so it covers every shape added since that list was last cleared.
            case R.id.btn_addNAVMENU:
                imageSelected = false;
                selectedShapeId = 0;
                if (SharedData.shapeItems.size() == 3) {
                    ToastUtils.show(this.getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.btn_shapeNAVMENU:
                // Shape and effect menus open only when editLayout has more than one child and a
                // shape has been tapped since the last background tap.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (imageSelected == false) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeMenu.setVisibility(View.VISIBLE);
                }
                break;

            // Frames need no selected shape, because setFrameImage changes the single frame image,
            // not a shape.
            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_effectNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (imageSelected == false) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectMenu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_stickerNAVMENU:
                // Request code 3 is answered in onActivityResult by addSmiley, using the category
                // name and position that SmileyActivity returns.
                startActivityForResult(new Intent(getApplicationContext(),
                        SmileyActivity.class), 3);
                break;
            case R.id.btn_textNAVMENU:
                // All selection state is cleared before leaving, and request code 2 brings back
                // the text and style extras used by addTextSticker.
                clearShapeSelection();
                clearClipArtControls();
                hideStickerControls();
                Intent addTextIntent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(addTextIntent, 2);
                break;
            // A tap on empty editing space hides the opacity strip, brings back the navigation bar
            // unless a sub-menu is open, deselects everything and sets the selection to -1 so
            // shape and effect clicks find no target.
            case R.id.relative_edit:

                opacityMenu.setVisibility(View.GONE);
                if (shapeMenu.getVisibility() == View.VISIBLE
                        || frameMenu.getVisibility() == View.VISIBLE
                        || effectMenu.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                refreshControls();
                setSelectedViewId(-1);
                break;
            case R.id.relative_stickerview:
                clearClipArtControls();
                break;
            case R.id.btn_back:
                finish();
                break;
            // Each back button rewinds its list to the first item before hiding it, so the menu
            // reopens at the start.
            case R.id.btn_back_shape:

                shapeRecycler.scrollToPosition(0);
                shapeMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);

                break;

            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);

                break;

            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);


                break;
            // Building the dialog is wrapped in a try, so a layout or inflation failure only logs
            // and the user stays in the editor.
            case R.id.btn_confirmNAVMENU:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                    View view = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView tv_title = (TextView) view.findViewById(R.id.txt_titleAlert);
                    TextView tv_message = (TextView) view.findViewById(R.id.txt_titleMessage);
                    tv_title.setText(R.string.native_confirmationtitle);
                    tv_message.setText(R.string.native_confirmmessage);
                    builder.setView(view);
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Shape selection and sticker controls are cleared first, so the
                            // capture taken next shows every view in its unselected state.
                            clearShapeSelection();
                            hideStickerControls();
                            clearClipArtControls();
                            // The composite is handed over through the static SharedData field,
                            // not the intent; FinalActivity must read it from there.
                            SharedData.resultBitmap = SharedData.captureLayout(editLayout, stickerLayout);
                            Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                            startActivity(intent);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /********************** Rewarded Video Ad *************************/
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        // Only this callback sets rewardReady, so a failed load leaves locked frames showing "no
        // video available".
        rewardReady = true;

    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("TAG", "onRewardedVideoAdOpened");

    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("TAG", "onRewardedVideoStarted");

    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("TAG", "onRewardedVideoAdClosed");
        // The flag is cleared before the reload, so until the next onRewardedVideoAdLoaded locked
        // frames offer no video.
        rewardReady = false;
        loadRewardedAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        // The reward amount is passed on; the frame unlocked is chosen from galleryPosition, set
        // when the locked thumbnail was tapped.
        addRewardPoints(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");

    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    /**
     * The position is an index into FrameData.frameImages; the frame list's item count is that
     * array's length, so any list position is in range here.
     */
    private void setFrameImage(int position) {
        frameImage.setImageResource(FrameData.frameImages[position]);
    }

    /**
     * Adds a decoded photo as a new shape. The bitmap is masked with the current shapeIndex,
     * wrapped in a ShapeView with the shared menus, given the next id, and recorded as a ShapeItem
     * that keeps the original, source and masked bitmaps for later shape and effect changes.
     */
    private void addShapeView(final Bitmap bitmap) {
        clearShapeSelection();
        try {
            if (editLayout.getChildCount() != 0) {
                clearShapeSelection();
            }

            // The activity-wide sourceBitmap becomes the new photo, so effects applied before
            // another shape is tapped start from this image.
            sourceBitmap = bitmap;
            Bitmap dstBmp = createMaskedBitmap(shapeIndex, bitmap);

            shapeView = new ShapeView(getApplicationContext(), dstBmp, opacitySeekBar, opacityMenu,
                    navigationMenu, shapeMenu, frameMenu, effectMenu);
            editLayout.addView(shapeView);
            shapeCount++;
            // The id is set from the incremented counter and stored as the ShapeItem's viewId too;
            // later lookups match the two.
            shapeView.setId(shapeCount);

            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setImageView(shapeView.getImageView());
            shapeItem.setViewId(shapeCount);
            shapeItem.setOriginalBitmap(bitmap);
            shapeItem.setMaskedBitmap(dstBmp);
            shapeItem.setShapeIndex(shapeIndex);
            shapeItem.setSourceBitmap(sourceBitmap);

            // Each shape's record goes into the static list, which is cleared only in onDestroy
            // and is also what caps the count at 3.
            SharedData.shapeItems.add(shapeItem);
            hasShape = true;
            refreshControls();

/////////////////////////////// SAVE BITMAP VALUES FOR FURTHER PROCESS ///////////////////////////////////

            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSelected = true;
                    refreshControls();
                    if (opacityMenu.getVisibility() == View.VISIBLE) {
                        opacityMenu.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }

                    // Ids come from the ever-increasing shapeCount, so at most one item matches
                    // and the loop needs no break.
                    for (int i = 0; i < SharedData.shapeItems.size(); i++) {
                        if (SharedData.shapeItems.get(i).getViewId() == view.getId()) {
                            setSelectedViewId(view.getId());
                            ShapeItem itemObject = SharedData.shapeItems.get(i);
                            sourceBitmap = itemObject.getOriginalBitmap();
                            selectedShapeId = itemObject.getShapeIndex();
                        }
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /////////////////////////////// Apply Effect on Shape ///////////////////////////////////
    public void applyEffect() {
        try {
            if (sourceBitmap != null) {
                // The first copy only makes filteredBitmap non-null; the click handler re-copies
                // only when it is non-null, so without this seed no filter would ever run.
                if (filteredBitmap == null) {
                    filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                // Filters are initialised only when the library's EffectFragment instance is
                // absent, avoiding a rebuild on every call.
                if (EffectFragment.instance == null) {
                    EffectFragment.initFilters();
                }
                effectAdapter = new EffectAdapter(com.lyrebirdstudio.lyrebirdlibrary.Effects.names, new EffectAdapter.OnEffectClickListener() {
                    @Override
                    public void onEffectClick(int position) {

                        // The same guards as the effect menu button are re-checked here, since the
                        // list stays clickable once the menu is open.
                        int selectedView = getSelectedViewId();
                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (imageSelected == false) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {

                            if (selectedView != -1) {
                                for (int i = 0; i < SharedData.shapeItems.size(); i++) {
                                    if (SharedData.shapeItems.get(i).getViewId() == selectedView) {
                                        ShapeItem itemObject = SharedData.shapeItems.get(i);
                                        if (filteredBitmap != null) {
                                            // Copying from the original each time keeps effects
                                            // from stacking: choosing effect 5 and then effect 7
                                            // gives the original with effect 7 only.
                                            filteredBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                        }
                                        // Positions above 33 skip applyFilter, so the shape gets
                                        // an unfiltered copy of its original, which effectively
                                        // removes the effect.
                                        if (position <= 33) {
                                            EffectFragment.applyFilter(position, filteredBitmap);
                                        }

                                        // Replacing the item's source with the filtered copy is
                                        // what lets a later shape change keep the effect, because
                                        // the shape adapter masks getSourceBitmap().
                                        SharedData.shapeItems.get(i).setSourceBitmap(filteredBitmap);
                                        effectBitmap = createMaskedBitmap(itemObject.getShapeIndex(), itemObject.getSourceBitmap());
                                        BitmapDrawable backdrawable = new BitmapDrawable(getResources(), effectBitmap);
                                        ImageView viewAtBackground = itemObject.getImageView();
                                        viewAtBackground.setBackground(null);
                                        // The old background is cleared before the new masked
                                        // drawable is set, and the alpha is then taken from the
                                        // opacity seek bar so the shape keeps its chosen opacity.
                                        viewAtBackground.setBackground(backdrawable);
                                        viewAtBackground.getBackground().setAlpha(opacitySeekBar.getProgress());
                                        viewAtBackground.invalidate();
                                        if (effectBitmap != null) {


                                            // The drawable keeps its own reference to the masked
                                            // bitmap, so clearing these fields only drops the
                                            // activity's extra references.
                                            effectBitmap = null;
                                            shapeBitmap = null;
                                            maskBitmap = null;
                                        }

                                    }
                                }

                            }
                        }

                    }
                }, R.color.colorWhite, R.color.colorWhite, 100, false);
                effectAdapter.setOnSelectionChangedListener(new EffectAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(int n) {
                        // Keeps the adapter's current selection index in effectIndex.
                        effectIndex = n;
                    }
                });
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    private void pickImage() {
        try {
            // Request code 1 routes the picked image's URI to cropImage in onActivityResult; a
            // failure to start the picker shows the generic error toast.
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImageIntent.setType("image/*");
            startActivityForResult(pickImageIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this.getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedViewId() {
        return selectedViewId;
    }

    public void setSelectedViewId(int viewId) {
        selectedViewId = viewId;
    }

    public void clearShapeSelection() {
        // Deselects every ShapeView child; non-shape children of editLayout are skipped by the
        // type check.
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ShapeView shape = (ShapeView) editLayout.getChildAt(i);
                shape.deselect();
            }
        }
    }

    /**
     * Cuts the bitmap to a shape. A blank ARGB canvas the size of the photo gets the photo drawn
     * in, then the mask for shapeIndex is scaled to the same size and drawn with DST_IN, which
     * keeps each photo pixel only as far as the mask there is opaque. For an 800x800 photo the
     * mask is scaled to 800x800; where its alpha is 0 the pixel becomes transparent, and where it
     * is 255 the photo pixel stays. The result is stored in the shapeBitmap field and returned
     * from it, so a null input returns whatever that field already held.
     */
    private Bitmap createMaskedBitmap(int shapeIndex, Bitmap bitmap) {

        if (bitmap != null) {

            try {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                shapeBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                // shapeIndex must be a valid index into FrameData.maskIds; new shapes use 0 and
                // shape changes use the shape list's adapter position.
                Bitmap unscaledMask = BitmapFactory.decodeResource(getResources(), FrameData.maskIds[shapeIndex]);
                maskBitmap = Bitmap.createScaledBitmap(unscaledMask, bitmapWidth, bitmapHeight, true);
                Canvas canvas = new Canvas(shapeBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawBitmap(maskBitmap, 0, 0, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
        return shapeBitmap;
    }

    /**
     * Request codes 1, 2 and 3 are chained, but the crop result is tested separately, because it
     * arrives under the cropper library's own code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        //Result for image selection
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // A cancelled pick skips this, since only RESULT_OK reaches cropImage; a null
                    // URI inside the result is caught and logged.
                    cropImage(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //Result for Add Text Sticker
        else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Missing extras fall back to 0 or false, so an empty result still builds a
                // sticker with font 0 and no pattern or shader.
                addTextSticker(data.getStringExtra("TEXT"),
                        data.getIntExtra("TEXT_COLOR", 0),
                        data.getIntExtra("TEXT_TYPEFACE_POS", 0),
                        data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false),
                        data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                addSmiley(data.getStringExtra("CATAGORY_NAME"),
                        data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked, so it is available for
            // both the success and error branches.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped file's path is resolved and then decoded like the first image,
                    // and each success adds one more shape.
                    String imagePath = resultUri.getPath();
                    String path = UriPathResolver.resolvePath(getApplicationContext(), imagePath);
                    Bitmap bitmap = BitmapLoader.loadBitmap(Uri.parse(path));
                    addShapeView(bitmap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Category names "1" to "8" select a sticker group. Any other name leaves stickerId null, and
     * unboxing it throws inside the try, so nothing is added. A position outside the group's array
     * is caught the same way.
     */
    private void addSmiley(String imageFolder, int position) {
        try {
            Integer stickerId = null;
            if (imageFolder.equalsIgnoreCase("1")) {
                stickerId = FrameData.smileyGroup1[position];
            } else if (imageFolder.equalsIgnoreCase("2")) {
                stickerId = FrameData.smileyGroup2[position];
            } else if (imageFolder.equalsIgnoreCase("3")) {
                stickerId = FrameData.smileyGroup3[position];
            } else if (imageFolder.equalsIgnoreCase("4")) {
                stickerId = FrameData.smileyGroup4[position];
            } else if (imageFolder.equalsIgnoreCase("5")) {
                stickerId = FrameData.smileyGroup5[position];
            } else if (imageFolder.equalsIgnoreCase("6")) {
                stickerId = FrameData.smileyGroup6[position];
            } else if (imageFolder.equalsIgnoreCase("7")) {
                stickerId = FrameData.smileyGroup7[position];
            } else if (imageFolder.equalsIgnoreCase("8")) {
                stickerId = FrameData.smileyGroup8[position];
            }
            // Every known category leaves stickerId set, so the drawable is looked up only with a
            // real resource id; the resulting drawable becomes a clip-art sticker.
            Drawable drawable = ContextCompat.getDrawable(
                    getApplicationContext(), stickerId);
            addClipArt(drawable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the controls of every StickerView in stickerLayout; any exception during the walk is
     * caught so callers such as confirm continue.
     */
    public void hideStickerControls() {
        try {
            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView) {
                    StickerView stickerView = (StickerView) stickerLayout.getChildAt(i);
                    stickerView.setControlItemsHidden();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a text sticker from the values AddtextActivity returned, attaching the shared menus
     * so the sticker can manage them.
     */
    private void addTextSticker(String text, int color, int typefacePosition,
                                int patternPosition, boolean isPatternSelected,
                                int shaderPosition, boolean isShaderEnabled) {
        try {
            textSticker = new StickerTextView(this, opacitySeekBar,
                    opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
            textSticker.settext(text);
            textSticker.settextcolor(color);
            // The font file is loaded from the assets "style/" folder by index into
            // SharedData.fontFiles; a bad index or missing file throws and is caught, so no
            // sticker is added.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "style/" + SharedData.fontFiles[typefacePosition]);
            textSticker.settypeface(typeface);
            textSticker.setshader(patternPosition, isPatternSelected);
            textSticker.setColorCombinationShaderAddText(shaderPosition, isShaderEnabled);
            // Text stickers start at 400x250 pixels, centred in stickerLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(textSticker, layoutParams);
            // The id is taken before the increment, so the first text sticker gets 0; text and
            // clip-art ids count separately.
            textSticker.setId(textCount++);
            hasText = true;
            // A new sticker is never a shape target, so shape and effect menus stay blocked until
            // a shape is tapped again.
            imageSelected = false;
            refreshControls();
            // Tapping a text sticker clears any shape selection, closes the opacity strip, and
            // returns the navigation bar.
            textSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSelected = false;
                    if (opacityMenu.getVisibility() == View.VISIBLE) {
                        opacityMenu.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    refreshControls();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the cropper with guidelines, single-touch handling and a fixed 1:1 aspect, so every
     * added photo comes back square, matching the square scaling of the masks in
     * createMaskedBitmap.
     */
    public void cropImage(Uri imageUri) {
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(false).setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    @Override
    public void requestStoragePermission() {

        // Code 200 is the only code onPermissionsGranted acts on; it leads straight to pickImage.
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,}, 200);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                pickImage();
                break;
            default:
                break;
        }
    }

    /**
     * A denial does nothing, so the add button simply has no visible effect.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //Add Reward Point when video completed
    public void addRewardPoints(int amount) {
        rewardPoints += amount;


        if (galleryPosition == 8) {
            FrameData.thumbs[8] = R.drawable.imgthumb9;
            FrameData.lockFlags[8] = 1;
        }
        if (galleryPosition == 9) {
            FrameData.thumbs[9] = R.drawable.imgthumb10;
            FrameData.lockFlags[9] = 1;

        }
        if (galleryPosition == 10) {
            FrameData.thumbs[10] = R.drawable.imgthumb11;
            FrameData.lockFlags[10] = 1;

        }
        if (galleryPosition == 11) {
            FrameData.thumbs[11] = R.drawable.imgthumb12;
            FrameData.lockFlags[11] = 1;

        }
        if (galleryPosition == 12) {
            FrameData.thumbs[12] = R.drawable.imgthumb13;
            FrameData.lockFlags[12] = 1;

        }
        if (galleryPosition == 13) {
            FrameData.thumbs[13] = R.drawable.imgthumb14;
            FrameData.lockFlags[13] = 1;

        }
        if (galleryPosition == 14) {
            FrameData.thumbs[14] = R.drawable.imgthumb15;
            FrameData.lockFlags[14] = 1;

        }
        if (galleryPosition == 15) {
            FrameData.thumbs[15] = R.drawable.imgthumb16;
            FrameData.lockFlags[15] = 1;

        }
        if (galleryPosition == 16) {
            FrameData.thumbs[16] = R.drawable.imgthumb17;
            FrameData.lockFlags[16] = 1;

        }
        if (galleryPosition == 17) {
            FrameData.thumbs[17] = R.drawable.imgthumb18;
            FrameData.lockFlags[17] = 1;

        }
        if (galleryPosition == 18) {
            FrameData.thumbs[18] = R.drawable.imgthumb19;
            FrameData.lockFlags[18] = 1;

        }
        if (galleryPosition == 19) {
            FrameData.thumbs[19] = R.drawable.imgthumb20;
            FrameData.lockFlags[19] = 1;

        }

        // The arrays are stored under keys built from these names, for example "Count_FLAG" and
        // "IntValue_FLAG0" upward, which loadIntArray reads back.
        saveIntArray("FLAG", FrameData.lockFlags);
        saveIntArray("THUMB", FrameData.thumbs);

        // This flag tells onImageDecoded on later runs to replace the built-in FrameData arrays
        // with the saved ones.
        PrefsHelper.saveBoolean(this, "ISUNLOCK", true);

    }

    /**
     * Does nothing when no video is loaded; the frame then stays locked, with no message.
     */
    private void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onResume() {
        // The ad SDK is resumed before the activity's own resume work.
        rewardedVideoAd.resume(this);
        super.onResume();
        try {
            // A new adapter is built on each resume from the current FrameData arrays, which is
            // how a frame unlocked during the video shows as open once the activity returns.
            frameAdapter = new FrameAdapter(EditActivity.this, FrameData.lockFlags, FrameData.thumbs);
            frameRecycler.setAdapter(frameAdapter);
            // Each unlocked slot from 10 to 19 only scrolls to the first item, so any number of
            // unlocked slots gives the same single scroll; the try also covers arrays shorter than
            // 20.
            if (FrameData.lockFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);

            }
            if (FrameData.lockFlags[11] == 1) {
                frameRecycler.scrollToPosition(0);

            }
            if (FrameData.lockFlags[12] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (FrameData.lockFlags[13] == 1) {
                frameRecycler.scrollToPosition(0);

            }
            if (FrameData.lockFlags[14] == 1) {
                frameRecycler.scrollToPosition(0);

            }

            if (FrameData.lockFlags[15] == 1) {
                frameRecycler.scrollToPosition(0);

            }

            if (FrameData.lockFlags[16] == 1) {
                frameRecycler.scrollToPosition(0);

            }
            if (FrameData.lockFlags[17] == 1) {
                frameRecycler.scrollToPosition(0);

            }
            if (FrameData.lockFlags[18] == 1) {
                frameRecycler.scrollToPosition(0);

            }
            if (FrameData.lockFlags[19] == 1) {
                frameRecycler.scrollToPosition(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    ///////////////////////////////// CLIP ART FUNCTIONS ///////////////////////////////////
    private void addClipArt(Drawable drawable) {
        try {
            clipArtSticker = new ClipArt(this, drawable, opacitySeekBar,
                    navigationMenu, opacityMenu, shapeMenu, frameMenu, effectMenu);
            stickerLayout.addView(clipArtSticker);
            imageSelected = false;
            hasClipArt = true;
            // Clip-art ids start at 0 and rise independently of text and shape ids.
            clipArtSticker.setId(clipArtCount++);
            refreshControls();
            // Like text stickers, a tap on clip art drops any shape selection and brings the
            // navigation bar back from the opacity strip.
            clipArtSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSelected = false;
                    if (opacityMenu.getVisibility() == View.VISIBLE) {
                        opacityMenu.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    refreshControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once anything has been added, clears shape selection, clip-art controls and sticker controls
     * together; before that there is nothing to clear.
     */
    private void refreshControls() {
        if (hasText || hasShape || hasClipArt) {
            clearShapeSelection();
            clearClipArtControls();
            hideStickerControls();
        }
    }

    public void clearClipArtControls() {
        // Hides controls on ClipArt children only; StickerView children are handled by
        // hideStickerControls.
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ClipArt stickerView = (ClipArt) stickerLayout.getChildAt(i);
                stickerView.hideControls();
            }
        }
    }

    ///////////////////////////////// CLIP ART FUNCTIONS ///////////////////////////////////
    @Override
    protected void onDestroy() {
        // The ad SDK is released before the activity's own teardown.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // The static shape list outlives this activity, so it is emptied here; otherwise the next
        // editor would start with old items counting toward the 3-photo limit.
        if (SharedData.shapeItems.size() != 0) {
            SharedData.shapeItems.clear();
            sourceBitmap = null;
            filteredBitmap = null;
            imageSelected = false;
            selectedShapeId = 0;
        }
    }

    /////////////////////////// ADMOB CODE START /////////////////////////////////////


    private void setupInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The interstitial is shown as soon as it loads, so it appears shortly after
                    // the editor opens.
                    showInterstitialAd(); // Show ads
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }
    }


    public void showInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }


    /**
     * Stores the length under "Count_" plus name and each element under "IntValue_" plus name plus
     * its index, in preferences file "NAME". For name "FLAG" and values {1, 0, 1} it writes
     * Count_FLAG=3, IntValue_FLAG0=1, IntValue_FLAG1=0 and IntValue_FLAG2=1; commit writes
     * synchronously.
     */
    public void saveIntArray(String name, Integer[] intArray) {
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences
                ("NAME", 0).edit();
        edit.putInt("Count_" + name, intArray.length);
        int i = 0;
        for (int value : intArray) {
            edit.putInt("IntValue_" + name + i, value);
            i++;
        }
        edit.commit();
    }


    /**
     * Reads back what saveIntArray wrote. A missing count gives an empty array, and a missing
     * element defaults to its own index.
     */
    public Integer[] loadIntArray(String name) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences
                ("NAME", 0);
        int size = prefs.getInt("Count_" + name, 0);
        Integer array[] = new Integer[size];
        for (int i = 0; i < size; i++)
            array[i] = prefs.getInt("IntValue_" + name + i, i);
        return array;
    }

    /////////////////////////// ADMOB CODE END /////////////////////////////////////


    @Override
    public void onPause() {
        // Pauses the rewarded ad SDK along with the activity.
        rewardedVideoAd.pause(this);
        super.onPause();
    }


    /*########################### FRAME ADAPTER CODE START ################ */

    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {

        Context context;
        Integer[] lockFlags;
        Integer[] thumbs;

        public FrameAdapter(Context context, Integer[] lockFlags, Integer[] thumbsImages) {
            this.context = context;
            this.lockFlags = lockFlags;
            this.thumbs = thumbsImages;

        }

        @Override
        public FrameAdapter.FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameHolder(v);
        }

        @Override
        public void onBindViewHolder(final FrameHolder holder, final int position) {
            // The thumbnail is set as the background; for unlocked slots addRewardPoints has
            // already replaced it with the open thumbnail.
            holder.frameImage.setBackgroundResource(thumbs[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded before the lock check, so a reward earned from this dialog unlocks
                    // exactly this frame.
                    galleryPosition = position;
                    // 1 means open; any other value sends the tap to one of the locked-frame
                    // dialogs.
                    if (lockFlags[position] == 1) {
                        setFrameImage(position);
                    } else {
                        if (rewardReady) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View view = inflater.inflate(R.layout.rewarded_dialoglayout, null);
                            TextView tv_title = (TextView) view.findViewById(R.id.txt_titleAlert);
                            TextView tv_message = (TextView) view.findViewById(R.id.txt_titleMessage);
                            tv_title.setText("Locked Frame");
                            tv_message.setText("Watch Video to unlock this frame.");

                            // Making a new Layout Params
                            LinearLayout.LayoutParams desc_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Margins are raw pixel values, applied to both title and message so
                            // they line up.
                            desc_param.leftMargin = 35;
                            desc_param.topMargin = 2;
                            desc_param.bottomMargin = 2;

                            tv_title.setLayoutParams(desc_param);
                            tv_message.setLayoutParams(desc_param);

                            builder.setView(view);
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Starting the video is the only path to onRewarded, and
                                    // through it to addRewardPoints for this frame.
                                    showRewardedAd();
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            // Shown when no video has loaded yet or the last one was just closed,
                            // so the user learns why nothing plays.
                            AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

                            View view = inflater.inflate(R.layout.rewarded_dialoglayout, null);
                            TextView tv_title = (TextView) view.findViewById(R.id.txt_titleAlert);
                            TextView tv_message = (TextView) view.findViewById(R.id.txt_titleMessage);

                            tv_title.setText("Locked Frame");
                            tv_message.setText("Currently no video available to watch.");

                            // Making a new Layout Params
                            LinearLayout.LayoutParams desc_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            desc_param.leftMargin = 35;
                            desc_param.topMargin = 2;
                            desc_param.bottomMargin = 2;

                            tv_title.setLayoutParams(desc_param);
                            tv_message.setLayoutParams(desc_param);

                            builder.setView(view);
                            builder.setCancelable(false);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from frameImages, not thumbs or lockFlags, so those arrays must be
            // at least as long for binding not to fail.
            return FrameData.frameImages.length;
        }

        public class FrameHolder extends RecyclerView.ViewHolder {

            ImageView frameImage;

            public FrameHolder(View itemView) {
                super(itemView);
                frameImage = (ImageView) itemView.findViewById(R.id.gallery_frame_imageview);

            }
        }
    }

    /*########################### FRAME ADAPTER CODE END ################ */


    /*########################### SHAPE ADAPTER CODE START ################ */

    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {
        private Integer[] shapeIds;
        private Context context;


        public ShapeAdapter(Context context, Integer[] shapeIds) {
            this.context = context;
            this.shapeIds = shapeIds;
        }

        @Override
        public ShapeAdapter.ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeHolder(v);
        }

        @Override
        public void onBindViewHolder(final ShapeAdapter.ShapeHolder holder, final int position) {
            // Thumbnails come from FrameData.shapeThumbs by position, while the count comes from
            // the ids passed in, so both arrays must match in length.
            Glide.with(context).load(FrameData.shapeThumbs[position]).fitCenter().into(holder.shapeImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {


                        int selectedView = getSelectedViewId();
                        // The same guards as the shape menu button, checked again because the list
                        // stays clickable while its menu is open.
                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (imageSelected == false) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {

                            if (selectedView != -1) {
                                for (int i = 0; i < SharedData.shapeItems.size(); i++) {
                                    if (SharedData.shapeItems.get(i).getViewId() == selectedView) {
                                        ShapeItem itemObject = SharedData.shapeItems.get(i);
                                        // The adapter position becomes the item's mask index, and
                                        // createMaskedBitmap reads FrameData.maskIds with it.
                                        SharedData.shapeItems.get(i).setShapeIndex(holder.getAdapterPosition());
                                        // The item's source bitmap is used, which holds the
                                        // filtered image if an effect was applied, so changing
                                        // shape keeps the effect.
                                        Bitmap maskedBitmap = createMaskedBitmap(itemObject.getShapeIndex(), itemObject.getSourceBitmap());
                                        BitmapDrawable backdrawable = new BitmapDrawable(getResources(), maskedBitmap);
                                        ImageView viewAtBackground = itemObject.getImageView();
                                        viewAtBackground.setBackground(null);
                                        viewAtBackground.setBackground(backdrawable);
                                        // Opacity is re-applied from the seek bar, since the new
                                        // drawable starts fully opaque.
                                        viewAtBackground.getBackground().setAlpha(opacitySeekBar.getProgress());
                                        // Drops the activity's references; the new drawable still
                                        // holds the masked bitmap.
                                        if (shapeBitmap != null) {
                                            shapeBitmap = null;
                                            maskBitmap = null;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return shapeIds.length;
        }

        class ShapeHolder extends RecyclerView.ViewHolder {

            ImageView shapeImage;

            ShapeHolder(View itemView) {
                super(itemView);
                shapeImage = (ImageView) itemView.findViewById(R.id.gallery_shape_imageview);

            }
        }

    }

    /*########################### SHAPE ADAPTER CODE END ################ */


    /*################ HELPER FUNCTION START #############*/

    private class ImageLoadTask extends AsyncTask {

        private Uri uri;
        ProgressDialog progressDialog;

        public ImageLoadTask(Uri uri) {
            this.uri = uri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            // Cancellation is turned off so the dialog cannot be dismissed before the editor's
            // adapters exist.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Bitmap doInBackground(Object[] params) {
            return decodeImage(params);
        }

        /**
         * Returns null on any decode or path-resolution failure, and onImageDecoded turns that
         * null into the error toast.
         */
        protected Bitmap decodeImage(Object... params) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapLoader.loadBitmap(Uri.parse(UriPathResolver.resolvePath(getApplicationContext(), uri.getPath())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bitmap;
        }

        /**
         * On success it sets the first frame, adds the image as the first shape, then builds the
         * frame, shape and effect lists, in that order.
         */
        protected void onImageDecoded(Bitmap bitmap) {
            if (bitmap != null) {
                setFrameImage(selectedFrame);
                addShapeView(bitmap);
                // Once any reward has been saved, the stored lock flags and thumbnails replace
                // FrameData's built-in arrays before the frame list is built.
                isUnlocked = PrefsHelper.loadBoolean(getApplicationContext(), "ISUNLOCK", false);
                if (isUnlocked) {

                    FrameData.lockFlags = loadIntArray("FLAG");
                    FrameData.thumbs = loadIntArray("THUMB");

                    frameAdapter = new FrameAdapter(EditActivity.this, FrameData.lockFlags, FrameData.thumbs);
                    frameRecycler.setAdapter(frameAdapter);
                } else {

                    frameAdapter = new FrameAdapter(EditActivity.this, FrameData.lockFlags, FrameData.thumbs);
                    frameRecycler.setAdapter(frameAdapter);
                }

                // The shape list is attached only when there are masks to show.
                if (FrameData.maskIds.length > 0) {
                    shapeAdapter = new ShapeAdapter(getApplicationContext(), FrameData.maskIds);
                    shapeRecycler.setAdapter(shapeAdapter);
                }

                // applyEffect must run first because it is what assigns effectAdapter. If
                // sourceBitmap is still null, effectAdapter is never created.
                applyEffect();
                effectRecycler.setAdapter(effectAdapter);
            } else {
                ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
            }
            // The progress dialog is dismissed on both paths, so a failed decode does not leave it
            // blocking the screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(Object bitmap) {
            // The raw AsyncTask passes the result as Object, so it is cast back to the Bitmap that
            // doInBackground returned.
            onImageDecoded((Bitmap) bitmap);
        }
    }

 /*################ HELPER FUNCTION END  #############*/
}
