/*
 * Checks the path from the launcher to an editor: the launch Intent names MainActivity, its list
 * shows MainActivity.THEMES in order, and picking a theme asks the gallery for an image. The test
 * answers with a 300 by 200 PNG, runs the crop screen on the resulting request and returns its
 * result, after which the launcher starts that theme's editor from MainActivity.EDITORS with the
 * cropped file's Uri in FINAL_URI.
 */
package creative.photo.frames.ramnavami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ListView;

import com.standlib.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher lists the themes; a pick asks the gallery for a photo, crops it square
 * and opens that theme's editor on the cropped file.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheThemesAndOpensTheChosenEditorOnTheCroppedPhoto() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView themes = launcher.findViewById(R.id.list_themes);
        // The list shows one row per entry of THEMES, and the last row holds the last entry.
        assertEquals(MainActivity.THEMES.length, themes.getAdapter().getCount());
        int last = MainActivity.THEMES.length - 1;
        assertEquals(MainActivity.THEMES[last], themes.getAdapter().getItem(last));

        // Picking the last row starts a gallery pick for any image type.
        shadowOf(themes).performItemClick(last);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // The gallery answers with a 300 by 200 magenta PNG; the launcher then asks for a crop
        // with request code 203.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(300, 200))));
        ShadowActivity.IntentForResult crop = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The crop screen's own result code and Intent go back to the launcher unchanged.
        shadowOf(launcher).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Intent editor = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.EDITORS[last].getName(), editor.getComponent().getClassName());
        Bitmap cropped = BitmapFactory.decodeFile(Uri.parse(editor.getStringExtra("FINAL_URI")).getPath());
        // The cropped file is 200 by 200, the shorter side of the 300 by 200 photo, so the crop is
        // square.
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    private static File photo(int width, int height) throws Exception {
        File file = File.createTempFile("gallery", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(file.length() > 0);
        // The file is written and checked to be non-empty before its Uri is handed to the
        // launcher.
        return file;
    }
}
