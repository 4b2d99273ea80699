package app.trace;

/**
 * A simple trimmer that just limits a frame count to the given value,
 * taking as many frames from the head and the tail as possible.
 * @see ChainedTrimmer
 */
public class HeadTailTrimmer implements StackTraceTrimmer
{
    public final int maxFrames;

    public HeadTailTrimmer (int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public StackTraceElement[] trim (StackTraceElement[] trace) {
        if (trace.length <= maxFrames)
            return trace;
        // For an odd count the extra frame goes to the head: maxFrames 5 keeps 3 head and 2 tail
        // frames.
        int tail = maxFrames / 2;
        int head = maxFrames - tail;
        // maxFrames 0 gives an empty array; a negative value throws NegativeArraySizeException.
        StackTraceElement[] result = new StackTraceElement[maxFrames];
        System.arraycopy(trace, 0, result, 0, head);
        System.arraycopy(trace, trace.length - tail, result, head, tail);
        return result;
    }
}
