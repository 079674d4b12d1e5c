/*
 * Stands in for the demo video the platform keeps for the app (GetDemoVideoAddress) and the server
 * it is played from, under FILES: an MP4 made in code, H.264 baseline, 16x16, 10 frames a second,
 * each frame one uncompressed (I_PCM) macroblock whose shade moves frame by frame.
 */
package cloudstandin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class DemoVideo {
    /** Path under which the demo videos are served, as FILES video_type .mp4. */
    static final String FILES = "/demo/";
    private static final int SIZE = 16, FPS = 10, TIMESCALE = 1000;
    private static final int[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

    private DemoVideo() {
    }

    /** Where the app plays the demo video of this type: on the address the request came in on. */
    static String address(HttpExchange ex, int type) {
        String host = ex.getLocalAddress().getAddress().getHostAddress();
        return "https://" + (host.contains(":") ? "[" + host + "]" : host) + FILES + type + ".mp4";
    }

    /** GET FILES type.mp4: the video from the Range's first byte on; 404 for a type the platform lacks. */
    static void serve(HttpExchange ex, CloudState state) throws IOException {
        String name = ex.getRequestURI().getPath().substring(FILES.length());
        byte[] file = null;
        if (name.matches("\\d{1,9}\\.mp4")) {
            synchronized (state) {
                file = state.demoVideos.get(Integer.parseInt(name.substring(0, name.length() - 4)));
            }
        }
        byte[] out = new byte[0];
        int code = 404;
        if (file != null) {
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range != null && range.startsWith("bytes=") ? Integer.parseInt(range.substring(6, range.indexOf('-'))) : 0;
            code = range != null ? 206 : 200;
            out = Arrays.copyOfRange(file, Math.min(from, file.length), file.length);
            ex.getResponseHeaders().set("Content-Type", "video/mp4");
        }
        ex.sendResponseHeaders(code, out.length > 0 ? out.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** An MP4 of this many frames. */
    static byte[] mp4(int frames) {
        // SPS: baseline, level 1.0, poc type 2, one 16x16 macroblock; PPS: CAVLC, no options
        byte[] sps = nal(0x67, new Bits().u(8, 66).u(8, 0xC0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(0).ue(0).u(4, 0b1100).trailing());
        byte[] pps = nal(0x68, new Bits().ue(0).ue(0).u(2, 0).ue(0).ue(0).ue(0).u(3, 0).ue(0).ue(0).ue(0).u(3, 0).trailing());
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        int[] sizes = new int[frames];
        for (int i = 0; i < frames; i++) {
            // IDR I slice: header, then mb_type I_PCM (25), aligned 256 luma and 2 x 64 chroma samples
            Bits s = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(i % 2).u(2, 0).ue(0).ue(25).align();
            for (int p = 0; p < 384; p++) {
                s.u(8, p < 256 ? 16 + ((p % SIZE + p / SIZE) * 6 + i * 20) % 220 : 128);
            }
            byte[] slice = nal(0x65, s.trailing());
            mdat.writeBytes(ByteBuffer.allocate(4).putInt(slice.length).array());
            mdat.writeBytes(slice);
            sizes[i] = slice.length + 4;
        }
        byte[] ftyp = box("ftyp", "isom", 0x200, "isomiso2avc1mp41");
        int offset = ftyp.length + moov(sps, pps, sizes, 0).length + 8;
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.writeBytes(ftyp);
        file.writeBytes(moov(sps, pps, sizes, offset));
        file.writeBytes(box("mdat", mdat.toByteArray()));
        return file.toByteArray();
    }

    private static byte[] moov(byte[] sps, byte[] pps, int[] sizes, int offset) {
        int duration = sizes.length * TIMESCALE / FPS;
        byte[] avcC = box("avcC", (byte) 1, (byte) 66, (byte) 0xC0, (byte) 10, (byte) 0xFF, (byte) 0xE1,
                (short) sps.length, sps, (byte) 1, (short) pps.length, pps);
        byte[] avc1 = box("avc1", new byte[6], (short) 1, new byte[16], (short) SIZE, (short) SIZE, 0x480000, 0x480000,
                0, (short) 1, new byte[32], (short) 0x18, (short) -1, avcC);
        byte[] stbl = box("stbl", box("stsd", 0, 1, avc1), box("stts", 0, 1, sizes.length, TIMESCALE / FPS),
                box("stsc", 0, 1, 1, sizes.length, 1), box("stsz", 0, 0, sizes.length, ints(sizes)), box("stco", 0, 1, offset));
        byte[] minf = box("minf", box("vmhd", 1, new byte[8]), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl);
        byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, TIMESCALE, duration, (short) 0x55C4, (short) 0),
                box("hdlr", 0, 0, "vide", new byte[12], "VideoHandler\0"), minf);
        byte[] tkhd = box("tkhd", 3, 0, 0, 1, 0, duration, new byte[8], new byte[8], ints(MATRIX), SIZE << 16, SIZE << 16);
        return box("moov", box("mvhd", 0, 0, 0, TIMESCALE, duration, 0x10000, (short) 0x100, new byte[10], ints(MATRIX),
                new byte[24], 2), box("trak", tkhd, mdia));
    }

    /** A box: size, type, then its fields (Integer 4 bytes, Short 2, Byte 1, String as ASCII, byte[] as is). */
    private static byte[] box(String type, Object... fields) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (Object f : fields) {
            if (f instanceof Integer) {
                o.writeBytes(ints((Integer) f));
            } else if (f instanceof Short) {
                o.writeBytes(ByteBuffer.allocate(2).putShort((Short) f).array());
            } else if (f instanceof Byte) {
                o.write((Byte) f);
            } else if (f instanceof String) {
                o.writeBytes(((String) f).getBytes(StandardCharsets.US_ASCII));
            } else {
                o.writeBytes((byte[]) f);
            }
        }
        return ByteBuffer.allocate(8 + o.size()).putInt(8 + o.size()).put(type.getBytes(StandardCharsets.US_ASCII))
                .put(o.toByteArray()).array();
    }

    private static byte[] ints(int... v) {
        ByteBuffer b = ByteBuffer.allocate(4 * v.length);
        for (int i : v) {
            b.putInt(i);
        }
        return b.array();
    }

    /** A NAL unit: its header byte, then the payload with emulation prevention bytes put in. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                o.write(3);
                zeros = 0;
            }
            o.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return o.toByteArray();
    }

    /** Writes bits most significant first: fixed-width (u) and Exp-Golomb (ue) fields. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (v >> i & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits align() {
            return u((8 - n) % 8, 0);
        }

        /** rbsp_trailing_bits: a stop bit, then zeros to the byte boundary. */
        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }
}
