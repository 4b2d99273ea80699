package app.piano;

import android.media.midi.MidiDevice;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiReceiver;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.media.midi.MidiOutputPort;

import com.calretro.pianopia.R;
import com.calretro.pianopia.activities.MainActivity;

import java.io.IOException;

/**
 * The link to an external MIDI device. inputPort carries the app's notes and program changes to
 * the device; outputPort brings the device's keys to the app.
 */
public final class MidiConnection {
    public static boolean connected;
    public static MidiInputPort inputPort;
    public static MidiOutputPort outputPort;
    /** The opened device, closed when it is removed. */
    public static MidiDevice device;
    /** Set by notifyStateChanged once a device's ports are open; cleared when it is removed. */
    public static boolean isConnected;

    public final MainActivity activity;
    /** Receives the keys of the device's keyboard. */
    public DeviceKeyListener target;

    /** A key of the device's keyboard: key 0 is MIDI note 21 (A0). */
    public interface DeviceKeyListener {
        void onKeyPressed(int key, int velocity);

        void onKeyReleased(int key);
    }

    public MidiConnection(MainActivity activity) {
        this.activity = activity;
    }

    /** The app's name for a program change: setProgram. */
    public final void selectProgram(int program, int channel) {
        setProgram(program, channel);
    }

    /** Resets the channel's controllers, then selects the program. */
    public final void sendReset(int program, int channel) {
        send(0xB0 | channel, 121, 0);
        setProgram(program, channel);
    }

    /** Marks the device as connected and shows it on the midi_io menu item. */
    public final void notifyStateChanged() {
        isConnected = connected && inputPort != null;
        MenuItem item = activity.binding.navView.getMenu().findItem(R.id.midi_io);
        if (item != null) {
            item.setChecked(isConnected);
        }
    }

    /** Parses the device's note-on and note-off messages and hands them on the main thread. */
    public static final class MidiOutputReceiver extends MidiReceiver {
        public final DeviceKeyListener target;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public MidiOutputReceiver(DeviceKeyListener target) {
            this.target = target;
        }

        @Override
        public void onSend(byte[] msg, int offset, int count, long timestamp) {
            for (int i = offset; i + 2 < offset + count; i += 3) {
                int status = msg[i] & 0xF0;
                int key = (msg[i + 1] & 0x7F) - 21;
                int velocity = msg[i + 2] & 0x7F;
                if (status == 0x90 && velocity > 0) {
                    handler.post(() -> target.onKeyPressed(key, velocity));
                } else if (status == 0x80 || status == 0x90) {
                    handler.post(() -> target.onKeyReleased(key));
                }
            }
        }
    }

    /** Program change on a channel of the device. */
    public final void setProgram(int program, int channel) {
        send(0xC0 | channel, program);
    }

    /** All notes off (controller 123) on every channel of the device. */
    public final void stopAllNotes() {
        for (int channel = 0; channel < 16; channel++) {
            send(0xB0 | channel, 123, 0);
        }
    }

    private static void send(int... message) {
        MidiInputPort port = inputPort;
        if (!connected || port == null) {
            return;
        }
        byte[] bytes = new byte[message.length];
        for (int i = 0; i < message.length; i++) {
            bytes[i] = (byte) message[i];
        }
        try {
            port.send(bytes, 0, bytes.length);
        } catch (IOException e) {
        }
    }
}
