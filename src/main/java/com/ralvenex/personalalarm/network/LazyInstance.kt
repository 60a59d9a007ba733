package com.ralvenex.personalalarm.network

/**
 * Lazily creates a single instance with the given factory, using double-checked locking.
 */
class LazyInstance<Q : Any?, T : Any?>(private val factory: (Q) -> T) {

    /**
     * Volatile lets the unlocked fast path see a fully published instance.
     */
    @Volatile
    private var instance: T? = null

    /**
     * Only the call that creates the instance uses args. Later arguments are ignored.
     */
    fun get(args: Q): T {
        if (instance != null) {
            return instance!!
        }
        synchronized(this) {
            if (instance == null) {
                instance = factory(args)
            }
            return instance!!
        }
    }

    /** Creates the instance now if it does not exist yet. */
    fun initialize(args: Q): T = get(args)
}
