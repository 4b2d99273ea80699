/*
 * Lazy, read-only view of a sequence that applies a transform to each element as it is pulled.
 */
package app.sequences;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class MappingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final Function1<T, R> transform;

    @Override
    public Iterator<R> iterator() {
        // Each call gets a fresh underlying iterator, so the mapping can be iterated again
        // whenever the source sequence allows it; nothing is computed until next.
        return new Iterator<R>() {
            public final Iterator<T> iterator = sequence.iterator();

            @Override
            public R next() {
                return transform.invoke(this.iterator.next());
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }

    public MappingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        super();
        // The unchecked casts let wildcard-typed arguments be stored under the plain type
        // parameters.
        this.sequence = (Sequence<T>) sequence;
        this.transform = (Function1<T, R>) transform;
    }
}
