// Stand-in for the mobile-ads SDK, which is not served: the video view of an ad, with the spinner frame it grabs.
package ads;

import android.graphics.Bitmap;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public class VideoContainer {
    public boolean frameAttached;
    public View frameView;
    public ViewGroup parentLayout;
    public Bitmap frameBitmap;
    public TextureView textureView;
    public boolean frameCaptured;
    public long jankThresholdMs;
    public boolean spinnerEnabled;
    public EventRecorder eventRecorder;
}
