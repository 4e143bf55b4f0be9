package com.minovex.activityrecordscreen

class Logger2 {
    companion object {
        /**
         * Both methods discard their input, so logging calls have no effect.
         */
        fun log(content: String) {}
        fun logError(content: String) {}
    }
}
