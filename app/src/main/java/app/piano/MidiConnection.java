package app.piano;

import android.media.midi.MidiInputPort;
import android.media.midi.MidiOutputPort;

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

    public final MainActivity activity;

    public MidiConnection(MainActivity activity) {
        this.activity = activity;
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
