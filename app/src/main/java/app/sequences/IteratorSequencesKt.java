/*
 * Helpers that turn an iterator into a one-shot Sequence and copy Pair elements into a map.
 */
package app.sequences;

import kotlin.jvm.internal.Intrinsics;

import app.overlay.SequenceBase;

import java.util.Iterator;
import java.util.Map;

import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

import kotlin.Pair;

public class IteratorSequencesKt extends SequenceBase {
   public static final Sequence asSequence(Iterator receiver) {
      Intrinsics.checkNotNullParameter(receiver, "<this>");
      Sequence sequence = new IteratorSequence(receiver);
      // A freshly built IteratorSequence is never a ConstrainedOnceSequence, so the wrapper is
      // always added and a second iteration throws.
      return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence;
   }

    public static final Map putAllTo(Iterable receiver, Map destination) {
        for (Object element : receiver) {
            // Every element must be a Pair or a ClassCastException ends the copy; when a first
            // value repeats, the later pair's second wins.
            Pair pair = (Pair) element;
            destination.put(pair.getFirst(), pair.getSecond());
        }

        return destination;
    }
}
