package creative.photo.frames.ganeshchaturthi.activity;

/**
 * Asks for permissions at run time and answers through onPermissionGranted/onPermissionDenied
 * with the request code; permissions held already are granted at once.
 */
public abstract class RuntimePermissionsActivity extends creative.photo.frames.ramnavami.activity.RuntimePermissionsActivity {

    public abstract void onPermissionGranted(int requestCode);

    public abstract void onPermissionDenied(int requestCode);

    @Override
    public void onPermissionsGranted(int requestCode) {
        onPermissionGranted(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        onPermissionDenied(requestCode);
    }
}
