/*
 * Runs a photo editor screen. An image URI from the launching intent is decoded on a background
 * task, then cut to a shape mask and placed as a ShapeView in editLayout under a frame image,
 * after which the frame, shape and effect lists get their adapters. The user can add up to three
 * photos through gallery pick and square crop, add text and clip-art stickers in stickerLayout,
 * change the mask or filter of the tapped photo, and save a capture of both layouts. Photos are
 * tracked in the shared AppState.shapeItems list, whose ids match the ShapeView ids, while
 * imageSelected and selectedViewId decide whether the shape and effect rows act. Locked frames
 * unlock after a rewarded video, which rewrites the FrameResources arrays and saves them to
 * SharedPreferences; onResume and the next image load read those arrays back.
 */
package creative.photo.frames.rainbowrose.activity;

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
import creative.photo.frames.rainbowrose.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.ShapeUtils.ShapeView;
import creative.photo.frames.ramnavami.StickUtils.ClipArt;
import creative.photo.frames.rainbowrose.StickUtils.StickerTextView;
import creative.photo.frames.ramnavami.StickUtils.StickerView;
import creative.photo.frames.rainbowrose.utils.AppState;
import creative.photo.frames.rainbowrose.utils.BitmapLoader;
import creative.photo.frames.rainbowrose.utils.FrameResources;
import creative.photo.frames.rainbowrose.utils.PathResolver;
import creative.photo.frames.rainbowrose.utils.PrefsHelper;
import creative.photo.frames.ramnavami.activity.SmileyActivity;

/**
 * Serves as the click listener for every navigation control and as the rewarded-video listener;
 * the storage permission callbacks it overrides come from RuntimePermissionsActivity.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    // Get From Bundle
    Uri imageUri;

    // for add photo
    Bitmap sourceBitmap;
    /**
     * Holds only the most recently added photo view; each addShape call replaces this reference
     * while earlier views stay in editLayout.
     */
    ShapeView shapeView;
    /**
     * Incremented before use, so the first photo gets id 1, the second 2, and so on; the same
     * number is stored in its ShapeItem so taps can be matched to their data.
     */
    int shapeCount = 0;
    /**
     * Mask index used for every newly added photo; nothing in this class assigns it, so new photos
     * always start with mask 0.
     */
    int selectedShapeIndex = 0;
    /**
     * Shape index copied from the last tapped photo; reset to 0 when Add is pressed and in
     * onDestroy.
     */
    int selectedItemShapeIndex = 0;
    /**
     * Scratch bitmaps: createMaskedBitmap writes maskedBitmap and scaledMask, the effect listener
     * writes effectSource and effectBitmap, and callers null some of them after use so only the
     * view backgrounds keep the results.
     */
    Bitmap maskedBitmap, scaledMask, effectBitmap, effectSource;

    // for frames
    int clickedFrameIndex = 0;
    /**
     * Frame shown when the first image loads; nothing here changes it, so the starting frame is
     * frameImages[0].
     */
    int selectedFrameIndex = 0;

    // for sticker section
    int clipArtCount = 0;
    /**
     * Last added clip-art sticker; clipArtCount gives each one a view id starting from 0.
     */
    ClipArt clipArtSticker;
    int textCount = 0;
    /**
     * Last added text sticker; textCount numbers these from 0, separately from clip-art.
     */
    StickerTextView textSticker;

    // for adapter
    FrameAdapter frameAdapter;
    /**
     * Built in ImageLoadTask and rebuilt on every onResume from the current FrameResources arrays.
     */
    ShapeAdapter shapeAdapter;
    /**
     * Set by applyEffect and attached in onImageDecoded right after; stays null when no source
     * bitmap exists.
     */
    EffectAdapter effectAdapter;

    // check list elements add on view
    boolean hasText = false;
    /**
     * deselectAllStickers does nothing until at least one of hasText, hasClipArt and hasShape is
     * true.
     */
    boolean hasClipArt = false;
    boolean hasShape = false;
    /**
     * True only after a ShapeView is tapped; the shape and effect panels and their row clicks
     * refuse to act while it is false.
     */
    boolean imageSelected = false;
    /**
     * Id of the tapped ShapeView, or -1 after a tap on the empty edit area; its start value 0
     * matches no photo because photo ids begin at 1.
     */
    int selectedViewId = 0;

    // navigation menus
    LinearLayout navigationMenu,shapeMenu, frameMenu, effectMenu;

    // navigation button
    ImageView backButton,shapeBackButton,frameBackButton,effectBackButton, confirmButton;
    /**
     * Frame and shape lists are laid out horizontally in onCreate; the effect list likewise.
     */
    RecyclerView frameRecycler, shapeRecycler, effectRecycler;

    LinearLayout addButton, shapeButton, frameButton, effectButton, stickerButton, textButton;
    /**
     * Opacity panel passed to every ShapeView and sticker; taps elsewhere hide it and bring the
     * navigation menu back.
     */
    LinearLayout opacityShapeLayout;
    RelativeLayout editLayout,stickerLayout;
    ImageView frameImage;
    /**
     * Its progress is handed to Drawable.setAlpha, which takes 0 to 255, whenever a photo's shape
     * or filter is redrawn.
     */
    SeekBar opacitySeekBar;

    // for ads
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Assigned in onCreate before loadInterstitialAd builds the interstitial from it.
     */
    Activity activityRef;
    private RewardedVideoAd rewardedAd;
    /**
     * Sum of every reward amount received while this activity instance lives.
     */
    private int rewardTotal;
    /**
     * Set by the loaded callback and cleared on close; a tap on a locked frame picks between the
     * watch-video dialog and the no-video dialog by this flag.
     */
    boolean isRewardedAdLoaded = false;

    // for shared preferences
    boolean isUnlocked;
    /**
     * Row last selected in the effect list, recorded by the adapter's selection listener.
     */
    int selectedEffectPosition;

    /**
     * Views are bound before anything else so the recyclers exist when their layout managers are
     * set at the end; the rewarded listener is registered before the first load, and activityRef
     * and adRequest are set before loadInterstitialAd reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // full screen view
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);

        // initiate views
        initViews();

        // Initialises the mobile ads SDK with the app id string before the rewarded instance is
        // requested from it.
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);

        loadRewardedAd();

        activityRef = this;
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();


        // If the extra is missing or malformed, the exception from parsing lands in the catch, no
        // load task starts and no list gets an adapter.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                // Decoding runs off the main thread; the adapters are attached only in the task's
                // onImageDecoded.
                new ImageLoadTask(imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each RecyclerView needs its own LayoutManager instance, which is why a separate manager
        // is built for each list.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        shapeRecycler.setLayoutManager(linearLayoutManager1);
        frameRecycler.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(manager3);

    }

    /**
     * Binds every view by id and routes taps to onClick; effectMenu and stickerLayout are not
     * registered here.
     */
    private void initViews() {

        frameImage = (ImageView) findViewById(R.id.imageFrame);
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);

        // initiating the recyclers
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeRecycler = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewEffect);


        navigationMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeMenu = (LinearLayout) findViewById(R.id.layout_shape);
        frameMenu = (LinearLayout) findViewById(R.id.layout_frame);
        effectMenu = (LinearLayout) findViewById(R.id.layout_effect);
        opacityShapeLayout = (LinearLayout) findViewById(R.id.layout_opacity_shape);

        addButton = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        shapeButton = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        frameButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        effectButton = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        stickerButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        confirmButton = (ImageView) findViewById(R.id.btn_confirmNAVMENU);
        backButton = (ImageView) findViewById(R.id.btn_back);
        shapeBackButton = (ImageView) findViewById(R.id.btn_back_shape);
        frameBackButton = (ImageView) findViewById(R.id.btn_back_frame);
        effectBackButton = (ImageView) findViewById(R.id.btn_back_effect);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);

        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        shapeBackButton.setOnClickListener(this);
        frameBackButton.setOnClickListener(this);
        effectBackButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeMenu.setOnClickListener(this);
        frameMenu.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Dispatches on the view id. Each back button also scrolls its list to the first item, so the
     * panel reopens at the start.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeMenu.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            // on Add button clicked
            case R.id.btn_addNAVMENU:
                imageSelected = false;
                selectedItemShapeIndex = 0;
                // The size of AppState.shapeItems is the photo count. Below three, the chain is
                // permission request, onPermissionResult, pickImage, crop, then addShape with the
                // cropped bitmap.
                if (AppState.shapeItems.size() == 3) {
                    ToastUtils.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermission();
                }

                break;

            // on back button clicked
            case R.id.btn_back: {
                finish();  // finishing the activity
            }
            break;

            // on save button cliked
            case R.id.btn_confirmNAVMENU: {
                try {

                    // The confirmation dialog is not cancelable, so only YES or CANCEL closes it.
                    AlertDialog.Builder editDialogBuilder = new AlertDialog.Builder(this,R.style.AlertNativeStyle);
                    final View dialogView = LayoutInflater.from(this).inflate(R.layout.native_dialoglayout,null);

                    TextView titleTxt = (TextView)dialogView.findViewById(R.id.txt_titleAlert);
                    TextView messageTxt = (TextView)dialogView.findViewById(R.id.txt_titleMessage);

                    titleTxt.setText(R.string.native_confirmationtitle);
                    messageTxt.setText(R.string.native_confirmmessage);

                    editDialogBuilder.setView(dialogView);
                    editDialogBuilder.setCancelable(false);
                    editDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Selection frames and sticker controls are hidden first so they do
                            // not appear in the captured bitmap.
                            deselectShapes();
                            hideStickerControls();
                            hideClipArtControls();

                            // The capture is handed on only through AppState.finalBitmap; the
                            // intent to FinalActivity carries no extras.
                            AppState.finalBitmap = AppState.captureLayouts(editLayout,stickerLayout);  // screen capture

                            Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                            startActivity(intent);

                            dialog.dismiss();
                        }
                    });
                    editDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    editDialogBuilder.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;

            // on shape button clicked
            case R.id.btn_shapeNAVMENU:
                // With exactly one child in editLayout the panel stays closed; otherwise it opens
                // only once a photo has been tapped. The effect button applies the same two
                // checks.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (!imageSelected) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navigationMenu.setVisibility(View.GONE);
                        shapeMenu.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // on frame button clicked
            case R.id.btn_frameNAVMENU: {
                // The frame panel opens with no checks, since a frame applies to the whole picture
                // rather than one photo.
                navigationMenu.setVisibility(View.GONE);
                frameMenu.setVisibility(View.VISIBLE);
            }

            break;

            // on effect button clicked
            case R.id.btn_effectNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else {
                    if (!imageSelected) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        navigationMenu.setVisibility(View.GONE);
                        effectMenu.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // on sticker button clicked
            case R.id.btn_stickerNAVMENU: {
                Intent stickerIntent = new Intent(getApplicationContext(), SmileyActivity.class);
                // Request code 3 is matched in onActivityResult, which reads the category and
                // position extras and adds clip-art.
                startActivityForResult(stickerIntent,3);
            }
            break;

            // on text button cliked
            case R.id.btn_textNAVMENU: {
                deselectShapes();
                hideClipArtControls();
                hideStickerControls();
                Intent intent = new Intent(getApplicationContext(), AddtextActivity.class);
                // Controls are hidden before leaving; request code 2 brings the text and its style
                // extras back to addText.
                startActivityForResult(intent,2);
            }
            break;

            // on edit area tapped
            case R.id.relative_edit: {

                // A tap on empty space clears every selection: the opacity panel hides and
                // selectedViewId becomes -1, so shape and effect rows do nothing until another
                // photo is tapped.
                opacityShapeLayout.setVisibility(View.GONE);
                // The navigation menu stays hidden while a shape, frame or effect panel is open, so
                // the two never show at once.
                if (shapeMenu.getVisibility() == View.VISIBLE || frameMenu.getVisibility() == View.VISIBLE || effectMenu.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                deselectAllStickers();
                setSelectedViewId(-1);
            }
            break;
            // stickerLayout gets no listener in initViews, so this case runs only if a listener is
            // set on it elsewhere.
            case R.id.relative_stickerview: {
                hideClipArtControls();
            }
            break;
            default:
                break;
        }

    }



    /**
     * Uses the rewarded ad unit id string and a fresh request; the result arrives through the
     * listener callbacks below.
     */
    private void loadRewardedAd() {
        rewardedAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        // From here a tap on a locked frame offers the watch-video dialog.
        isRewardedAdLoaded = true;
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
        // The flag is cleared and a new load starts at once, so the next locked-frame tap can
        // offer a video only after onRewardedVideoAdLoaded fires again.
        Log.e("TAG", "onRewardedVideoAdClosed");
        isRewardedAdLoaded = false;
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        // The reward unlocks whichever frame clickedFrameIndex points to, that is, the last frame
        // row tapped.
        addRewardAmount(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errno) {
        // The loaded flag is left unchanged, so after a failed load it stays false and locked
        // frames show the no-video dialog.
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * frameIndex must be a valid index into FrameResources.frameImages.
     */
    private void setFrameImage(int frameIndex){
        frameImage.setImageResource(FrameResources.frameImages[frameIndex]);
    }

    /**
     * Masks the given photo with the default shape, wraps it in a new ShapeView in editLayout and
     * records a ShapeItem with the same id in AppState.shapeItems. Source and effect source start
     * out as the same bitmap, so the first shape change uses the unfiltered photo.
     */
    private void addShape(Bitmap sourceBitmap){

        deselectShapes();

        Bitmap maskedBitmap;
        try {
            if (editLayout.getChildCount() != 0) {
                deselectShapes();
            }

            // The field now points at the newest photo, so filters apply to it until another photo
            // is tapped.
            this.sourceBitmap = sourceBitmap;
            maskedBitmap = createMaskedBitmap(selectedShapeIndex, sourceBitmap);

            shapeView = new ShapeView(getApplicationContext(), maskedBitmap, opacitySeekBar,
                    opacityShapeLayout, navigationMenu, shapeMenu,frameMenu,effectMenu);
            editLayout.addView(shapeView);

            // The id is set after addView, and the ShapeItem below gets the same number; tap
            // handlers rely on this pairing to find the bitmaps behind a view.
            shapeCount++;
            shapeView.setId(shapeCount);
            ShapeItem newItem = new ShapeItem();

            newItem.setView(shapeView.getImageView());
            newItem.setId(shapeCount);
            newItem.setSourceBitmap(sourceBitmap);
            newItem.setMaskedBitmap(maskedBitmap);
            newItem.setShapeIndex(selectedShapeIndex);
            newItem.setEffectSource(this.sourceBitmap);
            AppState.shapeItems.add(newItem);

            hasShape = true;
            deselectAllStickers();

            // A tap marks the photo selected, stores its id and restores sourceBitmap and
            // selectedItemShapeIndex from the matching ShapeItem; ids are unique, so at most one
            // item matches in the loop.
            shapeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    imageSelected = true;
                    deselectAllStickers();

                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < AppState.shapeItems.size(); i++) {
                        if (AppState.shapeItems.get(i).getId() == v.getId()) {
                            setSelectedViewId(v.getId());
                            ShapeItem item = AppState.shapeItems.get(i);
                            EditActivity.this.sourceBitmap = item.getSourceBitmap();
                            selectedItemShapeIndex = item.getShapeIndex();

                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds effectAdapter, which onImageDecoded attaches right after this returns. Nothing
     * happens when sourceBitmap is null, leaving effectAdapter null. A row click rebuilds the
     * filtered, masked image of the selected photo from the current sourceBitmap.
     */
    public void applyEffect() {

        try {
            if (sourceBitmap != null) {

                // A mutable ARGB_8888 copy is made once, so the filter works on a separate bitmap
                // and the original photo stays unchanged.
                if (effectSource == null) {
                    effectSource = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                // The filter set is initialised only once, when no EffectFragment instance exists
                // yet.
                if (EffectFragment.instance == null) {
                    EffectFragment.initFilters();
                }

              effectAdapter = new EffectAdapter(com.lyrebirdstudio.lyrebirdlibrary.Effects.names, new EffectAdapter.OnEffectClickListener() {
                    public void onEffectClick(int position) {

                        // Same guards as the shape rows: exactly one child in editLayout, no
                        // tapped photo, or a selected id of -1 leave the photo as it is.
                        final int selectedId = getSelectedViewId();

                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        }

                        else if (!imageSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        }

                        else if (selectedId != -1) {

                            for (int i = 0; i < AppState.shapeItems.size(); i++) {
                                if (AppState.shapeItems.get(i).getId() == selectedId) {
                                    final ShapeItem item = AppState.shapeItems.get(i);

                                    // Each click starts from a fresh copy of sourceBitmap, so a
                                    // new filter replaces the previous one instead of stacking on
                                    // it.
                                    if (effectSource != null) {
                                        effectSource = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    }

                                    // Positions 0 to 33 run a filter on the copy; any higher
                                    // position keeps the unfiltered copy.
                                    if (position <=33 ){
                                        EffectFragment.applyFilter(position,effectSource);
                                    }

                                    // Stored on the item so a later shape change re-masks the
                                    // filtered photo rather than the raw one.
                                    AppState.shapeItems.get(i).setEffectSource(effectSource);
                                    effectBitmap = createMaskedBitmap(item.getShapeIndex(), item.getEffectSource());

                                    // The new background takes the opacity bar's current progress
                                    // as its alpha, so a filtered photo keeps the chosen
                                    // transparency.
                                    final BitmapDrawable effectDrawable = new BitmapDrawable(getResources(), effectBitmap);
                                    final ImageView effectView = item.getView();

                                    effectView.setBackground(null);
                                    effectView.setBackground(effectDrawable);
                                    effectView.getBackground().setAlpha(opacitySeekBar.getProgress());
                                    effectView.invalidate();


                                    // After the fields are cleared, the new bitmap stays
                                    // referenced only by the view's drawable.
                                    if (effectBitmap!= null) {

                                        effectBitmap = null;
                                        maskedBitmap = null;
                                        scaledMask = null;
                                    }
                                }
                            }
                        }
                    }
                }, R.color.colorWhite, R.color.colorWhite, 100, false);

                // Only records the position; nothing in this class reads selectedEffectPosition
                // back.
                this.effectAdapter.setOnSelectionChangedListener(new EffectAdapter.OnSelectionChangedListener() {
                    public void onSelectionChanged(int position) {
                        selectedEffectPosition = position;
                    }
                });

            }
        }catch (OutOfMemoryError e){e.printStackTrace();}

    }


    /**
     * Request code 1 is matched in onActivityResult, which sends the picked image to the square
     * crop.
     */
    private void pickImage() {
        try {
            Intent pickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickerIntent.setType("image/*");
            startActivityForResult(pickerIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Returns -1 after an empty-area tap and a photo id after a photo tap.
     */
    public int getSelectedViewId(){
        return selectedViewId;
    }

    public void setSelectedViewId(int id){
        selectedViewId = id;
    }

    /**
     * Only ShapeView children are deselected; any other child of editLayout is skipped.
     */
    public void deselectShapes() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (this.editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) this.editLayout.getChildAt(i)).deselect();
            }
        }
    }

    /**
     * Builds the photo cut to the shape at shapeIndex, which is an index into FrameResources.shapeMaskIds.
     * The return value is always the maskedBitmap field. With a null source, or when allocation runs
     * out of memory, it returns whatever maskedBitmap holds at that point, which may be null after a
     * caller cleared it.
     */
    private Bitmap createMaskedBitmap(int shapeIndex, Bitmap sourceBitmap) {

        if (sourceBitmap != null) {
            try {

                // The output and the scaled mask both take the source's size, so the masked photo
                // keeps the crop's dimensions.
                int w = sourceBitmap.getWidth();
                int h = sourceBitmap.getHeight();

                // keep only the pixels of the source that lie inside the shape mask
                maskedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // The mask drawable is stretched to the photo's exact size; a 1080×1080 crop gets
                // a 1080×1080 mask whatever size the mask drawable has.
                scaledMask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FrameResources.shapeMaskIds[shapeIndex]), w, h, true);
                android.graphics.Canvas canvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo already on the canvas only where the mask is opaque,
                // multiplied by the mask's alpha; fully transparent mask pixels clear the photo.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The photo must be drawn first so that DST_IN has a destination to keep.
                canvas.drawBitmap(sourceBitmap, 0, 0, null);
                canvas.drawBitmap(scaledMask, 0, 0, paint);
                // These paint changes come after both draws, so they have no effect on the
                // returned bitmap.
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);

            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            }
        }
        return maskedBitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Routes by request code: 1 is a gallery pick sent to crop, 2 returns text, 3 returns a
        // smiley, and the crop code returns the finished square photo.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri imageUri = result.getData();
                    startCrop(imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // handle activity result for add text

        else if(requestCode == 2){
            if(resultCode == Activity.RESULT_OK){
                String mText = result.getStringExtra("TEXT");
                // Missing extras fall back to 0 or false, so a bare result gives colour 0 and the
                // first typeface, pattern and shader.
                int color = result.getIntExtra("TEXT_COLOR", 0);
                int  typefacePos = result.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int textPatternPos = result.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean patternEnabled = result.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int textColorCombinationPos = result.getIntExtra("TEXT_SHADER_POS", 0);
                boolean shaderEnabled = result.getBooleanExtra("TEXT_SHADER_ENABLED", false);

                addText(mText,color,typefacePos,textPatternPos,patternEnabled,textColorCombinationPos,shaderEnabled);
            }

        }

        //handle activity result for add smiley
        else if(requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                String category = result.getStringExtra("CATAGORY_NAME");
                int smileyPosition = result.getIntExtra("SELECT_SMILEY_POSITION", 0);

                addSmiley(category, smileyPosition);
            }
        }


        // This check stands apart from the chain above; the crop result is read before the result
        // code so an error result still reaches its toast.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult activityResult = CropImage.getActivityResult(result);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = activityResult.getUri();
                    // The cropped file goes through the same path resolution and loader as the
                    // launch image, then becomes a new photo via addShape.
                    String photoPath = PathResolver.resolvePath(getApplicationContext(), resultUri.getPath());
                    Uri photoUri = Uri.parse(photoPath);
                    Bitmap sourceBitmap = BitmapLoader.load(photoUri);
                    addShape(sourceBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void addSmiley(String category,int position){

        try{

            // The category must be "1" to "8", and position must be a valid index into that group.
            // Any other category leaves smiley_id null. Unboxing null for getDrawable throws, so
            // the catch below ends the call without adding a sticker.
            Integer smiley_id = null;

            if(category.equalsIgnoreCase("1")){
                smiley_id = FrameResources.smileyGroup1[position];
            }else if(category.equalsIgnoreCase("2")) {
                smiley_id = FrameResources.smileyGroup2[position];
            }else if(category.equalsIgnoreCase("3")){
                smiley_id = FrameResources.smileyGroup3[position];
            }else if(category.equalsIgnoreCase("4")){
                smiley_id = FrameResources.smileyGroup4[position];
            }else if(category.equalsIgnoreCase("5")){
                smiley_id = FrameResources.smileyGroup5[position];
            }else if(category.equalsIgnoreCase("6")){
                smiley_id = FrameResources.smileyGroup6[position];
            }else if(category.equalsIgnoreCase("7")){
                smiley_id = FrameResources.smileyGroup7[position];
            }else if(category.equalsIgnoreCase("8")){
                smiley_id = FrameResources.smileyGroup8[position];
            }



            // The chosen drawable becomes a new ClipArt sticker in stickerLayout.
            addClipArt(ContextCompat.getDrawable(getApplicationContext(),smiley_id));

        }catch (Exception e){e.printStackTrace();}

    }


    /**
     * Only StickerView children have their controls hidden; ClipArt children are handled by
     * hideClipArtControls.
     */
    public void hideStickerControls() {
        try {
            for (int i = 0; i < this.stickerLayout.getChildCount(); i++) {
                if (this.stickerLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) this.stickerLayout.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }


    /**
     * Builds a StickerTextView from the AddtextActivity extras, adds it to stickerLayout and gives
     * it the next text id. Tapping it clears other selections but leaves imageSelected false, so
     * the shape and effect panels stay blocked while a text sticker is active.
     */
    private void addText(String text,int color,int  typefacePos,int textPatternPos,boolean patternEnable,int textColorCombinationPos,boolean shaderEnable){

        try {
            textSticker = new StickerTextView(EditActivity.this,opacitySeekBar,opacityShapeLayout,navigationMenu,shapeMenu,frameMenu,effectMenu);
            textSticker.settext(text);
            textSticker.settextcolor(color);
            // The typeface file is read from the "style/" assets folder, so typefacePos must be a
            // valid index into AppState.fontFiles.
            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + AppState.fontFiles[typefacePos]));
            textSticker.setshader(textPatternPos, patternEnable);
            textSticker.setColorCombinationShaderAddText(textColorCombinationPos, shaderEnable);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(400, 250);
            // Each new text sticker starts centred in a 400×250 pixel box.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            this.stickerLayout.addView(this.textSticker, lp);
            // Post-increment gives the first text sticker id 0, the next 1; clip-art uses its own
            // counter, so a text and a clip-art sticker can share an id.
            this.textSticker.setId(this.textCount++);
            this.hasText = true;
            this.imageSelected = false;
            deselectAllStickers();

            this.textSticker.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    imageSelected = false;
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    deselectAllStickers();
                }
            });

        } catch (Exception e) {e.printStackTrace();}

    }


    @Override
    public void onPause(){
        // The rewarded ad is paused before the activity's own pause runs.
        rewardedAd.pause(this);
        super.onPause();
    }

    // Start activity for individual image crop
    public void startCrop(Uri mUri) {

            // A fixed 1:1 aspect ratio makes every added photo square before it is masked.
            CropImage.activity(mUri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setMultiTouchEnabled(false)
                    .setFixAspectRatio(true)
                    .setAspectRatio(1, 1)
                   .start(EditActivity.this);
    }

    @Override
    public void requestStoragePermission() {
        // Request code 200 is matched in onPermissionResult to open the gallery picker.
        requestAppPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                200);
    }

    @Override
    public void onPermissionResult(int requestCode) {
        // Only code 200 leads anywhere; any other code is ignored.
        switch (requestCode) {
            case 200: {
                pickImage();
            }
            break;
        }
    }

    /**
     * Empty, so a denied request leaves the screen unchanged and no photo is added.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows frame thumbnails. A lock value of 1 means the frame is usable and a tap shows it at
     * once; any other value makes a tap open a rewarded-video dialog.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        Context context;
        Integer[] frameThumbs;
        Integer[] frameLocks;

        public FrameAdapter(Context context, Integer[] frameLocks, Integer[] frameThumbs) {
            this.context = context;
            this.frameThumbs = frameThumbs;
            this.frameLocks = frameLocks;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            // Thumbnail and lock are both looked up by adapter position, so frameThumbs and
            // frameLocks must line up index for index.
            holder.imageView.setBackgroundResource(frameThumbs[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // get the position of clicked frame
                    clickedFrameIndex = position;

                    // An unlocked frame at position 3 sets frameImages[3] as the overlay straight
                    // away.
                    if (frameLocks[position] == 1) {
                        setFrameImage(position);
                    }
                    else {
                        // The video is offered only when one has loaded; a completed reward then
                        // unlocks clickedFrameIndex through addRewardAmount.
                        if(isRewardedAdLoaded){

                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditActivity.this,R.style.AlertNativeStyle);
                            final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rewarded_dialoglayout,null);

                            TextView titleTxt = (TextView)dialogView.findViewById(R.id.txt_titleAlert);
                            TextView messageTxt = (TextView)dialogView.findViewById(R.id.txt_titleMessage);

                            titleTxt.setText("Locked Frame");
                            messageTxt.setText("Watch Video to unlock this frame.");

                            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                            // Margins are in pixels and apply to both the title and the message
                            // text.
                            editParams.leftMargin = 35;
                            editParams.topMargin = 2;
                            editParams.bottomMargin = 2;

                            titleTxt.setLayoutParams(editParams);
                            messageTxt.setLayoutParams(editParams);

                            dialogBuilder.setView(dialogView);
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // showRewardedAd checks isLoaded again before showing, so an
                                    // ad that expired in the meantime is skipped.
                                    showRewardedAd();
                                    dialog.dismiss();
                                }
                            });
                            dialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            dialogBuilder.show();
                        }
                        else{

                            // Without a loaded video the dialog only informs and has a single OK
                            // button.
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditActivity.this,R.style.AlertNativeStyle);
                            final View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rewarded_dialoglayout,null);

                            TextView titleTxt = (TextView)dialogView.findViewById(R.id.txt_titleAlert);
                            TextView messageTxt = (TextView)dialogView.findViewById(R.id.txt_titleMessage);

                            titleTxt.setText("Locked Frame");
                            messageTxt.setText("Currently no video available to watch.");

                            LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                            editParams.leftMargin = 35;
                            editParams.topMargin = 2;
                            editParams.bottomMargin = 2;

                            titleTxt.setLayoutParams(editParams);
                            messageTxt.setLayoutParams(editParams);

                            dialogBuilder.setView(dialogView);
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            dialogBuilder.show();
                        }
                    }
                }
            });
        }

        /**
         * The count comes from frameImages rather than from the arrays passed in, so frameThumbs
         * and frameLocks need at least as many entries.
         */
        @Override
        public int getItemCount() {
            return FrameResources.frameImages.length;
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            public FrameViewHolder(View iv) {
                super(iv);
                imageView = (ImageView) iv.findViewById(R.id.gallery_frame_imageview);
            }
        }
    }

    /**
     * Lists the available masks; a row tap re-masks the selected photo with that shape.
     */
    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {

        private Context context;
        private Integer[] shapeMaskIds;

        public ShapeAdapter(Context context, Integer[] shapeMaskIds) {
            this.context = context;
            this.shapeMaskIds = shapeMaskIds;
        }

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ShapeViewHolder holder, final int position) {
            // Thumbnails come from shapeThumbs while the count comes from shapeMaskIds, so both
            // arrays must line up by index.
            Glide.with(context)
                    .load(FrameResources.shapeThumbs[position])
                    .fitCenter()
                    .into(holder.imageView);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // get the id of selected view
                        final int selectedId = getSelectedViewId();

                        // Same guards as the effect rows: exactly one child, no tapped photo, or a
                        // selected id of -1 leave the photo unchanged.
                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        }

                        else {
                            if (!imageSelected) {
                                Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                            }

                            else {
                                if (selectedId != -1) {
                                    for (int i = 0; i < AppState.shapeItems.size(); i++) {
                                        if (AppState.shapeItems.get(i).getId() == selectedId) {
                                            ShapeItem item = AppState.shapeItems.get(i);
                                            // the clicked row becomes the shape of the selected photo
                                            AppState.shapeItems.get(i).setShapeIndex(holder.getAdapterPosition());
                                            // Re-masks from the item's effect source, so a filter
                                            // applied earlier survives a shape change.
                                            Bitmap newShape = createMaskedBitmap(item.getShapeIndex(), item.getEffectSource());
                                            BitmapDrawable drawable = new BitmapDrawable(getResources(), newShape);
                                            ImageView imageView = item.getView();
                                            imageView.setBackground(null);
                                            imageView.setBackground(drawable);
                                            // The new background takes the opacity bar's current
                                            // progress as its alpha.
                                            imageView.getBackground().setAlpha(opacitySeekBar.getProgress());
                                            // Only the field references are cleared; the drawable
                                            // still holds the new bitmap.
                                            if (maskedBitmap!= null) {

                                                maskedBitmap = null;
                                                scaledMask = null;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    } catch (OutOfMemoryError e) {e.printStackTrace();}

                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count equals the number of mask ids passed in, which onImageDecoded ensures is
            // above zero before building this adapter.
            return shapeMaskIds.length;
        }

        class ShapeViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            ShapeViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.gallery_shape_imageview);
            }
        }

    }

    /**
     * Decodes the launch image off the main thread behind a progress dialog, then on the main
     * thread sets up the first photo and every panel adapter.
     */
    private class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {

        private Uri imageUri;
        ProgressDialog progressDialog;

        public ImageLoadTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            // Cancelation is switched off so the dialog stays up until decoding finishes and
            // onImageDecoded dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            Bitmap sourceBitmap = null;
            try {
                // Any failure while resolving or loading is caught and yields null, which
                // onImageDecoded turns into an error toast.
                String photoPath = PathResolver.resolvePath(getApplicationContext(), imageUri.getPath());
                Uri photoUri = Uri.parse(photoPath);
                sourceBitmap = BitmapLoader.load(photoUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sourceBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onImageDecoded(bitmap);
        }

        /**
         * A null bitmap only shows an error and builds no adapters; the progress dialog is
         * dismissed in both cases.
         */
        protected void onImageDecoded(Bitmap sourceBitmap) {

            if (sourceBitmap != null) {

                setFrameImage(selectedFrameIndex); // initial frame set
                addShape(sourceBitmap); // draw the add bitmap into inital frame

                // Once any frame has been unlocked, the saved lock and thumbnail arrays replace
                // the static ones, so unlocks carry over to later launches.
                isUnlocked = PrefsHelper.getBoolean(getApplicationContext(),"ISUNLOCK",false);

                if (isUnlocked) {
                    FrameResources.frameLocks =  loadIntArray("FLAG");
                    FrameResources.frameThumbs =  loadIntArray("THUMB");

                    frameAdapter = new FrameAdapter(EditActivity.this,FrameResources.frameLocks,FrameResources.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                }
                else{
                    frameAdapter = new FrameAdapter(EditActivity.this,FrameResources.frameLocks,FrameResources.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                }

                // The shape list gets an adapter only when at least one mask id exists.
                if (FrameResources.shapeMaskIds.length > 0) {
                    shapeAdapter = new ShapeAdapter(getApplicationContext(), FrameResources.shapeMaskIds);
                    shapeRecycler.setAdapter(shapeAdapter);
                }

                // applyEffect must run before the next line, because it is what creates
                // effectAdapter.
                applyEffect();

                effectRecycler.setAdapter(effectAdapter);

            } else {ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);}

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Wraps the drawable in a ClipArt view, adds it to stickerLayout and gives it the next
     * clip-art id; tapping it clears other selections and leaves imageSelected false.
     */
    private void addClipArt(Drawable sticker) {
        try {

            this.clipArtSticker = new ClipArt(EditActivity.this,sticker,opacitySeekBar,navigationMenu,opacityShapeLayout,shapeMenu,frameMenu,effectMenu);
            this.stickerLayout.addView(this.clipArtSticker);

            this.imageSelected = false;
            this.hasClipArt = true;
            // Post-increment: the first clip-art gets id 0, the next 1.
            this.clipArtSticker.setId(this.clipArtCount++);
            deselectAllStickers();

            this.clipArtSticker.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    imageSelected = false;
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    deselectAllStickers();
                }
            });

        } catch (Exception e) {e.printStackTrace();}
    }

    private void deselectAllStickers() {
        // Until a photo, text or clip-art has been added, there is nothing to deselect and the
        // call returns at once.
        if (this.hasText || this.hasShape || this.hasClipArt) {
            deselectShapes();
            hideClipArtControls();
            hideStickerControls();
        }
    }



    public void hideClipArtControls() {
        // Only ClipArt children have their controls hidden; other children of stickerLayout are
        // skipped.
        for (int i = 0; i < this.stickerLayout.getChildCount(); i++) {
            if (this.stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) this.stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Only indexes 8 to 19 can be unlocked. For clickedFrameIndex 12 the thumbnail at 12 becomes
     * imgthumb13 and its lock becomes 1; for any other index the arrays stay as they were but are
     * still saved and ISUNLOCK is set to true.
     */
    public void addRewardAmount(int amount) {
        rewardTotal += amount;
        if (clickedFrameIndex == 8) {
            FrameResources.frameThumbs[8] = R.drawable.imgthumb9;
            FrameResources.frameLocks[8] = 1;
        }
        if (clickedFrameIndex == 9) {
            FrameResources.frameThumbs[9] = R.drawable.imgthumb10;
            FrameResources.frameLocks[9] = 1;
        }
        if (clickedFrameIndex == 10) {
            FrameResources.frameThumbs[10] = R.drawable.imgthumb11;
            FrameResources.frameLocks[10] = 1;
        }
        if (clickedFrameIndex == 11) {
            FrameResources.frameThumbs[11] = R.drawable.imgthumb12;
            FrameResources.frameLocks[11] = 1;
        }
        if (clickedFrameIndex == 12) {
            FrameResources.frameThumbs[12] = R.drawable.imgthumb13;
            FrameResources.frameLocks[12] = 1;
        }
        if (clickedFrameIndex == 13) {
            FrameResources.frameThumbs[13] = R.drawable.imgthumb14;
            FrameResources.frameLocks[13] = 1;
        }
        if (clickedFrameIndex == 14) {
            FrameResources.frameThumbs[14] = R.drawable.imgthumb15;
            FrameResources.frameLocks[14] = 1;
        }
        if (clickedFrameIndex == 15) {
            FrameResources.frameThumbs[15] = R.drawable.imgthumb16;
            FrameResources.frameLocks[15] = 1;
        }
        if (clickedFrameIndex == 16) {
            FrameResources.frameThumbs[16] = R.drawable.imgthumb17;
            FrameResources.frameLocks[16] = 1;
        }
        if (clickedFrameIndex == 17) {
            FrameResources.frameThumbs[17] = R.drawable.imgthumb18;
            FrameResources.frameLocks[17] = 1;
        }
        if (clickedFrameIndex == 18) {
            FrameResources.frameThumbs[18] = R.drawable.imgthumb19;
            FrameResources.frameLocks[18] = 1;
        }
        if (clickedFrameIndex == 19) {
            FrameResources.frameThumbs[19] = R.drawable.imgthumb20;
            FrameResources.frameLocks[19] = 1;
        }

        // Saving the whole arrays under FLAG and THUMB lets onImageDecoded restore them on the
        // next launch; the frame list shows the change when onResume rebuilds its adapter.
        saveIntArray("FLAG",FrameResources.frameLocks);
        saveIntArray("THUMB",FrameResources.frameThumbs);
        PrefsHelper.putBoolean(EditActivity.this,"ISUNLOCK",true);
    }


    @Override
    protected void onDestroy() {
        // The rewarded ad is destroyed before the activity's own teardown runs.
        rewardedAd.destroy(this);
        super.onDestroy();
        // Clearing the shared list lets the next editor start with zero photos, since the
        // three-photo limit counts this list.
        if (AppState.shapeItems.size() != 0) {
            AppState.shapeItems.clear();
            sourceBitmap = null;
            effectSource = null;
            imageSelected = false;
            selectedItemShapeIndex = 0;
        }
    }

    /**
     * Guarded by the isAdVisible boolean resource; when it is false no interstitial is ever
     * created. A loaded ad is shown at once from onAdLoaded.
     */
    private void loadInterstitialAd() {

        // checking flag variable
        if (getResources().getBoolean(R.bool.isAdVisible)) {
        interstitialAd = new InterstitialAd(activityRef);

        // Defined Ad Unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
        // The request built in onCreate is reused here.
        interstitialAd.loadAd(adRequest);

        // Interstial Ad Lister interface
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                showInterstitialAd();
            }

            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }
    }

    public void showInterstitialAd(){
        // checking flag variable
        if (getResources().getBoolean(R.bool.isAdVisible)) {
        // interstitialAd exists only when the same resource flag is true, which is why the flag is
        // checked first.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }
    }

    private void showRewardedAd() {
        // Nothing happens when no ad is ready, so the dialog's OK button can close with no video
        // shown.
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }


    @Override
    protected void onResume() {
        // The rewarded ad resumes before the activity's own resume runs.
        rewardedAd.resume(this);
        super.onResume();
        try{
        // The adapter is rebuilt on every resume so frames unlocked while the video played appear
        // with their new thumbnails and locks.
        frameAdapter = new FrameAdapter(EditActivity.this,FrameResources.frameLocks,FrameResources.frameThumbs);
        frameRecycler.setAdapter(frameAdapter);

        // Each unlocked frame from index 10 to 19 scrolls the list back to the start; an array
        // shorter than 20 entries throws here and the catch below ends the method.
        if(FrameResources.frameLocks[10] == 1){
            frameRecycler.scrollToPosition(0);
        }
        if(FrameResources.frameLocks[11] == 1){
            frameRecycler.scrollToPosition(0);
        }
        if(FrameResources.frameLocks[12] == 1){
            frameRecycler.scrollToPosition(0);
        }
        if(FrameResources.frameLocks[13] == 1){
            frameRecycler.scrollToPosition(0);
        }
        if(FrameResources.frameLocks[14] == 1){
            frameRecycler.scrollToPosition(0);
        }
        if(FrameResources.frameLocks[15] == 1){
            frameRecycler.scrollToPosition(0);
        }
        if(FrameResources.frameLocks[16] == 1){
            frameRecycler.scrollToPosition(0);
        }
        if(FrameResources.frameLocks[17] == 1){
            frameRecycler.scrollToPosition(0);
        }
        if(FrameResources.frameLocks[18] == 1){
            frameRecycler.scrollToPosition(0);
        }
        if(FrameResources.frameLocks[19] == 1){
            frameRecycler.scrollToPosition(0);
        }

        }catch (Exception e){e.printStackTrace();}
    }


    // Store the array
    public  void saveIntArray( String key, Integer[] values) {
        // Stored as Count_<key> plus IntValue_<key><i>; saving 20 values under FLAG gives
        // Count_FLAG=20 and IntValue_FLAG0 to IntValue_FLAG19. Every element must be non-null to
        // unbox into putInt.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", 0);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("Count_" + key, values.length);
        int i = 0;
        for (int value : values) {
            editor.putInt("IntValue_" + key + i, value);
            i++;
        }
        // commit writes synchronously, so the arrays are on disk before ISUNLOCK is set by the
        // caller.
        editor.commit();
    }

    // Retrieve the array
    public  Integer[] loadIntArray(String key) {
        // A key never saved yields an empty array, since its count defaults to 0.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", 0);
        int size = prefs.getInt("Count_" + key, 0);
        Integer array[] = new Integer[size];
        for (int i = 0; i < size; i++)
            array[i] = prefs.getInt("IntValue_" + key + i, i);
        return array;
    }

}
