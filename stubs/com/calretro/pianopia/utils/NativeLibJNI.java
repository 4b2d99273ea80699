// Plain stand-in for the app's native SF2 synthesizer library (a renderer and a device that are not
// available here): it reads the SF2 files' preset headers and keeps per-channel state; no sound.
package com.calretro.pianopia.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Plain stand-in for the app's native SF2 synthesizer library (a renderer and audio device that are
 * not available here). It reads the preset headers of SF2 files and keeps per-channel state; it
 * makes no sound.
 *
 * <p>Each loaded file gets a new sound-font id (1, 2, 3, ...). A file that cannot be read throws
 * {@link UncheckedIOException}; a file that is not a SoundFont 2 (no RIFF 'sfbk' with a LIST 'pdta'
 * holding a well-formed 'phdr' chunk) throws {@link IllegalArgumentException}. Nothing changes when
 * a load fails. The callers never check the id, so an error value would only fail later and
 * elsewhere.
 *
 * <p>State for tests: {@link #channels} (16; selected sfId/bank/preset, sfId 0 = none selected
 * yet, and the notes now sounding) and {@link #played} (every note-on, with the channel's preset at
 * that moment). noteOn with velocity 0 acts as noteOff, as in MIDI, and is not recorded.
 */
public class NativeLibJNI {
    public record Played(int note, int velocity, int channel, int sfId, int bank, int preset) {}

    public static final class Channel {
        public int sfId, bank, preset;
        public final TreeSet<Integer> notes = new TreeSet<>();
    }

    public final Channel[] channels = new Channel[16];
    public final List<Played> played = new ArrayList<>();
    private final Map<Integer, List<Preset>> fonts = new HashMap<>();
    private int nextId = 1;

    public NativeLibJNI() {
        for (int i = 0; i < channels.length; i++) channels[i] = new Channel();
    }

    /** Resets the synth (fonts, channels, played list) and loads sf2Path; returns its id. */
    public synchronized int init(String sf2Path) {
        List<Preset> presets = readPresets(sf2Path);
        fonts.clear();
        played.clear();
        for (int i = 0; i < channels.length; i++) channels[i] = new Channel();
        return add(presets);
    }

    /** Loads another SF2 into the same synth; returns its new id. */
    public synchronized int addSf2(String sf2Path) {
        return add(readPresets(sf2Path));
    }

    /** New Preset objects for every preset header of that font, sorted by (bank, preset). */
    public synchronized Preset[] getPreset(int sfId) {
        List<Preset> list = fonts.get(sfId);
        if (list == null) throw new IllegalArgumentException("no sound font with id " + sfId);
        Preset[] out = new Preset[list.size()];
        for (int i = 0; i < out.length; i++) {
            Preset p = list.get(i);
            out[i] = new Preset(p.getName(), p.getBank(), p.getPreset());
            out[i].setSfId(sfId);
        }
        return out;
    }

    public synchronized void programSelect(int sfId, int bank, int preset, int channel) {
        Channel c = channels[checkChannel(channel)];
        c.sfId = sfId;
        c.bank = bank;
        c.preset = preset;
    }

    public synchronized void noteOn(int note, int velocity, int channel) {
        Channel c = channels[checkChannel(channel)];
        checkRange("note", note);
        checkRange("velocity", velocity);
        if (velocity == 0) {
            c.notes.remove(note);
            return;
        }
        c.notes.add(note);
        played.add(new Played(note, velocity, channel, c.sfId, c.bank, c.preset));
    }

    public synchronized void noteOff(int note, int channel) {
        channels[checkChannel(channel)].notes.remove(checkRange("note", note));
    }

    private int add(List<Preset> presets) {
        int id = nextId++;
        fonts.put(id, presets);
        return id;
    }

    private static int checkChannel(int channel) {
        if (channel < 0 || channel > 15) throw new IllegalArgumentException("channel " + channel);
        return channel;
    }

    private static int checkRange(String what, int value) {
        if (value < 0 || value > 127) throw new IllegalArgumentException(what + " " + value);
        return value;
    }

    private static List<Preset> readPresets(String sf2Path) {
        byte[] data;
        try {
            data = Files.readAllBytes(Path.of(sf2Path));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + sf2Path, e);
        }
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 12 || !tag(b, 0).equals("RIFF") || !tag(b, 8).equals("sfbk")) {
            throw new IllegalArgumentException("not a SoundFont 2 file: " + sf2Path);
        }
        int end = (int) Math.min(data.length, 8 + (b.getInt(4) & 0xFFFFFFFFL));
        ByteBuffer phdr = null;
        for (int pos = 12; pos + 8 <= end && phdr == null; ) {
            long size = b.getInt(pos + 4) & 0xFFFFFFFFL;
            if (pos + 8 + size > end) break;
            if (tag(b, pos).equals("LIST") && size >= 4 && tag(b, pos + 8).equals("pdta")) {
                phdr = findChunk(b, pos + 12, pos + 8 + (int) size, "phdr");
            }
            pos += 8 + (int) ((size + 1) & ~1L);
        }
        if (phdr == null || phdr.remaining() % 38 != 0 || phdr.remaining() < 38) {
            throw new IllegalArgumentException("no valid 'phdr' chunk in " + sf2Path);
        }
        List<Preset> presets = new ArrayList<>();
        for (int r = 0; r < phdr.remaining() / 38 - 1; r++) {  // the last record is the terminal EOP
            int at = phdr.position() + r * 38;
            int len = 0;
            while (len < 20 && phdr.get(at + len) != 0) len++;
            String name = new String(data, at, len, StandardCharsets.ISO_8859_1).trim();
            presets.add(new Preset(name, phdr.getShort(at + 22) & 0xFFFF, phdr.getShort(at + 20) & 0xFFFF));
        }
        presets.sort(Comparator.comparingInt(Preset::getBank).thenComparingInt(Preset::getPreset));
        return presets;
    }

    private static ByteBuffer findChunk(ByteBuffer b, int pos, int end, String id) {
        while (pos + 8 <= end) {
            long size = b.getInt(pos + 4) & 0xFFFFFFFFL;
            if (pos + 8 + size > end) return null;
            if (tag(b, pos).equals(id)) return b.duplicate().order(ByteOrder.LITTLE_ENDIAN).position(pos + 8).limit(pos + 8 + (int) size);
            pos += 8 + (int) ((size + 1) & ~1L);
        }
        return null;
    }

    private static String tag(ByteBuffer b, int at) {
        byte[] t = new byte[4];
        b.get(at, t);
        return new String(t, StandardCharsets.ISO_8859_1);
    }
}
