// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// copyright-notice meta event (FF 02).
package midimeta;

import java.nio.charset.StandardCharsets;
import midievent.MidiEvent;

public class CopyrightEvent extends MidiEvent {
    public String text;
    /** Byte length of the text; informative only, writing uses the text's UTF-8 bytes. */
    public VariableLength length;

    public CopyrightEvent(long tick, long delta, String text) {
        super(tick, delta);
        this.text = text;
        this.length = new VariableLength(text.getBytes(StandardCharsets.UTF_8).length);
    }

    @Override
    public byte[] encode() {
        return VariableLength.meta(0x02, (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }
}
