package app.trace;

/**
 * A trimmer that tries a list of sub-trimmers, stopping as soon as the
 * result has 1024 frames or less. Each sub-trimmer is given the original
 * trace. If none of them gets it small enough, it clips it.
 * @see HeadTailTrimmer
 */
public class ChainedTrimmer implements StackTraceTrimmer
{
    /**
     * Sub-trimmers tried in order; only the last one run counts, and this clipper is the fallback.
     */
    public final StackTraceTrimmer[] trimmers;
    public final HeadTailTrimmer truncator;

    public ChainedTrimmer (int maxFrames, StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        truncator = new HeadTailTrimmer(maxFrames);
    }

    @Override
    public StackTraceElement[] trim (StackTraceElement[] trace) {
        if (trace.length <= 1024)
            return trace;
        StackTraceElement[] current = trace;
        for (StackTraceTrimmer trimmer : trimmers) {
            if (current.length <= 1024)
                break;
            // Each sub-trimmer gets the original trace, not the previous result, so their trims
            // never stack.
            current = trimmer.trim(trace);
        }
        // The 1024 limit here is fixed; the clipper cuts to maxFrames, which may differ.
        if (current.length > 1024)
            current = truncator.trim(current);
        return current;
    }
}
