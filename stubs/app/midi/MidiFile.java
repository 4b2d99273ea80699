// Stand-in for the Standard MIDI File library the app was built with, which is not served:
// reads format 0/1 Standard MIDI Files and writes format 1 (format 0 for a single track).
package app.midi;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import midievent.ChannelEvent;
import midievent.InstrumentChange;
import midievent.MidiEvent;
import midievent.NoteEvent;
import midievent.NoteOffEvent;
import midimeta.CopyrightEvent;
import midimeta.TempoEvent;
import midimeta.TimeSignatureEvent;
import midimeta.VariableLength;

public class MidiFile {
    /** Ticks per quarter note. */
    public int resolution;
    public List<TrackBuffer> tracks;

    public MidiFile(int resolution, List<TrackBuffer> tracks) {
        this.resolution = resolution;
        this.tracks = tracks;
    }

    /** Parses a whole Standard MIDI File from in (which is left open). */
    public MidiFile(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] header = readChunk(data, "MThd");
        if (header == null) {
            throw new IOException("not a MIDI file: no MThd chunk");
        }
        if (header.length < 6) {
            throw new IOException("MThd chunk too short");
        }
        int trackCount = (header[2] & 0xFF) << 8 | header[3] & 0xFF;
        int division = (short) ((header[4] & 0xFF) << 8 | header[5] & 0xFF);
        if (division > 0) {
            resolution = division;
        } else if (division < 0 && (division & 0xFF) > 0) {
            // SMPTE: frames/s * ticks/frame = ticks per second, i.e. twice the PPQ at 120 BPM.
            resolution = Math.max(1, -(division >> 8) * (division & 0xFF) / 2);
        } else {
            throw new IOException("bad time division " + division);
        }
        tracks = new ArrayList<>();
        while (tracks.size() < trackCount) {
            byte[] chunk = readChunk(data, "MTrk");
            if (chunk == null) {
                break; // fewer tracks than announced: keep what was read
            }
            tracks.add(parseTrack(chunk));
        }
    }

    /** Largest end tick among the tracks. */
    public long endTick() {
        long end = 0;
        for (TrackBuffer track : tracks) {
            end = Math.max(end, track.endTick());
        }
        return end;
    }

    /** Writes a format-1 file (format 0 when there is a single track). */
    public void writeTo(File file) throws IOException {
        if (resolution < 1 || resolution > 0x7FFF) {
            throw new IOException("resolution out of range: " + resolution);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            ByteBuffer header = ByteBuffer.allocate(6)
                .putShort((short) (tracks.size() == 1 ? 0 : 1))
                .putShort((short) tracks.size())
                .putShort((short) resolution);
            writeChunk(out, "MThd", header.array());
            for (TrackBuffer track : tracks) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                long last = 0;
                for (MidiEvent e : track.events) {
                    e.delta = e.tick - last;
                    last = e.tick;
                    body.writeBytes(deltaBytes(e.delta));
                    body.writeBytes(e.encode());
                }
                body.writeBytes(deltaBytes(track.getEndDelta()));
                body.writeBytes(new byte[] {(byte) 0xFF, 0x2F, 0});
                writeChunk(out, "MTrk", body.toByteArray());
            }
        }
    }

    private static byte[] deltaBytes(long delta) throws IOException {
        if (delta < 0 || delta > 0x0FFFFFFF) {
            throw new IOException("delta time out of range: " + delta);
        }
        return VariableLength.encode(delta);
    }

    private static void writeChunk(OutputStream out, String id, byte[] body) throws IOException {
        out.write(id.getBytes(StandardCharsets.US_ASCII));
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(body);
    }

    /** Next chunk with this id, skipping chunks of other ids; null at end of input. */
    private static byte[] readChunk(DataInputStream in, String id) throws IOException {
        while (true) {
            byte[] type = new byte[4];
            int got = in.readNBytes(type, 0, 4);
            if (got < 4) {
                return null;
            }
            long length = in.readInt() & 0xFFFFFFFFL;
            if (new String(type, StandardCharsets.ISO_8859_1).equals(id)) {
                if (length > Integer.MAX_VALUE - 8) {
                    throw new IOException(id + " chunk too large");
                }
                byte[] body = in.readNBytes((int) length);
                if (body.length < length) {
                    throw new EOFException("truncated " + id + " chunk");
                }
                return body;
            }
            in.skipNBytes(length);
        }
    }

    private static TrackBuffer parseTrack(byte[] b) throws IOException {
        TrackBuffer track = new TrackBuffer();
        int[] pos = {0};
        long tick = 0;
        long kept = 0; // tick of the last event kept: deltas count from it, skipped events aside
        int running = 0;
        while (pos[0] < b.length) {
            long delta = readVar(b, pos);
            tick += delta;
            if (pos[0] >= b.length) {
                break;
            }
            int status = b[pos[0]] & 0xFF;
            if (status >= 0x80) {
                pos[0]++;
            } else if (running != 0) {
                status = running; // running status: this byte is the first data byte
            } else {
                throw new IOException("data byte without status at offset " + pos[0]);
            }
            MidiEvent event;
            if (status == 0xFF) {
                int type = u8(b, pos);
                byte[] data = need(b, pos, (int) readVar(b, pos));
                if (type == 0x2F) {
                    track.setEndDelta(tick - kept);
                    break;
                }
                event = meta(tick, delta, type, data);
            } else if (status == 0xF0 || status == 0xF7) {
                need(b, pos, (int) readVar(b, pos)); // sysex: skipped
                event = null;
            } else if (status >= 0xF0) {
                throw new IOException(String.format("unexpected status %02X in track", status));
            } else {
                running = status;
                int type = status >> 4;
                int channel = status & 0x0F;
                int d1 = u8(b, pos) & 0x7F;
                int d2 = type == 0xC || type == 0xD ? 0 : u8(b, pos) & 0x7F;
                if (type == 0x9) {
                    event = new NoteEvent(tick, channel, d1, d2);
                } else if (type == 0x8) {
                    event = new NoteOffEvent(tick, channel, d1, d2);
                } else if (type == 0xC) {
                    event = new InstrumentChange(tick, channel, d1);
                } else {
                    event = new ChannelEvent(tick, type, channel, d1, d2);
                }
            }
            if (event != null) {
                event.delta = tick - kept;
                kept = tick;
                track.events.add(event); // file order is creation order, so ties keep it
            }
        }
        return track;
    }

    /** The meta events the app reads; others (text, names, key signature, ...) give null. */
    private static MidiEvent meta(long tick, long delta, int type, byte[] data) {
        if (type == 0x51 && data.length >= 3) {
            int mpqn = (data[0] & 0xFF) << 16 | (data[1] & 0xFF) << 8 | data[2] & 0xFF;
            return mpqn > 0 ? new TempoEvent(tick, delta, mpqn) : null;
        }
        if (type == 0x58 && data.length >= 4) {
            TimeSignatureEvent signature = new TimeSignatureEvent();
            signature.tick = tick;
            signature.setSignature(data[0] & 0xFF, 1 << Math.min(data[1] & 0xFF, 30), data[2] & 0xFF, data[3] & 0xFF);
            return signature;
        }
        if (type == 0x02) {
            return new CopyrightEvent(tick, delta, text(data));
        }
        return null;
    }

    /** UTF-8 when the bytes are valid UTF-8, else ISO-8859-1. */
    private static String text(byte[] data) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            return new String(data, StandardCharsets.ISO_8859_1);
        }
    }

    private static long readVar(byte[] b, int[] pos) throws IOException {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int c = u8(b, pos);
            value = value << 7 | c & 0x7F;
            if (c < 0x80) {
                return value;
            }
        }
        throw new IOException("variable-length quantity longer than 4 bytes");
    }

    private static int u8(byte[] b, int[] pos) throws IOException {
        if (pos[0] >= b.length) {
            throw new EOFException("track data ends inside an event");
        }
        return b[pos[0]++] & 0xFF;
    }

    private static byte[] need(byte[] b, int[] pos, int count) throws IOException {
        if (count < 0 || pos[0] + count > b.length) {
            throw new EOFException("track data ends inside an event");
        }
        byte[] out = Arrays.copyOfRange(b, pos[0], pos[0] + count);
        pos[0] += count;
        return out;
    }
}
