package app.ads

/**
 * Types the text-input hint out one character at a time on TaskScheduler.handler, so that
 * clearing that handler stops it.
 */
object TypewriterAnimator {

    private const val HINT = "Type or paste your question here"

    private const val STEP_MS = 60L

    interface TypewriterListener {
        fun onTypedText(text: String)
    }

    fun start(listener: TypewriterListener) {
        TaskScheduler.handler.removeCallbacksAndMessages(null)
        typeNext(listener, 1)
    }

    private fun typeNext(listener: TypewriterListener, length: Int) {
        listener.onTypedText(HINT.substring(0, length))
        if (length < HINT.length) {
            TaskScheduler.handler.postDelayed({ typeNext(listener, length + 1) }, STEP_MS)
        }
    }
}
