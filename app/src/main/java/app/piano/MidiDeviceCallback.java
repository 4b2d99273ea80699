package app.piano;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.calretro.pianopia.activities.MainActivity;

/**
 * Fires when a MIDI device is plugged in or unplugged.
 * On connect: opens the device.
 * On disconnect: closes ports, notifies user.
 */
public final class MidiDeviceCallback extends MidiManager.DeviceCallback {

    public final MainActivity activity;
    public final MidiManager manager;

    public MidiDeviceCallback(MainActivity activity, MidiManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onDeviceAdded(MidiDeviceInfo info) {
        super.onDeviceAdded(info);
        // This flag is set as soon as a device appears, before its ports are opened in
        // onDeviceOpened.
        MidiConnection.connected = true;

        if (info != null) {
            MidiConnection connection = activity.midiHandler;
            // The main-looper Handler makes onDeviceOpened run on the main thread.
            manager.openDevice(info, new MidiDeviceOpenedListener(info, connection), new Handler(Looper.getMainLooper()));
        }

        String manufacturer = null;
        if (info != null) {
            Bundle properties = info.getProperties();
            // If there is no manufacturer property, the log shows null.
            if (properties != null) manufacturer = properties.getString("manufacturer");
        }
        System.out.println("Connected: " + manufacturer);
    }

    @Override
    public void onDeviceRemoved(MidiDeviceInfo info) {
        try {
            super.onDeviceRemoved(info);
            MidiConnection.connected = false;
            MidiConnection.isConnected = false;
            // Unchecks the drawer's MIDI I/O item, as the connect path checks it.
            activity.midiHandler.notifyStateChanged();

            // Close the ports so they don't leak resources
            MidiInputPort inputPort = MidiConnection.inputPort;
            // The static port fields keep pointing at the closed ports until a later device is
            // opened.
            if (inputPort != null) inputPort.close();
            MidiOutputPort outputPort = MidiConnection.outputPort;
            if (outputPort != null) outputPort.close();
            // The device too, or each plug-in leaves its session open.
            MidiDevice device = MidiConnection.device;
            if (device != null) device.close();

            activity.showMessage("Disconnected");
            String manufacturer = null;
            if (info != null) {
                Bundle properties = info.getProperties();
                if (properties != null) manufacturer = properties.getString("manufacturer");
            }
            System.out.println("Disconnected: " + manufacturer);
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including a checked IOException from
            // close.
            throw sneakyThrow(thrown);
        }
    }

    // close() throws a checked IOException; rethrow it without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
