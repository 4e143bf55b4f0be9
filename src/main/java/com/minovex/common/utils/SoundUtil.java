/*
 * Plays short game sounds from one static SoundPool. init builds the pool a single time, loads
 * each SoundType's raw resource and keeps the returned sound id per type. play looks that id up
 * and starts it when the setting allows. Only init is synchronized; play reads the shared pool and
 * map without locking.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.vitastudio.sudoku.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Short sound effects, played only while the "sound effect" setting is on (the default).
 */
public class SoundUtil {

    public enum SoundType {
        SOUND_BUTTON(R.raw.sound_button),
        SOUND_EDIT_NOTE(R.raw.sound_edit_note),
        SOUND_EDIT_VALUE(R.raw.sound_edit_value),
        SOUND_ERASE(R.raw.sound_erase),
        SOUND_ERROR(R.raw.sound_error),
        SOUND_HINT(R.raw.sound_hint),
        SOUND_PENCIL_OFF(R.raw.sound_pencil_off),
        SOUND_PENCIL_ON(R.raw.sound_pencil_on),
        SOUND_UNDO(R.raw.sound_undo),
        SOUND_WIN(R.raw.sound_win),
        ;

        /**
         * Raw resource id that init loads into the pool.
         */
        private final int rawRes;

        SoundType(int rawRes) {
            this.rawRes = rawRes;
        }
    }

    private static SoundPool soundPool;
    private static final Map<SoundType, Integer> soundIds = new EnumMap<>(SoundType.class);

    /**
     * Loads every sound once; later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (soundPool != null) {
            return;
        }
        // At most three effects sound at once, and the game-usage sonification attributes mark
        // them as game sounds.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(3)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        for (SoundType type : SoundType.values()) {
            // The application context is passed so that the static pool does not hold on to an
            // activity.
            soundIds.put(type, soundPool.load(context.getApplicationContext(), type.rawRes, 1));
        }
    }

    /**
     * Does nothing before init or while the setting (stored as 1 or 0 by the settings screen) is
     * off.
     */
    public static void play(SoundType type) {
        if (soundPool == null || ServiceLocator.get(PrefsManager.class).getIntByResId(R.string.key_sound_effect, 1) != 1) {
            return;
        }
        // Plays at full volume on both channels, with priority 1, no loop and normal rate.
        soundPool.play(soundIds.get(type), 1f, 1f, 1, 0, 1f);
    }
}
