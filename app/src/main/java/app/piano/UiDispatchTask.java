/*
 * Runs one of two UI jobs, chosen by kind. For kind 0 it builds five particle emitters, each with
 * a random image, scale, speed, rotation and fade, and posts a ParticleLaunchTask for each on the
 * main looper. The controller's particlesActive flag is set here and cleared by ParticleResetTask
 * for index 4, which keeps bursts from overlapping. For other kinds it selects the loader's first
 * preset in the native library, marks it clicked, fills the preset grid and calls onPresetsLoaded.
 */
package app.piano;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.billing.SoundFontLoader;
import androidx.appcompat.app.AppCompatActivity;
import app.particles.ParticleEmitter;
import app.particles.effects.FadeEffect;
import app.particles.effects.ParticleEffect;
import app.particles.init.ParticleInit;
import app.particles.init.RotationRangeInit;
import app.particles.init.ScaleRangeInit;
import app.particles.init.SpeedRangeInit;
import app.presets.PresetsGridAdapter;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;
import com.calretro.pianopia.utils.Preset;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Kind 0 spawns particle effects over the notes view,
 * any other kind loads the preset list.
 */
public final class UiDispatchTask
  implements Runnable {

  /**
   * kind picks the branch in run, and target must match it: a PlaybackController for 0, a
   * SoundFontLoader otherwise, or the cast in run throws.
   */
  public UiDispatchTask(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          PlaybackController owner = (PlaybackController) target;
          Intrinsics.checkNotNullParameter(owner, "this$0");
          // Canvas size is read once and shared by all five emitters.
          int canvasWidth = owner.notesView.getCanvasWidth();
          // The height is cast to int, which drops any fraction: 812.7 becomes 812.
          int canvasHeight = (int) owner.notesView.getCanvasHeight();
          // Blocks overlapping bursts until ParticleResetTask clears the flag.
          if (!owner.particlesActive) {
            owner.particlesActive = true;
            // index runs 0 to 4 and is handed to each launch task, so the reset task with index 4
            // clears the flag.
            for (int index = 0; index < 5; index++) {
              AppCompatActivity activity = owner.activity;
              Resources resources = activity.getResources();
              // picks one of three particle images at random
              int nextInt = new Random().nextInt(6);
              // Of the six values, 0 and 3 keep the star, 1 and 2 give the circle, and 4 and 5
              // give the square, so each image has a 2 in 6 chance.
              int drawableId = R.drawable.particle_star;
              if (nextInt != 0) {
                if (nextInt != 1 && nextInt != 2) {
                  if (nextInt != 3) {
                    drawableId = R.drawable.particle_square;
                  }
                } else {
                  drawableId = R.drawable.particle_circle;
                }
              }
              // Each of the five emitters decodes and scales its own bitmap, so one burst decodes
              // five images.
              Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableId);
              AppCompatActivity context = owner.activity;
              Intrinsics.checkNotNullParameter(context, "context");
              // Unit 1 is dip, so each particle is scaled to 10 by 15 dp.
              int width = (int) TypedValue.applyDimension(1, 10.0F, context.getResources().getDisplayMetrics());
              AppCompatActivity context1 = owner.activity;
              Intrinsics.checkNotNullParameter(context1, "context");
              Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width,
                  (int) TypedValue.applyDimension(1, 15.0F, context1.getResources().getDisplayMetrics()),
                  true);
              Resources resources1 = owner.activity.getResources();
              BitmapDrawable drawable = new BitmapDrawable(resources1, scaledBitmap);
              ParticleEmitter emitter = new ParticleEmitter(activity, 100, drawable, 750L);
              emitter.initializers.add(new ScaleRangeInit(0.7F, 1.3F));
              List<ParticleInit> initializers = emitter.initializers;
              float dpScale = emitter.dpScale;
              // Both speed bounds are multiplied by dpScale: a dpScale of 2 gives speeds from 0.1
              // to 0.2.
              initializers.add(new SpeedRangeInit(0.05F * dpScale, dpScale * 0.1F, 0, 360));
              emitter.initializers.add(new RotationRangeInit(90.0F, 180.0F));
              AccelerateInterpolator interpolator = new AccelerateInterpolator();
              List<ParticleEffect> effects = emitter.effects;
              long timeToLive = emitter.timeToLive;
              // Fades from 255 to 0 over the last 200 ms of life: with timeToLive 750 that runs
              // from 550 to 750 ms.
              effects.add(new FadeEffect(255, 0, timeToLive - 200L, timeToLive, interpolator));
              Looper mainLooper = Looper.getMainLooper();
              // A random 0 to 499 ms delay staggers the five launches. index lets the reset task
              // spot emitter 4.
              new Handler(mainLooper)
                  .postDelayed(new ParticleLaunchTask(emitter, canvasWidth, canvasHeight, index, owner), new Random().nextInt(500));
            }
          }
          return;
        }
      default:
        {
          SoundFontLoader fragment = (SoundFontLoader) target;
          int state = SoundFontLoader.state;
          Intrinsics.checkNotNullParameter(fragment, "this$0");
          // Selects the first preset, so presets must not be empty or get(0) throws.
          fragment.activity.nativeLib.programSelect(fragment.sfId, fragment.presets.get(0).getBank(), fragment.presets.get(0).getPreset(), 0);
          fragment.presets.get(0).setClicked(true);
          // The static selection matches the preset marked clicked.
          PresetsGridAdapter.selectedPosition = 0;
          RecyclerView presetList = (RecyclerView) fragment.activity.getBinding().presetPanel.presetList;
          ArrayList<Preset> presets = fragment.presets;
          MainActivity activity = fragment.activity;
          presetList.setAdapter(new PresetsGridAdapter(presets, activity, true));
          RecyclerView presetList1 = (RecyclerView) fragment.activity.getBinding().presetPanel.presetList;
          MainActivity activity1 = fragment.activity;
          // Five-column grid.
          presetList1.setLayoutManager(new GridLayoutManager(activity1, 5));
          // onPresetsLoaded is called only after the first preset is selected and the grid has its
          // adapter and five-column layout manager.
          fragment.onPresetsLoaded();
          return;
        }
    }
  }

  public final int kind;
  public final Object target;

}
