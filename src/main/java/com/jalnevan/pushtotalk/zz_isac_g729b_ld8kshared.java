package com.jalnevan.pushtotalk;

/**
 * Constants and tables shared by the G.729 Annex B encoder and decoder (code module).
 */
public class zz_isac_g729b_ld8kshared {
    private static zz_isac_g729b_ld8kshared mostCurrent = new zz_isac_g729b_ld8kshared();
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
// Frame layout: 10 ms frames of 80 samples at 8 kHz, two subframes of 40.
public static int _l_frame = 80;
public static int _l_subfr = 40;
// LPC order M and the M+1 coefficients of one subframe's A(z).
public static int _mem_size = 10;
public static int _subframestep = 11;
// Parameters of a speech frame; the encoder's array holds the frame type before them.
public static int _prm_size = 11;
// Frame types (prm[0] of the encoder, prm[1] of the decoder).
public static final short _ftyp_notransmit = 0, _ftyp_speech = 1, _ftyp_sid = 2;
// Bits of each parameter of a speech frame (80 bits):
// L0+L1, L2+L3, P1, P0 (parity), C1, S1, GA1+GB1, P2, C2, S2, GA2+GB2.
public static short[] _bitsno = new short[] {8, 10, 8, 1, 13, 4, 7, 5, 13, 4, 7};
// Bits of each parameter of an Annex B SID frame (15 bits): L0, L1, L2, energy.
public static short[] _bitsno2 = new short[] {1, 5, 4, 5};
public static int _rate_speech = 80, _rate_sid = 15, _rate_notransmit = 0;
// Pre-processing: 140 Hz high-pass, b in Q12 scaled by 1/2, a in Q12.
public static short[] _b140 = new short[] {1899, -3798, 1899};
public static short[] _a140 = new short[] {4096, 7807, -3733};
// Post-processing: 100 Hz high-pass, b and a in Q13.
public static short[] _feedforwardcoefficients = new short[] {7699, -15398, 7699};
public static short[] _feedbackcoefficients = new short[] {8192, 15836, -7667};
public static String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
