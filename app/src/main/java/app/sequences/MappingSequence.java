package app.sequences;

import functions.Mapper;

import java.util.Iterator;

public final class MappingSequence<T, R> implements Sequence<R> {
    public final Sequence<T> sequence;
    public final Mapper<T, R> transform;

    @Override
    public Iterator<R> iterator() {
        // Each call wraps a new iterator from the source, so the source decides whether repeated
        // passes work.
        return new Iterator<R>() {
            public final Iterator<T> iterator = sequence.iterator();

            @Override
            public R next() {
                // Applies transform per element. At the end, next fails the same way the source
                // does.
                return transform.invoke(this.iterator.next());
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public void remove() {
                // Read-only: removal through a mapped view is refused.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }

    public MappingSequence(Sequence<? extends T> sequence, Mapper<? super T, ? extends R> transform) {
        super();
        // These casts only adjust generics; element types are not checked at runtime.
        this.sequence = (Sequence<T>) sequence;
        this.transform = (Mapper<T, R>) transform;
    }
}
