/*
 * Sorts channel label strings by the first run of digits in each, through
 * PlaybackController.extractNumber, so "Ch. 2 - (5)" comes before "Ch. 10 - (0)"; the controller
 * is only passed along.
 */
package app.piano;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ChannelComparator<T> implements Comparator {

    public final PlaybackController controller;

    public ChannelComparator(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public final int compare(Object a, Object b) {
        Integer channelA = PlaybackController.extractNumber(controller, (String) a);
        Integer channelB = PlaybackController.extractNumber(controller, (String) b);
        return ComparisonsKt.compareValues(channelA, channelB);
    }
}
