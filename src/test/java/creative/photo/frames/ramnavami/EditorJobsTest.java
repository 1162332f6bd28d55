/*
 * Runs the editor's jobs against each theme's EditActivity and AddtextActivity, one run per row of
 * themes(), with the test itself answering the gallery, crop, permission and result requests. Each
 * test opens an editor on a generated PNG through openEditor, drives it with clicks, taps and
 * drags, and reads the outcome back from views, toasts and dialogs: ShapeView children of
 * relative_edit are the photos, imageFrame holds the frame and relative_stickerview holds
 * stickers. AsyncTask work is made synchronous before each test and the main looper is idled after
 * each action, so assertions see finished work. Every activity started through start() is recorded
 * in controllers and taken down after the test.
 */
package creative.photo.frames.ramnavami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.standlib.crop.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import creative.photo.frames.ramnavami.ShapeUtils.ShapeView;
import creative.photo.frames.ramnavami.StickUtils.ClipArt;
import creative.photo.frames.ramnavami.StickUtils.StickerView;
import creative.photo.frames.ramnavami.activity.SmileyActivity;

/**
 * The editor's jobs, run in each theme's own EditActivity and AddtextActivity as the launcher
 * starts them; the test plays the host (gallery answers, permission grants).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EditorJobsTest {

    /**
     * The name pattern labels each run with the row's first value, the theme name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> themes() {
        // Each row holds the theme name, its EditActivity, its AddtextActivity and the name of the
        // boolean field in that EditActivity that aLockedFrameWithNoVideoLoadedSaysSo clears by
        // reflection; the field name differs between themes.
        return Arrays.asList(new Object[][]{
                {"ramnavami", creative.photo.frames.ramnavami.activity.EditActivity.class,
                        creative.photo.frames.ramnavami.activity.AddtextActivity.class, "rewardReady"},
                {"easter", creative.photo.frames.easter.activity.EditActivity.class,
                        creative.photo.frames.easter.activity.AddtextActivity.class, "isRewardedAdLoaded"},
                {"rainbowrose", creative.photo.frames.rainbowrose.activity.EditActivity.class,
                        creative.photo.frames.rainbowrose.activity.AddtextActivity.class, "isRewardedAdLoaded"},
                {"london", creative.photo.frames.london.activity.EditActivity.class,
                        creative.photo.frames.london.activity.AddtextActivity.class, "rewardedVideoLoaded"},
                {"prophetmuhammad", creative.photo.frames.prophetmuhammad.activity.EditActivity.class,
                        creative.photo.frames.prophetmuhammad.activity.AddtextActivity.class, "isRewardLoaded"},
                {"independenceday", creative.photo.frames.independenceday.activity.EditActivity.class,
                        creative.photo.frames.independenceday.activity.AddtextActivity.class, "isRewardAdLoaded"},
                {"ganeshchaturthi", creative.photo.frames.ganeshchaturthi.activity.EditActivity.class,
                        creative.photo.frames.ganeshchaturthi.activity.AddtextActivity.class, "rewardedVideoLoaded"},
        });
    }

    private final Class<? extends Activity> editActivity, addtextActivity;
    private final String rewardReadyField;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by start() and drained by closeScreens(), so it holds every activity one test
     * started.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * The theme name only labels the run and is not kept.
     */
    public EditorJobsTest(String theme, Class<? extends Activity> editActivity,
                          Class<? extends Activity> addtextActivity, String rewardReadyField) {
        this.editActivity = editActivity;
        this.addtextActivity = addtextActivity;
        this.rewardReadyField = rewardReadyField;
    }

    @Before
    public void runBackgroundWorkAtOnce() {
        // Background work of AsyncTasks runs on the calling thread, so its result is already
        // posted to the main looper when idle() is called.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            // Takes each started activity through pause, stop and destroy so none outlives its
            // test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void openShowsThePhotoCutByTheFirstMaskUnderFrameZero() throws Exception {
        // photo(Color.RED) is a 200 by 200 solid red PNG; the editor shows it as one ShapeView cut
        // by the first mask.
        Activity editor = openEditor(photo(Color.RED));

        List<ShapeView> photos = photos(editor);
        assertEquals(1, photos.size());
        Bitmap cut = picture(photos.get(0));
        // The centre keeps the photo's red while the corner at (0, 0) has alpha 0, which shows the
        // mask cleared it.
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
        assertSameDrawable(R.drawable.frame1, frameImage(editor));
        // The frame list offers 20 frames and the shape list 6 shapes; the effect list only has to
        // offer more than the plain item 0.
        assertEquals(20, recycler(editor, R.id.recyclerViewFrame).getAdapter().getItemCount());
        assertEquals(6, recycler(editor, R.id.recyclerViewShape).getAdapter().getItemCount());
        assertTrue(recycler(editor, R.id.recyclerViewEffect).getAdapter().getItemCount() > 1);
    }

    @Test
    public void anUnreadablePhotoShowsTheErrorAndNoShape() throws Exception {
        // The file is never written, so the editor cannot read a photo.
        Activity editor = openEditor(new File(app.getCacheDir(), "missing.png"));

        assertEquals(0, photos(editor).size());
        assertEquals(app.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeFrameAppliesAtOnceAndALockedOneUnlocksThroughTheVideo() throws Exception {
        Activity editor = openEditor(photo(Color.RED));
        click(editor, R.id.btn_frameNAVMENU);
        // Positions count from 0, so item 3 is frame4 and applies without an offer.
        clickItem(recycler(editor, R.id.recyclerViewFrame), 3);
        assertSameDrawable(R.drawable.frame4, frameImage(editor));

        // Item 8 is locked, so the editor shows the unlock offer instead of changing the frame.
        clickItem(recycler(editor, R.id.recyclerViewFrame), 8);
        AlertDialog offer = latestDialog();
        assertEquals("Watch Video to unlock this frame.", dialogMessage(offer));
        press(offer, AlertDialog.BUTTON_POSITIVE);
        idle();

        // Accepting the offer records the unlock under preferences file NAME: flag 1 and the
        // thumbnail imgthumb9 for index 8, while the shown frame stays frame4.
        SharedPreferences saved = app.getSharedPreferences("NAME", 0);
        assertEquals(1, saved.getInt("IntValue_FLAG8", 0));
        assertEquals(R.drawable.imgthumb9, saved.getInt("IntValue_THUMB8", 0));
        assertSameDrawable(R.drawable.frame4, frameImage(editor));

        // A second editor reads the saved flag, so the same item 8 now applies frame9 at once
        // without a dialog.
        Activity nextEditor = openEditor(photo(Color.RED));
        click(nextEditor, R.id.btn_frameNAVMENU);
        clickItem(recycler(nextEditor, R.id.recyclerViewFrame), 8);
        assertSameDrawable(R.drawable.frame9, frameImage(nextEditor));
    }

    @Test
    public void aLockedFrameWithNoVideoLoadedSaysSo() throws Exception {
        Activity editor = openEditor(photo(Color.RED));
        // Clearing the theme's reward-ready field makes the editor behave as if no video had
        // loaded.
        Field rewardReady = editActivity.getDeclaredField(rewardReadyField);
        rewardReady.setAccessible(true);
        rewardReady.setBoolean(editor, false);
        click(editor, R.id.btn_frameNAVMENU);

        clickItem(recycler(editor, R.id.recyclerViewFrame), 12);

        assertEquals("Currently no video available to watch.", dialogMessage(latestDialog()));
        // The frame is unchanged from frame1 shown at open.
        assertSameDrawable(R.drawable.frame1, frameImage(editor));
    }

    @Test
    public void addingAPhotoAsksPermissionPicksCropsAndStopsAtThree() throws Exception {
        Activity editor = openEditor(photo(Color.RED));

        click(editor, R.id.btn_addNAVMENU);
        // Tapping add first asks for permissions with request code 200.
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        // The queue is emptied so the null check below sees only what the denial started.
        shadowOf(editor).clearNextStartedActivities();
        // Grant results of -1 are PackageManager.PERMISSION_DENIED, so nothing opens.
        editor.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{-1, -1});
        assertNull(shadowOf(editor).getNextStartedActivity());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Results of 0 are PERMISSION_GRANTED, after which the gallery pick is started and
        // answered by pickAndCrop.
        editor.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{0, 0});
        pickAndCrop(editor, photo(Color.BLUE));
        assertEquals(2, photos(editor).size());
        Bitmap added = picture(photos(editor).get(1));
        // ORing 0x03 into the pixel accepts blue values from 252 to 255, while red and green must
        // still be 0 and alpha 255.
        assertEquals(Color.BLUE, added.getPixel(added.getWidth() / 2, added.getHeight() / 2) | 0x03);

        click(editor, R.id.btn_addNAVMENU);
        pickAndCrop(editor, photo(Color.GREEN));
        shadowOf(editor).clearNextStartedActivities();
        // With the opening photo and two added ones there are 3 photos, so a fourth add only
        // toasts and starts nothing.
        click(editor, R.id.btn_addNAVMENU);
        assertEquals("Sorry, you can't add more than 3 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(3, photos(editor).size());
    }

    @Test
    public void aCropErrorShowsTheErrorMessage() throws Exception {
        Activity editor = openEditor(photo(Color.RED));
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(editor, R.id.btn_addNAVMENU);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The pick is answered with a blue photo, which makes the editor ask for a crop.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(Color.BLUE))));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();

        // The crop request is answered with result code 204 and no data; no photo is added and the
        // error toast shows.
        shadowOf(editor).receiveResult(crop.intent, 204, null);

        assertEquals(app.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(1, photos(editor).size());
    }

    @Test
    public void shapesNeedAPhotoAndATapThenRecutTheFilteredPicture() throws Exception {
        // An editor whose photo failed to load has no ShapeView, so the shape menu refuses with a
        // toast.
        Activity empty = openEditor(new File(app.getCacheDir(), "missing.png"));
        click(empty, R.id.btn_shapeNAVMENU);
        assertEquals("Please Add More Shape", ShadowToast.getTextOfLatestToast());

        Activity editor = openEditor(photo(Color.RED));
        click(editor, R.id.btn_shapeNAVMENU);
        // With a photo present but none selected, the shape panel stays hidden.
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_shape).getVisibility());

        ShapeView photo = photos(editor).get(0);
        tap(photo);
        click(editor, R.id.btn_effectNAVMENU);
        // Effect item 1 turns the tapped photo grey before the shape is changed.
        clickItem(recycler(editor, R.id.recyclerViewEffect), 1);
        click(editor, R.id.btn_back_effect);
        click(editor, R.id.btn_shapeNAVMENU);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_shape).getVisibility());
        // The point is taken from the current cut, which came from the first mask, before item 3
        // is chosen.
        int[] insideFirstOutsideFourth = pointInFirstMaskOnly(R.drawable.mask4, picture(photo));
        // Shape item 3 is mask4, the mask pointInFirstMaskOnly compared against.
        clickItem(recycler(editor, R.id.recyclerViewShape), 3);

        Bitmap recut = picture(photo);
        // The chosen point is cleared by mask4, which shows the picture was cut again.
        assertEquals(0, Color.alpha(recut.getPixel(insideFirstOutsideFourth[0], insideFirstOutsideFourth[1])));
        // The centre stays grey, so the new cut starts from the filtered picture rather than the
        // original red one.
        assertGrey(recut.getPixel(recut.getWidth() / 2, recut.getHeight() / 2));
    }

    @Test
    public void effectsFilterAFreshCopyOfTheOriginalAtTheCurrentOpacity() throws Exception {
        Activity editor = openEditor(photo(Color.RED));
        ShapeView photo = photos(editor).get(0);
        tap(photo);
        // Opacity is set before any effect so the test can check that an effect keeps it.
        seekBar(editor).setProgress(128);
        click(editor, R.id.btn_effectNAVMENU);
        RecyclerView effects = recycler(editor, R.id.recyclerViewEffect);

        clickItem(effects, 1);
        Bitmap grey = picture(photo);
        assertGrey(grey.getPixel(grey.getWidth() / 2, grey.getHeight() / 2));
        // The grey picture keeps alpha 128 from the seek bar.
        assertEquals(128, background(photo).getAlpha());

        clickItem(effects, 3);
        Bitmap inverted = picture(photo);
        // Effect 3 applied to red 0xFFFF0000 gives 0xFF00FFFF, which is cyan; inverting the grey
        // picture would not, so each effect starts from the original.
        assertEquals(Color.CYAN, inverted.getPixel(inverted.getWidth() / 2, inverted.getHeight() / 2));

        tap(photo);
        clickItem(effects, 0);
        Bitmap plain = picture(photo);
        // Effect 0 brings back the unfiltered red.
        assertEquals(Color.RED, plain.getPixel(plain.getWidth() / 2, plain.getHeight() / 2));
    }

    @Test
    public void thePhotosOpacityControlShowsTheSeekBarThatSetsItsAlpha() throws Exception {
        Activity editor = openEditor(photo(Color.RED));
        ShapeView photo = photos(editor).get(0);
        SeekBar opacity = seekBar(editor);
        // The seek bar runs from 0 to 255 and starts fully opaque.
        assertEquals(255, opacity.getMax());
        assertEquals(255, opacity.getProgress());

        tap(photo);
        // The FADE handle appears once the photo is tapped; it swaps the navigation menu for the
        // opacity panel.
        handle(photo, "FADE").performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_opacity_shape).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.layout_navigation_menu).getVisibility());
        // Setting progress from code must still reach the photo, whose background alpha follows
        // it.
        opacity.setProgress(60);

        assertEquals(60, background(photo).getAlpha());
    }

    @Test
    public void aPickedStickerIsAddedMovedResizedHiddenAndRemoved() throws Exception {
        Activity editor = openEditor(photo(Color.RED));
        click(editor, R.id.btn_stickerNAVMENU);
        // The sticker picker is started for a result with request code 3.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        Activity smiley = start(SmileyActivity.class, request.intent);
        LinearLayout categories = smiley.findViewById(R.id.layout_smiley_categories);
        assertEquals(8, categories.getChildCount());
        // Category index 2 of the 8 category views fills the grid with that category's stickers.
        categories.getChildAt(2).performClick();
        GridView grid = smiley.findViewById(R.id.grid_smiley);
        idle();
        // Picking grid position 1 returns category name "3", one above the clicked index 2, and
        // position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent picked = shadowOf(smiley).getResultIntent();
        assertEquals("3", picked.getStringExtra("CATAGORY_NAME"));
        assertEquals(1, picked.getIntExtra("SELECT_SMILEY_POSITION", -1));

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, picked);
        idle();
        RelativeLayout stickers = editor.findViewById(R.id.relative_stickerview);
        ClipArt sticker = (ClipArt) stickers.getChildAt(0);
        // Category 3, position 1 is shown as the drawable sticker3_2.
        assertSameDrawable(R.drawable.sticker3_2, ((ImageView) sticker.getMainView()).getDrawable());

        // Dragging from (75, 75) to (115, 105) moves the sticker by 115 - 75 = 40 pixels along x.
        drag(sticker, 75, 75, 115, 105);
        assertEquals(40f, sticker.getTranslationX(), 0.5f);
        tap(sticker);
        int width = sticker.getWidth();
        View size = handle(sticker, "SIZE");
        assertEquals(View.VISIBLE, size.getVisibility());
        float[] centre = centre(sticker);
        // centre() gives screen coordinates, and events made by MotionEvent.obtain report raw
        // coordinates equal to the given x and y; moving from 30 to 60 pixels past the centre on
        // each axis doubles the distance, and the width is expected to double within 2 pixels.
        drag(size, centre[0] + 30, centre[1] + 30, centre[0] + 60, centre[1] + 60);
        idle();
        assertEquals(width * 2, sticker.getWidth(), 2);

        // Tapping the photo deselects the sticker and hides its size handle.
        tap(photos(editor).get(0));
        assertEquals(View.GONE, size.getVisibility());
        tap(sticker);
        // The DEL handle only works once the sticker is selected again, and removing it empties
        // the sticker layer.
        handle(sticker, "DEL").performClick();
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void textIsStyledInAddtextAndAddedAsASticker() throws Exception {
        Activity editor = openEditor(photo(Color.RED));
        click(editor, R.id.btn_textNAVMENU);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The text button opens this theme's own AddtextActivity.
        assertEquals(addtextActivity.getName(), request.intent.getComponent().getClassName());
        Activity addtext = start(addtextActivity, request.intent);
        TextView preview = addtext.findViewById(R.id.txt_previewtext);

        click(addtext, R.id.btn_addnewtext);
        AlertDialog empty = latestDialog();
        // Confirming with an empty field does not accept it: a new dialog appears carrying the
        // field error.
        press(empty, AlertDialog.BUTTON_POSITIVE);
        idle();
        AlertDialog again = latestDialog();
        assertNotEquals(empty, again);
        assertEquals("* Text Required", ((EditText) again.findViewById(R.id.edt_addtext)).getError().toString());
        ((EditText) again.findViewById(R.id.edt_addtext)).setText("Jai");
        press(again, AlertDialog.BUTTON_POSITIVE);
        idle();
        assertEquals("Jai", preview.getText().toString());

        click(addtext, R.id.btn_setstyletext);
        // tile() takes the child at that index from the row inside each horizontal scroll list.
        tile(addtext, R.id.hscrollview_style, 2).performClick();
        assertNotNull(preview.getTypeface());
        click(addtext, R.id.btn_setcolortext);
        tile(addtext, R.id.hscrollview_color, 3).performClick();
        // The plain colour picked from tile 3 is kept to check the result extras and the sticker.
        int colour = preview.getCurrentTextColor();
        click(addtext, R.id.btn_multicolorcolorselectADDTEXT);
        // A colour gradient puts a LinearGradient on the preview's paint, and pattern 51 later
        // replaces it with a BitmapShader.
        click(addtext, R.id.btn_redbluecolorADDTEXT);
        assertTrue(preview.getPaint().getShader() instanceof LinearGradient);
        click(addtext, R.id.btn_setpatterntext);
        tile(addtext, R.id.hscrollview_pattern, 51).performClick();
        assertTrue(preview.getPaint().getShader() instanceof BitmapShader);

        shadowOf(addtext).clickMenuItem(R.id.addtext_done);
        Intent result = shadowOf(addtext).getResultIntent();
        assertEquals("Jai", result.getStringExtra("TEXT"));
        // The result carries the plain colour, typeface index 2 and pattern index 51, with the
        // pattern on and the gradient off because the pattern was chosen last.
        assertEquals(colour, result.getIntExtra("TEXT_COLOR", 0));
        assertEquals(2, result.getIntExtra("TEXT_TYPEFACE_POS", -1));
        assertEquals(51, result.getIntExtra("TEXT_PATTERN_POS", -1));
        assertTrue(result.getBooleanExtra("TEXT_PATTERN_ENABLED", false));
        assertEquals(false, result.getBooleanExtra("TEXT_SHADER_ENABLED", true));
        // Choosing a gradient after the pattern flips both flags, so only the latest of the two is
        // enabled.
        click(addtext, R.id.btn_tealpinkcolorADDTEXT);
        shadowOf(addtext).clickMenuItem(R.id.addtext_done);
        Intent gradientAfterPattern = shadowOf(addtext).getResultIntent();
        assertEquals(false, gradientAfterPattern.getBooleanExtra("TEXT_PATTERN_ENABLED", true));
        assertTrue(gradientAfterPattern.getBooleanExtra("TEXT_SHADER_ENABLED", false));

        // The first result is delivered, and the click below idles the looper, before the same
        // Intent is edited, so the first sticker keeps "Jai" and the pattern.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        click(editor, R.id.btn_textNAVMENU);
        // The reused Intent still carries typeface index 2 but now asks for gradient 2 with colour
        // 0 and no pattern.
        result.putExtra("TEXT", "Ram").putExtra("TEXT_COLOR", 0).putExtra("TEXT_PATTERN_ENABLED", false)
                .putExtra("TEXT_SHADER_POS", 2).putExtra("TEXT_SHADER_ENABLED", true);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        idle();
        RelativeLayout stickers = editor.findViewById(R.id.relative_stickerview);
        // Stickers are added in delivery order: the patterned "Jai" first, the gradient text
        // second.
        assertEquals(2, stickers.getChildCount());
        TextView patterned = (TextView) ((StickerView) stickers.getChildAt(0)).getMainView();
        assertEquals("Jai", patterned.getText().toString());
        assertEquals(colour, patterned.getCurrentTextColor());
        assertTrue(patterned.getPaint().getShader() instanceof BitmapShader);
        TextView gradient = (TextView) ((StickerView) stickers.getChildAt(1)).getMainView();
        // With TEXT_COLOR 0 the gradient sticker's text colour reads as black.
        assertEquals(Color.BLACK, gradient.getCurrentTextColor());
        assertTrue(gradient.getPaint().getShader() instanceof LinearGradient);
        assertNotEquals(Typeface.DEFAULT, gradient.getTypeface());
    }

    @Test
    public void confirmMergesThePictureIntoFinalActivityWhichSavesIt() throws Exception {
        Activity editor = openEditor(photo(Color.RED));
        click(editor, R.id.btn_confirmNAVMENU);
        // Declining the confirm dialog starts nothing and leaves the single photo in place.
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(1, photos(editor).size());

        click(editor, R.id.btn_confirmNAVMENU);
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(editor).getNextStartedActivity();
        // The write permission is granted before the next screen starts, and that screen saves the
        // picture as it opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity done = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);

        Bitmap merged = ((BitmapDrawable) ((ImageView) done.findViewById(R.id.img_final)).getDrawable()).getBitmap();
        View editLayout = editor.findViewById(R.id.relative_edit);
        // The merged picture is as wide as the edit layout it was drawn from.
        assertEquals(editLayout.getWidth(), merged.getWidth());
        assertEquals(Color.RED, merged.getPixel(merged.getWidth() / 2, merged.getHeight() / 2));
        Bitmap frame = BitmapFactory.decodeResource(app.getResources(), R.drawable.frame1);
        // A pixel near the top centre of frame1 must match the merged picture's pixel near its top
        // centre, so the frame was drawn over the photo.
        assertEquals(frame.getPixel(frame.getWidth() / 2, 5), merged.getPixel(merged.getWidth() / 2, 2));
        String message = ((TextView) done.findViewById(R.id.txt_final_path)).getText().toString();
        // The saved file's path is read from the first '/' of the shown message to its end.
        File saved = new File(message.substring(message.indexOf('/')));
        assertTrue(saved.getPath().contains("Pictures"));
        assertTrue(saved.length() > 0);
    }

    // ---------------------------------------------------------------- helpers

    private File photo(int colour) throws IOException {
        // Each call writes a new 200 by 200 PNG of one solid colour to the app's cache directory.
        File file = File.createTempFile("photo", ".png", app.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Activity openEditor(File photo) {
        // The photo's file Uri string is passed as FINAL_URI, the extra the editor is opened with.
        Intent intent = new Intent(app, editActivity).putExtra("FINAL_URI", Uri.fromFile(photo).toString());
        return start(editActivity, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and makes the screen visible, and the controller is
        // recorded for closeScreens.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // Idling runs work the activity posted while starting, such as loading the photo.
        idle();
        return controller.get();
    }

    private void pickAndCrop(Activity editor, File picked) {
        // The gallery pick must use request code 1 and ACTION_PICK, and its answer must lead to a
        // crop request with code 203.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // The real crop screen runs on the crop Intent, and its result code and Intent are handed
        // back to the editor unchanged.
        Activity cropper = start(CropImageActivity.class, crop.intent);
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Scrolling first makes the row bound, since findViewHolderForAdapterPosition finds no holder
     * for a position that is not laid out.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Collects only ShapeView children of relative_edit, in child order, so index 0 is the photo
     * the editor opened with.
     */
    private static List<ShapeView> photos(Activity editor) {
        List<ShapeView> photos = new ArrayList<>();
        ViewGroup editLayout = editor.findViewById(R.id.relative_edit);
        for (int i = 0; i < editLayout.getChildCount(); i++) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                photos.add((ShapeView) editLayout.getChildAt(i));
            }
        }
        return photos;
    }

    private static Drawable background(ShapeView photo) {
        return photo.getImageView().getBackground();
    }

    /**
     * The photo's picture is its image view's background, which must be a BitmapDrawable.
     */
    private static Bitmap picture(ShapeView photo) {
        return ((BitmapDrawable) background(photo)).getBitmap();
    }

    private static Drawable frameImage(Activity editor) {
        return ((ImageView) editor.findViewById(R.id.imageFrame)).getDrawable();
    }

    private static RecyclerView recycler(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static SeekBar seekBar(Activity editor) {
        return editor.findViewById(R.id.seekbar_opacity_shape);
    }

    private void assertSameDrawable(int expectedId, Drawable shown) {
        Bitmap expected = BitmapFactory.decodeResource(app.getResources(), expectedId);
        Bitmap actual = ((BitmapDrawable) shown).getBitmap();
        // sameAs compares size, configuration and every pixel of the decoded resource with the
        // shown bitmap.
        assertTrue(expected.sameAs(actual));
    }

    /**
     * A pixel counts as grey when red, green and blue each differ by at most 2 from their
     * neighbour and it is not fully transparent.
     */
    private static void assertGrey(int pixel) {
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        assertEquals(Color.green(pixel), Color.blue(pixel), 2);
        assertNotEquals(0, Color.alpha(pixel));
    }

    /**
     * A point of the photo that the first mask keeps and the given mask clears.
     */
    private int[] pointInFirstMaskOnly(int maskId, Bitmap cut) {
        // The other mask is scaled to the cut's size so both are indexed with the same
        // coordinates.
        Bitmap other = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(app.getResources(), maskId),
                cut.getWidth(), cut.getHeight(), true);
        // Scans from the middle row down, each row left to right, and returns the first point
        // fully opaque in the cut but at alpha 0 in the other mask.
        for (int y = cut.getHeight() / 2; y < cut.getHeight(); y++) {
            for (int x = 0; x < cut.getWidth(); x++) {
                if (Color.alpha(cut.getPixel(x, y)) == 255 && Color.alpha(other.getPixel(x, y)) == 0) {
                    return new int[]{x, y};
                }
            }
        }
        // Reached when no such point exists in the scanned rows.
        throw new AssertionError("the masks do not differ");
    }

    private static AlertDialog latestDialog() {
        // Idles first so a dialog shown by posted work is already the latest one.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private static String dialogMessage(Dialog dialog) {
        // Reads the dialog's message from txt_titleMessage in its own layout.
        return ((TextView) dialog.findViewById(R.id.txt_titleMessage)).getText().toString();
    }

    private static View tile(Activity activity, int scrollId, int index) {
        idle();
        HorizontalScrollView scroll = activity.findViewById(scrollId);
        // The scroll view's single child is the row holding the tiles.
        return ((ViewGroup) scroll.getChildAt(0)).getChildAt(index);
    }

    private static View handle(StickerView item, String word) {
        for (int i = 0; i < item.getChildCount(); i++) {
            View child = item.getChildAt(i);
            // A handle is any TextView child other than the main view whose text equals the word,
            // such as SIZE, FADE or DEL.
            if (child instanceof TextView && child != item.getMainView() && word.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no handle " + word);
    }

    private static float[] centre(View view) {
        int[] parent = new int[2];
        ((View) view.getParent()).getLocationOnScreen(parent);
        // Adds the parent's screen position, the view's layout position, its translation and half
        // its size, giving the centre in screen coordinates.
        return new float[]{parent[0] + view.getLeft() + view.getTranslationX() + view.getWidth() / 2f,
                parent[1] + view.getTop() + view.getTranslationY() + view.getHeight() / 2f};
    }

    private static void tap(View view) {
        // Down and up at the view's own centre, 10 milliseconds apart, with no movement in
        // between.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0);
        // A single move carries the whole distance, so a listener sees one jump from the start
        // point to the end point.
        MotionEvent move = MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, toX, toY, 0);
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, toY, 0);
        for (MotionEvent event : new MotionEvent[]{down, move, up}) {
            view.dispatchTouchEvent(event);
        }
        idle();
    }
}
