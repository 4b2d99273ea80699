// Stand-in for ExoPlayer as embedded in the mobile-ads SDK, which is not served: the stream information a frame header is checked against, under its obfuscated name.
package ads;

/** b the maximum block size, e the sample rate and f its header code, g the channel count, i the bit-depth code. */
public class om2 {
    public int b;
    public int e;
    public int f;
    public int g;
    public int i;
}
