/*
 * Drives a photo-collage editing screen. A picked image is decoded off the UI thread, cut to a
 * shape mask and placed as a ShapeView in editLayout, while text and clip-art stickers go into the
 * separate stickerView layer. Each shape is also recorded as a ShapeItem in the static
 * EditorData.shapeItems list, and the effect and shape pickers find the tapped shape there by view
 * id, refilter or re-mask its bitmap and repaint its ImageView. Adding a photo runs in a fixed
 * chain: permission request, gallery pick, square crop, decode, then addShape, each step started
 * from the previous step's result. Frames whose flag is not 1 stay locked until a rewarded video
 * pays out; addReward then unlocks the chosen frame and saves the flag and thumbnail arrays to
 * shared preferences.
 */
package creative.photo.frames.ganeshchaturthi.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

import creative.photo.frames.ganeshchaturthi.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.ShapeUtils.ShapeView;
import creative.photo.frames.ramnavami.StickUtils.ClipArt;
import creative.photo.frames.ganeshchaturthi.StickUtils.StickerTextView;
import creative.photo.frames.ramnavami.StickUtils.StickerView;
import creative.photo.frames.ganeshchaturthi.utils.BitmapUtils;
import creative.photo.frames.ganeshchaturthi.utils.EditorData;
import creative.photo.frames.ganeshchaturthi.utils.ImageResources;
import creative.photo.frames.ganeshchaturthi.utils.PathUtils;
import creative.photo.frames.ganeshchaturthi.utils.PrefUtils;
import creative.photo.frames.ramnavami.R;
import creative.photo.frames.ramnavami.activity.SmileyActivity;

/**
 * Serves as the click listener for the navigation, panel and back buttons and as the
 * rewarded-video listener, so those events all arrive through the overrides below.
 */
@SuppressWarnings("ALL")
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener{

    /**
     * Source image location, parsed from the FINAL_URI extra and handed to PhotoLoadTask for
     * decoding.
     */
    Uri imageUri;
    InterstitialAd interstitialAd;
    Activity activity;
    AdRequest adRequest;

    ImageView backButton;
    LinearLayout addShapes;
    LinearLayout shapes, frames, effect, sticker, text, navigationMenu;
    ImageView confirmMenuButton;
    RelativeLayout stickerView, editLayout;
    RecyclerView frameRecyclerView;
    RecyclerView shapeRecyclerView;
    ImageView backShapeButton;
    ImageView backFrameButton;
    ImageView backEffectButton;
    FrameAdapter frameAdapter;
    ShapeAdapter shapeAdapter;
    EffectAdapter effectAdapter;
    SeekBar opacitySeekBar;
    LinearLayout layoutShape, layoutFrame, layoutEffect, layoutOpacityShape;
    /**
     * Frame applied when the first photo finishes loading. Nothing in this class changes it, so
     * loading always applies frame 0; later frame choices go straight through applyFrame.
     */
    int selectedFrame = 0;
    ImageView mImageFrame;
    RecyclerView recyclerViewEffect;
    /**
     * Last strength reported by the effect adapter's selection listener; it is only stored here.
     */
    int effectStrength;
    ShapeView shapeView;
    /**
     * baseBitmap holds the original photo of the most recently added or tapped shape, and every
     * effect starts from it. workingBitmap is the filtered copy. The last three hold scratch
     * results of createMaskedBitmap.
     */
    Bitmap baseBitmap, workingBitmap, renderedBitmap, maskedBitmap, scaledMaskBitmap;
    StickerTextView mTxtCurrentSticker;
    ClipArt clipArt;

    /**
     * Mask index given to each newly added shape. Nothing here changes it, so every new photo
     * starts with mask 0 until the shape picker changes its ShapeItem.
     */
    int shapeMaskIndex = 0;
    /**
     * Shape ids come from a pre-increment, so the first shape gets id 1. Clip-art and text ids use
     * a post-increment and start at 0, but they are never added to EditorData.shapeItems, so shape
     * lookups never match them.
     */
    int shapeIdCounter = 0;
    int clipArtIdCounter=0;
    int textIdCounter=0;
    /**
     * Id of the tapped shape, or -1 after a tap on the empty edit area. The effect and shape
     * pickers skip their update at -1. The initial 0 matches no shape, because shape ids start at
     * 1.
     */
    int selectedId = 0;
    int selectedMaskIndex = 0;
    int selectedFrameIndex = 0;

    /**
     * The first three record whether any item of each kind has been added, which gates
     * updateSelectionState. hasSelection turns true only when a shape is tapped and gates the
     * effect and shape panels.
     */
    boolean hasShape = false;
    boolean hasClipArt = false;
    boolean hasText = false;
    boolean hasSelection = false;

    /**
     * isUnlocked mirrors the ISUNLOCK preference. rewardedVideoLoaded is set by the load callback
     * and cleared when the video closes. rewardTotal sums reward amounts but does not decide which
     * frame unlocks.
     */
    private RewardedVideoAd rewardedVideoAd;
    boolean isUnlocked;
    boolean rewardedVideoLoaded = false;
    private int rewardTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        // Views must be bound before any later step touches them, including the layout managers
        // set at the end of this method.
        findViews();

        // The rewarded video starts loading at creation, so it may already be ready when a locked
        // frame is tapped.
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        // activity and adRequest must be assigned before loadInterstitialAd, which builds the ad
        // from activity and loads it with adRequest.
        activity = this;
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();

        // Any exception while reading the extra or starting the task is printed, and the screen
        // then stays without a photo, frame adapter or effect adapter.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                // Decoding runs in PhotoLoadTask. The frame, shape and effect adapters are set up
                // only after it returns a bitmap.
                new PhotoLoadTask(imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All three pickers scroll horizontally. Their adapters are attached later, in
        // onImageLoaded and onResume.
        LinearLayoutManager linearLayoutShapeManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutFrameManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecyclerView.setLayoutManager(linearLayoutShapeManager);
        frameRecyclerView.setLayoutManager(linearLayoutFrameManager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewEffect.setLayoutManager(layoutManager);
    }

    /**
     * Binds the screen's views and registers this activity as their click listener. onClick then
     * dispatches on the view id.
     */
    private void findViews() {
        mImageFrame = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerView = findViewById(R.id.relative_stickerview);
        frameRecyclerView = findViewById(R.id.recyclerViewFrame);
        shapeRecyclerView = findViewById(R.id.recyclerViewShape);
        recyclerViewEffect = findViewById(R.id.recyclerViewEffect);
        navigationMenu = findViewById(R.id.layout_navigation_menu);
        layoutShape = findViewById(R.id.layout_shape);
        layoutFrame = findViewById(R.id.layout_frame);
        layoutEffect = findViewById(R.id.layout_effect);
        layoutOpacityShape = findViewById(R.id.layout_opacity_shape);
        addShapes = findViewById(R.id.btn_addNAVMENU);
        shapes = findViewById(R.id.btn_shapeNAVMENU);
        frames = findViewById(R.id.btn_frameNAVMENU);
        effect = findViewById(R.id.btn_effectNAVMENU);
        sticker = findViewById(R.id.btn_stickerNAVMENU);
        text = findViewById(R.id.btn_textNAVMENU);
        confirmMenuButton = findViewById(R.id.btn_confirmNAVMENU);
        backButton = findViewById(R.id.btn_back);
        backShapeButton = findViewById(R.id.btn_back_shape);
        backFrameButton = findViewById(R.id.btn_back_frame);
        backEffectButton = findViewById(R.id.btn_back_effect);
        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);

        addShapes.setOnClickListener(this);
        shapes.setOnClickListener(this);
        frames.setOnClickListener(this);
        effect.setOnClickListener(this);
        sticker.setOnClickListener(this);
        text.setOnClickListener(this);
        confirmMenuButton.setOnClickListener(this);
        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        backEffectButton.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        layoutShape.setOnClickListener(this);
        layoutFrame.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case handles one registered view. Ids without a case fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_addNAVMENU:
                // Selection and mask index are reset before a photo is added. The limit counts
                // entries in the shared EditorData.shapeItems, so with 3 shapes no picker opens;
                // below that the flow continues in onPermissionGranted.
                hasSelection = false;
                selectedMaskIndex = 0;
                if (EditorData.shapeItems.size() == 3) {
                    ToastUtils.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermission();
                }
                break;

            case R.id.btn_stickerNAVMENU:
                // Request code 3 brings the chosen category and position back to onActivityResult,
                // which calls addSmiley.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;

            case R.id.btn_textNAVMENU:
                // Shape selection and all sticker controls are cleared before the text editor
                // opens. Request code 2 returns its settings to addText.
                deselectShapes();
                hideClipArtControls();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;

            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                layoutFrame.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_effectNAVMENU:
                // The effect panel needs editLayout to hold other than exactly one child and a
                // tapped shape. If either is missing, a toast names the problem and the menu
                // stays.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!hasSelection) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    layoutEffect.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_shapeNAVMENU:
                // Same two checks as the effect panel, in the same order, before the mask picker
                // is shown.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!hasSelection) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    layoutShape.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_confirmNAVMENU:
                // The dialog cannot be cancelled from outside, so only YES or CANCEL closes it.
                // Any exception while building it is printed and nothing happens.
                try {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    final View dialogLayout = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView txt_titleAlert = dialogLayout.findViewById(R.id.txt_titleAlert);
                    TextView txt_titleMessage = dialogLayout.findViewById(R.id.txt_titleMessage);
                    txt_titleAlert.setText(R.string.native_confirmationtitle);
                    txt_titleMessage.setText(R.string.native_confirmmessage);
                    alertDialogBuilder.setView(dialogLayout);
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Shape selection and every sticker control are cleared before
                            // EditorData.mergeLayouts combines both layers into
                            // EditorData.finalBitmap. FinalActivity starts only after that bitmap
                            // is stored.
                            deselectShapes();
                            hideStickerControls();
                            hideClipArtControls();
                            EditorData.finalBitmap = EditorData.mergeLayouts(editLayout, stickerView);
                            Intent i = new Intent(EditActivity.this, FinalActivity.class);
                            startActivity(i);
                            dialog.dismiss();
                        }
                    });

                    alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_back_shape:
                // Each panel's back button scrolls its list to the start, hides the panel and
                // brings the navigation menu back.
                shapeRecyclerView.scrollToPosition(0);
                layoutShape.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_frame:
                frameRecyclerView.scrollToPosition(0);
                layoutFrame.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_effect:
                recyclerViewEffect.scrollToPosition(0);
                layoutEffect.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.relative_edit:
                // A tap on the empty edit area closes the opacity bar and clears hasSelection. It
                // also sets the selected id to -1, so effect and mask clicks do nothing until
                // another shape is tapped.
                layoutOpacityShape.setVisibility(View.GONE);
                // The menu only comes back when no shape, frame or effect panel is showing.
                if (layoutShape.getVisibility() != View.VISIBLE && layoutFrame.getVisibility() != View.VISIBLE
                        && layoutEffect.getVisibility() != View.VISIBLE) {
                    navigationMenu.setVisibility(View.VISIBLE);
                } else {
                    navigationMenu.setVisibility(View.GONE);
                }
                hasSelection = false;
                updateSelectionState();
                setSelectedId(-1);
                break;

            case R.id.relative_stickerview:
                hideClipArtControls();
                break;
        }
    }

    private void loadRewardedAd() {
        // Each load uses a fresh request. It runs at creation and again after every close, so a
        // new video is fetched after each one shown.
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID), new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        // This flag decides whether tapping a locked frame offers the video or reports that none
        // is available.
        rewardedVideoLoaded = true;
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
        // A closed video cannot be shown again, so the flag is cleared and the next video is
        // requested at once.
        rewardedVideoLoaded = false;
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        // The reward unlocks the frame remembered in selectedFrameIndex when the locked frame was
        // tapped.
        addReward(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // On failure the flag stays false, so locked frames show the no-video dialog until a later
        // load succeeds.
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void applyFrame(int frameIndex) {
        // Indexes ImageResources.frames directly. The frame adapter's item count is frames.length,
        // so its positions always fall in range.
        mImageFrame.setImageResource(ImageResources.frames[frameIndex]);
    }

    private void addShape(Bitmap bitmap) {

        // Adds a photo as a new masked shape and registers it in EditorData.shapeItems under the
        // same id as its view. An exception is printed and leaves whatever was added before it.
        deselectShapes();
        try {
            if (editLayout.getChildCount() != 0) {
                deselectShapes();
            }

            // The new photo becomes baseBitmap, so an effect chosen right after adding applies to
            // it.
            baseBitmap = bitmap;
            // The current shapeMaskIndex is used, which is 0 in all shown code.
            Bitmap shapeBitmap = createMaskedBitmap(shapeMaskIndex, bitmap);

            shapeView = new ShapeView(getApplicationContext(), shapeBitmap, opacitySeekBar, layoutOpacityShape, navigationMenu, layoutShape, layoutFrame, layoutEffect);
            editLayout.addView(shapeView);
            // The view id and the ShapeItem id must match, because click handlers find a shape's
            // item by comparing v.getId() with ShapeItem ids.
            shapeIdCounter++;
            shapeView.setId(shapeIdCounter);

            ShapeItem shapeImageBg = new ShapeItem();
            shapeImageBg.setImageView(shapeView.getImageView());
            shapeImageBg.setId(shapeIdCounter);
            shapeImageBg.setOriginalBitmap(bitmap);
            shapeImageBg.setMaskedBitmap(shapeBitmap);
            shapeImageBg.setMaskIndex(shapeMaskIndex);
            // The filtered bitmap starts as the unfiltered original, so a mask change before any
            // effect re-masks the plain photo.
            shapeImageBg.setFilteredBitmap(baseBitmap);
            EditorData.shapeItems.add(shapeImageBg);
            hasShape = true;

            // hasShape is now true, so this clears every shape selection and sticker control.
            updateSelectionState();

            // Tapping a shape marks a selection, closes the opacity bar and makes that shape's
            // original bitmap and mask index current. Every ShapeItem whose id matches is applied;
            // the loop does not stop early.
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hasSelection = true;
                    updateSelectionState();

                    if (layoutOpacityShape.getVisibility() == View.VISIBLE) {
                        layoutOpacityShape.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < EditorData.shapeItems.size(); i++) {
                        if (EditorData.shapeItems.get(i).getId() == v.getId()) {

                            setSelectedId(v.getId());
                            ShapeItem temp = EditorData.shapeItems.get(i);

                            baseBitmap = temp.getOriginalBitmap();
                            selectedMaskIndex = temp.getMaskIndex();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //set Effect
    public void initEffects() {
        // Builds the effect adapter only once a base photo exists. An OutOfMemoryError is printed,
        // and if it happens before the assignment no adapter is built.
        try {
            if (baseBitmap != null) {

                // The first working copy is made here. Later effect clicks replace it with a fresh
                // copy.
                if (workingBitmap == null) {
                    workingBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.instance == null) {
                    EffectFragment.initFilters();
                }

                effectAdapter = new EffectAdapter(com.lyrebirdstudio.lyrebirdlibrary.Effects.names,
                        new EffectAdapter.OnEffectClickListener() {
                            @Override
                            public void onEffectClick(int position) {
                                // Trace for tapped shape id 2 and effect 5: item 2 is found,
                                // baseBitmap (its original) is copied, filter 5 is applied, the
                                // result is stored as the filtered bitmap, re-masked with item 2's
                                // mask index, and set as its ImageView background.
                                int currentShape = getSelectedId();

                                if (editLayout.getChildCount() == 1) {
                                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                                } else if (!hasSelection) {
                                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (currentShape != -1) {
                                        for (int i = 0; i < EditorData.shapeItems.size(); i++) {
                                            if (EditorData.shapeItems.get(i).getId() == currentShape) {
                                                ShapeItem temp = EditorData.shapeItems.get(i);

                                                if (workingBitmap != null) {
                                                    // Each click starts from a fresh copy of the
                                                    // original, so filters do not stack. Choosing effect
                                                    // 3 and then 7 shows only effect 7.
                                                    workingBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                                }
                                                // Positions above 33 apply no filter. The unfiltered
                                                // copy is then stored, which replaces any earlier
                                                // effect with the plain photo.
                                                if (position <= 33) {
                                                    EffectFragment.applyFilter(position, workingBitmap);
                                                }

                                                // The effect is saved on the item, so a later mask
                                                // change in ShapeAdapter re-masks the filtered
                                                // image.
                                                EditorData.shapeItems.get(i).setFilteredBitmap(workingBitmap);
                                                renderedBitmap = createMaskedBitmap(temp.getMaskIndex(), temp.getFilteredBitmap());

                                                BitmapDrawable bdBackground = new BitmapDrawable(getResources(), renderedBitmap);
                                                ImageView img = temp.getImageView();
                                                img.setBackground(null);
                                                img.setBackground(bdBackground);
                                                // The alpha comes from the opacity bar's current
                                                // progress, so a repaint keeps the chosen opacity.
                                                img.getBackground().setAlpha(opacitySeekBar.getProgress());
                                                img.invalidate();

                                                if (renderedBitmap != null) {
                                                    // Only the activity's own references are dropped.
                                                    // The new BitmapDrawable still holds renderedBitmap.
                                                    renderedBitmap = null;
                                                    maskedBitmap = null;
                                                    scaledMaskBitmap = null;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }, R.color.colorWhite, R.color.colorWhite, 100, false);

                // The reported strength is only stored in effectStrength.
                effectAdapter.setOnSelectionChangedListener(new EffectAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(int strength) {
                        effectStrength = strength;
                    }
                });
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        try {
            // Request code 1 brings the picked image's Uri back to onActivityResult, which sends
            // it to the cropper. A failure to start the picker shows an error toast.
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            startActivityForResult(i, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void deselectShapes() {
        // Calls deselect on each ShapeView child of editLayout. Children of other types are
        // skipped.
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).deselect();
            }
        }
    }

    // Cuts the bitmap to the shape mask at the given index.
    private Bitmap createMaskedBitmap(int position, Bitmap bitmap) {
        try {
            // Both the output and the mask are sized to the source. A 600x600 crop gets its mask
            // scaled to 600x600, so each photo pixel pairs with the mask pixel at the same spot.
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                scaledMaskBitmap = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(this.getResources(), ImageResources.shapeMasks[position]), width, height, true);

                Canvas tempCanvas = new Canvas(maskedBitmap);
                Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                // DST_IN keeps the destination (the photo drawn first) and multiplies its alpha by
                // the mask's alpha. Opaque mask areas keep the photo; transparent areas clear it.
                // Reversing the two draws would keep the mask instead.
                tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                tempCanvas.drawBitmap(bitmap, 0, 0, null);
                tempCanvas.drawBitmap(scaledMaskBitmap, 0, 0, tempPaint);
                tempPaint.setXfermode(null);
                tempPaint.setStyle(Paint.Style.STROKE);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // The result is returned through the field. For a null source or an OutOfMemoryError, the
        // caller gets whatever an earlier call left there, which may be null.
        return maskedBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Codes 1, 2 and 3 come from the gallery, text editor and sticker picker. A result other
        // than RESULT_OK is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // A picked image is not used directly. It goes to a square crop, whose result
                    // arrives under the crop request code below.
                    startCrop(intent.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Argument order matters: the pattern extras fill patternNo and isPattern, and the
                // shader extras fill the color-combination parameters. Missing numbers default to
                // 0 and missing flags to false.
                addText(intent.getStringExtra("TEXT"), intent.getIntExtra("TEXT_COLOR", 0),
                        intent.getIntExtra("TEXT_TYPEFACE_POS", 0), intent.getIntExtra("TEXT_PATTERN_POS", 0),
                        intent.getBooleanExtra("TEXT_PATTERN_ENABLED", false), intent.getIntExtra("TEXT_SHADER_POS", 0),
                        intent.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                addSmiley(intent.getStringExtra("CATAGORY_NAME"), intent.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }

        // The crop code is tested separately from the chain above. Its result is read before the
        // result code, and only RESULT_OK adds a shape.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUrl = result.getUri();
                    // The crop result's path is turned into a file path and decoded; a failure is
                    // reported and no shape is added.
                    String path = PathUtils.getRealPath(getApplicationContext(), resultUrl.getPath());
                    addShape(BitmapUtils.decodeUri(Uri.parse(path)));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error shows a long toast. Any other non-OK crop result does nothing.
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void addSmiley(String catagoryName, int position) {
        // The category string, "1" through "8", picks a drawable array, and the position indexes
        // it. The resolved resource goes to addClipArt. An exception such as a position outside
        // the array is printed, and nothing is added.
        try {
            Integer key = null;
            if (catagoryName.equalsIgnoreCase("1")) {
                key = ImageResources.smileyCategory1[position];
            } else if (catagoryName.equalsIgnoreCase("2")) {
                key = ImageResources.smileyCategory2[position];
            } else if (catagoryName.equalsIgnoreCase("3")) {
                key = ImageResources.smileyCategory3[position];
            } else if (catagoryName.equalsIgnoreCase("4")) {
                key = ImageResources.smileyCategory4[position];
            } else if (catagoryName.equalsIgnoreCase("5")) {
                key = ImageResources.smileyCategory5[position];
            } else if (catagoryName.equalsIgnoreCase("6")) {
                key = ImageResources.smileyCategory6[position];
            } else if (catagoryName.equalsIgnoreCase("7")) {
                key = ImageResources.smileyCategory7[position];
            } else if (catagoryName.equalsIgnoreCase("8")) {
                key = ImageResources.smileyCategory8[position];
            }
            addClipArt(ContextCompat.getDrawable(getApplicationContext(), key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideStickerControls() {
        try {
            // Calls setControlItemsHidden on each StickerView child of stickerView. An exception
            // is printed and skips the children after it.
            for (int i = 0; i < stickerView.getChildCount(); i++) {
                if (stickerView.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerView.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addText(String string, int textColor, int typefaceNo, int patternNo, boolean isPattern, int colorCombinationShaderNo, boolean isColorCombinationShader) {
        try {
            // The sticker gets the opacity bar and each panel layout, like shapes and clip art do.
            mTxtCurrentSticker = new StickerTextView(this, opacitySeekBar, layoutOpacityShape, navigationMenu, layoutShape, layoutFrame, layoutEffect);
            mTxtCurrentSticker.settext(string);
            mTxtCurrentSticker.settextcolor(textColor);
            // typefaceNo indexes EditorData.fontFiles, and the font loads from the assets folder
            // "style/". A font that cannot be loaded throws, the catch prints it, and the sticker
            // is not added.
            mTxtCurrentSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorData.fontFiles[typefaceNo]));
            mTxtCurrentSticker.setshader(patternNo, isPattern);
            mTxtCurrentSticker.setColorCombinationShaderAddText(colorCombinationShaderNo, isColorCombinationShader);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);
            // RelativeLayout.TRUE centers the 400x250 pixel sticker in stickerView.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerView.addView(mTxtCurrentSticker, layoutParams);
            // Text ids start at 0 and live only in stickerView. They are never looked up in
            // EditorData.shapeItems.
            mTxtCurrentSticker.setId(textIdCounter++);
            hasText = true;
            // Text is not a shape, so the effect and shape panels stay blocked until a shape is
            // tapped.
            hasSelection = false;
            updateSelectionState();

            // Tapping text clears any shape selection and closes the opacity bar, as clip art
            // does.
            mTxtCurrentSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hasSelection = false;
                    if (layoutOpacityShape.getVisibility() == View.VISIBLE) {
                        layoutOpacityShape.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    updateSelectionState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCrop(Uri imageUri) {
        // Crops to a fixed 1:1 square with guidelines shown and multi-touch off. The result
        // returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(false).setFixAspectRatio(true).setAspectRatio(1, 1).start(EditActivity.this);
    }

    @Override
    public void requestStoragePermission() {
        // Request code 200 ties the answer to the case in onPermissionGranted.
        requestAppPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only code 200 opens the gallery. A denial does nothing, so the add button then just
        // stops.
        switch (requestCode) {
            case 200:
                openGallery();
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    /**
     * Decodes the incoming photo on a background thread. It then builds the first shape, the frame
     * list, the shape list and the effect list on the UI thread.
     */
    private class PhotoLoadTask extends AsyncTask<Object, Object, Bitmap> {
        private Uri imageUri;
        ProgressDialog progressDialog;

        public PhotoLoadTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen is blocked until onImageLoaded
            // dismisses it, whether or not decoding succeeds.
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Bitmap doInBackground(Object... objects) {
            // Runs off the UI thread and returns null on any failure. onPostExecute turns that
            // null into an error toast.
            return decodeBitmap(objects);
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            onImageLoaded(resultBitmap);
        }

        protected Bitmap decodeBitmap(Object... params) {
            Bitmap bitmap = null;
            try {
                // The Uri's path is converted to a file path before decoding, the same way crop
                // results are handled.
                String path = PathUtils.getRealPath(getApplicationContext(), imageUri.getPath());
                bitmap = BitmapUtils.decodeUri(Uri.parse(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onImageLoaded(final Bitmap bitmap) {
            if (bitmap != null) {
                // The frame is set before the shape is added. addShape then sets baseBitmap, which
                // initEffects below needs.
                applyFrame(selectedFrame);
                addShape(bitmap);

                // ISUNLOCK is stored as true only after a reward. In that case the saved flag and
                // thumbnail arrays replace the defaults, so earlier unlocks carry over to this
                // session.
                isUnlocked = PrefUtils.getBoolean(getApplicationContext(), "ISUNLOCK", false);

                if (isUnlocked)
                {
                    ImageResources.frameFlags = loadIntArray("FLAG");
                    ImageResources.frameThumbs = loadIntArray("THUMB");
                    frameAdapter = new FrameAdapter(EditActivity.this, ImageResources.frameFlags, ImageResources.frameThumbs);
                    frameRecyclerView.setAdapter(frameAdapter);
                }

                else
                {
                    frameAdapter = new FrameAdapter(EditActivity.this, ImageResources.frameFlags, ImageResources.frameThumbs);
                    frameRecyclerView.setAdapter(frameAdapter);
                }

                // The shape picker gets an adapter only when at least one mask exists.
                if (ImageResources.shapeMasks.length > 0) {
                    shapeAdapter = new ShapeAdapter(getApplicationContext(), ImageResources.shapeMasks);
                    shapeRecyclerView.setAdapter(shapeAdapter);
                }

                // The effect adapter must exist before it is attached. With initEffects failing,
                // the list gets a null adapter.
                initEffects();
                recyclerViewEffect.setAdapter(effectAdapter);
            } else {
                ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
            }

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Lists frame thumbnails. A flag of 1 marks a frame as usable; any other value marks it
     * locked.
     */
    public class FrameAdapter extends RecyclerView.Adapter {
        Context context;
        Integer[] flags;
        Integer[] thumbNailArray;

        public FrameAdapter(Context context, Integer[] flags, Integer[] thumbNailArray) {
            this.context = context;
            this.flags = flags;
            this.thumbNailArray = thumbNailArray;
        }

        @Override
        public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FrameHolder) holder, position);
        }

        public void bindHolder(FrameHolder holder, final int position) {
            holder.frameImage.setBackgroundResource(thumbNailArray[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is recorded before the lock check, so addReward knows which frame
                    // to unlock once the video pays out.
                    selectedFrameIndex = position;
                    // With flags {1, 1, 0}, tapping item 0 or 1 applies that frame, while item 2
                    // opens a locked-frame dialog.
                    if (flags[position] == 1) {
                        applyFrame(position);
                    } else {
                        // With a video loaded, OK plays it. Otherwise the dialog only reports that
                        // no video is available.
                        if (rewardedVideoLoaded) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            final View dialogLayout = inflater.inflate(R.layout.rewarded_dialoglayout, null);
                            TextView txt_titleAlert = dialogLayout.findViewById(R.id.txt_titleAlert);
                            TextView txt_titleMessage = dialogLayout.findViewById(R.id.txt_titleMessage);
                            txt_titleAlert.setText("Locked Frame");
                            txt_titleMessage.setText("Watch Video to unlock this frame.");

                            // One params object serves both texts: 35 px left margin and 2 px top
                            // and bottom.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.leftMargin = 35;
                            lp.topMargin = 2;
                            lp.bottomMargin = 2;
                            txt_titleAlert.setLayoutParams(lp);
                            txt_titleMessage.setLayoutParams(lp);

                            alertDialogBuilder.setView(dialogLayout);
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The video shows only if it is still loaded. The unlock
                                    // happens later, in onRewarded.
                                    showRewardedAd();
                                    dialog.dismiss();
                                }
                            });

                            alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                            alertDialogBuilder.show();
                        } else {
                            {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                                final View dialogLayout = inflater.inflate(R.layout.rewarded_dialoglayout, null);
                                TextView txt_titleAlert = dialogLayout.findViewById(R.id.txt_titleAlert);
                                TextView txt_titleMessage = dialogLayout.findViewById(R.id.txt_titleMessage);
                                txt_titleAlert.setText("Locked Frame");
                                txt_titleMessage.setText("Currently no video available to watch.");

                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.leftMargin = 35;
                                lp.topMargin = 2;
                                lp.bottomMargin = 2;
                                txt_titleAlert.setLayoutParams(lp);
                                txt_titleMessage.setLayoutParams(lp);

                                alertDialogBuilder.setView(dialogLayout);
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialogBuilder.show();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from frames, not flags, so the flag and thumbnail arrays must be at
            // least as long or binding throws.
            return ImageResources.frames.length;
        }

        public class FrameHolder extends RecyclerView.ViewHolder {
            ImageView frameImage;
            public FrameHolder(View itemView) {
                super(itemView);
                frameImage = itemView.findViewById(R.id.gallery_frame_imageview);
            }
        }
    }

    /**
     * Lists shape masks. A tap re-masks the tapped shape with the chosen mask while keeping its
     * current effect.
     */
    public class ShapeAdapter extends RecyclerView.Adapter {
        private Context context;
        private Integer[] shapeMasks;

        public ShapeAdapter(Context context, Integer[] shapeMasks) {
            this.context = context;
            this.shapeMasks = shapeMasks;
        }

        @Override
        public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ShapeHolder) holder, position);
        }

        public void bindHolder(final ShapeHolder holder, final int position) {
            // shapeIcons is indexed by the same position as shapeMasks, so it must be at least as
            // long.
            Glide.with(context).load(ImageResources.shapeIcons[position]).fitCenter().into(holder.shapeImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Trace for tapped shape id 1 and mask item 4: the item's mask index
                        // becomes 4, its filtered bitmap is masked with mask 4, and the result is
                        // set as its ImageView background at the opacity bar's alpha.
                        int currentShape = getSelectedId();

                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!hasSelection) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (currentShape != -1) {
                                for (int i = 0; i < EditorData.shapeItems.size(); i++) {
                                    if (EditorData.shapeItems.get(i).getId() == currentShape) {
                                        ShapeItem temp = EditorData.shapeItems.get(i);
                                        // The adapter position is read at click time, not the
                                        // bound position, so it follows later list changes.
                                        EditorData.shapeItems.get(i).setMaskIndex(holder.getAdapterPosition());
                                        Bitmap renderedBitmap = createMaskedBitmap(temp.getMaskIndex(), temp.getFilteredBitmap());

                                        ImageView img = temp.getImageView();
                                        img.setBackground(null);
                                        img.setBackground(new BitmapDrawable(getResources(), renderedBitmap));
                                        img.getBackground().setAlpha(opacitySeekBar.getProgress());
                                        // Only the activity's scratch references are dropped. The
                                        // new drawable keeps its own bitmap.
                                        if (maskedBitmap != null) {
                                            maskedBitmap = null;
                                            scaledMaskBitmap = null;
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
            return shapeMasks.length;
        }

        class ShapeHolder extends RecyclerView.ViewHolder {
            ImageView shapeImage;

            ShapeHolder(View itemView) {
                super(itemView);
                shapeImage = itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }
    }

    private void addClipArt(Drawable drawable) {
        try {
            // Adds clip art to the sticker layer with a post-incremented id starting at 0. A tap
            // on it clears shape selection and closes the opacity bar.
            clipArt = new ClipArt(this, drawable, opacitySeekBar, navigationMenu, layoutOpacityShape, layoutShape, layoutFrame, layoutEffect);
            stickerView.addView(clipArt);
            // Clip art is not a shape, so hasSelection stays false and the effect and shape panels
            // stay blocked.
            hasSelection = false;
            hasClipArt = true;
            clipArt.setId(clipArtIdCounter++);

            updateSelectionState();

            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hasSelection = false;
                    if (layoutOpacityShape.getVisibility() == View.VISIBLE) {
                        layoutOpacityShape.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    updateSelectionState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSelectionState() {
        // Nothing is cleared until at least one shape, clip art or text has been added. After
        // that, every call deselects all shapes and hides all sticker controls.
        if (hasText || hasShape || hasClipArt) {
            deselectShapes();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    public void hideClipArtControls() {
        // Calls hideControls on each ClipArt child of stickerView. Children of other types are
        // skipped.
        for (int i = 0; i < stickerView.getChildCount(); i++) {
            if (stickerView.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerView.getChildAt(i)).hideControls();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then finish is called.
        super.onBackPressed();
        finish();
    }

    // Unlocks the frame chosen before the rewarded video and stores the new state.
    public void addReward(int amount) {
        // The amount is only added to rewardTotal. The unlock does not depend on it.
        rewardTotal +=amount;

        // Only indexes 8 to 19 change: index N gets thumbnail imgthumb(N+1) and flag 1. For
        // example, selectedFrameIndex 12 sets frameThumbs[12] to imgthumb13 and frameFlags[12] to
        // 1. Any other index changes nothing, but the arrays are still saved.
        if (selectedFrameIndex == 8)
        {
            ImageResources.frameThumbs[8] = R.drawable.imgthumb9;
            ImageResources.frameFlags[8] = 1;
        }
        if (selectedFrameIndex == 9)
        {
            ImageResources.frameThumbs[9] = R.drawable.imgthumb10;
            ImageResources.frameFlags[9] = 1;
        }
        if (selectedFrameIndex == 10)
        {
            ImageResources.frameThumbs[10] = R.drawable.imgthumb11;
            ImageResources.frameFlags[10] = 1;
        }
        if (selectedFrameIndex == 11)
        {
            ImageResources.frameThumbs[11] = R.drawable.imgthumb12;
            ImageResources.frameFlags[11] = 1;
        }
        if (selectedFrameIndex == 12)
        {
            ImageResources.frameThumbs[12] = R.drawable.imgthumb13;
            ImageResources.frameFlags[12] = 1;
        }
        if (selectedFrameIndex == 13)
        {
            ImageResources.frameThumbs[13] = R.drawable.imgthumb14;
            ImageResources.frameFlags[13] = 1;
        }
        if (selectedFrameIndex == 14)
        {
            ImageResources.frameThumbs[14] = R.drawable.imgthumb15;
            ImageResources.frameFlags[14] = 1;
        }
        if (selectedFrameIndex == 15)
        {
            ImageResources.frameThumbs[15] = R.drawable.imgthumb16;
            ImageResources.frameFlags[15] = 1;
        }
        if (selectedFrameIndex == 16)
        {
            ImageResources.frameThumbs[16] = R.drawable.imgthumb17;
            ImageResources.frameFlags[16] = 1;
        }
        if (selectedFrameIndex == 17)
        {
            ImageResources.frameThumbs[17] = R.drawable.imgthumb18;
            ImageResources.frameFlags[17] = 1;
        }
        if (selectedFrameIndex == 18)
        {
            ImageResources.frameThumbs[18] = R.drawable.imgthumb19;
            ImageResources.frameFlags[18] = 1;
        }
        if (selectedFrameIndex == 19)
        {
            ImageResources.frameThumbs[19] = R.drawable.imgthumb20;
            ImageResources.frameFlags[19] = 1;
        }

        // Both arrays and the ISUNLOCK flag are saved, which is what makes onImageLoaded reload
        // them next time.
        saveIntArray("FLAG", ImageResources.frameFlags);
        saveIntArray("THUMB", ImageResources.frameThumbs);
        PrefUtils.putBoolean(this, "ISUNLOCK", true);

    }

    private void showRewardedAd() {
        // Nothing happens if the video is no longer loaded.
        if (rewardedVideoAd.isLoaded())
        {
            rewardedVideoAd.show();
        }
    }


    private void loadInterstitialAd() {
        // Only builds and loads the interstitial when isAdVisible is set. It is shown as soon as
        // it loads, and a failed load is ignored.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int error) {
                }
            });
        }
    }

    public void showInterstitialAd() {
        // isLoaded is checked so that show is only called on a loaded ad.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    protected void onResume() {
        // The rewarded video is resumed before the activity's own resume.
        rewardedVideoAd.resume(this);
        super.onResume();

        try {
            // The frame adapter is rebuilt from the current arrays, so frames unlocked by
            // addReward show their new thumbnails and flags when the screen resumes.
            frameAdapter = new FrameAdapter(EditActivity.this, ImageResources.frameFlags, ImageResources.frameThumbs);
            frameRecyclerView.setAdapter(frameAdapter);

            // If any of flags 10 to 19 is 1, the list scrolls to the start. Reading index 19
            // requires at least 20 flags; a shorter array throws, and the catch skips the
            // scrolling.
            if (ImageResources.frameFlags[10] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ImageResources.frameFlags[11] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ImageResources.frameFlags[12] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ImageResources.frameFlags[13] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ImageResources.frameFlags[14] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ImageResources.frameFlags[15] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ImageResources.frameFlags[16] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ImageResources.frameFlags[17] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ImageResources.frameFlags[18] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }
            if (ImageResources.frameFlags[19] == 1)
            {
                frameRecyclerView.scrollToPosition(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveIntArray(String name, Integer[] array){
        // Keys go in the private preferences file "NAME". A 3-element FLAG array is stored as
        // Count_FLAG=3 plus IntValue_FLAG0 to IntValue_FLAG2, and commit writes them
        // synchronously.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("NAME", 0).edit();
        editor.putInt("Count_" + name, array.length);
        int i=0;
        for(int n : array) {
            editor.putInt("IntValue_" + name + i, n);
            i++;
        }
        editor.commit();
    }
    public Integer[] loadIntArray(String name)  {
        // The size comes from Count_<name>, so an array never saved loads with length 0. A missing
        // element falls back to its own index.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", 0);
        int size = prefs.getInt("Count_" + name, 0);
        Integer array[] = new Integer[size];
        for(int i=0; i < size; i++)
            array[i] = prefs.getInt("IntValue_" + name + i, i);
        return array;
    }

    @Override
    public void onPause() {
        // The rewarded video is paused before the activity's own pause.
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // The shared list is emptied so the three-photo limit and id lookups start fresh in the
        // next editor session. With an empty list, the bitmaps and selection state are left as
        // they are.
        if (EditorData.shapeItems.size() != 0) {
            EditorData.shapeItems.clear();
            baseBitmap = null;
            workingBitmap = null;
            hasSelection = false;
            selectedMaskIndex = 0;
        }
    }
}
