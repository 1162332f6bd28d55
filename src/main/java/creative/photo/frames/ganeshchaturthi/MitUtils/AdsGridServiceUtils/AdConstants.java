/*
 * Holds the fixed strings the ad loaders use to build requests: the ad-list endpoint name, the
 * POST form field names, ad type codes, and the form content type sent with each request.
 */
package creative.photo.frames.ganeshchaturthi.MitUtils.AdsGridServiceUtils;

public class AdConstants {

    public static final String GET_AD_PATH = "getad.php";
    public static final String PARAM_PACKAGE_NAME = "packagename";
    public static final String PARAM_AD_TYPE = "adtype";
    public static final String AD_TYPE_ONE = "1";
    public static final String AD_TYPE_TWO = "2";
    public static final String AD_TYPE_FIVE = "5";
    public static final String AD_TYPE_THREE = "3";
    public static final String PARAM_FROM_PACKAGE_NAME = "frompackagename";
    public static final String PARAM_CLICKED_PACKAGE_NAME = "clickedpackagename";
    public static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

}
