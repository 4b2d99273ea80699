/*
 * Adapts a Sequence to Iterable so it can drive a for-each loop, asking the sequence for a new
 * iterator on each call.
 */
package app.sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class SequenceIterable implements Iterable<Object> {
    public final Sequence sequence;
    @Override
    public Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
    public SequenceIterable(Sequence sequence) {
        super();
        this.sequence = sequence;
    }
}
