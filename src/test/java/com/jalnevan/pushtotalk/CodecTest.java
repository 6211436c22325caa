/*
 * Exercises the G.729 Annex B codec under Robolectric: the saturating operators directly, bit
 * packing of speech, SID and no-transmit frames as round trips, and the encoder and decoder one
 * frame at a time and over files. Every codec object is built and then initialized with a fresh BA
 * before use, as ops, encoder and decoder do, and the bits packer also takes an initialized
 * operators object. The PCM input comes from pcm, whose per-frame amplitudes decide which frames
 * are a loud tone and which are silence.
 */
package com.jalnevan.pushtotalk;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The G.729 Annex B codec: operators and bit packing (real), and the encoder/decoder jobs. */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {
    /**
     * Each test gets its own directory for the PCM and .g729 files, removed when the test ends.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static BA ba() {
        // A BA on the Robolectric application with no event target, which is all the codec
        // classes' _initialize needs.
        return new BA(RuntimeEnvironment.getApplication(), null, null, "com.jalnevan.pushtotalk", "x");
    }

    private static zz_isac_g729b_commonoperations ops() throws Exception {
        zz_isac_g729b_commonoperations o = new zz_isac_g729b_commonoperations();
        o._initialize(ba());
        return o;
    }

    /** 16-bit little-endian PCM: a 440 Hz tone of the given amplitude per frame (0 = silence). */
    private static byte[] pcm(double... amps) {
        // A frame is 80 samples of two bytes, so 160 bytes, and amps[i / 80] picks the frame's
        // amplitude: sample 95 takes amps[1].
        byte[] b = new byte[amps.length * 160];
        for (int i = 0; i < b.length / 2; i++) {
            // i counts samples across the whole buffer, so the sine's phase runs on unbroken from
            // one frame into the next.
            short s = (short) (amps[i / 80] * Math.sin(2 * Math.PI * 440 * i / 8000.0));
            b[2 * i] = (byte) s;
            b[2 * i + 1] = (byte) (s >> 8);
        }
        return b;
    }

    private static isac_g729b_encoder encoder() throws Exception {
        isac_g729b_encoder e = new isac_g729b_encoder();
        e._initialize(ba());
        return e;
    }

    private static isac_g729b_decoder decoder() throws Exception {
        isac_g729b_decoder d = new isac_g729b_decoder();
        d._initialize(ba());
        return d;
    }

    @Test
    public void operatorsSaturate() throws Exception {
        zz_isac_g729b_commonoperations o = ops();
        // 32000 + 1000 = 33000 clamps to 32767, and -33000 clamps to -32768 on the next line.
        assertEquals(32767, o._add((short) 32000, (short) 1000));
        assertEquals(-32768, o._sub((short) -32000, (short) 1000));
        assertEquals(Integer.MAX_VALUE, o._l_mult((short) -32768, (short) -32768));
        assertEquals(32767, o._mult((short) -32768, (short) -32768));
        assertEquals(Integer.MIN_VALUE, o._l_add(Integer.MIN_VALUE, -1));
        // 0x40000000 is above 0x3fffffff, so doubling it once would overflow and L_shl returns
        // MAX_32 instead.
        assertEquals(Integer.MAX_VALUE, o._l_shl(0x40000000, (short) 1));
        assertEquals(-1, o._l_shr(-5, (short) 40));
        // 0x8000 + 0x8000 = 0x10000 has high word 1, while 0x7fff + 0x8000 = 0xffff still has high
        // word 0.
        assertEquals(1, o._round(0x8000));
        assertEquals(0, o._round(0x7fff));
        // L_Extract then Mpy_32_16 by 1.0 (32767) gives back about the value, under both name sets.
        short[] hl = o._l_extract(123456789);
        assertArrayEquals(hl, o._extracthilo(123456789));
        // 32767 is just under 1.0 in Q15, so the product falls about 123456789 / 32768 ≈ 3768
        // short, well inside the tolerance of about 7716.
        assertEquals(123456789, o._multiply32by16(hl[0], hl[1], (short) 32767), 123456789 / 16000);
    }

    @Test
    public void bitPackingRoundTripsSpeechAndSid() throws Exception {
        zz_isac_g729b_bits bits = new zz_isac_g729b_bits();
        bits._initialize(ba(), ops());
        // Element 0 is the frame type (1, speech), then the 11 parameters, each at its largest
        // value for its bit width: 255 for 8 bits, 1023 for 10, 8191 for 13.
        short[] speech = {1, 255, 1023, 255, 1, 8191, 15, 127, 31, 8191, 15, 127};
        short[] back = new short[13];
        for (short[] p : new short[][] {speech, {1, 5, 600, 77, 0, 4000, 9, 64, 3, 1234, 2, 100}}) {
            byte[] f = bits._packbits(p);
            // Three header bytes, then 80 bits in 10 octets.
            assertEquals(3 + 10, f.length); // 80 bits
            bits._bitstoprm(f, 0, back);
            // The unpacked array has the bad-frame flag first, 0 for a good frame, then the frame
            // type and parameters in back[1..12].
            assertEquals(0, back[0]);
            assertArrayEquals(p, java.util.Arrays.copyOfRange(back, 1, 13));
            assertArrayEquals(f, bits._prmtobytes(back));
        }
        byte[] sid = bits._packbits(new short[] {2, 1, 17, 9, 30, 0, 0, 0, 0, 0, 0, 0});
        // The third header byte holds the frame's bit count.
        assertEquals(15, sid[2]);
        assertEquals(3 + 2, sid.length); // 15 bits in two octets
        // The SID bits run L0 = 1 (1 bit), L1 = 17 (10001), then the first two bits of L2 = 9
        // (1001), which gives 1 10001 10.
        assertEquals((byte) 0b11000110, sid[3]); // 1 | 10001 | 10..
        bits._bitstoprm(sid, 0, back);
        assertArrayEquals(new short[] {0, 2, 1, 17, 9, 30}, java.util.Arrays.copyOf(back, 6));
        // An all-zero array has frame type 0, no-transmit, and packs to the 3 header bytes alone.
        assertEquals(3, bits._packbits(new short[12]).length); // no-transmit: header only
        sid[0] = 0; // bad sync word: bad-frame flag
        bits._bitstoprm(sid, 0, back);
        assertEquals(1, back[0]);
    }

    @Test
    public void encoderJobs() throws Exception {
        isac_g729b_encoder enc = encoder();
        byte[] frame = enc._encodenextframe(pcm(8000));
        assertEquals(13, frame.length);
        assertEquals(80, frame[2]);

        String dir = tmp.getRoot().getAbsolutePath();
        double[] amps = {8000, 8000, 8000, 0, 0, 0, 0, 0, 3000, 3000};
        Files.write(new java.io.File(dir, "in.pcm").toPath(), pcm(amps));
        assertTrue(encoder()._encodefiletofile2(dir, "in.pcm", dir, "out.g729", dir, "out.raw"));
        byte[] out = Files.readAllBytes(new java.io.File(dir, "out.g729").toPath());
        StringBuilder types = new StringBuilder(); // bits per frame: 80 speech, 15 SID, 0 none
        // p steps over 3 header bytes plus the bit count rounded up to octets: 80 bits take 10, 15
        // take 2, and 0 take none.
        for (int p = 0; p < out.length; p += 3 + ((out[p + 2] & 0xff) + 7) / 8) {
            assertEquals(0x21, out[p] & 0xff);
            types.append(out[p + 2]).append(' ');
        }
        // Loud frames are speech; silence (after the high-pass filter's tail) gives SID, then none.
        assertTrue(types.toString(), types.toString().matches("80 80 80 (80 )?(15 )+(0 )+80 80 "));
        // The second output file grows by 10 bytes per input frame, so ten frames give 100 bytes.
        assertEquals(amps.length * 10, new java.io.File(dir, "out.raw").length());

        // Each of a missing input, a blank output name and an empty output directory makes the
        // call return false.
        assertFalse(enc._encodefiletofile(dir, "missing.pcm", dir, "x.g729"));
        assertFalse(enc._encodefiletofile(dir, "in.pcm", dir, " "));
        assertFalse(enc._encodefiletofile(dir, "in.pcm", "", "x.g729"));
    }

    @Test
    public void decoderJobs() throws Exception {
        isac_g729b_encoder enc = encoder();
        isac_g729b_decoder dec = decoder();
        byte[] pcm = dec._decodeframe(enc._encodenextframe(pcm(8000)));
        assertEquals(160, pcm.length);
        // Three more frames give the decoder time to settle before the level of the last one is
        // measured.
        for (int i = 0; i < 3; i++) pcm = dec._decodeframe(enc._encodenextframe(pcm(8000)));
        double e = 0;
        // Each sample is rebuilt low byte first; a tone of amplitude 8000 has an RMS near 5657, so
        // 2000 leaves a wide margin.
        for (int i = 0; i < 160; i += 2) e += Math.pow((short) ((pcm[i] & 0xff) | pcm[i + 1] << 8), 2);
        assertTrue(Math.sqrt(e / 80) > 2000); // the tone comes back at about its level

        String dir = tmp.getRoot().getAbsolutePath();
        double[] amps = {8000, 0, 0, 0, 5000, 5000, 0, 0};
        Files.write(new java.io.File(dir, "in.pcm").toPath(), pcm(amps));
        assertTrue(encoder()._encodefiletofile(dir, "in.pcm", dir, "out.g729"));
        dec = decoder();
        File.InputStreamWrapper in = File.OpenInput(dir, "out.g729");
        int frames = 0;
        // _read_frame fills dec._prm from the stream until it returns false at the end;
        // _prmtobytes packs it again for _decodeframe, and every frame, empty ones included, gives
        // 160 bytes.
        while (dec._bits._read_frame(in, dec._prm)) {
            assertEquals(160, dec._decodeframe(dec._bits._prmtobytes(dec._prm)).length);
            frames++;
        }
        in.Close();
        assertEquals(amps.length, frames);
    }
}
