package com.minovex.activityrecordscreen

class Logger {
    companion object {
        /**
         * Both methods discard their input, so logging calls have no effect.
         */
        fun log(content: String) {}
        fun logError(content: String) {}

        // The names the recording managers log under.
        fun error(content: String) = logError(content)
        fun info(content: String) = log(content)
        /**
         * Returns the companion itself, so logger.info and info reach the same no-op.
         */
        val logger get() = this
    }
}
