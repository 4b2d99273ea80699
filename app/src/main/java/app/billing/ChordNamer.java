/*
 * Names a piano chord or interval from key indices. The constructor fills the 88-entry note list
 * and the pattern and interval tables. nameChord then picks a path by how many indices it gets.
 * One index gives a note name, two give a semitone distance looked up in intervalNames, and three
 * to five are sorted so the lowest becomes the root; root plus each pattern's offsets is then
 * compared against the input. Names in the result come from the notesToShow argument, so any list
 * indexed the same way as notes can be passed.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * notes holds 88 names from A0 at index 0 to C8, which puts C4 at index 39.
 */
public final class ChordNamer {

    /**
     * Built once by the constructor; nameChord reads names from its notesToShow argument, not from
     * this list.
     */
    public final ArrayList<String> notes;

    /**
     * Chord name to offsets above the root, with the root itself left out; used when exactly three
     * indices are given.
     */
    public final HashMap<String, int[]> triadPatterns = new HashMap<String, int[]>();

    /**
     * Used for four indices, so each value holds three offsets.
     */
    public final HashMap<String, int[]> seventhPatterns = new HashMap<String, int[]>();

    /**
     * Used for five indices, so each value holds four offsets.
     */
    public final HashMap<String, int[]> extendedPatterns = new HashMap<String, int[]>();

    /**
     * Semitone distance to interval name for keys 1 to 24; 0 and anything above 24 have no entry.
     */
    public final HashMap<Integer, String> intervalNames = new HashMap<Integer, String>();

    /**
     * Accepts 1 to 5 indices and returns "" otherwise. Every index must be valid for notesToShow.
     */
    public final String nameChord(ArrayList<Integer> indexArray, ArrayList<String> notesToShow) {
        Intrinsics.checkNotNullParameter(notesToShow, "notesToShow");

        if (!(indexArray.size() <= 5 && !indexArray.isEmpty())) {
            return "";
        }

        if (indexArray.size() == 1) {
            // A lone note is returned by name with no trailing space, unlike the chord path.
            return (String) notesToShow.get((int) indexArray.get(0));

        } else if (indexArray.size() == 2) {
            if (indexArray.size() > 1) {
                // The caller's list is sorted in place, so it stays ascending after the call.
                kotlin.collections.CollectionsKt.sortWith(indexArray, new IntComparator<>());
            }

            // Assumes ascending order after sortWith. Intervals over 24 give "". A duplicated
            // index gives interval 0, which has no name, so "null" is appended.
            int interval = (int) indexArray.get(1) - (int) indexArray.get(0);
            String result = "";
            if (interval <= 24) {
                // With notesToShow equal to notes, indices 46 and 39 sort to 39, 46, giving
                // interval 7 and "C4 Perfect 5th".
                result = (String) notesToShow.get((int) indexArray.get(0)) + " " + (String) intervalNames.get(interval);
            }

            return result;
        } else {
            Map<String, int[]> patterns;

            switch (indexArray.size()) {
                case 3: patterns = triadPatterns;
                    break;
                case 4: patterns = seventhPatterns;
                    break;
                // The size is at most 5 here, so default serves only five-note input.
                default: patterns = extendedPatterns;
            }

            // Reused for every pattern and cleared at the start of each pass.
            ArrayList<Integer> candidate = new ArrayList<>();
            if (indexArray.size() > 1) {
                kotlin.collections.CollectionsKt.sortWith(indexArray, new IndexComparator<>());
            }

            Iterator<Map.Entry<String, int[]>> iterator = patterns.entrySet().iterator();

            String chordName;
            int root;
            // The loop only searches: a mismatch continues with the next entry, a match breaks
            // with chordName set, and an exhausted iterator falls through to the no-match
            // assignments.
            while (true) {
                if (iterator.hasNext()) {
                    Map.Entry<String, int[]> entry = iterator.next();
                    candidate.clear();

                    // The lowest index is the root. For example, 39, 43, 46 builds 39+4 and 39+7
                    // and matches "Major triad".
                    root = (int) indexArray.get(0);
                    candidate.add(root);
                    int[] intervals = entry.getValue();

                    int index = 0;

                    // For 39, 43, 46, 50 with Major 7th {4, 7, 11}, this builds 39, 43, 46, 50,
                    // which matches.
                    for (int length = intervals.length; index < length; ++index) {
                        int offset = intervals[index];
                        candidate.add(root + offset);
                    }

                    // Mutual containsAll compares as sets, ignoring order and repeats. Matching
                    // follows HashMap order, so patterns within one map must stay distinct.
                    if (!indexArray.containsAll(candidate) || !candidate.containsAll(indexArray)) {
                        continue;
                    }

                    chordName = entry.getKey();
                    break;
                }

                // Nothing matched, so the result is a single space.
                chordName = "";
                // Assigned only so root is definitely set; it is never used because an empty
                // chordName skips the notesToShow lookup.
                root = 0;
                break;
            }

            String rootName;
            // areEqual compares by equals and tolerates null.
            if (!Intrinsics.areEqual(chordName, "")) {
                rootName = (String) notesToShow.get(root);
            } else {
                rootName = "";
            }

            // A triad on 39 with notesToShow equal to notes gives "C4 Major triad".
            return new StringBuilder().append(rootName).append(' ').append(chordName).toString();
        }
    }

    public ChordNamer() {
        this.notes = new ArrayList<String>();
        this.notes.add("A0");
        this.notes.add("A#0");
        this.notes.add("B0");

        // Three keys below C1 come first, so C of octave i lands at 3 + 12 * (i - 1): C1 at 3 and
        // C7 at 75, with C8 last at 87.
        for (int i = 1; i < 8; i++) {
            this.notes.add("C" + i);
            this.notes.add("C#" + i);
            this.notes.add("D" + i);
            this.notes.add("D#" + i);
            this.notes.add("E" + i);
            this.notes.add("F" + i);
            this.notes.add("F#" + i);
            this.notes.add("G" + i);
            this.notes.add("G#" + i);
            this.notes.add("A" + i);
            this.notes.add("A#" + i);
            this.notes.add("B" + i);
        }

        this.notes.add("C8");

        // Offsets are semitones above the root.
        this.triadPatterns.put("Major triad", new int[]{4, 7});
        this.triadPatterns.put("Minor triad", new int[]{3, 7});
        this.triadPatterns.put("Rel. Minor 1st inv", new int[]{4, 9});
        this.triadPatterns.put("Subdominant 2nd inv", new int[]{5, 9});

        // Four-note shapes: triad offsets plus one more note.
        this.seventhPatterns.put("Major 7th", new int[]{4, 7, 11});
        this.seventhPatterns.put("Minor 7th", new int[]{3, 7, 10});
        this.seventhPatterns.put("Major 9th", new int[]{4, 7, 14});
        this.seventhPatterns.put("Minor 9th", new int[]{3, 7, 13});
        this.seventhPatterns.put("Major 6th", new int[]{4, 7, 9});
        this.seventhPatterns.put("Minor 6th", new int[]{3, 7, 8});
        // Five-note shapes: the seventh chord plus a ninth or eleventh above the root.
        this.extendedPatterns.put("Major 7th/9th", new int[]{4, 7, 11, 14});
        this.extendedPatterns.put("Minor 7/9", new int[]{3, 7, 10, 13});
        this.extendedPatterns.put("Major 7th/11th", new int[]{4, 7, 11, 18});
        this.extendedPatterns.put("Minor 7'/11th", new int[]{3, 7, 10, 17});

        // Keys are semitone counts; 12 and 24 are one and two octaves.
        this.intervalNames.put(1, "minor 2nd");
        this.intervalNames.put(2, "Major 2nd");
        this.intervalNames.put(3, "minor 3nd");
        this.intervalNames.put(4, "Major 3rd");
        this.intervalNames.put(5, "Perfect 4th");
        this.intervalNames.put(6, "augmented 4th / diminished 5th");
        this.intervalNames.put(7, "Perfect 5th");
        this.intervalNames.put(8, "augmented 5th / diminished 6th");
        this.intervalNames.put(9, "Major 6th");
        this.intervalNames.put(10, "minor / dominant 7th");
        this.intervalNames.put(11, "Major 7th");
        this.intervalNames.put(12, "Perfect octave");
        this.intervalNames.put(13, "minor 9nd");
        this.intervalNames.put(14, "Major 9nd");
        this.intervalNames.put(15, "augmented 9th / minor 10th");
        this.intervalNames.put(16, "Major 10th");
        this.intervalNames.put(17, "Perfect 11th");
        this.intervalNames.put(18, "augmented 11th / diminished 12th");
        this.intervalNames.put(19, "Perfect 12th");
        this.intervalNames.put(20, "augmented 12th / minor 13th");
        this.intervalNames.put(21, "Major 13th");
        this.intervalNames.put(22, "minor 14th");
        this.intervalNames.put(23, "Major 14th");
        this.intervalNames.put(24, "Perfect two octaves");
    }
}
