/*
 * An Android editing screen that builds a picture from up to three photos, a frame overlay,
 * stickers and text. The starting photo comes from the launching intent's "FINAL_URI" extra and is
 * decoded on a background task. Each photo is then cut through a shape mask into a ShapeView in
 * the edit layout. Further photos arrive through a storage-permission request, a gallery pick and
 * a square crop. Tapping a shape makes it the target for the shape and effect panels: the static
 * AppState.shapeItems list pairs each ShapeView id with its photo, its filtered picture and its
 * mask index, and selectedViewId and imageSelected choose the entry. Confirming flattens both
 * layouts into AppState.finalBitmap, while locked frames are unlocked by a rewarded video and the
 * unlock arrays are saved to shared preferences.
 */
package creative.photo.frames.prophetmuhammad.activity;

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

import creative.photo.frames.prophetmuhammad.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.ShapeUtils.ShapeView;
import creative.photo.frames.ramnavami.StickUtils.ClipArt;
import creative.photo.frames.prophetmuhammad.StickUtils.StickerTextView;
import creative.photo.frames.ramnavami.StickUtils.StickerView;
import creative.photo.frames.prophetmuhammad.utils.AppState;
import creative.photo.frames.prophetmuhammad.utils.BitmapLoader;
import creative.photo.frames.prophetmuhammad.utils.PrefsHelper;
import creative.photo.frames.prophetmuhammad.utils.ResourceIds;
import creative.photo.frames.prophetmuhammad.utils.UriPathHelper;
import creative.photo.frames.ramnavami.R;
import creative.photo.frames.ramnavami.activity.SmileyActivity;

/**
 * Every button and panel click goes through onClick, and rewarded-video events arrive through the
 * listener methods below. requestStoragePermissions, onPermissionGranted and onPermissionDenied
 * override hooks of RuntimePermissionsActivity.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {
    /**
     * Read from the "ISUNLOCK" preference once the first photo has loaded. When it is true, the
     * unlock arrays saved by unlockFrames replace the ResourceIds defaults.
     */
    boolean isUnlocked;
    EffectAdapter effectAdapter;
    FrameAdapter frameAdapter;
    ShapeAdapter shapeAdapter;
    StickerTextView stickerTextView;
    ClipArt clipArtView;
    ShapeView shapeView;
    ImageView frameImage;
    RecyclerView shapeRecycler;
    RecyclerView frameRecycler;
    RecyclerView effectRecycler;
    ImageView backButton;
    ImageView backShape;
    ImageView backFrame;
    ImageView backEffect;
    RelativeLayout editLayout;
    RelativeLayout stickerLayout;
    LinearLayout navigationMenu;
    LinearLayout shapeLayout;
    LinearLayout frameLayout;
    LinearLayout effectLayout;
    LinearLayout addButton;
    LinearLayout shapeButton;
    LinearLayout frameButton;
    LinearLayout effectButton;
    LinearLayout stickerButton;
    LinearLayout textButton;
    LinearLayout opacityLayout;
    ImageView confirmButton;
    SeekBar opacitySeekBar;
    /**
     * Holds the last position reported by the effect adapter's selection listener.
     */
    int selectedEffectPosition;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Running total of reward amounts received in this activity instance. It starts at zero on
     * each creation and is never saved.
     */
    private int rewardAmount;
    /**
     * True from the rewarded-ad load callback until the ad closes. It decides which of the two
     * locked-frame dialogs a tap on a locked frame shows.
     */
    boolean isRewardLoaded = false;
    /**
     * Frame index shown when the first photo loads. It stays 0 here, so the overlay starts with
     * frameImages[0].
     */
    int selectedFrame = 0;
    /**
     * Unfiltered photo of the most recently added or tapped shape. Every effect tap makes a fresh
     * copy of this bitmap before filtering.
     */
    Bitmap baseBitmap;
    Bitmap effectBitmap;
    /**
     * Mutable ARGB_8888 copy that filters are drawn into in place. Each effect tap replaces it
     * with a new copy, so a bitmap already handed to a ShapeItem is never filtered again.
     */
    Bitmap effectSourceBitmap;
    /**
     * Mask index given to every newly added shape. Nothing here changes it, so new photos start
     * with shapeMaskIds[0].
     */
    int shapeIndex = 0;
    /**
     * Incremented before it is used as the view and ShapeItem id, so shapes get ids 1, 2 and 3.
     * Ids are not reused while the activity lives.
     */
    int shapeCount = 0;
    /**
     * Separate counters, each starting at 0, that number the sticker and text views added to the
     * sticker layout.
     */
    int clipArtCount = 0;
    int textCount = 0;
    /**
     * Id of the shape that the shape and effect panels act on. Its start value 0 and the -1 set by
     * a background tap match no shape, because shape ids begin at 1.
     */
    int selectedViewId = 0;
    int selectedShapeIndex = 0;
    /**
     * Last tapped frame thumbnail. It is set before the lock check, so unlockFrames knows which
     * frame a reward belongs to.
     */
    int selectedFrameIndex = 0;
    Uri imageUri;
    /**
     * Scratch outputs that createShapeBitmap writes as a side effect. Callers null them once the
     * result sits in a view or a ShapeItem.
     */
    Bitmap maskedBitmap;
    Bitmap scaledMask;
    /**
     * Each flag turns true once an overlay of that kind is added. refreshControls does nothing
     * until at least one of them is true.
     */
    boolean hasShape = false;
    boolean hasClipArt = false;
    boolean hasText = false;
    /**
     * True only after a shape view is tapped. Adding a photo, a text or a sticker, tapping a text
     * or sticker, or tapping the background clears it, and the shape and effect panels refuse to
     * act while it is false.
     */
    boolean imageSelected = false;
    //===========================ADMOB===============================
    Activity activity;
    InterstitialAd interstitialAd;
    /**
     * Built once in onCreate and reused for the interstitial request.
     */
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout pass already has
        // the full window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        // initViews must run before the image task starts, since the task's callback uses the
        // views and recyclers bound here.
        initViews();
        //=================ADS===============================
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        // This activity is registered as the rewarded-ad listener, and loading starts at once so a
        // video may be ready when a locked frame is tapped.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();
        // For Interstitial
        activity = this;
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();
        // The extra holds the starting photo's URI as a string. Any exception from parsing it or
        // starting the task is printed, and the screen then stays without a photo.
        try {
            Intent starterIntent = getIntent();
            if (starterIntent != null) {
                // Base image for the first shape
                imageUri = Uri.parse(starterIntent.getStringExtra("FINAL_URI"));

                // Perform operation and load in background thread
                new LoadImageTask(imageUri).execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout managers are set after the task has started. This works because the task's
        // onPostExecute runs on the main thread only after onCreate returns, so its adapters
        // always meet configured recyclers.
        LinearLayoutManager linearLayoutManagerShape = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManagerFrame = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(linearLayoutManagerShape);
        frameRecycler.setLayoutManager(linearLayoutManagerFrame);
        // Effect
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The effect list scrolls horizontally like the shape and frame lists.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(linearLayoutManager);


    }// OnCreate()

    /**
     * Binds every view used by the screen and sends clicks on the menu buttons, the panel back
     * buttons, the panels and the edit layout to onClick.
     */
    private void initViews() {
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
        opacityLayout = (LinearLayout) findViewById(R.id.layout_opacity_shape);
        addButton = (LinearLayout) findViewById(R.id.btn_addNAVMENU);
        shapeButton = (LinearLayout) findViewById(R.id.btn_shapeNAVMENU);
        frameButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        effectButton = (LinearLayout) findViewById(R.id.btn_effectNAVMENU);
        stickerButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        confirmButton = (ImageView) findViewById(R.id.btn_confirmNAVMENU);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backShape = (ImageView) findViewById(R.id.btn_back_shape);
        backFrame = (ImageView) findViewById(R.id.btn_back_frame);
        backEffect = (ImageView) findViewById(R.id.btn_back_effect);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity_shape);
        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backShape.setOnClickListener(this);
        backFrame.setOnClickListener(this);
        backEffect.setOnClickListener(this);
        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    // ===============================CLICKLISTENER=====================================================

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Each panel back button scrolls its list to the
        // start, hides the panel and brings back the navigation menu.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_addNAVMENU:
                // Adding a photo first clears the current selection. The static list counts the
                // shapes on this screen, so three entries stop the add. Otherwise the chain runs
                // requestStoragePermissions, then onPermissionGranted, then pickImage, then
                // startCrop, then addShape.
                imageSelected = false;
                selectedShapeIndex = 0;
                if (AppState.shapeItems.size() == 3) {
                    ToastUtils.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");

                } else {
                    requestStoragePermissions();
                }
                break;
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            //Hide frame controls
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);

                break;
            //Hide effect controls
            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_stickerNAVMENU:
                // Request code 3 carries the chosen sticker category and position back to
                // onActivityResult, which passes them to addSticker.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;
            case R.id.btn_effectNAVMENU:
                // When the edit layout has exactly one child, the user gets a prompt instead of
                // the panel. The effect panel opens only while a shape is selected, because the
                // effect taps need a target id.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (imageSelected == false) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_textNAVMENU:
                // Handles are hidden before the text editor opens. Request code 2 returns the text
                // and its style to addText.
                hideShapeControls();
                hideClipArtControls();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.btn_shapeNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (imageSelected == false) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_frameNAVMENU:
                // The frame panel opens without any selection check, since a frame covers the
                // whole picture rather than one shape.
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_confirmNAVMENU:
                try {
                    // The dialog cannot be cancelled from outside, so only YES or CANCEL closes
                    // it. Any exception while building it is printed and the screen stays as it
                    // was.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater layoutInflater = LayoutInflater.from(this);
                    View promptView = layoutInflater.inflate(R.layout.native_dialoglayout, null);
                    TextView txtTitle = (TextView) promptView.findViewById(R.id.txt_titleAlert);
                    TextView txtmessage = (TextView) promptView.findViewById(R.id.txt_titleMessage);
                    txtTitle.setText(R.string.native_confirmationtitle);
                    txtmessage.setText(R.string.native_confirmmessage);
                    alertDialog.setView(promptView);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Handles of every overlay kind are hidden before capture, so they do
                            // not appear in the flattened bitmap. The result is stored in a static
                            // AppState field before FinalActivity starts.
                            hideShapeControls();
                            hideStickerControls();
                            hideClipArtControls();
                            AppState.finalBitmap = AppState.createFinalBitmap(editLayout, stickerLayout);
                            Intent i = new Intent(EditActivity.this, FinalActivity.class);
                            startActivity(i);
                            dialog.dismiss();
                        }
                    });

                    alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;
            case R.id.relative_stickerview:
                hideClipArtControls();
                break;
            case R.id.relative_edit:
                // A tap on the empty edit area closes the opacity bar. It also clears the
                // selection, so the shape and effect panels have no target until a shape is tapped
                // again.
                opacityLayout.setVisibility(View.GONE);
                // The navigation menu stays hidden while a shape, frame or effect panel is open, so
                // the two do not overlap.
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE || effectLayout.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                refreshControls();
                // -1 matches no ShapeItem id, so later shape or effect taps find no item in their
                // search.
                setSelectedViewId(-1);
                break;
            default:
                break;
        }
    }

    // =============================================Ad==========================================
    private void loadRewardedAd() {
        // Each load uses a fresh request with the ad unit id from resources. It is called at start
        // and again after every close.
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID), new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        // From this point a locked-frame tap offers the video rather than the "no video" message.
        isRewardLoaded = true;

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
        // The shown ad cannot be reused, so the flag is cleared and a new load starts for later
        // locked frames.
        isRewardLoaded = false;
        loadRewardedAd();
    }

    @Override
    public void onRewarded(final RewardItem reward) {
        Log.e("TAG", "onRewarded");
        // The reward completes the unlock of whichever frame selectedFrameIndex holds, which is
        // the locked frame tapped before the video.
        unlockFrames(reward.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("TAG", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load is only logged. isRewardLoaded stays false, so locked frames show the "no
        // video" dialog.
        Log.e("TAG", "onRewardedVideoAdFailedToLoad");

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    //=====================Frame=================================================
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        /**
         * A flag of 1 marks a frame as usable, and thumbIds gives each position its thumbnail. The
         * item count comes from ResourceIds.frameImages, so both arrays need at least that many
         * entries.
         */
        Context context;
        Integer[] unlockFlags;
        Integer[] thumbIds;

        public FrameAdapter(Context context, Integer[] unlockFlags, Integer[] thumbIds) {
            this.context = context;
            this.unlockFlags = unlockFlags;
            this.thumbIds = thumbIds;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameViewHolder(v);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, final int position) {
            // The thumbnail is set as the row's background, so a swapped thumbnail id in
            // frameThumbs shows up as soon as a new adapter binds.
            holder.frameImage.setBackgroundResource(thumbIds[position]);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is recorded first, so both the unlocked path and a later reward
                    // refer to this frame.
                    selectedFrameIndex = position;
                    // Unlocked frames apply at once. Locked ones show one of two dialogs, chosen
                    // by whether a rewarded video has loaded.
                    if (unlockFlags[position] == 1) {
                        setFrameImage(position);
                    } else {
                        if (isRewardLoaded) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                            View promptView = layoutInflater.inflate(R.layout.rewarded_dialoglayout, null);
                            TextView txtTitle = (TextView) promptView.findViewById(R.id.txt_titleAlert);
                            TextView txtmessage = (TextView) promptView.findViewById(R.id.txt_titleMessage);
                            txtTitle.setText("Locked Frame");
                            txtmessage.setText("Watch Video to unlock this frame.");
                            // Both text views share these params. The margins are pixel values,
                            // since LayoutParams fields are not scaled for density.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = 35;
                            layoutParams.topMargin = 2;
                            layoutParams.bottomMargin = 2;
                            txtTitle.setLayoutParams(layoutParams);
                            txtmessage.setLayoutParams(layoutParams);
                            alertDialog.setView(promptView);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // showRewardedAd does nothing if the ad stopped being loaded
                                    // after the dialog opened. On a reward, onRewarded finishes
                                    // the unlock.
                                    showRewardedAd();
                                    dialog.dismiss();
                                }
                            });

                            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                            View promptView = layoutInflater.inflate(R.layout.rewarded_dialoglayout, null);
                            TextView txtTitle = (TextView) promptView.findViewById(R.id.txt_titleAlert);
                            TextView txtmessage = (TextView) promptView.findViewById(R.id.txt_titleMessage);
                            txtTitle.setText("Locked Frame");
                            // With no video available the dialog only informs the user, and OK
                            // just closes it.
                            txtmessage.setText("Currently no video available to watch.");
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = 35;
                            layoutParams.topMargin = 2;
                            layoutParams.bottomMargin = 2;
                            txtTitle.setLayoutParams(layoutParams);
                            txtmessage.setLayoutParams(layoutParams);
                            alertDialog.setView(promptView);
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return ResourceIds.frameImages.length;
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
     * Draws frameImages[index] into the overlay ImageView. The index must be inside that array.
     */
    private void setFrameImage(int index) {
        frameImage.setImageResource(ResourceIds.frameImages[index]);
    }

    //==================================Shape====================================
    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {
        /**
         * The row count is the length of the given id array, which is ResourceIds.shapeMaskIds
         * here. Thumbnails are read from ResourceIds.shapeThumbs by the same position, so that
         * array needs at least as many entries.
         */
        private Context context;
        private Integer[] shapeIds;

        public ShapeAdapter(Context context, Integer[] shapeIds) {
            this.context = context;
            this.shapeIds = shapeIds;

        }

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ShapeViewHolder holder, final int position) {
            // Glide loads and scales each thumbnail to fit its row image.
            Glide.with(context).load(ResourceIds.shapeThumbs[position]).fitCenter().into(holder.shapeImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The target id is read before the checks. Only a shape tapped since the
                        // last background tap gives an id that any item can match.
                        int id = getSelectedViewId();
                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (imageSelected == false) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            // A linear search over at most three items finds the ShapeItem whose
                            // id equals the selected view's id.
                            if (id != -1) {
                                for (int i = 0; i < AppState.shapeItems.size(); i++) {
                                    if (AppState.shapeItems.get(i).getId() == id) {
                                        final ShapeItem shapeItem = AppState.shapeItems.get(i);
                                        // Stores the tapped thumbnail's shape on the selected
                                        // item. The mask is then rebuilt from that item's own
                                        // picture (its photo with its effect), not from the last loaded one.
                                        AppState.shapeItems.get(i).setShapeIndex(holder.getAdapterPosition());
                                        Bitmap maskedBitmap = createShapeBitmap(shapeItem.getShapeIndex(), shapeItem.getBaseBitmap());
                                        ImageView selectedImageView = shapeItem.getImageView();

                                        selectedImageView.setBackground(null);
                                        selectedImageView.setBackground(new BitmapDrawable(getResources(), maskedBitmap));
                                        // The seek bar's progress is used directly as the drawable
                                        // alpha, which runs 0 to 255, so the new mask keeps the
                                        // opacity currently set.
                                        selectedImageView.getBackground().setAlpha(opacitySeekBar.getProgress());
                                        // The local maskedBitmap shadows the field, which
                                        // createShapeBitmap also wrote along with scaledMask.
                                        // These lines drop the activity's references, and the view
                                        // keeps its bitmap through its drawable.
                                        if (EditActivity.this.maskedBitmap != null) {
                                            EditActivity.this.maskedBitmap = null;
                                            scaledMask = null;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        // Running out of memory while building the mask is caught, so the shape
                        // keeps its previous picture.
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

    // Builds the effect adapter that applies filters to the selected shape's image
    public void setupEffects() {
        // Without baseBitmap no adapter is built, and the effect recycler gets a null adapter.
        // This is why onImageLoaded calls this only after addShape has set the field.
        try {
            if (baseBitmap != null) {

                // Keep a mutable ARGB_8888 copy of the base image for effects
                if (effectSourceBitmap == null) {
                    // Only the first call makes this copy. Effect taps make their own copies
                    // later.
                    effectSourceBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                if (EffectFragment.instance == null) {
                    // The effect library's filters are set up once, guarded by its static
                    // instance.
                    EffectFragment.initFilters();
                }

                effectAdapter = new EffectAdapter(com.lyrebirdstudio.lyrebirdlibrary.Effects.names, new EffectAdapter.OnEffectClickListener() {
                    @Override
                    public void onEffectClick(int position) {


                        // The target id is read the same way as in the shape panel, so effects go
                        // only to the tapped shape.
                        int id = getSelectedViewId();
                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (imageSelected == false) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (id != -1) {
                                for (int i = 0; i < AppState.shapeItems.size(); i++) {
                                    if (AppState.shapeItems.get(i).getId() == id) {
                                        final ShapeItem shapeItem = AppState.shapeItems.get(i);
                                        // Each tap copies baseBitmap, which holds the selected
                                        // shape's unfiltered photo, so filters do not stack. For
                                        // example, picking effect 5 and then effect 7 copies the
                                        // photo twice, and the stored picture carries only effect
                                        // 7.
                                        if (effectSourceBitmap != null) {
                                            effectSourceBitmap = baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                        }
                                        // Positions 0 to 33 run the filter in place on the copy.
                                        // Any higher position stores the plain copy.
                                        if (position <= 33) {
                                            EffectFragment.applyFilter(position, effectSourceBitmap);
                                        }
                                        // The filtered copy becomes the item's base bitmap, so a
                                        // later shape change masks the filtered picture. The photo
                                        // bitmap stays untouched for the next effect.
                                        AppState.shapeItems.get(i).setBaseBitmap(effectSourceBitmap);
                                        effectBitmap = createShapeBitmap(shapeItem.getShapeIndex(), shapeItem.getBaseBitmap());
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), effectBitmap);
                                        ImageView selectedImageView = shapeItem.getImageView();
                                        selectedImageView.setBackground(null);
                                        selectedImageView.setBackground(drawable);
                                        selectedImageView.getBackground().setAlpha(opacitySeekBar.getProgress());
                                        selectedImageView.invalidate();
                                        // The view holds the result through its drawable, so the
                                        // activity's scratch references are dropped here.
                                        if (effectBitmap != null) {
                                            effectBitmap = null;
                                            maskedBitmap = null;
                                            scaledMask = null;
                                        }

                                    }
                                }
                            }
                        }
                    }
                }, R.color.colorWhite, R.color.colorWhite, 100, false);
                // The selection listener only records the position.
                effectAdapter.setOnSelectionChangedListener(new EffectAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(int position) {
                        selectedEffectPosition = position;
                    }
                });
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system picker on external images with request code 1, and onActivityResult hands
     * the chosen URI to startCrop. If no activity can be started, a generic error toast appears.
     */
    private void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    public int getSelectedViewId() {
        return selectedViewId;
    }

    public void setSelectedViewId(int viewId) {
        selectedViewId = viewId;
    }

    /**
     * Deselects every ShapeView child of the edit layout. Children of other types are skipped.
     */
    public void hideShapeControls() {
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).deselect();
            }
        }
    }

    /**
     * Cuts the photo to a shape mask. It draws the photo into a new bitmap of the same size, then
     * draws the scaled mask over it with DST_IN, so each result pixel keeps the photo's colour
     * with its alpha multiplied by the mask's alpha. For example, a fully transparent mask pixel
     * erases the photo pixel, and a half-transparent one leaves it half visible.
     */
    private Bitmap createShapeBitmap(int type, Bitmap baseBitmap) {
        if (baseBitmap != null) {
            try {
                int baseW = baseBitmap.getWidth();
                int baseH = baseBitmap.getHeight();
                maskedBitmap = Bitmap.createBitmap(baseW, baseH, Bitmap.Config.ARGB_8888);
                // The mask resource is decoded on every call and stretched to the photo's exact
                // size, so its proportions follow the photo. Cropped photos are square.
                scaledMask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), ResourceIds.shapeMaskIds[type]), baseW, baseH, true);
                Canvas canvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                // The order matters: the photo must already be the destination when the mask is
                // drawn with DST_IN.
                canvas.drawBitmap(baseBitmap, 0f, 0f, null);
                canvas.drawBitmap(scaledMask, 0f, 0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        // Returns the field. With a null photo or after an out-of-memory error, the caller gets
        // whatever the field held before, which may be null.
        return maskedBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the gallery pick, 2 the text editor, 3 the sticker chooser, and the crop
        // library's own code carries the cropped photo.
        if (requestCode == 1) { // PickImage from gallery
            if (resultCode == Activity.RESULT_OK) {
                try {
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (requestCode == 2) {// Addtext Request Code
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras fall back to 0 or false, so a missing font index selects the
                // first entry of AppState.fontNames.
                addText(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0), data.getIntExtra(
                        "TEXT_TYPEFACE_POS", 0), data.getIntExtra("TEXT_PATTERN_POS", 0), data.getBooleanExtra(
                        "TEXT_PATTERN_ENABLED", false), data.getIntExtra("TEXT_SHADER_POS", 0), data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        }
        if (requestCode == 3) {// Smiley Selection Request Code
            if (resultCode == Activity.RESULT_OK) {
                addSticker(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }

        // Crop result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // A cancelled crop matches neither branch and leaves the screen unchanged.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri imageUri = result.getUri();
                    // The cropped file's path is turned back into a URI string and decoded. Any
                    // failure shows the generic error toast and adds no shape.
                    Uri cropUri = Uri.parse(UriPathHelper.getUriString(getApplicationContext(), imageUri.getPath()));
                    addShape(BitmapLoader.loadBitmap(cropUri));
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
     * Maps a category key and a position inside that category to a drawable and adds it as clip
     * art. A position outside the category's array also throws and is caught.
     */
    private void addSticker(String key, int position) {
        try {
            Integer stickerId = null;
            if (key.equalsIgnoreCase("1")) {
                stickerId = ResourceIds.stickerIds1[position];
            } else if (key.equalsIgnoreCase("2")) {
                stickerId = ResourceIds.stickerIds2[position];
            } else if (key.equalsIgnoreCase("3")) {
                stickerId = ResourceIds.stickerIds3[position];
            } else if (key.equalsIgnoreCase("4")) {
                stickerId = ResourceIds.stickerIds4[position];
            } else if (key.equalsIgnoreCase("5")) {
                stickerId = ResourceIds.stickerIds5[position];
            } else if (key.equalsIgnoreCase("6")) {
                stickerId = ResourceIds.stickerIds6[position];
            } else if (key.equalsIgnoreCase("7")) {
                stickerId = ResourceIds.stickerIds7[position];
            } else if (key.equalsIgnoreCase("8")) {
                stickerId = ResourceIds.stickerIds8[position];

            }
            // Category keys "1" to "8" choose the sticker array. For any other key stickerId
            // stays null, unboxing it throws, and the catch leaves the canvas unchanged.
            addClipArt(ContextCompat.getDrawable(
                    getApplicationContext(), stickerId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the handles of each StickerView in the sticker layout. Other child types are skipped,
     * and exceptions are only printed.
     */
    public void hideStickerControls() {
        try {
            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) (stickerLayout.getChildAt(i))).setControlItemsHidden();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text overlay from the editor's result. The font is loaded from the "style/" asset
     * folder by index into AppState.fontNames, and the pattern and colour shader positions apply
     * only with their enabled flags.
     */
    private void addText(String userText, int color, int font_index, int pattern_pos, boolean pattern_status, int colorshader_pos, boolean colorshader_status) {
        try {
            stickerTextView = new StickerTextView(this, opacitySeekBar, opacityLayout, navigationMenu, shapeLayout, frameLayout,
                    effectLayout);
            stickerTextView.settext(userText);
            stickerTextView.settextcolor(color);
            stickerTextView.settypeface(Typeface.createFromAsset(getAssets(),
                    "style/" + AppState.fontNames[font_index]));
            stickerTextView.setshader(pattern_pos, pattern_status);
            stickerTextView.setColorCombinationShaderAddText(colorshader_pos, colorshader_status);
            // The text view starts 400 by 250 pixels and centred in the sticker layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(stickerTextView, layoutParams);
            // Text ids count up from 0 on their own counter, separate from shapes and stickers.
            stickerTextView.setId(textCount++);
            hasText = true;
            // Adding text ends any shape selection and hides all handles, including those of
            // earlier overlays.
            imageSelected = false;
            refreshControls();
            stickerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a text clears the shape selection, so the shape and effect panels
                    // ignore it. If the opacity bar was open, the navigation menu takes its place.
                    imageSelected = false;
                    if (opacityLayout.getVisibility() == View.VISIBLE) {
                        opacityLayout.setVisibility(View.GONE);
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
     * Adds a photo as a new masked shape and records it in AppState.shapeItems so later shape and
     * effect taps can find it by view id.
     */
    private void addShape(Bitmap baseBitmap) {
        hideShapeControls();
        try {
            if (editLayout.getChildCount() != 0) {
                hideShapeControls();
            }
            // The new photo becomes baseBitmap, so effects apply to it until another shape is
            // tapped.
            this.baseBitmap = baseBitmap;
            // New shapes use the default mask index. If the mask cannot be built, the view
            // receives whatever createShapeBitmap returns.
            Bitmap maskedBitmap = createShapeBitmap(shapeIndex, baseBitmap);
            shapeView = new ShapeView(getApplicationContext(), maskedBitmap, opacitySeekBar, opacityLayout, navigationMenu,
                    shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            shapeCount++;
            // The id is set from the counter just incremented. The same value goes into the
            // ShapeItem, which is what ties the view to its item.
            shapeView.setId(shapeCount);

            // Keep the references of each shape view, used when applying shapes and effects
            ShapeItem shapeItem = new ShapeItem();
            // The photo bitmap and the base bitmap start as the same object. Effects later replace
            // only the base bitmap, so the photo stays the unfiltered original.
            shapeItem.setImageView(shapeView.getImageView());
            shapeItem.setId(shapeCount);
            shapeItem.setPhotoBitmap(baseBitmap);
            shapeItem.setMaskedBitmap(maskedBitmap);
            shapeItem.setShapeIndex(shapeIndex);
            shapeItem.setBaseBitmap(this.baseBitmap);
            AppState.shapeItems.add(shapeItem);
            hasShape = true;
            refreshControls();
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a shape marks it selected before the controls refresh, so the shape
                    // and effect panels accept the next tap.
                    imageSelected = true;
                    refreshControls();
                    if (opacityLayout.getVisibility() == View.VISIBLE) {
                        opacityLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }

                    // Finds the ShapeItem for the tapped view. It makes that shape the target for
                    // shape and effect changes and points baseBitmap at the shape's own unfiltered photo.
                    for (int i = 0; i < AppState.shapeItems.size(); i++) {
                        // The search restores this shape's mask index and unfiltered photo, so the
                        // next effect starts from its own picture rather than the last loaded one.
                        if (AppState.shapeItems.get(i).getId() == v.getId()) {
                            setSelectedViewId(v.getId());
                            final ShapeItem shapeItem = AppState.shapeItems.get(i);
                            EditActivity.this.baseBitmap = shapeItem.getPhotoBitmap();
                            selectedShapeIndex = shapeItem.getShapeIndex();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the cropper locked to a 1:1 aspect with guidelines on and multi-touch off. The result
     * returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void startCrop(Uri uri) {
        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).setMultiTouchEnabled(false).setFixAspectRatio(true)
                .setAspectRatio(1, 1).start(EditActivity.this);
    }

    @Override
    public void requestStoragePermissions() {
        // Both storage permissions are requested under code 200, which onPermissionGranted maps to
        // pickImage.
        requestAppPermissions(new
                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);

    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only code 200 is handled, and it opens the gallery picker.
        switch (requestCode) {
            case 200:
                pickImage();
                break;
        }
    }


    /**
     * A denial does nothing, so the add button simply has no effect.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onBackPressed() {
        // finish after super closes the screen even if the default back handling did not.
        super.onBackPressed();
        finish();
    }

    /**
     * Adds the reward to the running total and unlocks only the frame that was last tapped, if its
     * index is 8 to 19. For example, index 12 sets frameThumbs[12] to imgthumb13 and
     * unlockFlags[12] to 1. For any other index the arrays are unchanged but are still saved, and
     * ISUNLOCK is still set.
     */
    public void unlockFrames(int amount) {
        rewardAmount += amount;
        if (selectedFrameIndex == 8) {
            ResourceIds.frameThumbs[8] = R.drawable.imgthumb9;
            ResourceIds.unlockFlags[8] = 1;
        }
        if (selectedFrameIndex == 9) {
            ResourceIds.frameThumbs[9] = R.drawable.imgthumb10;
            ResourceIds.unlockFlags[9] = 1;
        }
        if (selectedFrameIndex == 10) {
            ResourceIds.frameThumbs[10] = R.drawable.imgthumb11;
            ResourceIds.unlockFlags[10] = 1;
        }
        if (selectedFrameIndex == 11) {
            ResourceIds.frameThumbs[11] = R.drawable.imgthumb12;
            ResourceIds.unlockFlags[11] = 1;
        }
        if (selectedFrameIndex == 12) {
            ResourceIds.frameThumbs[12] = R.drawable.imgthumb13;
            ResourceIds.unlockFlags[12] = 1;
        }
        if (selectedFrameIndex == 13) {
            ResourceIds.frameThumbs[13] = R.drawable.imgthumb14;
            ResourceIds.unlockFlags[13] = 1;
        }
        if (selectedFrameIndex == 14) {
            ResourceIds.frameThumbs[14] = R.drawable.imgthumb15;
            ResourceIds.unlockFlags[14] = 1;
        }
        if (selectedFrameIndex == 15) {
            ResourceIds.frameThumbs[15] = R.drawable.imgthumb16;
            ResourceIds.unlockFlags[15] = 1;
        }
        if (selectedFrameIndex == 16) {
            ResourceIds.frameThumbs[16] = R.drawable.imgthumb17;
            ResourceIds.unlockFlags[16] = 1;
        }
        if (selectedFrameIndex == 17) {
            ResourceIds.frameThumbs[17] = R.drawable.imgthumb18;
            ResourceIds.unlockFlags[17] = 1;
        }
        if (selectedFrameIndex == 18) {
            ResourceIds.frameThumbs[18] = R.drawable.imgthumb19;
            ResourceIds.unlockFlags[18] = 1;
        }
        if (selectedFrameIndex == 19) {
            ResourceIds.frameThumbs[19] = R.drawable.imgthumb20;
            ResourceIds.unlockFlags[19] = 1;
        }

        // Saving both arrays and setting ISUNLOCK lets onImageLoaded restore them on the next
        // visit. The static arrays are changed in place, and onResume rebuilds the frame adapter
        // from them when the activity resumes.
        saveIntArray("FLAG", ResourceIds.unlockFlags);
        saveIntArray("THUMB", ResourceIds.frameThumbs);
        PrefsHelper.putBoolean(this, "ISUNLOCK", true);
    }

    /**
     * Shows the video only if it is still loaded. Otherwise the tap on OK does nothing.
     */
    private void showRewardedAd() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onResume() {
        // The rewarded ad is resumed before super. The frame adapter is rebuilt on every resume so
        // thumbnails and flags changed by unlockFrames take effect.
        rewardedVideoAd.resume(this);
        super.onResume();
        try {
            frameAdapter = new FrameAdapter(this, ResourceIds.unlockFlags, ResourceIds.frameThumbs);
            frameRecycler.setAdapter(frameAdapter);
            // These checks cover frames 10 to 19. If any of them is unlocked the list returns to
            // the first frame; otherwise the new adapter keeps the default position.
            if (ResourceIds.unlockFlags[10] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[11] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[12] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[13] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[14] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[15] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[16] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[17] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[18] == 1) {
                frameRecycler.scrollToPosition(0);
            }
            if (ResourceIds.unlockFlags[19] == 1) {
                frameRecycler.scrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the starting photo off the main thread while a non-cancelable progress dialog blocks
     * the screen, then builds the first shape and all three panel adapters on the main thread.
     */
    private class LoadImageTask extends AsyncTask {

        ProgressDialog progressDialog;
        private Uri imageUri;

        public LoadImageTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by back or an outside tap, so it stays until
            // onImageLoaded dismisses it.
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            // Runs on the worker thread. A null result means decoding failed.
            return decodeImage(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread. The cast accepts null, which onImageLoaded treats as
            // failure.
            onImageLoaded((Bitmap) o);
        }

        /**
         * The arguments are ignored, and the URI given to the constructor is used. The URI's path
         * goes through UriPathHelper before loading, and any exception yields null.
         */
        protected Bitmap decodeImage(Object... params) {
            Bitmap bitmap = null;
            try {
                // Only the path part of the URI is passed on, so the helper resolves it back to a
                // loadable URI string.
                Uri capturedUri = Uri.parse(UriPathHelper.getUriString(getApplicationContext(), imageUri.getPath()));
                bitmap = BitmapLoader.loadBitmap(capturedUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * On success it applies the first frame, adds the photo as the first shape, then builds
         * the frame, shape and effect adapters. On failure it shows an error toast and builds
         * none. The progress dialog is dismissed in both cases.
         */
        protected void onImageLoaded(Bitmap bitmap) {
            if (bitmap != null) {
                setFrameImage(selectedFrame);
                addShape(bitmap);
                // When an unlock was saved earlier, the saved arrays replace the static defaults
                // before the frame adapter is created. The adapter set in onResume is replaced
                // here.
                isUnlocked = PrefsHelper.getBoolean(getApplicationContext(), "ISUNLOCK", false);
                if (isUnlocked) {
                    ResourceIds.unlockFlags = loadIntArray("FLAG");
                    ResourceIds.frameThumbs = loadIntArray("THUMB");
                    frameAdapter = new FrameAdapter(EditActivity.this, ResourceIds.unlockFlags, ResourceIds.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                } else {
                    frameAdapter = new FrameAdapter(EditActivity.this, ResourceIds.unlockFlags, ResourceIds.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                }
                // The shape panel gets an adapter only when there is at least one mask.
                if (ResourceIds.shapeMaskIds.length > 0) {
                    shapeAdapter = new ShapeAdapter(getApplicationContext(), ResourceIds.shapeMaskIds);
                    shapeRecycler.setAdapter(shapeAdapter);
                }
                // setupEffects needs the baseBitmap that addShape has just set, so this order must
                // be kept.
                setupEffects();
                effectRecycler.setAdapter(effectAdapter);

            } else {
                ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
            }
            // The dialog is dismissed on both the success and failure paths.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Adds a drawable as a movable clip art in the sticker layout, above the shapes. Its tap
     * handler clears the shape selection the same way a text tap does.
     */
    private void addClipArt(Drawable drawable) {
        try {
            clipArtView = new ClipArt(this, drawable, opacitySeekBar, navigationMenu,
                    opacityLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArtView);
            imageSelected = false;
            hasClipArt = true;
            // Clip art ids count up from 0 on their own counter.
            clipArtView.setId(clipArtCount++);
            refreshControls();
            clipArtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageSelected = false;
                    if (opacityLayout.getVisibility() == View.VISIBLE) {
                        opacityLayout.setVisibility(View.GONE);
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
     * Hides the handles of every shape, clip art and sticker, but only once at least one overlay
     * has been added.
     */
    private void refreshControls() {
        if (hasText || hasShape || hasClipArt) {
            hideShapeControls();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Hides the controls of each ClipArt in the sticker layout. Other child types are skipped.
     */
    public void hideClipArtControls() {
        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) (stickerLayout.getChildAt(i))).hideControls();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The rewarded ad is destroyed before super.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        // AppState.shapeItems is static and outlives this activity. Clearing it keeps the
        // three-photo limit and the id search limited to the shapes of a single visit.
        if (AppState.shapeItems.size() != 0) {
            // If editActivity is closed we are removing reference of those variables
            AppState.shapeItems.clear();
            baseBitmap = null;
            effectSourceBitmap = null;
            imageSelected = false;
            selectedShapeIndex = 0;
        }
    }

    /**
     * Does nothing unless the isAdVisible resource is true. The interstitial is shown as soon as
     * it loads, and a failed load is ignored.
     */
    private void loadInterstitialAd() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // Showing from the load callback means the interstitial appears as soon as the
                    // request completes.
                    showInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }
            });
        }
    }

    public void showInterstitial() {
        // The isAdVisible check comes first because interstitialAd is only created when that flag
        // is true.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Stores the array length under "Count_" plus the key, and each element under "IntValue_" plus
     * the key plus its index. For example, key "FLAG" with 20 entries writes Count_FLAG = 20 and
     * IntValue_FLAG0 to IntValue_FLAG19. A null element throws when it is unboxed.
     */
    public void saveIntArray(String key, Integer[] array) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int size = array.length;
        editor.putInt("Count_" + key, size);
        int i = 0;
        for (int Value : array)
            editor.putInt("IntValue_" + key + i++, Value);
        // commit writes synchronously, so the values are stored before unlockFrames goes on to set
        // ISUNLOCK.
        editor.commit();
    }

    /**
     * Rebuilds an array written by saveIntArray. A missing count gives an empty array.
     */
    public Integer[] loadIntArray(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", Context.MODE_PRIVATE);
        int size = prefs.getInt("Count_" + key, 0);
        Integer array[] = new Integer[size];
        // A missing element falls back to its own index. For example, if IntValue_FLAG3 is absent,
        // entry 3 becomes 3.
        for (int i = 0; i < size; i++)
            array[i] = prefs.getInt("IntValue_" + key + i, i);
        return array;
    }

    @Override
    public void onPause() {
        // The rewarded ad is paused before super, mirroring onResume.
        rewardedVideoAd.pause(this);
        super.onPause();

    }
}
