/*
 * Runs the photo editing screen. A picked image is decoded in the background, cut to a shape mask
 * and added as a shape view on the edit layer, which sits under a chosen frame. Text and clip art
 * stickers go on a separate sticker layer. Each shape is recorded in the static
 * AppState.shapeItems list with its view id, original and working bitmaps and mask index. Shape
 * and effect picks act on the item whose id equals selectedViewId. Frames whose flag is not 1 are
 * unlocked through a rewarded video, and the unlocked flags and thumbnails are saved in
 * SharedPreferences. Confirming captures both layers into AppState.finalBitmap and opens
 * FinalActivity.
 */
package creative.photo.frames.independenceday.activity;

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

import creative.photo.frames.independenceday.ShapeUtils.ShapeItem;
import creative.photo.frames.ramnavami.ShapeUtils.ShapeView;
import creative.photo.frames.ramnavami.StickUtils.ClipArt;
import creative.photo.frames.independenceday.StickUtils.StickerTextView;
import creative.photo.frames.ramnavami.StickUtils.StickerView;
import creative.photo.frames.independenceday.utils.AppState;
import creative.photo.frames.independenceday.utils.BitmapLoader;
import creative.photo.frames.independenceday.utils.FrameCatalog;
import creative.photo.frames.independenceday.utils.PathResolver;
import creative.photo.frames.independenceday.utils.PrefsHelper;
import creative.photo.frames.ramnavami.R;
import creative.photo.frames.ramnavami.activity.SmileyActivity;

/**
 * The activity is its own click listener for every view wired in bindViews and its own rewarded
 * video listener, so all button, layer and reward callbacks arrive at the methods below.
 */
public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener, RewardedVideoAdListener {
    //Ad Variables
    InterstitialAd interstitialAd;
    /**
     * Built once in onCreate and reused by setupInterstitialAd for its single load.
     */
    AdRequest adRequest;
    private RewardedVideoAd rewardedVideoAd;
    private int rewardPoints;
    Activity activity;
    /**
     * Read from the "ISUNLOCK" preference after the image loads. When it is true, the frame flags
     * and thumbnails come from the saved arrays instead of the FrameCatalog defaults.
     */
    boolean isUnlocked;
    /**
     * Set when a rewarded video finishes loading and cleared when one is closed. The frame list
     * uses it to choose between offering a video and saying that none is available.
     */
    boolean isRewardAdLoaded = false;

    //Image Managing
    Uri imageUri;
    /**
     * sourceBitmap is the original image of the shape most recently added or tapped, and effects
     * start from it. workingBitmap is a mutable ARGB_8888 copy that filters draw into.
     * maskedBitmap and scaledMask hold the latest outputs of createMaskedBitmap, and effectBitmap
     * holds the latest filtered, masked result.
     */
    Bitmap sourceBitmap, workingBitmap, maskedBitmap, scaledMask, effectBitmap;

    //Frames,Shapes and Effects Variable
    int selectedFrame = 0, selectedShape = 0;
    /**
     * shapeCount is pre-incremented, so shape view ids run 1, 2, 3. The clip art and text counters
     * are post-incremented, so their ids start at 0. Only shape ids are ever matched against
     * AppState.shapeItems.
     */
    int shapeCount = 0, clipArtCount = 0, textCount = 0;
    /**
     * Id of the shape view tapped last, compared with ShapeItem view ids by the shape and effect
     * handlers. It starts at 0, which no shape receives, and a tap on the edit background sets it
     * to -1. In both cases those handlers change nothing.
     */
    int selectedViewId = 0;
    /**
     * Mask index of the last tapped shape. It is reset to 0 whenever the add button is pressed.
     */
    int selectedItemIndex = 0;
    /**
     * Written on every frame tap, whether the frame is locked or not. unlockFrame reads it when
     * the reward arrives, so it names the frame whose dialog started the video.
     */
    int clickedFramePosition = 0;
    /**
     * Last effect position reported by the effect adapter's selection listener.
     */
    int effectIndex;

    // Various View Variable
    RelativeLayout editLayer, stickerLayer;
    LinearLayout navigationMenu, shapeMenu, frameMenu, effectMenu, opacityMenu;
    LinearLayout addButton, shapeButton, frameButton, effectButton, stickerButton, textButton;
    ImageView confirmButton, backButton;
    ImageView framePreview, shapeBackButton, frameBackButton, effectBackButton;
    SeekBar opacitySeekBar;
    ShapeView shapeView;
    StickerTextView textSticker;
    ClipArt clipArtSticker;
    RecyclerView frameRecycler, shapeRecycler, effectRecycler;
    EffectAdapter effectAdapter;
    ShapeAdapter shapeAdapter;
    FrameAdapter frameAdapter;

    //Boolean Variable
    boolean hasShape = false, hasClipArt = false, hasText = false;
    /**
     * True only after a shape view is tapped. Background, text and clip art taps, new text or clip
     * art, and the add button all clear it. The shape and effect actions refuse to run while it is
     * false.
     */
    boolean isImageSelected = false;


    /**
     * Binds views, then sets up both ad types, then starts loading the image named by the
     * FINAL_URI extra. onPostExecute cannot run until onCreate returns, so the recyclers always
     * get their layout managers below before the load result assigns their adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        bindViews();

        //Loading Rewarded Ad
        MobileAds.initialize(this, getResources().getString(R.string.REWARDED_APP_ID));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedAd();

        //Loading Interstitieal Ad
        activity = this;
        adRequest = new AdRequest.Builder().build();
        setupInterstitialAd();

        // Any exception thrown while reading the extra or starting the load is only printed. In
        // that case no shape is placed and the shape and effect lists get no adapter.
        try {
            Intent imageIntent = this.getIntent();
            if (imageIntent != null) {
                imageUri = Uri.parse(imageIntent.getStringExtra("FINAL_URI"));
                new ImageLoadTask(imageUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //For Recycler View
        LinearLayoutManager ShapeManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager FrameManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(ShapeManager);
        frameRecycler.setLayoutManager(FrameManager);
        LinearLayoutManager EffectManager = new LinearLayoutManager(this);
        EffectManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(EffectManager);
    }

    /**
     * Looks up every view that later code uses and registers this activity as their click
     * listener. onCreate calls it right after setContentView and before anything else reads a view
     * field.
     */
    private void bindViews() {
        framePreview = (ImageView) findViewById(R.id.imageFrame);
        editLayer = (RelativeLayout) findViewById(R.id.relative_edit);
        stickerLayer = (RelativeLayout) findViewById(R.id.relative_stickerview);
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
        editLayer.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The shape and effect menus open only when the edit layer does not
        // hold exactly one child and a shape has been tapped. Each back button scrolls its list to
        // the start and brings back the navigation menu.
        switch (v.getId()) {
            case R.id.btn_addNAVMENU:
                isImageSelected = false;
                selectedItemIndex = 0;
                // Photos are capped at three. AppState.shapeItems gains one entry per added shape
                // and is emptied only in onDestroy. An allowed add goes through the permission
                // request, the gallery pick and a square crop, and ends in addShapeView.
                if (AppState.shapeItems.size() == 3) {
                    ToastUtils.show(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_shapeNAVMENU:
                if (editLayer.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (isImageSelected == false) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeMenu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_effectNAVMENU:
                if (editLayer.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (isImageSelected == false) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectMenu.setVisibility(View.VISIBLE);
                }
                break;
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
            case R.id.btn_confirmNAVMENU:
                try {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                    LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                    View dialogView = inflater.inflate(R.layout.native_dialoglayout, null);
                    TextView message_title = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                    TextView message = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                    message_title.setText(R.string.native_confirmationtitle);
                    message.setText(R.string.native_confirmmessage);
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Selection and control state is cleared on every shape, clip art and
                            // text sticker before AppState.captureLayers draws the two layers. The
                            // resulting bitmap reaches FinalActivity through AppState, not through
                            // the intent.
                            clearShapeSelections();
                            hideStickerControls();
                            hideClipArtControls();
                            AppState.finalBitmap = AppState.captureLayers(editLayer, stickerLayer);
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
            case R.id.btn_stickerNAVMENU:
                // Request code 3 sends the chosen category and position back through
                // onActivityResult to addSticker.
                Intent stickerIntent = new Intent(getApplicationContext(), SmileyActivity.class);
                startActivityForResult(stickerIntent, 3);
                break;
            case R.id.btn_textNAVMENU:
                // Selections are cleared before the text screen opens. Request code 2 brings the
                // text and its style back to addTextSticker.
                clearShapeSelections();
                hideClipArtControls();
                hideStickerControls();
                Intent intent = new Intent(getApplicationContext(), AddtextActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.relative_edit:
                // A tap on the empty edit area hides the opacity bar. It shows the navigation menu
                // unless a shape, frame or effect menu is open, and it sets the selected id to -1.
                // Shape and effect picks then do nothing until a shape is tapped again.
                opacityMenu.setVisibility(View.GONE);
                if (shapeMenu.getVisibility() == View.VISIBLE || frameMenu.getVisibility() == View.VISIBLE || effectMenu.getVisibility() == View.VISIBLE)
                    navigationMenu.setVisibility(View.GONE);
                else
                    navigationMenu.setVisibility(View.VISIBLE);
                isImageSelected = false;
                refreshEditState();
                setSelectedViewId(-1);
                break;
            case R.id.relative_stickerview:
                hideClipArtControls();
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Requests a video for the unit id from resources. It is called at start and again after every
     * close, so isRewardAdLoaded can become true again.
     */
    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(getResources().getString(R.string.REWARDED_AD_UNIT_ID),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("TAG", "onRewardedVideoAdLoaded");
        isRewardAdLoaded = true;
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
        isRewardAdLoaded = false;
        loadRewardedAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("TAG", "onRewarded");
        unlockFrame(rewardItem.getAmount());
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
     * Lists frame thumbnails. Tapping an entry whose flag is 1 shows that frame, and any other
     * flag value opens a locked-frame dialog. The item count comes from FrameCatalog.frameImages,
     * so both arrays passed in must be at least that long.
     */
    public class FrameAdapter extends RecyclerView.Adapter {
        Context context;
        Integer[] flag, frameThumb;

        public FrameAdapter(Context context, Integer[] flag, Integer[] frameThumb) {
            this.context = context;
            this.flag = flag;
            this.frameThumb = frameThumb;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FrameAdapter.FrameHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public FrameAdapter.FrameHolder inflateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false);
            return new FrameAdapter.FrameHolder(itemView);
        }

        public void bindHolder(FrameAdapter.FrameHolder holder, final int position) {
            // The thumbnail is set as the row's background resource, not as its image.
            holder.thumbView.setBackgroundResource(frameThumb[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before the lock check, so a later reward applies to this frame.
                    clickedFramePosition = position;
                    if (flag[position] == 1) {
                        showFrame(position);
                    } else {
                        // With a video loaded, the dialog's OK starts it. Without one, the dialog
                        // only says that no video is available.
                        if (isRewardAdLoaded) {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(EditActivity.this, R.style.AlertNativeStyle);
                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogView = inflater.inflate(R.layout.rewarded_dialoglayout, null);
                            TextView message_title = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                            TextView message = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                            message_title.setText("Locked Frame");
                            message.setText("Watch Video to unlock this frame.");
                            // Both texts get full width, a 35 pixel left margin and 2 pixel top
                            // and bottom margins.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = 35;
                            params.topMargin = 2;
                            params.bottomMargin = 2;
                            message_title.setLayoutParams(params);
                            message.setLayoutParams(params);
                            builder.setView(dialogView);
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // showRewardedAd checks the ad again, so an OK pressed after
                                    // the video stopped being loaded does nothing.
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
                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogView = inflater.inflate(R.layout.rewarded_dialoglayout, null);
                            TextView message_title = (TextView) dialogView.findViewById(R.id.txt_titleAlert);
                            TextView message = (TextView) dialogView.findViewById(R.id.txt_titleMessage);
                            message_title.setText("Locked Frame");
                            message.setText("Currently no video available to watch.");
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = 35;
                            params.topMargin = 2;
                            params.bottomMargin = 2;
                            message_title.setLayoutParams(params);
                            message.setLayoutParams(params);
                            builder.setView(dialogView);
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
            return FrameCatalog.frameImages.length;
        }

        public class FrameHolder extends RecyclerView.ViewHolder {
            ImageView thumbView;

            public FrameHolder(View itemView) {
                super(itemView);
                thumbView = (ImageView) itemView.findViewById(R.id.gallery_frame_imageview);
            }
        }
    }

    /**
     * Shows the full frame image for a list position. The position indexes
     * FrameCatalog.frameImages, so it must be below that array's length.
     */
    private void showFrame(int position) {
        framePreview.setImageResource(FrameCatalog.frameImages[position]);
    }

    /**
     * Decodes the image off the main thread while a non-cancelable progress dialog is showing. The
     * result is then used on the main thread to build the first shape and all three lists.
     */
    private class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
        private Uri imageUri;
        ProgressDialog progressDialog;

        @Override
        protected Bitmap doInBackground(Object... voids) {
            return decodeBitmap(voids);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showLoadedBitmap(bitmap);
        }

        public ImageLoadTask(Uri imageUri) {
            this.imageUri = imageUri;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        /**
         * The URI's path is passed through PathResolver and parsed back into a URI for
         * BitmapLoader. Any exception yields null, which showLoadedBitmap reports with an error
         * toast.
         */
        protected Bitmap decodeBitmap(Object... params) {
            Bitmap result = null;
            try {
                result = BitmapLoader.load(Uri.parse(PathResolver.resolvePath(getApplicationContext(), imageUri.getPath())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void showLoadedBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                showFrame(selectedFrame);
                addShapeView(bitmap);
                // Once any frame has been unlocked, the saved FLAG and THUMB arrays replace the
                // catalog defaults before the frame adapter is built. Otherwise the defaults are
                // used as they are.
                isUnlocked = PrefsHelper.getBoolean(getApplicationContext(), "ISUNLOCK", false);
                if (isUnlocked == false) {
                    frameAdapter = new FrameAdapter(EditActivity.this, FrameCatalog.frameFlags, FrameCatalog.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                } else {
                    FrameCatalog.frameFlags = loadIntArray("FLAG");
                    FrameCatalog.frameThumbs = loadIntArray("THUMB");
                    frameAdapter = new FrameAdapter(EditActivity.this, FrameCatalog.frameFlags, FrameCatalog.frameThumbs);
                    frameRecycler.setAdapter(frameAdapter);
                }
                // The shape list is built only when there is at least one mask.
                if (FrameCatalog.shapeMasks.length > 0) {
                    shapeAdapter = new ShapeAdapter(getApplicationContext(), FrameCatalog.shapeMasks);
                    shapeRecycler.setAdapter(shapeAdapter);
                }
                // setupEffects reads sourceBitmap, which addShapeView has just set, so these calls
                // must stay in this order.
                setupEffects();
                effectRecycler.setAdapter(effectAdapter);
            } else {
                ToastUtils.show(getApplicationContext(), R.string.error_went_wrong);
            }
            // The dialog is dismissed on success and on failure alike.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        }
    }

    /**
     * Builds the effect adapter only when a source bitmap exists. With no source, effectAdapter
     * stays unset. An OutOfMemoryError during this setup is caught and printed, but errors raised
     * later inside the click listener are not covered by this try.
     */
    public void setupEffects() {
        try {
            if (sourceBitmap != null) {
                // The first working copy is made only once. Later effect taps make their own fresh
                // copy.
                if (workingBitmap == null)
                    workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                // Filters are initialised only while EffectFragment.instance is null.
                if (EffectFragment.instance == null)
                    EffectFragment.initFilters();
                effectAdapter = new EffectAdapter(com.lyrebirdstudio.lyrebirdlibrary.Effects.names, new EffectAdapter.OnEffectClickListener() {
                    @Override
                    public void onEffectClick(int i) {
                        int selectedId = getSelectedViewId();
                        if (editLayer.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (isImageSelected == false) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (selectedId != -1) {
                                for (int j = 0; j < AppState.shapeItems.size(); j++) {
                                    if (AppState.shapeItems.get(j).getViewId() == selectedId) {
                                        ShapeItem shapeItem = AppState.shapeItems.get(j);
                                        // Each tap starts again from an unfiltered copy of
                                        // sourceBitmap, which is the tapped shape's original, so
                                        // effects replace each other instead of stacking. For
                                        // example, applying effect 5 and then effect 7 leaves only
                                        // effect 7.
                                        if (workingBitmap != null)
                                            workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                        // Positions above 33 apply no filter, so the shape shows
                                        // its unfiltered original under its current mask.
                                        if (i <= 33)
                                            EffectFragment.applyFilter(i, workingBitmap);
                                        AppState.shapeItems.get(j).setWorkingBitmap(workingBitmap);
                                        effectBitmap = createMaskedBitmap(shapeItem.getMaskIndex(), shapeItem.getWorkingBitmap());
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), effectBitmap);
                                        ImageView imageView = shapeItem.getImageView();
                                        imageView.setBackground(null);
                                        imageView.setBackground(drawable);
                                        // The opacity seek bar's progress becomes the drawable's
                                        // alpha, which Android reads in the range 0 to 255.
                                        imageView.getBackground().setAlpha(opacitySeekBar.getProgress());
                                        imageView.invalidate();
                                        // The fields are cleared so they stop pointing at the
                                        // latest images. The view's drawable and the shape item
                                        // still hold them.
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
                effectAdapter.setOnSelectionChangedListener(new EffectAdapter.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(int i) {
                        effectIndex = i;
                    }
                });
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists shape thumbnails from FrameCatalog.shapeThumbs but counts entries by the mask array it
     * was given, so shapeThumbs must be at least as long. A tap re-masks the selected shape's
     * working bitmap with the tapped mask.
     */
    public class ShapeAdapter extends RecyclerView.Adapter {
        private Context context;
        private Integer[] shapeArray;

        public ShapeAdapter(Context context, Integer[] shapeArray) {
            this.context = context;
            this.shapeArray = shapeArray;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ShapeAdapter.ShapeHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public ShapeAdapter.ShapeHolder inflateHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_shape_row, parent, false);
            return new ShapeAdapter.ShapeHolder(itemView);
        }

        public void bindHolder(final ShapeAdapter.ShapeHolder holder, final int position) {
            Glide.with(context).load(FrameCatalog.shapeThumbs[position]).fitCenter().into(holder.thumbView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int selectedId = getSelectedViewId();
                        if (editLayer.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (isImageSelected == false) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (selectedId != -1) {
                                for (int i = 0; i < AppState.shapeItems.size(); i++) {
                                    if (AppState.shapeItems.get(i).getViewId() == selectedId) {
                                        ShapeItem shapeItem = AppState.shapeItems.get(i);
                                        // getAdapterPosition is read at tap time, not the position
                                        // captured when the row was bound.
                                        AppState.shapeItems.get(i).setMaskIndex(holder.getAdapterPosition());
                                        // The working bitmap is used, so a filter applied earlier
                                        // stays visible under the new mask.
                                        Bitmap bitmap = createMaskedBitmap(shapeItem.getMaskIndex(), shapeItem.getWorkingBitmap());
                                        ImageView imageView = shapeItem.getImageView();
                                        imageView.setBackground(null);
                                        imageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                                        imageView.getBackground().setAlpha(opacitySeekBar.getProgress());
                                        if (maskedBitmap != null) {
                                            maskedBitmap = null;
                                            scaledMask = null;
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
            return shapeArray.length;
        }

        class ShapeHolder extends RecyclerView.ViewHolder {
            ImageView thumbView;

            ShapeHolder(View itemView) {
                super(itemView);
                thumbView = (ImageView) itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }
    }

    /**
     * Adds a shape view for the bitmap to the edit layer and records a matching ShapeItem under
     * the same id. The new shape uses mask selectedShape, and its original and working bitmaps
     * both start as the given bitmap.
     */
    private void addShapeView(Bitmap bitmap) {
        clearShapeSelections();
        try {
            if (editLayer.getChildCount() != 0) {
                clearShapeSelections();
            }
            // setupEffects reads this field for its first working copy.
            sourceBitmap = bitmap;
            Bitmap newBitmap = createMaskedBitmap(selectedShape, bitmap);
            shapeView = new ShapeView(getApplicationContext(), newBitmap, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
            editLayer.addView(shapeView);
            // Incremented before use, so the first shape gets id 1 and no id repeats within this
            // activity.
            shapeCount++;
            shapeView.setId(shapeCount);
            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setImageView(shapeView.getImageView());
            shapeItem.setViewId(shapeCount);
            shapeItem.setOriginalBitmap(bitmap);
            shapeItem.setMaskedBitmap(newBitmap);
            shapeItem.setMaskIndex(selectedShape);
            shapeItem.setWorkingBitmap(sourceBitmap);
            AppState.shapeItems.add(shapeItem);
            hasShape = true;
            refreshEditState();
            // A tap marks a shape as selected and hides the opacity bar if it is open. It then
            // finds the item with the tapped id and records that item's id and mask index.
            shapeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isImageSelected = true;
                    refreshEditState();
                    if (opacityMenu.getVisibility() == View.VISIBLE) {
                        opacityMenu.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < AppState.shapeItems.size(); i++) {
                        if (AppState.shapeItems.get(i).getViewId() == v.getId()) {
                            setSelectedViewId(v.getId());
                            ShapeItem shapeItem = AppState.shapeItems.get(i);
                            // The tapped shape's original bitmap becomes the source for the next
                            // effect.
                            sourceBitmap = shapeItem.getOriginalBitmap();
                            selectedItemIndex = shapeItem.getMaskIndex();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery picker under request code 1. onActivityResult hands the picked URI to
     * startCrop.
     */
    private void openGalleryPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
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

    public void setSelectedViewId(int selectedViewId) {
        this.selectedViewId = selectedViewId;
    }

    /**
     * Calls deselect on each ShapeView child of the edit layer and skips any other child.
     */
    public void clearShapeSelections() {
        for (int i = 0; i < editLayer.getChildCount(); i++) {
            if (editLayer.getChildAt(i) instanceof ShapeView)
                ((ShapeView) editLayer.getChildAt(i)).deselect();
        }
    }

    // Cuts the bitmap to the outline of the shape mask at the given index
    private Bitmap createMaskedBitmap(int index, Bitmap bitmap) {
        // Draws the source into a new ARGB_8888 bitmap of the same size. It then paints the shape
        // mask, stretched to that size, with DST_IN. This keeps source pixels only where the mask
        // is opaque and scales their alpha by the mask's alpha. Each call allocates two full-size
        // bitmaps. For a 1080 × 1080 source that is 1080 × 1080 × 4 = 4,665,600 bytes each, about
        // 9.3 MB together. The result is stored in the maskedBitmap field and returned from it. With
        // a null bitmap nothing is drawn and the field's current value is returned, which is null
        // once a caller has cleared it. The index must lie within FrameCatalog.shapeMasks, because
        // only OutOfMemoryError is caught here.
        if (bitmap != null) {
            try {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The mask resource is decoded from resources on every call before it is scaled.
                // Nothing is cached between calls.
                scaledMask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), FrameCatalog.shapeMasks[index]), width, height, true);
                Canvas maskedCanvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                maskedCanvas.drawBitmap(bitmap, 0f, 0f, null);
                maskedCanvas.drawBitmap(scaledMask, 0f, 0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return maskedBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                String text = data.getStringExtra("TEXT");
                // Missing extras fall back to 0 or false. A missing colour therefore becomes 0,
                // and missing positions select the first entry.
                int textColor = data.getIntExtra("TEXT_COLOR", 0);
                int typefacePosition = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int texturePosition = data.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean textureEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int shaderPosition = data.getIntExtra("TEXT_SHADER_POS", 0);
                boolean shaderEnabled = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);
                addTextSticker(text, textColor, typefacePosition, texturePosition, textureEnabled, shaderPosition, shaderEnabled);
            }

        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                String catagory = data.getStringExtra("CATAGORY_NAME");
                int smileyPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);
                addSticker(catagory, smileyPosition);
            }
        }

        // Result of the crop screen
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped file's path goes through PathResolver as in the first load. A
                    // failure to load or place it shows the error toast.
                    String imagePath = PathResolver.resolvePath(getApplicationContext(), resultUri.getPath());
                    addShapeView(BitmapLoader.load(Uri.parse(imagePath)));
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
     * Category "1" through "8" picks one of eight clip art arrays, and smileyPosition indexes that
     * array. For example, "3" with position 2 uses FrameCatalog.clipArtSet3[2]. An unknown
     * category leaves sticker null, and that or an out-of-range position throws inside the try.
     * The exception is printed and no clip art is added.
     */
    private void addSticker(String catagory, int smileyPosition) {
        try {
            Integer sticker = null;
            if (catagory.equalsIgnoreCase("1")) {
                sticker = FrameCatalog.clipArtSet1[smileyPosition];
            } else if (catagory.equalsIgnoreCase("2")) {
                sticker = FrameCatalog.clipArtSet2[smileyPosition];
            } else if (catagory.equalsIgnoreCase("3")) {
                sticker = FrameCatalog.clipArtSet3[smileyPosition];
            } else if (catagory.equalsIgnoreCase("4")) {
                sticker = FrameCatalog.clipArtSet4[smileyPosition];
            } else if (catagory.equalsIgnoreCase("5")) {
                sticker = FrameCatalog.clipArtSet5[smileyPosition];
            } else if (catagory.equalsIgnoreCase("6")) {
                sticker = FrameCatalog.clipArtSet6[smileyPosition];
            } else if (catagory.equalsIgnoreCase("7")) {
                sticker = FrameCatalog.clipArtSet7[smileyPosition];
            } else if (catagory.equalsIgnoreCase("8")) {
                sticker = FrameCatalog.clipArtSet8[smileyPosition];
            }
            addClipArt(android.support.v4.content.ContextCompat.getDrawable(getApplicationContext(), sticker.intValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls setControlItemsHidden on each StickerView in the sticker layer. Any exception is
     * printed and stops the loop.
     */
    public void hideStickerControls() {
        try {
            for (int j = 0; j < stickerLayer.getChildCount(); j++) {
                if (stickerLayer.getChildAt(j) instanceof StickerView)
                    ((StickerView) stickerLayer.getChildAt(j)).setControlItemsHidden();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text sticker from the style values returned by the text screen and centres it on
     * the sticker layer. The font file is looked up by position in AppState.fontFiles under the
     * "style/" asset folder, so that position must be within the array.
     */
    private void addTextSticker(String text, int textColor, int typefacePosition, int texturePosition, boolean textureEnabled, int shaderPosition, boolean shaderEnabled) {
        try {
            textSticker = new StickerTextView(this, opacitySeekBar, opacityMenu, navigationMenu, shapeMenu, frameMenu, effectMenu);
            textSticker.settext(text);
            textSticker.settextcolor(textColor);
            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + AppState.fontFiles[typefacePosition]));
            textSticker.setshader(texturePosition, textureEnabled);
            textSticker.setColorCombinationShaderAddText(shaderPosition, shaderEnabled);
            // Fixed 400 × 250 pixel box, centered.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayer.addView(textSticker, params);
            // Post-increment, so the first text sticker gets id 0.
            textSticker.setId(textCount++);
            hasText = true;
            // Adding text ends shape selection, so the shape and effect menus refuse to open until
            // a shape is tapped again.
            isImageSelected = false;
            refreshEditState();
            textSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isImageSelected = false;
                    if (opacityMenu.getVisibility() == View.VISIBLE) {
                        opacityMenu.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }

                    refreshEditState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the crop screen with guidelines shown, single-touch handling and a fixed 1:1 aspect
     * ratio. Its result returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void startCrop(Uri imgUri) {
        CropImage.activity(imgUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(false)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .start(this);
    }

    @Override
    public void requestStoragePermission() {
        // Both storage permissions are requested under code 200. onPermissionsGranted opens the
        // gallery only for that code.
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        switch (requestCode) {
            case 200:
                openGalleryPicker();
                break;
            default:
                break;
        }
    }

    /**
     * A denial is ignored, and no photo is added.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Only positions 8 through 19 change. The frame's thumbnail becomes the imgthumb resource
     * numbered one above the position, and its flag becomes 1. For example, position 10 gets
     * imgthumb11 and frameFlags[10] = 1. Both arrays are then saved and ISUNLOCK is set to true,
     * even when the position was outside that range.
     */
    public void unlockFrame(int Amount) {
        rewardPoints += Amount;
        if (clickedFramePosition == 8) {
            FrameCatalog.frameThumbs[8] = R.drawable.imgthumb9;
            FrameCatalog.frameFlags[8] = 1;
        }
        if (clickedFramePosition == 9) {
            FrameCatalog.frameThumbs[9] = R.drawable.imgthumb10;
            FrameCatalog.frameFlags[9] = 1;
        }
        if (clickedFramePosition == 10) {
            FrameCatalog.frameThumbs[10] = R.drawable.imgthumb11;
            FrameCatalog.frameFlags[10] = 1;
        }
        if (clickedFramePosition == 11) {
            FrameCatalog.frameThumbs[11] = R.drawable.imgthumb12;
            FrameCatalog.frameFlags[11] = 1;
        }
        if (clickedFramePosition == 12) {
            FrameCatalog.frameThumbs[12] = R.drawable.imgthumb13;
            FrameCatalog.frameFlags[12] = 1;
        }
        if (clickedFramePosition == 13) {
            FrameCatalog.frameThumbs[13] = R.drawable.imgthumb14;
            FrameCatalog.frameFlags[13] = 1;
        }
        if (clickedFramePosition == 14) {
            FrameCatalog.frameThumbs[14] = R.drawable.imgthumb15;
            FrameCatalog.frameFlags[14] = 1;
        }
        if (clickedFramePosition == 15) {
            FrameCatalog.frameThumbs[15] = R.drawable.imgthumb16;
            FrameCatalog.frameFlags[15] = 1;
        }
        if (clickedFramePosition == 16) {
            FrameCatalog.frameThumbs[16] = R.drawable.imgthumb17;
            FrameCatalog.frameFlags[16] = 1;
        }
        if (clickedFramePosition == 17) {
            FrameCatalog.frameThumbs[17] = R.drawable.imgthumb18;
            FrameCatalog.frameFlags[17] = 1;
        }
        if (clickedFramePosition == 18) {
            FrameCatalog.frameThumbs[18] = R.drawable.imgthumb19;
            FrameCatalog.frameFlags[18] = 1;
        }
        if (clickedFramePosition == 19) {
            FrameCatalog.frameThumbs[19] = R.drawable.imgthumb20;
            FrameCatalog.frameFlags[19] = 1;
        }

        // Saved after every reward, so showLoadedBitmap can restore them the next time the screen
        // loads an image.
        saveIntArray("FLAG", FrameCatalog.frameFlags);
        saveIntArray("THUMB", FrameCatalog.frameThumbs);
        PrefsHelper.putBoolean(EditActivity.this, "ISUNLOCK", true);
    }

    private void showRewardedAd() {
        // The video is shown only if it is still loaded, and otherwise nothing happens.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    protected void onResume() {
        // Forwards resume to the rewarded ad, then rebuilds the frame list from the current
        // catalog arrays, so flags changed by unlockFrame appear once the screen resumes.
        rewardedVideoAd.resume(this);
        super.onResume();
        try {
            frameAdapter = new FrameAdapter(this, FrameCatalog.frameFlags, FrameCatalog.frameThumbs);
            frameRecycler.setAdapter(frameAdapter);
            // If any of frames 10 through 19 is unlocked, the list scrolls back to its start, and
            // several unlocked flags give that same single result. Reading index 19 needs
            // frameFlags to have at least 20 entries. A shorter array throws here, and the
            // exception is caught after the adapter has already been set.
            if (FrameCatalog.frameFlags[10] == 1)
                frameRecycler.scrollToPosition(0);
            if (FrameCatalog.frameFlags[11] == 1)
                frameRecycler.scrollToPosition(0);
            if (FrameCatalog.frameFlags[12] == 1)
                frameRecycler.scrollToPosition(0);
            if (FrameCatalog.frameFlags[13] == 1)
                frameRecycler.scrollToPosition(0);
            if (FrameCatalog.frameFlags[14] == 1)
                frameRecycler.scrollToPosition(0);
            if (FrameCatalog.frameFlags[15] == 1)
                frameRecycler.scrollToPosition(0);
            if (FrameCatalog.frameFlags[16] == 1)
                frameRecycler.scrollToPosition(0);
            if (FrameCatalog.frameFlags[17] == 1)
                frameRecycler.scrollToPosition(0);
            if (FrameCatalog.frameFlags[18] == 1)
                frameRecycler.scrollToPosition(0);
            if (FrameCatalog.frameFlags[19] == 1)
                frameRecycler.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a clip art view for the drawable to the sticker layer with the next clip art id,
     * starting at 0. Adding it clears shape selection, and a tap on it does the same and hides the
     * opacity bar.
     */
    private void addClipArt(Drawable d) {
        try {
            clipArtSticker = new ClipArt(this, d, opacitySeekBar, navigationMenu, opacityMenu, shapeMenu, frameMenu, effectMenu);
            stickerLayer.addView(clipArtSticker);
            isImageSelected = false;
            hasClipArt = true;
            clipArtSticker.setId(clipArtCount++);
            refreshEditState();
            clipArtSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isImageSelected = false;
                    if (opacityMenu.getVisibility() == View.VISIBLE) {
                        opacityMenu.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    refreshEditState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once any shape, text or clip art exists, it deselects every shape and hides the controls of
     * every clip art and sticker. Before that point it does nothing.
     */
    private void refreshEditState() {
        if (hasText || hasShape || hasClipArt) {
            clearShapeSelections();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Calls hideControls on each ClipArt child of the sticker layer and skips any other child.
     */
    public void hideClipArtControls() {
        for (int j = 0; j < stickerLayer.getChildCount(); j++) {
            if (stickerLayer.getChildAt(j) instanceof ClipArt) {
                ((ClipArt) stickerLayer.getChildAt(j)).hideControls();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // AppState.shapeItems is static and outlives the activity, so it is emptied here.
        // Otherwise the three-photo limit would count shapes from an earlier session. The bitmap
        // fields and selection state are reset only when the list was not already empty.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
        if (AppState.shapeItems.size() != 0) {
            AppState.shapeItems.clear();
            sourceBitmap = null;
            workingBitmap = null;
            isImageSelected = false;
            selectedItemIndex = 0;
        }
    }

    /**
     * Does anything only when the isAdVisible resource is true. The ad is shown as soon as it
     * loads, so it appears shortly after the editor opens, and load failures are ignored.
     */
    private void setupInterstitialAd() {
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
                public void onAdFailedToLoad(int i) {
                }
            });
        }
    }

    public void showInterstitialAd() {
        // interstitialAd is created only when isAdVisible is true. && tests that flag first, so
        // isLoaded is never called on a null field.
        if (getResources().getBoolean(R.bool.isAdVisible) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Stores the length under "Count_" plus the key, and each element under "IntValue_" plus the
     * key plus its index, in the "NAME" preferences, and writes synchronously through commit. For
     * example, key FLAG with [1, 0] writes Count_FLAG = 2, IntValue_FLAG0 = 1 and IntValue_FLAG1 =
     * 0. A null element throws when it is unboxed.
     */
    public void saveIntArray(String key, Integer[] intArray) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putInt("Count" + "_" + key, intArray.length);
        int i = 0;
        for (int temp : intArray)
            edit.putInt("IntValue" + "_" + key + i++, temp);
        edit.commit();
    }

    /**
     * Reverses saveIntArray. A key that was never saved gives an empty array, and a missing
     * element defaults to its own index.
     */
    public Integer[] loadIntArray(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("NAME", Context.MODE_PRIVATE);
        int count = prefs.getInt("Count" + "_" + key, 0);
        Integer[] intArray = new Integer[count];
        for (int n = 0; n < count; n++)
            intArray[n] = prefs.getInt("IntValue" + "_" + key + n, n);
        return intArray;
    }

    @Override
    public void onPause() {
        // Pause is forwarded to the rewarded ad before the default handling, mirroring onResume
        // and onDestroy.
        rewardedVideoAd.pause(this);
        super.onPause();
    }

}
