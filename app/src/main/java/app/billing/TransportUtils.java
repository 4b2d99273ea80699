/*
 * Gathers unrelated helpers: a stack-trace trimmer that collapses repeated call cycles, a
 * Kotlin-class-to-boxed-Java-class lookup, exception suppression, Log wrappers that prefix tags, a
 * zero-based number to instrument-icon lookup, and a split-APK file name parser. None of these
 * methods reads or writes instance fields, so the shared singletons behave the same as fresh
 * instances. Each helper stands alone, and none depends on another being called first.
 */
package app.billing;

import android.util.Log;

import ads.fr0;
import ads.hf0;
import kotlin.jvm.internal.Intrinsics;
import ads.jm1;
import ads.sk0;
import ads.vh;

import h4.v9;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import m4.b1_2;
import m4.c1_2;
import m4.d1_2;

import app.trace.StackTraceTrimmer;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;

import com.calretro.pianopia.R;

public class TransportUtils implements fr0, b1_2, StackTraceTrimmer {
    public static final hf0 ZERO_HOLDER = new hf0(0);
    public static final sk0 SENTINEL = new sk0(0);
    /**
     * INSTANCE and DEFAULT_INSTANCE are two distinct objects, so comparing them by identity gives
     * false.
     */
    public static final TransportUtils INSTANCE = new TransportUtils();
    public static final vh LIMIT_HOLDER = new vh(2);
    public static final jm1 MARKER = new jm1();
    public static final TransportUtils DEFAULT_INSTANCE = new TransportUtils();

    public TransportUtils() {
    }

    public TransportUtils(int i) {
    }

    /**
     * Collapses repeated call loops in a stack trace, keeping at most ten
     * copies of each repetition.
     */
    @Override
    public StackTraceElement[] trim(StackTraceElement[] original) {
        StackTraceElement[] elements;
        // Maps each element to the index where it was last met; meeting it again gives the
        // candidate loop length.
        Map<StackTraceElement, Integer> seen = new HashMap<StackTraceElement, Integer>();

        int cursor = 0;
        int currIndex;

        // The output never outgrows the input, because each step writes at most as many elements
        // as it consumes.
        StackTraceElement[] output = new StackTraceElement[original.length];
        int outputCursor = 0;
        // Counts the copies of the current loop already in the output, starting at 1 for the copy
        // written element by element; it resets whenever a non-loop element is written.
        int maxLoop = 1;

        while (cursor < original.length) {
            StackTraceElement currElement = original[cursor];

            Integer lastSeenIndex = seen.get(currElement);
            currIndex = cursor;
            boolean loopFound = false;

            if (lastSeenIndex != null) {
                // The distance back to the previous occurrence is taken as the loop length, e.g. A
                // at index 0 and again at index 2 gives a length of 2.
                int numOfLoops = currIndex - lastSeenIndex;

                int nextSameElementFromLoop = currIndex + numOfLoops;

                // The next block must end within the array, or the comparison below would index
                // past its end.
                boolean numberOfLoopsValid = nextSameElementFromLoop <= original.length;
                boolean yetAnotherLoop = true;
                for (int i = 0; i < numOfLoops && numberOfLoopsValid; i++) {
                    if (!original[lastSeenIndex + i].equals(original[currIndex + i])) {
                        yetAnotherLoop = false;
                    }
                }

                if (numberOfLoopsValid && yetAnotherLoop) {
                    // we have the loop
                    loopFound = true;
                    int numOfItersToCopy = currIndex - lastSeenIndex;
                    // Only nine blocks are copied after the first, giving at most ten copies;
                    // later blocks are dropped but still skipped over.
                    if (maxLoop < 10) {
                        System.arraycopy(original, currIndex, output, outputCursor, numOfItersToCopy);
                        outputCursor += numOfItersToCopy;
                        maxLoop++;
                    }
                    // prepare to jump to directly after loop
                    int elementsInLoop = currIndex - lastSeenIndex;
                    // Minus one because cursor becomes currIndex + 1 below, landing right after
                    // the repeated block.
                    currIndex += elementsInLoop - 1;

                }
            }
            if (!loopFound) {
                output[outputCursor] = original[currIndex];
                outputCursor += 1;
                maxLoop = 1;
            }
            // Stores the block start, not the skipped-to position, so the next block's first
            // element measures the same loop length again.
            seen.put(currElement, cursor);
            cursor = currIndex + 1;
        }

        elements = new StackTraceElement[outputCursor];
        System.arraycopy(output, 0, elements, 0, outputCursor);
        // For [A,B,A,B,A,B,C] all seven elements are kept, since three copies are under the limit,
        // so the input array itself is returned rather than a copy; an empty array is returned the
        // same way.
        if (outputCursor < original.length) {
            return elements;
        }
        return original;
    }

    @Override
    public Object zza_4() {
        final c1_2<Long> flag = d1_2.b;
        // The value is cast to int and returned boxed as an Integer.
        return (int) v9.t.zza().e();
    }

    @Override
    public void h(Object obj) {
        ((c3.n_2) obj).b();
    }

    /** Returns the boxed class for a primitive class, or the class itself otherwise. */
    public static final Class boxedClass(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        // This cast throws ClassCastException for a KClass that is not a
        // ClassBasedDeclarationContainer.
        Class javaClass = ((ClassBasedDeclarationContainer) kClass).getJClass();
        // Reference and array classes come back unchanged.
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        // Matches the primitive's Java name, e.g. int gives Integer.class and void gives
        // Void.class.
        switch (javaClass.getName()) {
            case "double":
                javaClass = Double.class;
                break;
            case "int":
                javaClass = Integer.class;
                break;
            case "byte":
                javaClass = Byte.class;
                break;
            case "char":
                javaClass = Character.class;
                break;
            case "long":
                javaClass = Long.class;
                break;
            case "void":
                javaClass = Void.class;
                break;
            case "boolean":
                javaClass = Boolean.class;
                break;
            case "float":
                javaClass = Float.class;
                break;
            case "short":
                javaClass = Short.class;
                break;
            default:
                break;
        }
        return javaClass;
    }

    public static final void suppressIfDistinct(Throwable th, Throwable e) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(e, "exception");
        // Throwable.addSuppressed rejects a throwable that suppresses itself, so the identity
        // check skips that case.
        if (th != e) {
            kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(th, e);
        }
    }

    public static void logDebug(String tag, String format, Object arg) {
        // The message is formatted before Log.d is called, even when debug output is filtered, and
        // a format that does not fit the argument throws IllegalFormatException.
        Log.d(getTag(tag), String.format(format, arg));
    }

    public static void logDebugFormat(String tag, String format, Object... args) {
        Log.d(getTag(tag), String.format(format, args));
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(getTag(tag), message, error);
    }

    public static String getTag(String tag) {
        // For example, the tag Uploader becomes TransportRuntime.Uploader.
        return "TransportRuntime." + tag;
    }

    public static void logInfo(String tag, String message) {
        Log.i(getTag(tag), message);
    }

    public static final int iconForLevel(int i) {
        int icon;
        // The switch is on i + 1, so i is zero-based: i = 0 hits case 1 and gives ic_piano, and i
        // = 128 hits case 129 and gives ic_drums. Values below 0 or above 128 fall to the default
        // icon, as does Integer.MAX_VALUE, whose + 1 overflows to a negative number.
        switch (i + 1) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
                icon = R.drawable.ic_piano;
                break;
            case 5:
            case 6:
            case 11:
            case 16:
            case 47:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 112:
            case 113:
            case 114:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
                icon = R.drawable.ic_other_instrument;
                break;
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
                icon = R.drawable.ic_mallets;
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                icon = R.drawable.ic_organ;
                break;
            case 22:
            case 24:
                icon = R.drawable.ic_accordion;
                break;
            case 23:
                icon = R.drawable.ic_harmonica;
                break;
            case 25:
            case 26:
            case 33:
            case 36:
            case 37:
            case 38:
            case 121:
                icon = R.drawable.ic_guitar_acoustic;
                break;
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 34:
            case 35:
            case 39:
            case 40:
                icon = R.drawable.ic_guitar_electric;
                break;
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 111:
                icon = R.drawable.ic_violin;
                break;
            case 48:
                icon = R.drawable.ic_timpani;
                break;
            case 49:
            case 50:
            case 51:
            case 52:
            case 56:
                icon = R.drawable.ic_strings;
                break;
            case 53:
            case 54:
            case 55:
                icon = R.drawable.ic_choir;
                break;
            case 57:
            case 60:
            case 62:
            case 63:
            case 64:
                icon = R.drawable.ic_trumpet;
                break;
            case 58:
                icon = R.drawable.ic_trombone;
                break;
            case 59:
            case 61:
                icon = R.drawable.ic_tuba;
                break;
            case 65:
            case 66:
            case 67:
            case 68:
                icon = R.drawable.ic_saxophone;
                break;
            case 69:
            case 70:
            case 71:
            case 72:
                icon = R.drawable.ic_clarinet;
                break;
            case 73:
            case 74:
            case 75:
                icon = R.drawable.ic_flute;
                break;
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
                icon = R.drawable.ic_synth;
                break;
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 129:
                icon = R.drawable.ic_drums;
                break;
            default:
                icon = R.drawable.ic_instrument_default;
                break;
        }
        return icon;
    }

    public static String splitNameFromFile(File file) {
        // The suffix check is case-sensitive, so a name ending in .APK throws below.
        if (file.getName().endsWith(".apk")) {
            // Strips the extension and an optional underscore-number suffix, e.g.
            // base-master_2.apk becomes base-master.
            String str = file.getName().replaceFirst("(_\\d+)?\\.apk", "");
            // The base split's master or main entry yields an empty name.
            if (!str.equals("base-master") && !str.equals("base-main")) {
                if (str.startsWith("base-")) {
                    // A base config split such as base-xxhdpi becomes config.xxhdpi.
                    return str.replace("base-", "config.");
                }
                // For example, feature-master becomes feature and feature-en becomes
                // feature.config.en.
                return str.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "");
            }
            return "";
        }
        throw new IllegalArgumentException("Non-apk found in splits directory.");
    }
}
