/*
 * Checks every requested permission and calls onPermissionsGranted directly when all are already
 * held; otherwise the system is asked. Its reply arrives in onRequestPermissionsResult and counts
 * as granted only when every result is a grant.
 */
package creative.photo.frames.ramnavami.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks for permissions at run time and answers through onPermissionsGranted/onPermissionsDenied
 * with the request code; permissions held already are granted at once.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public abstract void requestStoragePermission();

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);

    public void requestAppPermissions(String[] requestedPermissions, int requestCode) {
        // Starts true and is ANDed with each check, so one missing permission sends the whole set
        // to the system request; an empty array counts as granted.
        boolean granted = true;
        for (String permission : requestedPermissions) {
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as denied, not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }
}
