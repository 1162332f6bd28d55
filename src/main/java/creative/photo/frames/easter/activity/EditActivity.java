/*
 * Runs the photo-frame editor screen: a loaded photo becomes a shape-masked layer in editLayout,
 * and a chosen frame image, clip-art stickers and text stickers are layered with it; a confirmed
 * result is rendered into EditorState.resultBitmap for FinalActivity. The first image arrives as
 * the "FINAL_URI" extra and LoadImageTask decodes it off the UI thread; its completion adds the
 * first shape and builds the frame, shape and effect adapters. Later photos pass through a
 * permission request, a gallery pick (request 1), a square crop and addShape, while text (request
 * 2) and sticker (request 3) screens return through onActivityResult. Shapes are tracked in the
 * shared EditorState.shapeItems list and matched to their views by id, and selectedViewId together
 * with imageSelected decide which shape the shape and effect lists change. Locked frames are
 * unlocked by a rewarded video, and the unlocked flags and thumbnails are kept in
 * SharedPreferences.
 */
package creative.photo.frames.easter.activity;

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

import creative.photo.frames.easter.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.ShapeUtils.ShapeView;
import creative.photo.frames.ramnavami.StickUtils.ClipArt;
import creative.photo.frames.easter.StickUtils.StickerTextView;
import creative.photo.frames.ramnavami.StickUtils.StickerView;
import creative.photo.frames.easter.utils.EditorState;
import creative.photo.frames.easter.utils.ImageLoader;
import creative.photo.frames.easter.utils.PathResolver;
import creative.photo.frames.easter.utils.PrefsUtils;
import creative.photo.frames.easter.utils.ResourceArrays;
import creative.photo.frames.ramnavami.R;
import creative.photo.frames.ramnavami.activity.SmileyActivity;

/**
 * The activity is both the click listener for every menu button and the rewarded-video listener,
 * so both kinds of callback read and write the same fields declared below.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {

    Activity currentActivity;
    RelativeLayout editLayout;
    RelativeLayout stickerLayout;
    ImageView frameImage;
    ImageView backButton;
    LinearLayout stickerButton;
    LinearLayout textButton;
    LinearLayout addButton;
    LinearLayout frameButton;
    LinearLayout shapeButton;
    LinearLayout effectButton;
    ImageView confirmButton;
    RecyclerView frameRecycler;
    RecyclerView shapeRecycler;
    RecyclerView effectRecycler;
    ImageView backEffectButton;
    LinearLayout navigationMenu;
    LinearLayout shapeLayout;
    ImageView backShapeButton;
    LinearLayout frameLayout;
    ImageView backFrameButton;
    LinearLayout effectLayout;
    LinearLayout opacityShapeLayout;
    FrameAdapter frameAdapter;
    ShapeAdapter shapeAdapter;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running sum of every reward amount that onRewarded passes to unlockFrame.
     */
    private int rewardPoints;
    /**
     * True from onRewardedVideoAdLoaded until onRewardedVideoAdClosed. The frame list reads it to
     * pick between the "watch video" dialog and the "no video available" dialog.
     */
    boolean isRewardedAdLoaded = false;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Frame index shown by onImageLoaded when the first photo appears.
     */
    int currentFrameIndex = 0;
    /**
     * Mask index that addShape applies to every newly added photo, so a new layer starts with this
     * mask and not with the mask picked for the selected shape.
     */
    int currentShapeIndex = 0;
    /**
     * Pre-incremented in addShape, so shape view ids start at 1. Each id is stored on both the
     * ShapeView and its ShapeItem, which is how click handlers find the item for a tapped view.
     */
    int shapeCount = 0;
    /**
     * Post-incremented, so clip-art ids start at 0. textCount below works the same way for text
     * stickers.
     */
    int clipArtCount = 0;
    int textCount = 0;
    /**
     * Id of the last tapped shape, or -1 after a tap on the empty edit area. The shape and effect
     * click handlers act only when it is not -1.
     */
    int selectedViewId = 0;
    EffectAdapter effectAdapter;
    SeekBar opacitySeekBar;
    /**
     * maskBitmap and maskedBitmap are scratch results written by createMaskedBitmap. Callers set
     * them back to null after the masked result has been wrapped in a drawable.
     */
    Bitmap maskBitmap;
    Bitmap sourceBitmap;
    Bitmap maskedBitmap;
    /**
     * Mutable ARGB_8888 copy of the selected shape's source photo. Filters paint into it before it
     * is masked.
     */
    Bitmap effectBaseBitmap;
    Bitmap effectBitmap;
    /**
     * Row index last reported by the effect adapter's selection listener.
     */
    int selectedEffectPosition;
    int selectedShapeIndex = 0;
    /**
     * Frame row tapped last, whether locked or not. unlockFrame reads it to decide which frame a
     * finished video unlocks.
     */
    int pendingFrameIndex = 0;
    /**
     * hasShapes, hasClipArts and hasTexts turn true when the first item of that kind is added.
     * refreshStickerControls does nothing while all three are false.
     */
    boolean hasShapes = false;
    boolean hasClipArts = false;
    boolean hasTexts = false;
    /**
     * Loaded from the "ISUNLOCK" preference when the first image arrives. When true, the saved
     * frame arrays replace the defaults.
     */
    boolean isUnlocked;
    Uri imageUri;
    ShapeView shapeView;
    StickerTextView stickerTextView;
    /**
     * True only after a tap on a shape layer. Taps on the empty edit area, on clip art or on text
     * clear it, and so do newly added photos' siblings (stickers and text). The shape and effect
     * panels refuse to act while it is false.
     */
    boolean imageSelected = false;
    ClipArt clipArt;

    /**
     * Sets up the window, the ads and the asynchronous load of the passed image, and gives the
     * three lists horizontal layouts. Adapters are attached later, once the image has loaded, and
     * the frame adapter is attached again in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout pass already has
        // no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        // Must run before anything below, because the recyclers configured at the end of this
        // method are fields that findViews assigns.
        findViews();

        // The Mobile Ads SDK is initialised with the app id string before the rewarded-video
        // instance is fetched from it.
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is registered before loadAd, so the loaded callback that sets
        // isRewardedAdLoaded reaches this activity.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        // currentActivity and adRequest must both be assigned before loadInterstitialAd runs,
        // because it passes currentActivity to the InterstitialAd constructor and adRequest to
        // loadAd.
        currentActivity = EditActivity.this;
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();

        try {
            Intent intent = getIntent();
            if (intent != null) {
                // If the "FINAL_URI" extra is absent, getStringExtra returns null and Uri.parse
                // throws on a null string. The catch below then swallows it, so no image loads and
                // no list gets an adapter.
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new LoadImageTask(imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Separate layout managers are created because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(layoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);

        // The effect list gets the same horizontal orientation, set through the setter instead of
        // the constructor.
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(effectLayoutManager);
    }

    /**
     * Looks up every view the editor uses by id and registers this activity as the click listener
     * for the buttons, the panels and the edit area.
     */
    private void findViews() {

        frameImage = (ImageView) findViewById(R.id.imageFrame);
        editLayout = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayout = (RelativeLayout) findViewById(R.id.relative_stickerview);
        frameRecycler = (RecyclerView) findViewById(R.id.recyclerViewFrame);
        shapeRecycler = (RecyclerView) findViewById(R.id.recyclerViewShape);
        effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewEffect);
        navigationMenu = (LinearLayout) findViewById(R.id.layout_navigation_menu);
        shapeLayout = (LinearLayout) findViewById(R.id.layout_shape);
        frameLayout = (LinearLayout) findViewById(R.id.layout_frame);
        effectLayout = (LinearLayout) findViewById(R.id.layout_effect);
        opacityShapeLayout = (LinearLayout) findViewById(R.id.layout_opacity_shape);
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
        // Giving the menu and panels a click listener makes them clickable. Taps on their
        // background are then consumed there and do not reach editLayout, where they would clear
        // the selection; onClick has no case for these ids, so such taps do nothing else.
        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the clicked view. Ids with no case, such as the navigation menu
        // and the panel backgrounds, do nothing.
        switch (v.getId()) {

            // A tap on the empty edit area clears any selection: it hides the opacity bar, removes
            // handles from every overlay, and sets selectedViewId to -1, so the shape and effect
            // lists ignore taps until a shape is tapped again.
            case R.id.relative_edit:
                opacityShapeLayout.setVisibility(View.GONE);
                // The bottom menu only comes back when no shape, frame or effect panel is
                // open. Otherwise both would show at once.
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE || effectLayout.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(LinearLayout.VISIBLE);
                }
                // imageSelected is cleared before the handles are hidden and the selection id is
                // reset, so the panel guards and the view state agree afterwards.
                imageSelected = false;
                refreshStickerControls();
                setSelectedViewId(-1);
                break;

            case R.id.relative_stickerview:
                hideClipArtControls();
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_stickerNAVMENU:
                // Opens the sticker picker with request code 3. Its result is turned into clip art
                // by addStickerFromCategory in onActivityResult.
                Intent smileyIntent = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(smileyIntent, 3);
                break;

            case R.id.btn_addNAVMENU:
                imageSelected = false;
                // Resets the remembered mask index, because the photo about to be added is not
                // selected.
                selectedShapeIndex = 0;

                // EditorState.shapeItems holds one entry per photo layer, including the first one.
                // Every later photo passes this check, so once the list holds 3 entries the picker
                // is no longer opened.
                if (EditorState.shapeItems.size() == 3) {
                    ToastUtils.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    // Opening the picker depends on storage permission: onPermissionGranted with
                    // code 200 is what calls openGalleryPicker.
                    requestGalleryPermission();
                }
                break;

            case R.id.btn_textNAVMENU:
                // All selection handles are hidden before leaving for the text screen, so no
                // overlay still shows them when this screen comes back.
                clearShapeSelections();
                hideClipArtControls();
                hideStickerControls();
                Intent textIntent = new Intent(getApplicationContext(), AddtextActivity.class);
                // Request code 2 routes the typed text and style choices to addTextSticker in
                // onActivityResult.
                startActivityForResult(textIntent, 2);
                break;

            case R.id.btn_confirmNAVMENU:
                try {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    View titleView = LayoutInflater.from(this).inflate(R.layout.native_dialoglayout, null);
                    TextView titleText = (TextView) titleView.findViewById(R.id.txt_titleAlert);
                    TextView titleMessage = (TextView) titleView.findViewById(R.id.txt_titleMessage);
                    titleText.setText(R.string.native_confirmationtitle);
                    titleMessage.setText(R.string.native_confirmmessage);
                    builder.setView(titleView);
                    // A non-cancelable dialog can be closed only through its YES or CANCEL button.
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Selection handles on shapes, stickers and clip art are hidden before
                            // buildResultBitmap renders editLayout and stickerLayout, so the
                            // rendered image is taken with the handles off.
                            clearShapeSelections();
                            hideStickerControls();
                            hideClipArtControls();
                            EditorState.resultBitmap = EditorState.buildResultBitmap(editLayout, stickerLayout);

                            Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                            startActivity(intent);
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

            case R.id.btn_shapeNAVMENU:
                // When editLayout holds a single child, the shape panel stays closed with a toast.
                // It opens only when more children exist and a shape layer has been tapped, so
                // that imageSelected is true.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(LinearLayout.GONE);
                    shapeLayout.setVisibility(LinearLayout.VISIBLE);
                }
                break;

            case R.id.btn_frameNAVMENU:
                // The frame panel opens with no selection check, because choosing a frame does not
                // depend on a selected shape.
                navigationMenu.setVisibility(LinearLayout.GONE);
                frameLayout.setVisibility(LinearLayout.VISIBLE);
                break;

            case R.id.btn_effectNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(LinearLayout.GONE);
                    effectLayout.setVisibility(LinearLayout.VISIBLE);
                }
                break;

            case R.id.btn_back_frame:
                // Each of the three back buttons scrolls its list back to the start, hides its
                // panel and brings back the bottom menu.
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(LinearLayout.GONE);
                navigationMenu.setVisibility(LinearLayout.VISIBLE);
                break;

            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(LinearLayout.GONE);
                navigationMenu.setVisibility(LinearLayout.VISIBLE);
                break;

            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(LinearLayout.GONE);
                navigationMenu.setVisibility(LinearLayout.VISIBLE);
                break;
        }
    }

    /**
     * Requests a new rewarded video with a fresh AdRequest. It is called at creation and again
     * from onRewardedVideoAdClosed, so a video is queued for the next tap on a locked frame.
     */
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        // From here on, a tap on a locked frame shows the dialog that offers the video.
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
        Log.e("TAG", "onRewardedVideoAdClosed");
        // The flag is cleared before the next video is requested. Until that load completes,
        // locked frames show the "no video available" dialog.
        isRewardedAdLoaded = false;
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.e("TAG", "onRewarded");
        // The reward amount goes to unlockFrame, which unlocks the frame at pendingFrameIndex,
        // meaning the locked frame tapped last before the video started.
        int rewardAmount = reward.getAmount();
        unlockFrame(rewardAmount);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    /**
     * A failed load only logs. isRewardedAdLoaded keeps its current value and no new request is
     * made here.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Replaces the frame image with the full drawable at index. The index must be valid for
     * ResourceArrays.frameImages, which also sets the frame list's item count.
     */
    private void showFrameImage(int index) {
        frameImage.setImageResource(ResourceArrays.frameImages[index]);
    }

    /**
     * Masks the new photo with currentShapeIndex, wraps it in a ShapeView added to editLayout,
     * records a matching ShapeItem in EditorState.shapeItems, and installs the click handler that
     * makes that layer the selected shape.
     */
    private void addShape(Bitmap srcBitmap) {

        clearShapeSelections();
        try {

            if (editLayout.getChildCount() != 0) {
                clearShapeSelections();
            }
            // The new photo becomes sourceBitmap, which the effect list copies from, so the most
            // recently added layer is what effects start from until another shape is tapped.
            sourceBitmap = srcBitmap;
            Bitmap resultBitmap = createMaskedBitmap(currentShapeIndex, srcBitmap);

            shapeView = new ShapeView(getApplicationContext(), resultBitmap, opacitySeekBar,
                    opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            // shapeCount only grows, so with two photos the ids are 1 and 2. A removed view would
            // never have its id reused.
            ++shapeCount;
            shapeView.setId(shapeCount);

            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setImageView(shapeView.getImageView());
            shapeItem.setId(shapeCount);
            shapeItem.setSourceBitmap(srcBitmap);
            shapeItem.setMaskedBitmap(resultBitmap);
            shapeItem.setShapeIndex(currentShapeIndex);
            // currentBitmap starts as the unfiltered photo. Effects replace it, and mask changes
            // re-mask it, so a later mask change keeps the effect already applied.
            shapeItem.setCurrentBitmap(sourceBitmap);
            EditorState.shapeItems.add(shapeItem);
            hasShapes = true;

            // Runs after the new layer is added, so its selection handles are hidden as well.
            refreshStickerControls();

            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSelected = true;
                    refreshStickerControls();
                    // A visible opacity bar is swapped back for the bottom menu when another shape
                    // is tapped.
                    if (opacityShapeLayout.getVisibility() == LinearLayout.VISIBLE) {
                        opacityShapeLayout.setVisibility(LinearLayout.GONE);
                        navigationMenu.setVisibility(LinearLayout.VISIBLE);
                    }

                    // A linear scan by id. Ids are unique, so at most one item matches; its photo
                    // becomes sourceBitmap and its mask index becomes selectedShapeIndex.
                    for (int i = 0; i < EditorState.shapeItems.size(); i++) {
                        if (EditorState.shapeItems.get(i).getId() == view.getId()) {
                            setSelectedViewId(view.getId());
                            ShapeItem item = EditorState.shapeItems.get(i);
                            sourceBitmap = item.getSourceBitmap();
                            selectedShapeIndex = item.getShapeIndex();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the frame list with thumbnails. A flag value of 1 means the frame is usable at once;
     * any other value means it is locked behind a video. The item count comes from frameImages, so
     * thumbIds and flags must be at least that long.
     */
    public class FrameAdapter extends RecyclerView.Adapter {

        Integer[] thumbIds;
        Integer[] flags;
        Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FrameViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public FrameAdapter(Context context, Integer[] flags, Integer[] thumbIds) {
            this.context = context;
            this.flags = flags;
            this.thumbIds = thumbIds;
        }

        /**
         * Inflates one row from gallery_frame_row. The view type is ignored because every row is
         * the same.
         */
        public FrameViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameViewHolder(view);
        }

        public void bindItem(FrameViewHolder holder, final int position) {

            // The thumbnail is drawn as the row's background from thumbIds, so swapping an entry
            // in that array changes the picture once the row is bound again.
            holder.frameImage.setBackgroundResource(thumbIds[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded on every tap, locked or not, so a reward always applies to the
                    // frame tapped last.
                    pendingFrameIndex = position;
                    if (flags[position] == 1) {
                        showFrameImage(position);
                    } else {
                        // Two dialogs are possible for a locked frame: with a video ready, OK
                        // starts it; without one, the dialog only informs.
                        if (isRewardedAdLoaded) {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            View titleView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rewarded_dialoglayout, null);
                            TextView titleText = (TextView) titleView.findViewById(R.id.txt_titleAlert);
                            TextView titleMessage = (TextView) titleView.findViewById(R.id.txt_titleMessage);
                            titleText.setText("Locked Frame");
                            titleMessage.setText("Watch Video to unlock this frame.");
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The margins are raw pixel values applied to both text views, so
                            // their visual size differs with screen density.
                            params.leftMargin = 35;
                            params.topMargin = 2;
                            params.bottomMargin = 2;
                            titleText.setLayoutParams(params);
                            titleMessage.setLayoutParams(params);
                            builder.setView(titleView);
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // showRewardedAd only shows a video that has loaded. The
                                    // unlock itself happens later, in onRewarded, and not when
                                    // this dialog closes.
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
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            View titleView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.rewarded_dialoglayout, null);
                            TextView titleText = (TextView) titleView.findViewById(R.id.txt_titleAlert);
                            TextView titleMessage = (TextView) titleView.findViewById(R.id.txt_titleMessage);
                            titleText.setText("Locked Frame");
                            titleMessage.setText("Currently no video available to watch.");
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = 35;
                            params.topMargin = 2;
                            params.bottomMargin = 2;
                            titleText.setLayoutParams(params);
                            titleMessage.setLayoutParams(params);
                            builder.setView(titleView);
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
            // The count follows frameImages rather than thumbIds, keeping list rows and
            // showFrameImage indexes in step.
            return ResourceArrays.frameImages.length;
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {

            ImageView frameImage;

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = (ImageView) itemView.findViewById(R.id.gallery_frame_imageview);
            }
        }
    }

    /**
     * Fills the mask list. A tap re-masks the selected shape's current bitmap with the tapped
     * mask, keeping the opacity set on the seek bar.
     */
    public class ShapeAdapter extends RecyclerView.Adapter {

        private Context context;
        private Integer[] shapeIds;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ShapeViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ShapeAdapter(Context context, Integer[] shapeIds) {
            this.context = context;
            this.shapeIds = shapeIds;
        }

        public ShapeViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeViewHolder(view);
        }

        public void bindItem(final ShapeViewHolder holder, int position) {

            // The thumbnail comes from shapeImages while the item count comes from shapeIds, so
            // shapeImages must be at least as long as shapeIds. Glide loads the thumbnail off the
            // UI thread and fits it inside the row.
            Glide.with(context).load(ResourceArrays.shapeImages[position]).fitCenter().into(holder.shapeImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The selection id is read once, at tap time. A value of -1 (nothing
                        // tapped since the last clear) makes the tap do nothing past the guards.
                        int id = getSelectedViewId();
                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!imageSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (id != -1) {
                                for (int i = 0; i < EditorState.shapeItems.size(); i++) {
                                    if (EditorState.shapeItems.get(i).getId() == id) {
                                        ShapeItem shapeItem = EditorState.shapeItems.get(i);
                                        // getAdapterPosition gives the row's position at tap time
                                        // rather than when it was bound. It is stored first
                                        // because createMaskedBitmap reads the index back from the
                                        // same item.
                                        EditorState.shapeItems.get(i).setShapeIndex(holder.getAdapterPosition());
                                        // Re-masks currentBitmap, which may carry an effect,
                                        // instead of the unfiltered source, so changing the shape
                                        // keeps the chosen effect.
                                        Bitmap shapeBitmap = createMaskedBitmap(shapeItem.getShapeIndex(), shapeItem.getCurrentBitmap());
                                        ImageView imageView = shapeItem.getImageView();
                                        imageView.setBackground(null);
                                        imageView.setBackground(new BitmapDrawable(getResources(), shapeBitmap));
                                        // The new drawable takes the seek bar's progress as its
                                        // alpha, so opacity already set on the shape carries over
                                        // to the new mask.
                                        imageView.getBackground().setAlpha(opacitySeekBar.getProgress());

                                        // The scratch references are dropped once the masked
                                        // result is held by the drawable.
                                        if (maskedBitmap != null) {
                                            maskedBitmap = null;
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

        class ShapeViewHolder extends RecyclerView.ViewHolder {

            ImageView shapeImage;

            ShapeViewHolder(View itemView) {
                super(itemView);
                shapeImage = (ImageView) itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }
    }

    /**
     * Builds the effect list only when sourceBitmap exists; otherwise effectAdapter stays as it
     * was, null on the first call.
     */
    public void initEffectAdapter() {

        try {
            if (sourceBitmap != null) {
                if (effectBaseBitmap == null) {
                    // The first copy is made only once. Each effect tap makes a new copy anyway,
                    // so this copy is there to make effectBaseBitmap non-null before the first
                    // tap.
                    effectBaseBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                // Filters are initialised once per process, detected by EffectFragment.instance
                // still being null.
                if (EffectFragment.instance == null) {
                    EffectFragment.initFilters();
                }
                effectAdapter = new EffectAdapter(com.lyrebirdstudio.lyrebirdlibrary.Effects.names, new EffectAdapter.OnEffectClickListener() {
                    @Override
                    public void onEffectClick(int effect) {
                        // Effect taps use the same guards as the shape list: at least two children
                        // in editLayout, a tapped shape, and a selection id other than -1.
                        int id = getSelectedViewId();
                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!imageSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (id != -1) {
                                for (int i = 0; i < EditorState.shapeItems.size(); i++) {
                                    if (EditorState.shapeItems.get(i).getId() == id) {
                                        ShapeItem shapeItem = EditorState.shapeItems.get(i);
                                        if (effectBaseBitmap != null) {
                                            // Each tap starts from a fresh mutable copy of
                                            // sourceBitmap, the tapped shape's original photo, so
                                            // filters do not stack: choosing effect 5 and then
                                            // effect 7 leaves the photo with effect 7 only.
                                            effectBaseBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                        }
                                        // Indexes above 33 skip the EffectFragment.applyFilter call, so the
                                        // shape gets an unaltered copy of its source back.
                                        if (effect <= 33) {
                                            EffectFragment.applyFilter(effect, effectBaseBitmap);
                                        }

                                        // The filtered copy becomes the item's currentBitmap, so a
                                        // later mask change in the shape list masks the filtered
                                        // image.
                                        EditorState.shapeItems.get(i).setCurrentBitmap(effectBaseBitmap);
                                        effectBitmap = createMaskedBitmap(shapeItem.getShapeIndex(), shapeItem.getCurrentBitmap());

                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), effectBitmap);
                                        ImageView imageView = shapeItem.getImageView();
                                        imageView.setBackground(null);
                                        imageView.setBackground(drawable);
                                        imageView.getBackground().setAlpha(opacitySeekBar.getProgress());
                                        // Forces a redraw with the new background and its alpha.
                                        imageView.invalidate();

                                        // Dropping effectBitmap and the mask fields leaves the
                                        // filtered bitmap held only by the ShapeItem and the
                                        // drawable. The next tap assigns a new copy to
                                        // effectBaseBitmap, so this one is not changed afterwards.
                                        if (effectBitmap != null) {
                                            effectBitmap = null;
                                            maskedBitmap = null;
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
                    public void onSelectionChanged(int position) {
                        // Remembers which effect row the adapter reports as selected.
                        selectedEffectPosition = position;
                    }
                });
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the image passed to the screen on a background thread while a progress dialog blocks
     * input. The bitmap, or null on any failure, is handed to onImageLoaded on the UI thread.
     */
    private class LoadImageTask extends AsyncTask {

        private Uri imageUri;
        ProgressDialog progressDialog;

        public LoadImageTask(Uri uri) {
            this.imageUri = uri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            // The dialog cannot be dismissed by back or by an outside touch, so the user waits
            // until onImageLoaded closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Bitmap doInBackground(Object[] objects) {

            Bitmap inputImage = null;
            try {
                // The URI's path is resolved to a file path and parsed back into a Uri before
                // decoding. Any exception leaves inputImage null.
                String resultPath = PathResolver.resolvePath(getApplicationContext(), imageUri.getPath());
                Uri resultUri = Uri.parse(resultPath);
                inputImage = ImageLoader.loadBitmap(resultUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return inputImage;
        }

        @Override
        protected void onPostExecute(Object o) {
            onImageLoaded((Bitmap) o);
        }

        /**
         * Runs on the UI thread. With a bitmap it adds the first shape before building the
         * adapters, because initEffectAdapter needs the sourceBitmap that addShape sets.
         */
        protected void onImageLoaded(Bitmap image) {

            if (image != null) {
                showFrameImage(currentFrameIndex);
                addShape(image);

                // Defaults to false when no frame has ever been unlocked, so the built-in frame
                // arrays are used.
                isUnlocked = PrefsUtils.loadBoolean(getApplicationContext(), "ISUNLOCK", false);

                if (isUnlocked) {
                    // The saved arrays replace the static defaults in ResourceArrays, so every
                    // later reader of frameFlags and frameThumbs in this process sees the unlocked
                    // frames.
                    ResourceArrays.frameFlags = loadIntegerArray("FLAG");
                    ResourceArrays.frameThumbs = loadIntegerArray("THUMB");
                    frameAdapter = new FrameAdapter(EditActivity.this, ResourceArrays.frameFlags, ResourceArrays.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                } else {
                    frameAdapter = new FrameAdapter(EditActivity.this, ResourceArrays.frameFlags, ResourceArrays.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                }

                // The mask list gets an adapter only when there is at least one mask.
                if (ResourceArrays.shapeMaskIds.length > 0) {
                    shapeAdapter = new ShapeAdapter(getApplicationContext(), ResourceArrays.shapeMaskIds);
                    shapeRecycler.setAdapter(shapeAdapter);
                }

                initEffectAdapter();
                effectRecycler.setAdapter(effectAdapter);
            } else {
                // With no bitmap, only a toast appears: no shape is added and none of the lists
                // gets an adapter.
                ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
            }
            // The progress dialog is closed on both the success path and the failure path.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Opens the system image picker with request code 1. Its result is sent to the crop screen
     * from onActivityResult.
     */
    private void openGalleryPicker() {
        try {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            startActivityForResult(pickIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start the picker, such as no app handling the intent, ends in a toast
            // instead of a crash.
            ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedViewId() {
        return selectedViewId;
    }

    /**
     * The value -1 marks "no shape selected", which the shape and effect lists check before
     * acting.
     */
    public void setSelectedViewId(int selectedViewId) {
        this.selectedViewId = selectedViewId;
    }

    /**
     * Deselects every ShapeView in editLayout and leaves other children untouched.
     */
    public void clearShapeSelections() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).deselect();
            }
        }
    }

    // Cuts the source bitmap to the outline of the selected shape mask.
    private Bitmap createMaskedBitmap(int selShapeIndex, Bitmap sourceBitmap) {

        // With a null source nothing is drawn and the method returns whatever maskedBitmap already
        // holds, which may be null. With a source, a 1080×1080 crop gets a 1080×1080 mask, so the
        // two pixel grids line up one to one.
        if (sourceBitmap != null) {
            try {
                int sourceBitmapWidth = sourceBitmap.getWidth();
                int sourceBitmapHeight = sourceBitmap.getHeight();
                // The result is kept in the maskedBitmap field as well as returned, which is why
                // callers later null that field to release it.
                maskedBitmap = Bitmap.createBitmap(sourceBitmapWidth, sourceBitmapHeight, Bitmap.Config.ARGB_8888);
                maskBitmap = Bitmap.createScaledBitmap
                        (BitmapFactory.decodeResource(getResources(), ResourceArrays.shapeMaskIds[selShapeIndex]),
                                sourceBitmapWidth, sourceBitmapHeight, true);
                Canvas canvas = new Canvas(maskedBitmap);
                Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo already drawn, scaled by the mask's alpha: where the mask
                // alpha is 255 the photo stays, where it is 0 the pixel becomes transparent, and
                // where it is 128 the photo is kept at about half strength.
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The photo is drawn first so that it is the destination. The mask drawn second
                // with DST_IN then cuts it; reversing the order would keep the mask instead of the
                // photo.
                canvas.drawBitmap(sourceBitmap, 0, 0, null);
                canvas.drawBitmap(maskBitmap, 0, 0, mPaint);
                mPaint.setXfermode(null);
                mPaint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return maskedBitmap;
    }

    /**
     * Routes results by request code: 1 is the gallery pick, sent on to crop; 2 is the text
     * screen; 3 is the sticker picker; and the crop library's own code is checked separately
     * below. Data is read only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picked image is not added directly; it goes through the square crop
                    // first, and the crop result adds the shape.
                    cropImage(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Missing extras fall back to colour 0, typeface, pattern and shader index 0, and
                // both options disabled.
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
                // The category arrives as a string ("1" to "8") together with the position inside
                // that category, which defaults to 0.
                addStickerFromCategory(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }

        // Result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked, and its Uri is used only
            // on RESULT_OK.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    String resultPath = PathResolver.resolvePath(getApplicationContext(), resultUri.getPath());
                    Uri finalResultUri = Uri.parse(resultPath);
                    // A cropped photo joins the editor the same way as the first image, through
                    // addShape with the current mask index.
                    addShape(ImageLoader.loadBitmap(finalResultUri));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Maps category strings "1" to "8" to their sticker arrays. Any other category leaves
     * stickersId null, so intValue throws and the catch below skips the sticker; an out-of-range
     * position throws and is skipped the same way.
     */
    private void addStickerFromCategory(String category, int catagory_position) {
        try {
            Integer stickersId = null;
            if (category.equalsIgnoreCase("1")) {
                stickersId = ResourceArrays.stickerSet1[catagory_position];
            } else if (category.equalsIgnoreCase("2")) {
                stickersId = ResourceArrays.stickerSet2[catagory_position];
            } else if (category.equalsIgnoreCase("3")) {
                stickersId = ResourceArrays.stickerSet3[catagory_position];
            } else if (category.equalsIgnoreCase("4")) {
                stickersId = ResourceArrays.stickerSet4[catagory_position];
            } else if (category.equalsIgnoreCase("5")) {
                stickersId = ResourceArrays.stickerSet5[catagory_position];
            } else if (category.equalsIgnoreCase("6")) {
                stickersId = ResourceArrays.stickerSet6[catagory_position];
            } else if (category.equalsIgnoreCase("7")) {
                stickersId = ResourceArrays.stickerSet7[catagory_position];
            } else if (category.equalsIgnoreCase("8")) {
                stickersId = ResourceArrays.stickerSet8[catagory_position];
            }

            // ContextCompat resolves the drawable in a way that works on all supported API levels.
            Drawable stickerDrawable = android.support.v4.content.ContextCompat.getDrawable(getApplicationContext(), stickersId.intValue());
            addClipArt(stickerDrawable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a clip-art overlay to stickerLayout, gives it the next clipArtCount id, and sets its
     * tap handler to clear the shape selection.
     */
    private void addClipArt(Drawable stickerDrawable) {
        try {
            clipArt = new ClipArt(this, stickerDrawable, opacitySeekBar,
                    navigationMenu, opacityShapeLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArt);
            // Adding clip art ends any shape selection, so the shape and effect panels refuse to
            // act until a shape is tapped again.
            imageSelected = false;
            hasClipArts = true;
            clipArt.setId(clipArtCount++);
            refreshStickerControls();

            clipArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping clip art clears the shape selection and swaps a visible opacity bar
                    // back for the bottom menu.
                    imageSelected = false;
                    if (opacityShapeLayout.getVisibility() == LinearLayout.VISIBLE) {
                        opacityShapeLayout.setVisibility(LinearLayout.GONE);
                        navigationMenu.setVisibility(LinearLayout.VISIBLE);
                    }
                    refreshStickerControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text sticker from the text screen's choices and places it centered in stickerLayout
     * with a 400×250 pixel box.
     */
    private void addTextSticker(String text, int textColor, int textTypefacePos,
                                int textPatternPos, boolean textPatternEnabled,
                                int textShaderPos, boolean textShaderEnabled) {
        try {

            stickerTextView = new StickerTextView(this, opacitySeekBar, opacityShapeLayout,
                    navigationMenu, shapeLayout, frameLayout, effectLayout);
            stickerTextView.settext(text);
            stickerTextView.settextcolor(textColor);
            // The font is read from assets under "style/" plus the entry in EditorState.fontPaths.
            // If that asset is missing, createFromAsset throws before the view is added, so no
            // sticker appears.
            stickerTextView.settypeface(Typeface.createFromAsset(getAssets(), "style/" +
                    EditorState.fontPaths[textTypefacePos]));
            stickerTextView.setshader(textPatternPos, textPatternEnabled);
            stickerTextView.setColorCombinationShaderAddText(textShaderPos, textShaderEnabled);
            RelativeLayout.LayoutParams stikerParams = new
                    RelativeLayout.LayoutParams(400, 250);
            stikerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(stickerTextView, stikerParams);
            // Text ids come from textCount, starting at 0.
            stickerTextView.setId(textCount++);

            hasTexts = true;
            imageSelected = false;
            refreshStickerControls();

            stickerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Like clip art, a tapped text sticker clears the shape selection and restores
                    // the bottom menu if the opacity bar is showing.
                    imageSelected = false;
                    if (opacityShapeLayout.getVisibility() == LinearLayout.VISIBLE) {
                        opacityShapeLayout.setVisibility(LinearLayout.GONE);
                        navigationMenu.setVisibility(LinearLayout.VISIBLE);
                    }
                    refreshStickerControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once any overlay of any kind exists, this hides the handles on shapes, clip art and stickers
     * together. Before the first add it does nothing.
     */
    private void refreshStickerControls() {
        if (hasTexts || hasShapes || hasClipArts) {
            clearShapeSelections();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Affects only StickerView children of stickerLayout. Any exception while walking the children
     * is caught, so the rest of the caller still runs.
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
     * Hides the controls on every ClipArt child of stickerLayout.
     */
    public void hideClipArtControls() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Rebuilds the frame adapter whenever the screen returns, for example after a rewarded video.
     * Rows then rebind from the static arrays, so a frame unlocked by unlockFrame shows its new
     * thumbnail and flag.
     */
    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();

        try {
            frameAdapter = new FrameAdapter(EditActivity.this, ResourceArrays.frameFlags, ResourceArrays.frameThumbs);
            frameRecycler.setAdapter(frameAdapter);

            // If any of frames 10 to 19 is unlocked, the frame list is scrolled back to its first
            // row.
            if (ResourceArrays.frameFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[11] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[12] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[13] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[14] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[15] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[16] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[17] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[18] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceArrays.frameFlags[19] == 1) {
                frameRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only indexes 8 to 19 have a case. For example, pendingFrameIndex 12 sets frameThumbs[12] to
     * imgthumb13 and frameFlags[12] to 1, so the next bind treats row 12 as unlocked. Any other
     * index changes no entry, but the arrays are still saved and ISUNLOCK is still set.
     */
    public void unlockFrame(int points) {
        rewardPoints += points;
        if (pendingFrameIndex == 8) {
            ResourceArrays.frameThumbs[8] = R.drawable.imgthumb9;
            ResourceArrays.frameFlags[8] = 1;
        }
        if (pendingFrameIndex == 9) {
            ResourceArrays.frameThumbs[9] = R.drawable.imgthumb10;
            ResourceArrays.frameFlags[9] = 1;
        }
        if (pendingFrameIndex == 10) {
            ResourceArrays.frameThumbs[10] = R.drawable.imgthumb11;
            ResourceArrays.frameFlags[10] = 1;
        }
        if (pendingFrameIndex == 11) {
            ResourceArrays.frameThumbs[11] = R.drawable.imgthumb12;
            ResourceArrays.frameFlags[11] = 1;
        }
        if (pendingFrameIndex == 12) {
            ResourceArrays.frameThumbs[12] = R.drawable.imgthumb13;
            ResourceArrays.frameFlags[12] = 1;
        }
        if (pendingFrameIndex == 13) {
            ResourceArrays.frameThumbs[13] = R.drawable.imgthumb14;
            ResourceArrays.frameFlags[13] = 1;
        }
        if (pendingFrameIndex == 14) {
            ResourceArrays.frameThumbs[14] = R.drawable.imgthumb15;
            ResourceArrays.frameFlags[14] = 1;
        }
        if (pendingFrameIndex == 15) {
            ResourceArrays.frameThumbs[15] = R.drawable.imgthumb16;
            ResourceArrays.frameFlags[15] = 1;
        }
        if (pendingFrameIndex == 16) {
            ResourceArrays.frameThumbs[16] = R.drawable.imgthumb17;
            ResourceArrays.frameFlags[16] = 1;
        }
        if (pendingFrameIndex == 17) {
            ResourceArrays.frameThumbs[17] = R.drawable.imgthumb18;
            ResourceArrays.frameFlags[17] = 1;
        }
        if (pendingFrameIndex == 18) {
            ResourceArrays.frameThumbs[18] = R.drawable.imgthumb19;
            ResourceArrays.frameFlags[18] = 1;
        }
        if (pendingFrameIndex == 19) {
            ResourceArrays.frameThumbs[19] = R.drawable.imgthumb20;
            ResourceArrays.frameFlags[19] = 1;
        }
        // Both arrays are saved after the update, and ISUNLOCK is set afterwards, so the next
        // onImageLoaded reads back the arrays that were just written.
        saveIntegerArray("FLAG", ResourceArrays.frameFlags);
        saveIntegerArray("THUMB", ResourceArrays.frameThumbs);

        PrefsUtils.saveBoolean(this, "ISUNLOCK", true);
    }

    // Stores the array as its length plus one int entry per index.
    public void saveIntegerArray(String key, Integer[] values) {
        // Uses keys "Count_" plus key and "IntValue_" plus key plus index. For a 20-entry "FLAG"
        // array that gives Count_FLAG=20 and IntValue_FLAG0 to IntValue_FLAG19. commit writes
        // synchronously before returning.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Count_" + key, values.length);
        int i = 0;
        for (int value : values) {
            editor.putInt("IntValue_" + key + i, value);
            i++;
        }
        editor.commit();
    }

    /**
     * Reads back what saveIntegerArray wrote. With no count stored, size is 0 and an empty array
     * is returned. A missing entry falls back to its own index, so a lost IntValue_FLAG3 reads as
     * 3.
     */
    public Integer[] loadIntegerArray(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", 0);
        int size = prefs.getInt("Count_" + key, 0);
        Integer[] arr = new Integer[size];
        for (int i = 0; i < size; i++) {
            arr[i] = prefs.getInt("IntValue_" + key + i, i);
        }
        return arr;
    }

    /**
     * Does nothing when no video is loaded, so the locked frame stays locked.
     */
    private void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * Empties the shared EditorState.shapeItems list, so the next editor session starts with no
     * shapes and its three-photo limit counts from zero.
     */
    @Override
    protected void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();

        if (EditorState.shapeItems.size() != 0) {
            EditorState.shapeItems.clear();
            sourceBitmap = null;
            effectBaseBitmap = null;
            imageSelected = false;
            selectedShapeIndex = 0;
        }
    }

    @Override
    public void onPause() {
        // The rewarded-video instance is paused together with the activity, and resumed in
        // onResume.
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Only when the isAdVisible resource is true, an interstitial is requested and shown as soon
     * as it loads, once per creation of this screen. A failed load is ignored.
     */
    private void loadInterstitialAd() {
        boolean isAdVisible = getResources().getBoolean(R.bool.isAdVisible);
        if (isAdVisible) {
            interstitialAd = new InterstitialAd(currentActivity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    showInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }
            });
        }
    }

    /**
     * interstitialAd is created only when isAdVisible is true, so the same flag is checked before
     * the loaded check touches the ad object.
     */
    public void showInterstitialAd() {
        boolean isAdVisible = getResources().getBoolean(R.bool.isAdVisible);
        if (isAdVisible) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void requestGalleryPermission() {
        String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Request code 200 links this request to the case in onPermissionGranted that opens the
        // picker.
        requestAppPermissions(requiredPermissions, 200);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                openGalleryPicker();
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Starts the crop screen with guidelines on, multi-touch off and a fixed 1:1 ratio, so every
     * photo added after the first is square. The result returns with
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void cropImage(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(false).setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }
}
