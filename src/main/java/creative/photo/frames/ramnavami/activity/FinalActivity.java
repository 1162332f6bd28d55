/*
 * Shows the composed bitmap and then asks for write permission; the save itself runs in
 * onPermissionsGranted, either at once or after the user answers. The JPEG goes into a folder
 * named after the app in the public pictures directory. Any failure ends in the not-saved message,
 * shown both in the text view and as a toast.
 */
package creative.photo.frames.ramnavami.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import creative.photo.frames.ramnavami.R;
import creative.photo.frames.ramnavami.utils.SharedData;

/**
 * Shows the finished picture (getResultBitmap) and saves it as a JPEG file under the pictures
 * directory, telling the user where.
 */
public class FinalActivity extends RuntimePermissionsActivity {

    ImageView finalImage;
    TextView pathText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        finalImage = (ImageView) findViewById(R.id.img_final);
        pathText = (TextView) findViewById(R.id.txt_final_path);
        finalImage.setImageBitmap(getResultBitmap());
        // Saving starts as soon as the screen is created, with no user action.
        requestStoragePermission();
    }

    /**
     * The picture the editor composed; each theme's FinalActivity reads its own holder.
     */
    protected Bitmap getResultBitmap() {
        return SharedData.resultBitmap;
    }

    @Override
    public void requestStoragePermission() {
        // 300 only comes back as requestCode; neither callback here reads it.
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(R.string.app_name));
        // The millisecond timestamp gives each save a different file name.
        File file = new File(folder, "frame_" + System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is not checked; if the folder is missing, FileOutputStream
            // throws and the catch reports it.
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality is 95 of 100. A null result bitmap throws NullPointerException here,
                // which the RuntimeException branch turns into the not-saved message.
                getResultBitmap().compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            showMessage(getString(R.string.saved_to, file.getAbsolutePath()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            showMessage(getString(R.string.not_saved));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        showMessage(getString(R.string.not_saved));
    }

    private void showMessage(String message) {
        pathText.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
