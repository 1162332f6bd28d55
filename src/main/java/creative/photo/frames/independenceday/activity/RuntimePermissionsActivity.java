package creative.photo.frames.independenceday.activity;

/**
 * The permission base of this theme: its callbacks (requestStoragePermission,
 * onPermissionsGranted, onPermissionsDenied) carry the same names as ramnavami's, so it is that
 * base.
 */
public abstract class RuntimePermissionsActivity extends creative.photo.frames.ramnavami.activity.RuntimePermissionsActivity {
}
