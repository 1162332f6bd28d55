package creative.photo.frames.london.activity;

/**
 * Asks for permissions at run time as ramnavami's does (requestAppPermissions, answered through
 * onPermissionsGranted/onPermissionsDenied), under this theme's name for the storage request.
 */
public abstract class RuntimePermissionsActivity extends creative.photo.frames.ramnavami.activity.RuntimePermissionsActivity {

    public abstract void requestStoragePermissions();

    @Override
    public void requestStoragePermission() {
        requestStoragePermissions();
    }
}
