package com.minovex.push.core.display;

import com.minovex.push.core.PushInitializer;

public class PushManager {

    public static PushManager getInstance() {
        return PushManager.Holder.instance;
    }

    public void start(PushInitializer.InitParams params) {
        Vibratable effect = params.getEffect();
        throw null;
    }

    /**
     * Holder idiom: the JVM builds the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class Holder {
        private static final PushManager instance = new PushManager();
    }
}
