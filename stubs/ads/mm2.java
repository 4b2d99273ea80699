// Stand-in for ExoPlayer as embedded in the mobile-ads SDK, which is not served: holds the sample number read from a frame header, under its obfuscated name.
package ads;

public class mm2 {
    public long a;
}
