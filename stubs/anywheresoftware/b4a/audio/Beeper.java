/* Stand-in for the B4A runtime's Beeper (written from this app's callers, not the real library). */
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A sine tone of a given length and frequency, played by AudioTrack; beeps play one after another in the background. */
public class Beeper {
    private static final int RATE = 22050;
    private static final ExecutorService PLAYER = Executors.newSingleThreadExecutor();
    private int durationMs, frequency;

    public void Initialize(int durationMs, int frequency) {
        this.durationMs = durationMs;
        this.frequency = frequency;
    }

    public void Beep() {
        final int ms = durationMs;
        final short[] pcm = new short[RATE * durationMs / 1000];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (short) (Math.sin(2 * Math.PI * frequency * i / RATE) * 16000);
        PLAYER.execute(() -> {
            AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length * 2, AudioTrack.getMinBufferSize(RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)), AudioTrack.MODE_STREAM);
            try {
                t.play();
                t.write(pcm, 0, pcm.length);
                Thread.sleep(ms); // the whole tone fits the buffer: let it play out
                t.stop();
            } catch (InterruptedException ignored) {
            } finally {
                t.release();
            }
        });
    }
}
