// Stand-in for Guava as shaded into the mobile-ads SDK, which is not served: an iterable over nothing.
package common;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
    @Override
    public Iterator<Object> iterator() {
        return new EmptyIterator();
    }
}
