// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// time-signature meta event (FF 58).
package midimeta;

import midievent.MidiEvent;

public class TimeSignatureEvent extends MidiEvent {
    private int numerator = 4;
    private int denominatorPower = 2;
    private int clocksPerClick = 24;
    private int thirtySecondsPerQuarter = 8;

    /** 4/4, 24 MIDI clocks per click, 8 thirty-second notes per quarter, at tick 0. */
    public TimeSignatureEvent() {
        super(0, 0);
    }

    /** denominator is the real value (4 for a quarter); it is written as its power of two. */
    public void setSignature(int numerator, int denominator, int clocksPerClick, int thirtySecondsPerQuarter) {
        this.numerator = numerator;
        this.denominatorPower = 31 - Integer.numberOfLeadingZeros(Math.max(1, denominator));
        this.clocksPerClick = clocksPerClick;
        this.thirtySecondsPerQuarter = thirtySecondsPerQuarter;
    }

    @Override
    public byte[] encode() {
        return VariableLength.meta(0x58, new byte[] {(byte) numerator, (byte) denominatorPower,
            (byte) clocksPerClick, (byte) thirtySecondsPerQuarter});
    }
}
