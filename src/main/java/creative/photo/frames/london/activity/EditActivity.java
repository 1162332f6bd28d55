/*
 * Lets the user compose a picture from up to three photos, each cut to a shape mask and shown as a
 * ShapeView in editLayout under a frame image, with clip-art and text stickers layered in
 * stickerLayout. The first photo comes from the FINAL_URI extra and is decoded by ImageLoadTask.
 * Each further photo goes through a storage permission request, a gallery pick and a square crop
 * before it reaches addShapeView. Shape and effect choices find the tapped photo's ShapeItem in
 * the shared EditSession.shapeItems list by view id and repaint that item's ImageView background.
 * Frames whose flag is not 1 can be unlocked by a rewarded video, and the flag and thumbnail
 * arrays are then saved to shared preferences. Confirming renders both layouts into
 * EditSession.finalImage and opens FinalActivity.
 */
package creative.photo.frames.london.activity;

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

import creative.photo.frames.london.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.ShapeUtils.ShapeView;
import creative.photo.frames.ramnavami.StickUtils.ClipArt;
import creative.photo.frames.london.StickUtils.StickerTextView;
import creative.photo.frames.ramnavami.StickUtils.StickerView;
import creative.photo.frames.london.utils.AssetData;
import creative.photo.frames.london.utils.BitmapLoader;
import creative.photo.frames.london.utils.EditSession;
import creative.photo.frames.london.utils.PrefHelper;
import creative.photo.frames.london.utils.UriResolver;
import creative.photo.frames.ramnavami.R;
import creative.photo.frames.ramnavami.activity.SmileyActivity;

/**
 * Every button and layout wired in initViews uses this activity as its click listener, and the
 * activity also receives the rewarded video callbacks, so both sets of callbacks read and write
 * the same fields directly.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {


    /**
     * FRAME_FLAG and FRAME_THUMB are the keys passed to saveIntArray and loadIntArray, which
     * append them to KEY_COUNT and KEY_INT_VALUE. Changing any of these four strings makes values
     * already saved unreachable.
     */
    private static final String FRAME_FLAG = "FLAG";
    private static final String FRAME_THUMB = "THUMB";
    /**
     * Boolean preference written by unlockFrame. onImageLoaded reads it to decide whether the
     * saved arrays replace the AssetData defaults.
     */
    private static final String PREF_IS_UNLOCK = "ISUNLOCK";
    /**
     * Name of the SharedPreferences file that holds the saved frame arrays.
     */
    private static final String PREF_NAME = "NAME";
    private static final String KEY_COUNT = "Count_";
    private static final String KEY_INT_VALUE = "IntValue_";
    /**
     * Request codes for the text and sticker screens. They must stay distinct from 1, the gallery
     * pick code, and from the crop library's request code, because onActivityResult routes results
     * by this number alone.
     */
    private static final int TEXT_ENGINE_VIEW = 2;
    private static final int IMAGE_ENGINE_VIEW = 3;
    RelativeLayout editLayout;
    RelativeLayout stickerLayout;
    RecyclerView frameRecycler, shapeRecycler, effectRecycler;
    ImageView frameImage, btnConfirm, backButton;
    ImageView shapeBackButton, frameBackButton, effectBackButton;
    ClipArt clipArt;
    FrameAdapter frameAdapter;
    ShapeAdapter shapeAdapter;
    EffectAdapter effectAdapter;
    ShapeView shapeView;
    LinearLayout navMenu, shapeMenu, frameMenu, effectMenu, opacityMenu;
    LinearLayout btnAddNav, btnShapeNav, btnFrameNav, btnEffectNav, btnStickerNav, btnTextNav;
    SeekBar opacitySeekBar;
    StickerTextView stickerText;
    /**
     * hasShape, hasClipArt and hasText are only ever set to true, and refreshOverlays does nothing
     * until one of them is. imageSelected is true only after a ShapeView is tapped, and the shape
     * menu, effect menu and effect clicks all require it.
     */
    boolean hasShape = false, hasClipArt = false, hasText = false, imageSelected = false;
    int selectedFrameIndex = 0;
    int selectedShapeIndex = 0;
    /**
     * shapeCount is incremented before use, so shape view ids start at 1. The clip-art and text
     * counters are post-incremented, so those ids start at 0.
     */
    int shapeCount = 0, clipArtCount = 0, textCount = 0;
    /**
     * Id of the last tapped ShapeView, or -1 after a tap on the empty edit area. No shape ever
     * gets id 0 (its starting value), so nothing matches until a shape is tapped.
     */
    int selectedViewId = 0;
    int selectedShapeId = 0;
    /**
     * baseBitmap is the unfiltered photo of the newest or last tapped shape, and effects always
     * start from it. workingBitmap is the filtered copy. The other three are scratch results of
     * createMaskedBitmap and are set to null after each use.
     */
    Bitmap baseBitmap, workingBitmap, effectBitmap, maskedBitmap, scaledMaskBitmap;
    Uri finalUri;
    boolean unlocked;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running total of reward amounts, added to in unlockFrame.
     */
    private int coins;
    Activity activity;
    /**
     * Position of the last tapped frame thumbnail. unlockFrame reads it when the reward arrives,
     * so the reward unlocks the frame whose dialog started the video.
     */
    int selectedThumbIndex = 0;
     AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    /**
     * True from a successful rewarded load until the ad closes. FrameAdapter uses it to choose
     * between the watch-video dialog and the no-video dialog.
     */
    boolean rewardedVideoLoaded = false;
    /**
     * Last value reported by the effect adapter's selection listener.
     */
    int lastEffectValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before setContentView inflates the layout.
        super.onCreate(savedInstanceState);

        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);


        // Views are looked up before anything else in onCreate uses them, including the recyclers
        // configured below and the image task's result handler.
        initViews();

        // The listener is registered before loadRewardedAd, so the loaded and failed callbacks can
        // set rewardedVideoLoaded.
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        // Must be assigned before setupInterstitial, which builds the InterstitialAd with this
        // field.
        activity=this;

        // Built before setupInterstitial because that method passes adRequest to loadAd.
        adRequest=new AdRequest.Builder().build();
        setupInterstitial();


        // Any exception while reading the extra or starting the task is printed, and the activity
        // stays open with no photo loaded.
        try {

            Intent intent = getIntent();
            if (intent != null) {
                finalUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                // The decode runs off the main thread. onPostExecute is queued to the main thread,
                // so it runs after onCreate returns, by which time the layout managers set below
                // are attached to the recyclers.
                new ImageLoadTask(finalUri).execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Separate manager instances are needed because a RecyclerView LayoutManager can be
        // attached to only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(linearLayoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);

        final LinearLayoutManager effectLayoutManager = new LinearLayoutManager(EditActivity.this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(effectLayoutManager);
    }

    /**
     * Finds every view and registers this activity as the click listener. onClick then tells the
     * sources apart by view id.
     */
    private void initViews() {

        frameImage = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerLayout = findViewById(R.id.relative_stickerview);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        shapeRecycler = findViewById(R.id.recyclerViewShape);
        effectRecycler = findViewById(R.id.recyclerViewEffect);

        navMenu = findViewById(R.id.layout_navigation_menu);
        shapeMenu = findViewById(R.id.layout_shape);
        frameMenu = findViewById(R.id.layout_frame);
        effectMenu = findViewById(R.id.layout_effect);
        opacityMenu = findViewById(R.id.layout_opacity_shape);

        btnAddNav = findViewById(R.id.btn_addNAVMENU);
        btnShapeNav = findViewById(R.id.btn_shapeNAVMENU);
        btnFrameNav = findViewById(R.id.btn_frameNAVMENU);
        btnEffectNav = findViewById(R.id.btn_effectNAVMENU);
        btnStickerNav = findViewById(R.id.btn_stickerNAVMENU);
        btnTextNav = findViewById(R.id.btn_textNAVMENU);
        btnConfirm = findViewById(R.id.btn_confirmNAVMENU);
        backButton = findViewById(R.id.btn_back);

        shapeBackButton = findViewById(R.id.btn_back_shape);
        frameBackButton = findViewById(R.id.btn_back_frame);
        effectBackButton = findViewById(R.id.btn_back_effect);

        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);
        btnStickerNav.setOnClickListener(this);
        btnTextNav.setOnClickListener(this);
        btnFrameNav.setOnClickListener(this);
        btnEffectNav.setOnClickListener(this);
        btnShapeNav.setOnClickListener(this);
        btnAddNav.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        shapeBackButton.setOnClickListener(this);
        frameBackButton.setOnClickListener(this);
        effectBackButton.setOnClickListener(this);

        navMenu.setOnClickListener(this);
        shapeMenu.setOnClickListener(this);
        frameMenu.setOnClickListener(this);

        editLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view. Ids with no case do nothing.
        switch (v.getId()) {

            case R.id.btn_back:
                finish();
                break;

            // Each back button resets its list to the first item and swaps its sub-menu back for
            // the navigation menu.
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeMenu.setVisibility(View.GONE);
                navMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameMenu.setVisibility(View.GONE);
                navMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectMenu.setVisibility(View.GONE);
                navMenu.setVisibility(View.VISIBLE);
                break;

            // A tap on the empty edit area hides the opacity bar. The navigation menu stays hidden
            // while a shape, frame or effect menu is open. Selection is then cleared:
            // imageSelected is false, every handle is hidden and selectedViewId is -1, so shape
            // and effect picks find no target until a photo is tapped again.
            case R.id.relative_edit:
                opacityMenu.setVisibility(View.GONE);
                if (shapeMenu.getVisibility() == View.VISIBLE || frameMenu.getVisibility() == View.VISIBLE || effectMenu.getVisibility() == View.VISIBLE) {
                    navMenu.setVisibility(View.GONE);

                } else {
                    navMenu.setVisibility(View.VISIBLE);
                }

                imageSelected = false;
                refreshOverlays();
                setSelectedViewId(-1);

                break;

            case R.id.relative_stickerview:

                hideClipArtControls();
                break;

            // Starts adding another photo. The chain continues in onPermissionsGranted, then
            // pickImage, then onActivityResult with code 1, then startCrop, then the crop result,
            // which calls addShapeView.
            case R.id.btn_addNAVMENU:
                imageSelected = false;

                selectedShapeId = 0;

                // The list grows only in addShapeView and is emptied in onDestroy, so this
                // equality check caps a session at three photos.
                if (EditSession.shapeItems.size() == 3) {
                    ToastUtils.show(getApplicationContext(),"Sorry, you can't add more than 3 photos");
                } else {

                    // The grant arrives in onPermissionsGranted with request code 200.
                    requestStoragePermissions();
                }

                break;

            case R.id.btn_shapeNAVMENU:

                // Both guards must pass before the shape menu opens: editLayout must hold more
                // than one child, and a photo must have been tapped.
                if (editLayout.getChildCount() == 1) {

                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();

                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navMenu.setVisibility(View.GONE);
                    shapeMenu.setVisibility(View.VISIBLE);
                }

                break;

            // The frame menu has no guards, so it opens even before any photo is selected.
            case R.id.btn_frameNAVMENU:

                navMenu.setVisibility(View.GONE);
                frameMenu.setVisibility(View.VISIBLE);

                break;


            case R.id.btn_effectNAVMENU:

                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();

                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navMenu.setVisibility(View.GONE);
                    effectMenu.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btn_stickerNAVMENU:

                // The chosen sticker comes back in onActivityResult under IMAGE_ENGINE_VIEW and is
                // added by addSmileySticker.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), IMAGE_ENGINE_VIEW);

                break;

            case R.id.btn_textNAVMENU:
                // Selection and control handles are cleared before the text editor opens. The new
                // text sticker also clears them when it is added.
                deselectAllShapes();
                hideClipArtControls();
                hideStickerControls();

                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), TEXT_ENGINE_VIEW);

                break;

            case R.id.btn_confirmNAVMENU:
                try {

                    // Asks for confirmation before the composition is rendered. The dialog cannot
                    // be dismissed by tapping outside it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View dialogview = inflater.inflate(R.layout.native_dialoglayout, null);

                    TextView txttitle = dialogview.findViewById(R.id.txt_titleAlert);
                    TextView txtMsg = dialogview.findViewById(R.id.txt_titleMessage);

                    txttitle.setText(R.string.native_confirmationtitle);
                    txtMsg.setText(R.string.native_confirmmessage);

                    builder.setView(dialogview);
                    builder.setCancelable(false);

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Every shape is deselected and every sticker control hidden before
                            // the capture, so the two layouts are rendered with nothing selected.
                            deselectAllShapes();
                            hideStickerControls();
                            hideClipArtControls();
                            // The rendered image is stored in EditSession rather than in the
                            // intent, which carries no extras.
                            EditSession.finalImage = EditSession.createFinalImage(editLayout, stickerLayout);

                            startActivity(new Intent(EditActivity.this, FinalActivity.class));
                            dialog.dismiss();

                        }
                    });
                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    /**
     * Called from onCreate and again after every close, because a rewarded ad that has been shown
     * has to be loaded again before it can play.
     */
    private void loadRewardedAd() {

        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {

        Log.e("TAG","onRewardedVideoAdLoaded");
        // Enables the watch-video branch in FrameAdapter.
        rewardedVideoLoaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {

        Log.e("TAG","onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {

        Log.e("TAG","onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {

        Log.e("TAG","onRewardedVideoAdClosed");
        // The flag is cleared before the reload, so a frame tapped while the next ad is still
        // loading gets the no-video dialog.
        rewardedVideoLoaded = false;
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG","onRewarded");
        // unlockFrame decides which frame to unlock from selectedThumbIndex, not from the reward
        // item. Only the amount is used here.
        unlockFrame(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG","onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // rewardedVideoLoaded stays false and no new load is started here. Locked frames keep
        // showing the no-video dialog until another load succeeds.
        Log.e("TAG","onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * imagePos comes from FrameAdapter, whose item count is AssetData.frames.length. The same
     * position also indexes the flag and thumbnail arrays, so those need at least as many entries
     * as frames.
     */
    private void setFrameImage(int imagePos) {
        frameImage.setImageResource(AssetData.frames[imagePos]);
    }


    /**
     * Masks the photo, adds it to editLayout as a new ShapeView with the next id, records a
     * matching ShapeItem in EditSession and attaches the tap handler that selects it. The view id
     * and the ShapeItem viewId are equal, and the tap handler, ShapeAdapter and the effect clicks
     * all rely on that to find the item.
     */
    private void addShapeView(Bitmap bitmapImage) {

        deselectAllShapes();

        try {

            if (editLayout.getChildCount() != 0) {
                deselectAllShapes();
            }

            baseBitmap = bitmapImage;
            // New photos use mask selectedShapeIndex, which starts at 0.
            Bitmap maskedImage = createMaskedBitmap(selectedShapeIndex, bitmapImage);

            // The ShapeView receives the opacity bar and the menus, so it can show and hide them
            // itself when it is used.
            shapeView = new ShapeView(getApplicationContext(), maskedImage, opacitySeekBar, opacityMenu, navMenu, shapeMenu, frameMenu, effectMenu);

            editLayout.addView(shapeView);

            // The counter is incremented before setId, so the first photo gets id 1, the second id
            // 2, and so on. Ids are never reused within a session.
            shapeCount++;
            shapeView.setId(shapeCount);

            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setImageView(shapeView.getImageView());
            shapeItem.setViewId(shapeCount);
            // The original and current bitmaps both start as the same image. applyEffect later
            // replaces the current bitmap with a filtered copy and keeps the original, so every
            // new effect starts from unfiltered pixels.
            shapeItem.setOriginalBitmap(bitmapImage);
            shapeItem.setMaskedBitmap(maskedImage);
            shapeItem.setShapeIndex(selectedShapeIndex);
            shapeItem.setBitmap(baseBitmap);

            EditSession.shapeItems.add(shapeItem);

            hasShape = true;
            // Clears all selection, so the new photo appears unselected until it is tapped.
            refreshOverlays();


            // A tap marks a photo as selected and hides every other handle via refreshOverlays. It
            // then records the tapped view's id and makes its original bitmap the base for the
            // next effect.
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    imageSelected = true;

                    refreshOverlays();

                    if (opacityMenu.getVisibility() == View.VISIBLE) {
                        opacityMenu.setVisibility(View.GONE);
                        navMenu.setVisibility(View.VISIBLE);
                    }

                    // Ids are unique per session, so at most one item matches the tapped view.
                    for (int k = 0; k < EditSession.shapeItems.size(); k++) {

                        if (EditSession.shapeItems.get(k).getViewId() == v.getId()) {

                            setSelectedViewId(v.getId());

                            ShapeItem shapeItem = EditSession.shapeItems.get(k);
                            baseBitmap = shapeItem.getOriginalBitmap();

                            selectedShapeId = shapeItem.getShapeIndex();
                        }
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the effect list adapter. Its click handler applies a filter to a fresh copy of the
     * selected photo, masks the result and shows it. If baseBitmap is null, no adapter is built
     * and effectAdapter keeps its previous value.
     */
    public void applyEffect() {

        try {

            if (baseBitmap != null) {

                if (workingBitmap == null) {
                    // copy with true returns a mutable ARGB_8888 bitmap. applyFilter's return
                    // value is not used, so its result is whatever it writes into workingBitmap.
                    workingBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }



                // EffectFragment.initFilters() runs only while EffectFragment.instance is still null.
                if (EffectFragment.instance == null) {
                    EffectFragment.initFilters();
                }
                // The adapter is created once here. The click handler runs later for each effect
                // tap, outside this method's try block.
                effectAdapter = new EffectAdapter(com.lyrebirdstudio.lyrebirdlibrary.Effects.names,
                        new EffectAdapter.OnEffectClickListener() {
                            @Override
                            public void onEffectClick(int type) {


                                // Same guards as the effect menu button, plus a requirement that a
                                // shape is selected. A selectedViewId of -1 skips the work.
                                int selectedShape = getSelectedViewId();

                                if (editLayout.getChildCount() == 1) {
                                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();

                                } else if (!imageSelected) {
                                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();

                                } else if (selectedShape != -1) {

                                    for (int k = 0; k < EditSession.shapeItems.size(); k++) {
                                        if (EditSession.shapeItems.get(k).getViewId() == selectedShape) {

                                            ShapeItem shapeItem = EditSession.shapeItems.get(k);

                                            // The copy is remade from baseBitmap on every click,
                                            // so filters do not stack. Picking effect A and then
                                            // effect B shows the base image with only B applied,
                                            // not A followed by B.
                                            if (workingBitmap != null) {
                                                workingBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                            }

                                            // Only types 0 to 33 are filtered. A higher type
                                            // leaves the fresh unfiltered copy, which restores the
                                            // original photo.
                                            if (type <= 33) {
                                                EffectFragment.applyFilter(type, workingBitmap);
                                            }


                                            // Stored as the item's current bitmap, so a later
                                            // shape change in ShapeAdapter masks the filtered
                                            // pixels and keeps the effect.
                                            EditSession.shapeItems.get(k).setBitmap(workingBitmap);


                                            // The filtered copy is re-masked with the item's
                                            // current mask index, so the effect keeps the shape
                                            // the user chose.
                                            effectBitmap = createMaskedBitmap(shapeItem.getShapeIndex(), shapeItem.getBitmap());
                                            final BitmapDrawable bg = new BitmapDrawable(getResources(), effectBitmap);

                                            final ImageView img = shapeItem.getImageView();
                                            // The new background takes the opacity bar's current
                                            // value. Drawable alpha runs from 0 to 255, so a
                                            // progress of 255 is fully opaque and 128 is about
                                            // half.
                                            img.setBackground(null);
                                            img.setBackground(bg);
                                            img.getBackground().setAlpha(opacitySeekBar.getProgress());
                                            img.invalidate();

                                            // Only the scratch fields are released. The drawable
                                            // still holds its own reference to the masked bitmap.
                                            if (effectBitmap != null) {
                                                effectBitmap = null;
                                                maskedBitmap = null;
                                                scaledMaskBitmap = null;
                                            }
                                        }
                                    }

                                }
                            }
                        }, R.color.colorWhite, R.color.colorWhite, 100, false);


                effectAdapter.setOnSelectionChangedListener(new EffectAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(int newValue) {

                        // Records the value the adapter reports on every selection change.
                        lastEffectValue = newValue;
                    }
                });
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void pickImage() {
        try {

            Intent intent = new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Request code 1 is handled in onActivityResult, which sends the picked image to the
            // cropper.
            startActivityForResult(intent, 1);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(),R.string.error_went_wrong);
        }
    }

    /**
     * -1 means no shape is selected. Any other value is the id of a ShapeView in editLayout.
     */
    public int getSelectedViewId() {
        return selectedViewId;
    }

    public void setSelectedViewId(int selectedViewId) {
        this.selectedViewId = selectedViewId;
    }

    /**
     * Deselects only children that are ShapeViews. Other children of editLayout are left as they
     * are.
     */
    public void deselectAllShapes() {

        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).deselect();
            }
        }
    }


    // Cuts the image to the selected shape: DST_IN keeps the image only where the mask is opaque
    private Bitmap createMaskedBitmap(int shapeIndex, Bitmap bitmapImage) {

        // With a 1080 by 1080 photo, the mask is decoded at its own size and scaled to 1080 by
        // 1080. Under DST_IN each result pixel keeps the photo's colour with its alpha multiplied
        // by the mask's alpha: mask alpha 0 gives a transparent pixel, 255 keeps it opaque, and
        // 128 halves it. The method returns the maskedBitmap field, so a null input or an
        // OutOfMemoryError returns whatever the field held before.
        if (bitmapImage != null) {

            try {
                int width = bitmapImage.getWidth();
                int height = bitmapImage.getHeight();

                // A new bitmap is allocated on every call and stored in the field. Callers keep
                // their own reference before the field is cleared.
                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Bitmap shapeMask = BitmapFactory.decodeResource(getResources(), AssetData.shapeMasks[shapeIndex]);
                // The mask is stretched to the image's exact width and height so that the two
                // drawBitmap calls at 0,0 line up pixel for pixel. shapeIndex must be a
                // valid index into AssetData.shapeMasks.
                scaledMaskBitmap = Bitmap.createScaledBitmap(shapeMask, width, height, true);

                Canvas mCanvas = new Canvas(maskedBitmap);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                // The photo must be drawn first, as the destination. The mask is drawn second with
                // DST_IN, so it only removes alpha and adds no colour of its own.
                mCanvas.drawBitmap(bitmapImage, 0.0f, 0.0f, null);
                mCanvas.drawBitmap(scaledMaskBitmap, 0.0f, 0.0f, mPaint);
                mPaint.setXfermode(null);
                mPaint.setStyle(Paint.Style.STROKE);

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

        }
        return maskedBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result of the gallery pick started in pickImage. A cancelled pick does nothing.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                try {
                    // The picked content URI goes to the square cropper. Its result comes back
                    // under the crop library's request code further below.
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == TEXT_ENGINE_VIEW) {

            if (resultCode == RESULT_OK) {
                // The pattern extras feed the patternPos and patternEnabled parameters, and the
                // shader extras feed the colour-combination parameters. Missing extras default to
                // 0 or false.
                addTextSticker(data.getStringExtra("TEXT"),
                        data.getIntExtra("TEXT_COLOR", 0),
                        data.getIntExtra("TEXT_TYPEFACE_POS", 0),
                        data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false),
                        data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == IMAGE_ENGINE_VIEW) {
            if (resultCode == RESULT_OK) {
                // Category ids 1 to 8 and the position within that category select the sticker
                // drawable.
                addSmileySticker(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }


        // 203: crop activity request, 204: crop activity error result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked. On success it holds the
            // URI of the cropped file.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped file's URI path is resolved to a real path, parsed back into a
                    // URI, decoded and added as a new shape. The crop is fixed at 1:1, so every
                    // added photo is square.
                    addShapeView(BitmapLoader.loadBitmap(Uri.parse(UriResolver.getRealPath(getApplicationContext(), resultUri.getPath()))));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Maps category "1" through "8" to its drawable array and adds the chosen entry as clip art.
     * Any other category leaves stickerResId null, and unboxing it for getDrawable throws. An
     * out-of-range position throws as well. Either exception is caught and nothing is added.
     */
    private void addSmileySticker(String smileyCatagoryID, int smileyImagePos) {

        try {

            Integer stickerResId = null;

            if (smileyCatagoryID.equalsIgnoreCase("1")) {
                stickerResId = AssetData.smileyCategoryOne[smileyImagePos];
            } else if (smileyCatagoryID.equalsIgnoreCase("2")) {
                stickerResId = AssetData.smileyCategoryTwo[smileyImagePos];
            } else if (smileyCatagoryID.equalsIgnoreCase("3")) {
                stickerResId = AssetData.smileyCategoryThree[smileyImagePos];
            } else if (smileyCatagoryID.equalsIgnoreCase("4")) {
                stickerResId = AssetData.smileyCategoryFour[smileyImagePos];
            } else if (smileyCatagoryID.equalsIgnoreCase("5")) {
                stickerResId = AssetData.smileyCategoryFive[smileyImagePos];
            } else if (smileyCatagoryID.equalsIgnoreCase("6")) {
                stickerResId = AssetData.smileyCategorySix[smileyImagePos];
            } else if (smileyCatagoryID.equalsIgnoreCase("7")) {
                stickerResId = AssetData.smileyCategorySeven[smileyImagePos];
            } else if (smileyCatagoryID.equalsIgnoreCase("8")) {
                stickerResId = AssetData.smileyCategoryEight[smileyImagePos];
            }

            addClipArt(ContextCompat.getDrawable(getApplicationContext(), stickerResId));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides controls only on children of stickerLayout that are StickerView instances.
     */
    public void hideStickerControls() {

        try {

            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerLayout.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text sticker from the values returned by the text screen, adds it to stickerLayout
     * and clears the selection of every other overlay.
     */
    private void addTextSticker(String text, int textColor, int typefacePos, int patternPos, boolean patternEnabled, int colorCombinationShaderPos, boolean colorCombinationShaderEnabled) {

        try {

            stickerText = new StickerTextView(this, opacitySeekBar, opacityMenu, navMenu, shapeMenu, frameMenu, effectMenu);

            stickerText.settext(text);
            stickerText.settextcolor(textColor);
            // The font is loaded from the assets "style/" folder by the name at typefacePos in
            // EditSession.fontNames. An out-of-range position throws before addView, so the
            // sticker is never added.
            stickerText.settypeface(Typeface.createFromAsset(getAssets(), "style/" + EditSession.fontNames[typefacePos]));
            stickerText.setshader(patternPos, patternEnabled);
            stickerText.setColorCombinationShaderAddText(colorCombinationShaderPos, colorCombinationShaderEnabled);

            // The text box is a fixed 400 by 250 pixels, centred in stickerLayout.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(400,
                    250);
            relParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(stickerText, relParams);

            // Post-increment, so the first text sticker gets id 0.
            stickerText.setId(textCount++);

            hasText = true;

            // Adding or tapping text clears imageSelected, so the shape and effect menus refuse to
            // open until a photo is tapped again.
            imageSelected = false;
            refreshOverlays();

            stickerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    imageSelected = false;

                    if (opacityMenu.getVisibility() == View.VISIBLE) {
                        opacityMenu.setVisibility(View.GONE);
                        navMenu.setVisibility(View.VISIBLE);
                    }


                    refreshOverlays();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCrop(Uri imageUri) {
        // Opens the cropper with guidelines on, multi-touch off and a fixed 1:1 ratio. The result
        // returns to onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(false).setFixAspectRatio(true).setAspectRatio(1, 1).start(this);
    }

    @Override
    public void requestStoragePermissions() {

        // Request code 200 must match the case in onPermissionsGranted, or a grant would not open
        // the gallery.
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 200);

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

        // Only code 200 starts the gallery pick.
        switch (requestCode) {

            case 200:
                pickImage();

                break;

            default:
                break;
        }
    }

    /**
     * On denial nothing happens, so the add button has no visible effect.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity by default, and finish is then called
        // explicitly as well.
        super.onBackPressed();

        finish();

    }

    /**
     * The item count comes from the array passed in, which is AssetData.shapeMasks, but thumbnails
     * are read from AssetData.shapeThumbs, so that array needs at least as many entries.
     */
    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {

        private Context context;
        private Integer[] shapeImages;

        public ShapeAdapter(Context context, Integer[] shapeImages) {
            this.context = context;
            this.shapeImages = shapeImages;
        }

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ShapeViewHolder holder, final int position) {

            // Glide loads each mask thumbnail into the row image, scaled to fit.
            Glide.with(context).load(AssetData.shapeThumbs[position]).fitCenter().into(holder.shapeImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        int selectedShape = getSelectedViewId();

                        // Same guards as the shape menu button. A selectedViewId of -1 also skips
                        // the change.
                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!imageSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else if (selectedShape != -1) {

                            for (int k = 0; k < EditSession.shapeItems.size(); k++) {

                                if (EditSession.shapeItems.get(k).getViewId() == selectedShape) {

                                    ShapeItem shapeItem = EditSession.shapeItems.get(k);

                                    // The row's current adapter position becomes the item's mask
                                    // index. It is within shapeMasks because the item count is
                                    // shapeMasks.length.
                                    EditSession.shapeItems.get(k).setShapeIndex(holder.getAdapterPosition());
                                    // Masks the item's current bitmap, which is the filtered copy
                                    // if an effect was applied, so changing shape keeps the
                                    // effect.
                                    Bitmap maskedImage = createMaskedBitmap(shapeItem.getShapeIndex(), shapeItem.getBitmap());
                                    BitmapDrawable bg = new BitmapDrawable(getResources(), maskedImage);

                                    ImageView img = shapeItem.getImageView();

                                    img.setBackground(null);
                                    img.setBackground(bg);
                                    // Keeps the opacity bar's current alpha, from 0 to 255, on the
                                    // new background.
                                    img.getBackground().setAlpha(opacitySeekBar.getProgress());

                                    // Scratch fields are released. The drawable keeps its own
                                    // reference to the masked bitmap.
                                    if (maskedBitmap != null) {
                                        maskedBitmap = null;
                                        scaledMaskBitmap = null;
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
            return shapeImages.length;
        }

        class ShapeViewHolder extends RecyclerView.ViewHolder {
            ImageView shapeImage;

            ShapeViewHolder(View itemView) {
                super(itemView);
                shapeImage = itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }
    }

    /**
     * A flag of 1 at a position means that frame is usable. Any other value routes the tap to the
     * reward dialogs. The thumbnails array supplies each row's background.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

        Integer[] unlockFlags;
        Integer[] backgrounds;
        Context context;

        public FrameAdapter(Context context, Integer[] unlockFlags, Integer[] backgrounds) {
            this.context = context;
            this.unlockFlags = unlockFlags;
            this.backgrounds = backgrounds;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final FrameViewHolder holder, final int position) {

            // Rows are redrawn from backgrounds, so a thumbnail changed by unlockFrame appears
            // when the row is next bound.
            holder.frameImage.setBackgroundResource(backgrounds[position]);

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Recorded before the lock check, so a reward that arrives later unlocks this
                    // frame.
                    selectedThumbIndex = position;

                    if (unlockFlags[position] == 1) {
                        setFrameImage(position);

                    } else {

                        // With an ad loaded, OK starts the video. Otherwise the dialog only
                        // reports that no video is available.
                        if (rewardedVideoLoaded) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogview = inflater.inflate(R.layout.rewarded_dialoglayout, null);

                            TextView txttitle = dialogview.findViewById(R.id.txt_titleAlert);
                            TextView txtMsg = dialogview.findViewById(R.id.txt_titleMessage);

                            txttitle.setText("Locked Frame");
                            txtMsg.setText("Watch Video to unlock this frame.");

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The same margins are applied to both text views in each dialog.
                            layoutParams.leftMargin = 35;
                            layoutParams.topMargin = 2;
                            layoutParams.bottomMargin = 2;
                            txttitle.setLayoutParams(layoutParams);
                            txtMsg.setLayoutParams(layoutParams);

                            builder.setView(dialogview);
                            builder.setCancelable(false);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The unlock itself happens later, in onRewarded, only if the
                                    // user earns the reward.
                                    showRewardedAd();
                                    dialog.dismiss();
                                }
                            });

                            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            builder.show();

                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogview = inflater.inflate(R.layout.rewarded_dialoglayout, null);

                            TextView txttitle = dialogview.findViewById(R.id.txt_titleAlert);
                            TextView txtMsg = dialogview.findViewById(R.id.txt_titleMessage);

                            txttitle.setText("Locked Frame");
                            txtMsg.setText("Currently no video available to watch.");

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = 35;
                            layoutParams.topMargin = 2;
                            layoutParams.bottomMargin = 2;
                            txttitle.setLayoutParams(layoutParams);
                            txtMsg.setLayoutParams(layoutParams);

                            builder.setView(dialogview);
                            builder.setCancelable(false);

                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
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
            // Counts frames, not the flag or thumbnail arrays passed in. Those must be at least
            // this long.
            return AssetData.frames.length;
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView frameImage;

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = itemView.findViewById(R.id.gallery_frame_imageview);

            }
        }
    }

    /**
     * Adds a sticker drawable as a ClipArt in stickerLayout with the next clip-art id, and clears
     * the selection of all other overlays.
     */
    private void addClipArt(Drawable drawable) {

        try {

            clipArt = new ClipArt(this, drawable, opacitySeekBar, navMenu, opacityMenu, shapeMenu, frameMenu, effectMenu);

            stickerLayout.addView(clipArt);

            imageSelected = false;
            hasClipArt = true;

            // Post-increment, so the first clip art gets id 0.
            clipArt.setId(clipArtCount++);

            refreshOverlays();

            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping clip art clears imageSelected and closes the opacity bar, like a tap
                    // on text.
                    imageSelected = false;

                    if (opacityMenu.getVisibility() == View.VISIBLE) {
                        opacityMenu.setVisibility(View.GONE);
                        navMenu.setVisibility(View.VISIBLE);
                    }
                    refreshOverlays();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every handle on shapes, clip art and stickers. It does nothing until something has
     * been added, and the flags are never cleared, so after the first add it always runs.
     */
    private void refreshOverlays() {

        if (hasText || hasShape || hasClipArt) {
            deselectAllShapes();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Hides controls only on stickerLayout children that are ClipArt instances.
     */
    public void hideClipArtControls() {

        for (int i = 0; i < stickerLayout.getChildCount(); i++) {

            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }



    @Override
    protected void onDestroy() {
        // The rewarded ad is released before super.onDestroy.
        rewardedVideoAd.destroy(this);
        super.onDestroy();

        // EditSession.shapeItems is shared state that outlives this activity. Clearing it here
        // lets the next edit session start with an empty list and resets the three-photo limit.
        if (EditSession.shapeItems.size() != 0) {
            EditSession.shapeItems.clear();

            baseBitmap=null;
            workingBitmap=null;
            imageSelected = false;
            selectedShapeId = 0;

        }
    }

    /**
     * Runs only when the isAdVisible bool resource is true. The interstitial is shown as soon as
     * it loads, and a failed load does nothing.
     */
    private void setupInterstitial() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {

            mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }
    }

    public void showInterstitial() {
        // mInterstitialAd is created only when isAdVisible is true. The same check comes first
        // here and short-circuits, so the ad object is not touched when ads are off.
        if (getResources().getBoolean(R.bool.isAdVisible) && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Adds the reward to coins and, for positions 8 to 19, sets that frame's thumbnail to its own
     * drawable and its flag to 1. For example, position 12 gets flag 1 and imgthumb13. Other
     * positions change nothing, but the arrays are still saved. The current adapter holds these
     * same array objects, so its next click sees the new flag.
     */
    public void unlockFrame(int coin) {
        coins = coins + coin;
        if (selectedThumbIndex == 8) {
            AssetData.frameThumbs[8] = R.drawable.imgthumb9;
            AssetData.frameUnlockFlags[8] = 1;
        }
        if (selectedThumbIndex == 9) {
            AssetData.frameThumbs[9] = R.drawable.imgthumb10;
            AssetData.frameUnlockFlags[9] = 1;
        }
        if (selectedThumbIndex == 10) {
            AssetData.frameThumbs[10] = R.drawable.imgthumb11;
            AssetData.frameUnlockFlags[10] = 1;
        }
        if (selectedThumbIndex == 11) {
            AssetData.frameThumbs[11] = R.drawable.imgthumb12;
            AssetData.frameUnlockFlags[11] = 1;
        }
        if (selectedThumbIndex == 12) {
            AssetData.frameThumbs[12] = R.drawable.imgthumb13;
            AssetData.frameUnlockFlags[12] = 1;
        }
        if (selectedThumbIndex == 13) {
            AssetData.frameThumbs[13] = R.drawable.imgthumb14;
            AssetData.frameUnlockFlags[13] = 1;
        }
        if (selectedThumbIndex == 14) {
            AssetData.frameThumbs[14] = R.drawable.imgthumb15;
            AssetData.frameUnlockFlags[14] = 1;
        }
        if (selectedThumbIndex == 15) {
            AssetData.frameThumbs[15] = R.drawable.imgthumb16;
            AssetData.frameUnlockFlags[15] = 1;
        }
        if (selectedThumbIndex == 16) {
            AssetData.frameThumbs[16] = R.drawable.imgthumb17;
            AssetData.frameUnlockFlags[16] = 1;
        }
        if (selectedThumbIndex == 17) {
            AssetData.frameThumbs[17] = R.drawable.imgthumb18;
            AssetData.frameUnlockFlags[17] = 1;
        }
        if (selectedThumbIndex == 18) {
            AssetData.frameThumbs[18] = R.drawable.imgthumb19;
            AssetData.frameUnlockFlags[18] = 1;
        }
        if (selectedThumbIndex == 19) {
            AssetData.frameThumbs[19] = R.drawable.imgthumb20;
            AssetData.frameUnlockFlags[19] = 1;
        }
        // Both arrays are saved and the unlock preference is set, so onImageLoaded restores the
        // saved arrays in later sessions.
        saveIntArray(FRAME_FLAG, AssetData.frameUnlockFlags);
        saveIntArray(FRAME_THUMB, AssetData.frameThumbs);
        PrefHelper.putBoolean(EditActivity.this, PREF_IS_UNLOCK, true);
    }

    private void showRewardedAd() {
        // Showing does nothing unless the ad has finished loading.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onResume() {
        // The rewarded ad resumes alongside the activity.
        rewardedVideoAd.resume(this);
        super.onResume();
        try {
            // A fresh adapter is built on every resume from the current arrays, so thumbnails
            // changed by unlockFrame are redrawn. The first resume comes before ImageLoadTask
            // finishes, so that adapter uses the default arrays until onImageLoaded replaces them.
            frameAdapter = new FrameAdapter(EditActivity.this, AssetData.frameUnlockFlags, AssetData.frameThumbs);
            frameRecycler.setAdapter(frameAdapter);
            // The list scrolls back to the first frame when any of flags 10 to 19 is 1. Arrays
            // shorter than 20 entries throw here, and the catch prints the error.
            if (AssetData.frameUnlockFlags[10] == 1) frameRecycler.scrollToPosition(0);
            if (AssetData.frameUnlockFlags[11] == 1) frameRecycler.scrollToPosition(0);
            if (AssetData.frameUnlockFlags[12] == 1) frameRecycler.scrollToPosition(0);
            if (AssetData.frameUnlockFlags[13] == 1) frameRecycler.scrollToPosition(0);
            if (AssetData.frameUnlockFlags[14] == 1) frameRecycler.scrollToPosition(0);
            if (AssetData.frameUnlockFlags[15] == 1) frameRecycler.scrollToPosition(0);
            if (AssetData.frameUnlockFlags[16] == 1) frameRecycler.scrollToPosition(0);
            if (AssetData.frameUnlockFlags[17] == 1) frameRecycler.scrollToPosition(0);
            if (AssetData.frameUnlockFlags[18] == 1) frameRecycler.scrollToPosition(0);
            if (AssetData.frameUnlockFlags[19] == 1) frameRecycler.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the array length under KEY_COUNT plus key, and each element under KEY_INT_VALUE plus
     * key plus its index. A 20-element array saved as FLAG writes Count_FLAG = 20 and
     * IntValue_FLAG0 to IntValue_FLAG19.
     */
    public void saveIntArray(String key, Integer[] intArray) {
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(PREF_NAME, 0);
        final SharedPreferences.Editor edit = prefs.edit();

        // set the length of the array (how many elements does it have?)
        edit.putInt(KEY_COUNT + key, intArray.length);

        int i = 0;
        // loop the array,
        for (int value : intArray) {
            // add every value
            edit.putInt(KEY_INT_VALUE + key + i, value);
            i++;
        }

        // save it
        edit.commit();
    }

    /**
     * Reads back an array written by saveIntArray. A missing count gives a length of 0 and an
     * empty array. A missing element defaults to its own index, so element 5 would read as 5.
     */
    public Integer[] loadIntArray(String key) {
        final SharedPreferences prefs = getApplicationContext().getSharedPreferences(PREF_NAME, 0);

        // get the array size from the SharedPreferences (0 if not set)
        int length = prefs.getInt(KEY_COUNT + key, 0);

        // let's allocate an array with the corresponding length
        Integer[] array = new Integer[length];

        // you load your integer array here
        for (int i = 0; i < length; i++) {
            array[i] = prefs.getInt(KEY_INT_VALUE + key + i, i);
        }

        return array;
    }


    @Override
    public void onPause() {
        // The rewarded ad pauses alongside the activity.
        rewardedVideoAd.pause(this);
        super.onPause();
    }


    /**
     * Loads the first photo. onPreExecute shows a blocking dialog, decodeImage runs on a
     * background thread, and onImageLoaded runs on the main thread to build the editor and then
     * dismiss the dialog.
     */
    private class ImageLoadTask extends AsyncTask {

        private Uri imageUri;
        ProgressDialog progressDialog;

        public ImageLoadTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The execute arguments are ignored. The URI comes from the constructor.
            return decodeImage(objects);
        }

        @Override
        protected void onPostExecute(Object o) {

            onImageLoaded((Bitmap) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can be dismissed neither by cancelling nor by touching outside it, so the
            // user cannot act while the decode runs.
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        protected Bitmap decodeImage(Object... objects) {

            Bitmap bitmap = null;
            try {
                // Resolves and decodes the URI the same way the crop result is handled. Any
                // failure yields null.
                bitmap = BitmapLoader.loadBitmap(Uri.parse(UriResolver.getRealPath(getApplicationContext(), imageUri.getPath())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onImageLoaded(Bitmap result) {

            // The order matters. addShapeView sets baseBitmap, which applyEffect needs to build
            // the effect adapter. A null result only shows an error toast, and no adapters are
            // built.
            if (result != null) {

                setFrameImage(selectedFrameIndex);
                addShapeView(result);


                // After any earlier unlock, the saved arrays replace the AssetData defaults before
                // the adapter is built, so unlocked frames stay unlocked.
                unlocked = PrefHelper.getBoolean(getApplicationContext(), PREF_IS_UNLOCK, false);
                if (unlocked) {
                    AssetData.frameUnlockFlags = loadIntArray(FRAME_FLAG);
                    AssetData.frameThumbs = loadIntArray(FRAME_THUMB);
                    frameAdapter = new FrameAdapter(EditActivity.this, AssetData.frameUnlockFlags, AssetData.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                } else {
                    frameAdapter = new FrameAdapter(EditActivity.this, AssetData.frameUnlockFlags, AssetData.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                }
                // The shape list is set up only when masks exist, and its item count is the number
                // of masks.
                if (AssetData.shapeMasks.length > 0) {
                    shapeAdapter = new ShapeAdapter(getApplicationContext(), AssetData.shapeMasks);
                    shapeRecycler.setAdapter(shapeAdapter);
                }

                applyEffect();
                // effectAdapter was just built by applyEffect. If baseBitmap was null, it is
                // whatever value the field already held.
                effectRecycler.setAdapter(effectAdapter);

            } else {
                ToastUtils.show(getApplicationContext(),R.string.error_went_wrong);
            }

            // The dialog is dismissed on both success and failure.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
