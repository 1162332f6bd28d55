package creative.photo.frames.rainbowrose.activity;

/**
 * Asks for permissions at run time (requestAppPermissions; permissions held already are granted
 * at once) and answers through onPermissionResult/onPermissionDenied with the request code.
 */
public abstract class RuntimePermissionsActivity extends creative.photo.frames.ramnavami.activity.RuntimePermissionsActivity {

    public abstract void onPermissionResult(int requestCode);

    public abstract void onPermissionDenied(int requestCode);

    @Override
    public void onPermissionsGranted(int requestCode) {
        onPermissionResult(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        onPermissionDenied(requestCode);
    }
}
