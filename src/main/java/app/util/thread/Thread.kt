/*
 * Creates a thread that runs block, applying only the options given, and starts it unless start is
 * false.
 */
package app.util.thread

fun startThread(
    start: Boolean = true,
    daemon: Boolean = false,
    loader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
): Thread {
    return object : Thread() {
        override fun run() {
            block()
        }
    }.apply {
        if (daemon) isDaemon = daemon
        // The default -1 keeps the inherited priority.
        if (priority > 0) setPriority(priority)
        if (name != null) setName(name)
        if (loader != null) contextClassLoader = loader
        if (start) this.start()
    }
}
