/*
 * Groups unrelated static helpers with shared constants and singletons: character and radix
 * checks, building a three-entry initialization list from a header byte array, blocking until a
 * tasks.ReviewTask finishes, logging ad-load results, guarded calls on a delegate held in an
 * AtomicReference, and reading audio configuration bits through BitReader. As a Listener it runs
 * dispatched Action objects, and as a flags.Observer it returns the current config value.
 */
package ads;

import android.content.Context;
import android.os.RemoteException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.gms.common.internal.Preconditions;

public class AdHelper implements Listener, flags.Observer {

    public static final AdHelper INSTANCE = new AdHelper();

    @Override
    public void dispatch(Object obj) {
        ((Action) obj).execute();
    }

    /**
     * With z false only identical chars match. With z true, 'a' and 'A' match because both
     * uppercase to 'A', and the lowercase check then catches letters whose uppercase forms differ
     * but whose lowercase forms agree.
     */
    public static final boolean charEquals(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        if (upperCase != upperCase2 && Character.toLowerCase(upperCase) != Character.toLowerCase(upperCase2)) {
            return false;
        }
        return true;
    }

    public static final int checkRadix(int i) {
        // Accepts 2 to 36 inclusive: 36 passes, while 37 throws with the range shown as 2..36.
        if (!(2 <= i && i < 37)) {
            throw new IllegalArgumentException("radix " + i + " was not in valid range " + new kotlin.ranges.IntRange(2, 36));
        }
        return i;
    }

    /**
     * Needs at least 12 bytes. The list holds the input array itself, then bytes 10 (low) and 11
     * (high) as an unsigned 16-bit value times 1,000,000,000 / 48,000, then 80,000,000, each
     * number as 8 bytes from toBytes. Example: 0x38 and 0x01 give 312, and 312 * 1,000,000,000 /
     * 48,000 = 6,500,000; the long literal keeps even 65535 * 1,000,000,000 from overflowing.
     */
    public static List buildInitializationData(byte[] bArr) {
        byte high = bArr[11];
        byte low = bArr[10];
        ArrayList list = new ArrayList<>(3);
        list.add(bArr);
        list.add(toBytes(((high & 0xff) << 8 | low & 0xff) * 1000000000L / 48000L));
        list.add(toBytes(80000000L));
        return list;
    }

    /**
     * A task that has already completed returns at once; otherwise the signal is registered as a
     * listener, and the calling thread blocks in waitForCompletion before getTaskResult reads the
     * outcome.
     */
    public static Object awaitResult(tasks.ReviewTask task) throws ExecutionException {
        Objects.requireNonNull(task, "Task must not be null");
        boolean completed;
        synchronized (task.lock) {
            completed = task.completed;
        }
        if (completed) {
            return getTaskResult(task);
        }
        signals.CompletionSignal countDownLatch = new signals.CompletionSignal(9);
        Executor executor = tasks.TaskExecutor.executor;
        task.listenerQueue.add(new tasks.CompletionListener(executor, countDownLatch));
        task.flushListeners();
        task.addCompletionListener(executor, countDownLatch);
        countDownLatch.waitForCompletion();
        return getTaskResult(task);
    }

    /**
     * A failure becomes an ExecutionException wrapping getException(); a success returns
     * getResult().
     */
    public static Object getTaskResult(tasks.ReviewTask task) throws ExecutionException {
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    public static void logTestDeviceMessage(Context context, boolean isTestDevice) {
        String str;
        if (isTestDevice) {
            str = "This request is sent from a test device.";
        } else {
            DeviceUtil deviceUtil = ClientRegistry.INSTANCE.deviceUtil;
            String deviceId = DeviceUtil.getDeviceId(context);
            // Sized for the id plus the fixed text; String.valueOf turns a null id into "null", so
            // length() cannot fail.
            StringBuilder sb = new StringBuilder(String.valueOf(deviceId).length() + 102);
            sb.append("Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"");
            sb.append(deviceId);
            sb.append("\")) to get test ads on this device.");
            str = sb.toString();
        }
        logging.Logger.info(str);
    }

    public static void logLoadFailure(int errorCode, Throwable th, String str) {
        logging.Logger.info("Ad failed to load : " + errorCode);
        logging.Logger.error(str, th);
        // Error code 3 is logged but not reported.
        if (errorCode != 3) {
            internal.Environment.INSTANCE.errorReporter.report(th, str);
        }
    }

    /**
     * A null delegate makes this a no-op; RemoteException is logged as a warning,
     * NullPointerException at debug level, and other exceptions propagate.
     */
    public static void invokeDelegate(AtomicReference reference, RemoteCall call) {
        Object delegate = reference.get();
        if (delegate == null) {
            return;
        }
        try {
            // Lets the RemoteException handler below compile.
            if (false) {
                throw (RemoteException) null;
            }
            call.invoke(delegate);
        } catch (RemoteException e) {
            logging.Logger.warn("#007 Could not call remote method.", e);
        } catch (NullPointerException e) {
            logging.Logger.debug("NullPointerException occurs when invoking a method from a delegating listener.", e);
        }
    }

    public static byte[] toBytes(long j) {
        // Native order: on a little-endian device, 1 becomes {1, 0, 0, 0, 0, 0, 0, 0}.
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(j).array();
    }

    public static final int[] FRAME_COUNTS = {1, 2, 3, 6};
    public static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    /** MPEG-4 audio sampling frequencies, by their 4-bit index (ISO/IEC 14496-3). */
    public static final int[] AAC_SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    public static final int[] CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};


    public static final byte[] START_CODE = {0, 0, 0, 1};
    public static final int[] NO_INTS = {};
    public static final int[] NO_VALUES = {};

    public static final Iterator EMPTY_ITERATOR = new common.EmptyIterator();
    public static final Iterable EMPTY_ITERABLE = new common.EmptyIterable();

    public static final ObjectPool POOL = new ObjectPool(2);
    public static final AdHelper SHARED_INSTANCE = new AdHelper();
    public static final callbacks.Callback CALLBACK = new callbacks.Callback();

    public static int readAudioObjectType(BitReader bitReader) {
        // Values 0 to 30 come straight from the five bits; 31 escapes to six more bits plus 32, so
        // a following 10 yields 42, with 95 the maximum.
        int bits = bitReader.readBits(5);
        if (bits == 31) {
            return bitReader.readBits(6) + 32;
        }
        return bits;
    }

    public static int readSampleRateIndex(BitReader bitReader) {
        // 15 means an explicit 24-bit frequency follows; 13 and 14 fail checkArgument with
        // IllegalArgumentException, and 0 to 12 are looked up, so 3 gives 48000.
        int bits = bitReader.readBits(4);
        if (bits == 15) {
            return bitReader.readBits(24);
        }
        Preconditions.checkArgument(bits < 13);
        return AAC_SAMPLE_RATES[bits];
    }

    @Override
    public Object getConfigValue() {
        flags.Flag<Long> flag = flags.ConfigKeys.valueFlag;
        return common.ConfigStore.INSTANCE.get().getValue();
    }
}
