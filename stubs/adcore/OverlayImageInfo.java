// Stand-in for the mobile-ads SDK, which is not served: the background image of an overlay: a bitmap cache key and how to draw it.
package adcore;

public class OverlayImageInfo {
    public Integer bitmapKey;
    public int drawableStyle;
    public float drawableParam;
}
