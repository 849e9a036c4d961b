package app.ui.card;

import android.media.SoundPool;

/**
 * Plays the sound loaded into the sound pool, if any.
 */

public class SoundPlayer {

    public SoundPool soundPool;
    public int soundId = -1;

    public void play() {
        // Minus one marks "no sound loaded"; both a pool and an id are required.
        if(soundPool != null && soundId != -1) {
            soundPool.play(soundId, 1, 1, 1, 0, 1f);
        }
    }
}
