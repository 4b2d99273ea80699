package app.piano;

import android.media.midi.MidiDevice;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.os.Bundle;

import com.calretro.pianopia.activities.MainActivity;

import java.io.IOException;

/**
 * Fired when Android finishes opening the MIDI device.
 * Opens its ports, wires up the output receiver and sends the initial bank select.
 */
public final class MidiDeviceOpenedListener implements MidiManager.OnDeviceOpenedListener {

    public final MidiDeviceInfo deviceInfo;
    public final MidiConnection connection;

    public MidiDeviceOpenedListener(MidiDeviceInfo deviceInfo, MidiConnection connection) {
        this.deviceInfo = deviceInfo;
        this.connection = connection;
    }

    @Override
    public final void onDeviceOpened(MidiDevice device) {
        MidiDeviceInfo info = deviceInfo;
        MidiConnection conn = connection;

        // A null device means opening failed, and the stored ports are left as they were.
        if (device == null) {
            System.out.println("could not open device " + info);
            return;
        }

        System.out.println("connected to device " + info);
        MidiConnection.device = device;
        // Open input and output port 0
        MidiConnection.inputPort = device.openInputPort(0);
        MidiOutputPort outputPort = device.openOutputPort(0);
        MidiConnection.outputPort = outputPort;

        // Forward messages coming from the device to the receiver
        if (outputPort != null) {
            // Without an output port, nothing from the device reaches the receiver.
            outputPort.connect(new MidiConnection.MidiOutputReceiver(conn.target));
        }

        // Send Bank Select (CC0 = MSB 0, CC32 = LSB 0) on channel 1
        if (MidiConnection.connected) {
            try {
                // CC0 = bank select MSB
                byte[] cmd0 = new byte[32];
                // -80 as a signed byte is 0xB0.
                cmd0[0] = -80;                    // 0xB0 = Control Change, channel 1
                cmd0[1] = 0;                      // CC number: Bank Select MSB
                cmd0[2] = 0;                      // Value: 0
                MidiInputPort inPort = MidiConnection.inputPort;
                if (inPort != null) inPort.send(cmd0, 0, 3);

                // CC32 = bank select LSB
                byte[] cmd32 = new byte[32];
                cmd32[0] = -80;
                cmd32[1] = 32;                    // CC number: Bank Select LSB
                cmd32[2] = 0;
                MidiInputPort inPort2 = MidiConnection.inputPort;
                if (inPort2 != null) inPort2.send(cmd32, 0, 3);
            } catch (IOException ignored) {}
        }

        // Runs whether or not the bank select was sent.
        conn.sendReset(0, 0);

        conn.notifyStateChanged();

        MainActivity mainActivity = conn.activity;
        StringBuilder sb = new StringBuilder();
        sb.append("Connected at port ");
        MidiInputPort finalInputPort = MidiConnection.inputPort;
        // The message shows null when no input port was opened.
        sb.append(finalInputPort != null ? Integer.valueOf(finalInputPort.getPortNumber()) : null);
        sb.append(" to ");
        String manufacturer = null;
        if (info != null) {
            Bundle props = info.getProperties();
            if (props != null) manufacturer = props.getString("manufacturer");
        }
        // Fallback name used when the device has no manufacturer property.
        if (manufacturer == null) manufacturer = "MIDI Device";
        sb.append(manufacturer);
        mainActivity.showMessage(sb.toString());
    }
}
