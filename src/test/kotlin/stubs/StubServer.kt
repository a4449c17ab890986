package stubs

import java.io.File
import java.util.Collections

/**
 * Starts one of the project's stand-in servers (stubs/) as the README does, on a free port of this
 * machine, and keeps the request lines it prints.
 */
class StubServer(source: String) : AutoCloseable {
    private val process = ProcessBuilder("java", source, "0").directory(File(".").absoluteFile)
        .redirectErrorStream(true).start()
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    val port: Int

    init {
        val lines = process.inputStream.bufferedReader()
        val first = lines.readLine() ?: error("stub did not start")
        port = first.substringAfter("listening on ").trim().toInt()
        Thread { lines.forEachLine { requests += it } }.apply { isDaemon = true }.start()
    }

    val url get() = "http://127.0.0.1:$port/"

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}
