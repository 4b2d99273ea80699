/*
 * Shows a short toast with the no_playable_notes string in the controller's activity.
 */
package app.piano;

import android.app.Activity;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.calretro.pianopia.R;

public final class ShowToastTask
  implements Runnable
{
  public final PlaybackController owner;

  public ShowToastTask(PlaybackController owner) { this.owner = owner; }

  @Override
  public final void run() {
    PlaybackController owner = this.owner;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    // Toast.makeText and show need a thread with a Looper, normally the main thread.
    Activity activity = owner.activity;
    // Duration 0 is Toast.LENGTH_SHORT.
    Toast.makeText(activity, activity.getString(R.string.no_playable_notes), 0).show();
  }
}
