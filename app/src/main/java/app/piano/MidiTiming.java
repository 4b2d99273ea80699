/*
 * Converts a span of MIDI ticks to a time total, using the shared tempoChanges table (tick to
 * BPM), which must hold the tempo map before the call. A first pass finds the tempo in force at
 * startTick and collects the changes inside the span, rebased to offsets from startTick. A second
 * pass walks those offsets in order and sums each segment at its tempo through
 * TickConverter.ticksToMicros. With an empty table, the whole span counts at 120 BPM.
 */
package app.piano;

import kotlin.jvm.internal.Intrinsics;

import app.midi.MidiFile;
import kotlin.collections.MapsKt;
import app.timing.TickConverter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class MidiTiming {
  public static final MidiTiming INSTANCE = null;

  public static final HashMap<Long, Float> tempoChanges = new HashMap<>();

  public MidiTiming() {
  }

  /**
   * Returns milliseconds for durationTicks ticks starting at startTick. tempoChanges maps tick to
   * BPM, and 120 BPM applies until a tempo change.
   */
  public static final long ticksToMillis(long startTick, long durationTicks, MidiFile midi) {
    int ppq = midi.resolution;
    HashMap filteredTempos = new HashMap<>();
    float currentBpm = 120.0f;
    // Entries are visited in tick order. The last change before startTick therefore ends up as
    // currentBpm, and the loop stops at the first change past the span's end.
    for (Map.Entry entry : (Set<Map.Entry>) ((TreeMap) MapsKt.toSortedMap(tempoChanges)).entrySet()) {
      Object key = entry.getKey();
      Intrinsics.checkNotNullExpressionValue(key, "it.key");
      if (((Number) key).longValue() > startTick + durationTicks) {
        break;
      }
      Object key1 = entry.getKey();
      Intrinsics.checkNotNullExpressionValue(key1, "it.key");
      if (((Number) key1).longValue() >= startTick) {
        Long offset = ((Number) entry.getKey()).longValue() - startTick;
        Object value = entry.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "it.value");
        filteredTempos.put(offset, value);
        continue;
      }
      // tempo set before the range starts
      Object value = entry.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "it.value");
      currentBpm = ((Number) value).floatValue();
    }

    Iterator iterator = ((TreeMap) MapsKt.toSortedMap(filteredTempos))
        .entrySet().iterator();
    long lastTick = 0L;
    long totalMicros = 0L;
    while (true) {
      long tick;
      if (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        Object key = entry.getKey();
        Intrinsics.checkNotNullExpressionValue(key, "it.key");
        tick = ((Number) key).longValue();
        // The tempo passed is 60,000,000 divided by BPM and cast to int, which is microseconds per
        // quarter note. At 120 BPM that is 500,000.
        totalMicros += TickConverter.ticksToMicros(tick - lastTick, (int) (60000000 / currentBpm), ppq);
        Object value = entry.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "it.value");
        currentBpm = ((Number) value).floatValue();
        if (tick <= durationTicks) {
          lastTick = tick;
          continue;
        }
      } else {
        tick = lastTick;
      }
      // The ticks from the last change up to durationTicks are counted at the last tempo. When the
      // last change sits exactly at durationTicks, nothing is added.
      return tick < durationTicks
          ? totalMicros + TickConverter.ticksToMicros(durationTicks - lastTick, (int) (60000000 / currentBpm), ppq)
          : totalMicros;
    }
  }
}
