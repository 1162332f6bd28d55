/*
 * Holds the request path, form field names, ad type codes and body content type that the ad
 * loaders use when posting to the ads service.
 */
package creative.photo.frames.prophetmuhammad.MitUtils.AdsGridServiceUtils;

public class AdsApiConstants {

    public static final String GET_AD_PATH = "getad.php";
    public static final String PARAM_PACKAGE_NAME = "packagename";
    public static final String PARAM_AD_TYPE = "adtype";
    /**
     * GridAdsLoader sends type 1 as the adtype field and ListAdsLoader sends type 5.
     */
    public static final String AD_TYPE_VALUE_1 = "1";
    public static final String AD_TYPE_VALUE_2 = "2";
    public static final String AD_TYPE_VALUE_5 = "5";
    public static final String AD_TYPE_VALUE_3 = "3";
    public static final String PARAM_FROM_PACKAGE_NAME = "frompackagename";
    public static final String PARAM_CLICKED_PACKAGE_NAME = "clickedpackagename";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded; charset=UTF-8";
}
