package app.sequences;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class SequencesKt extends IteratorSequencesKt {
    /**
     * Drains the sequence in order into a new list, then returns it read-only. A single-use
     * sequence is used up afterwards.
     */
    public static final List toList(Sequence receiver) {
        // Create an empty ArrayList to hold the elements from the sequence.
        final ArrayList list = new ArrayList();

        // Iterate over the sequence using an iterator.
        Iterator iterator = receiver.iterator();  // Get the iterator from the sequence.
        while (iterator.hasNext()) {  // While there are more elements to iterate over:
            Object element = iterator.next();  // Get the next element in the sequence.
            list.add(element);  // Add the element to the ArrayList.
        }

        return (List) CollectionsKt.optimizeReadOnlyList((List) list);
    }

    /**
     * Lazy: transform runs only while the result is iterated, once per element per pass.
     */
    public static final Sequence map(Sequence receiver, Function1 transform) {
        return new MappingSequence(receiver, transform);
    }
}
