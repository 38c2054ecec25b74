// Stand-in for the app verifier server, which is outside this project. It listens on this machine
// (the app's verifier_url points here) and refuses every install it is asked about: it answers the
// posted HeaderModel with an AppVerifierModel for that package whose isSuccess is false.
package verifier

import app.data.model.AppVerifierModel
import app.data.model.AppVerifierModelSerializer
import app.data.model.HeaderModelSerializer
import kotlinx.serialization.json.Json
import java.net.ServerSocket
import kotlin.concurrent.thread

class VerifierStandIn(port: Int, var isFinish: Boolean = true) : AutoCloseable {
    private val server = ServerSocket().apply {
        reuseAddress = true
        bind(java.net.InetSocketAddress(port))
    }

    init {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                socket.use { answer(it) }
            }
        }
    }

    private fun answer(socket: java.net.Socket) {
        val input = socket.getInputStream().bufferedReader()
        val length = generateSequence { input.readLine() }.takeWhile { it.isNotEmpty() }.toList()
            .firstOrNull { it.lowercase().startsWith("content-length:") }?.substringAfter(':')?.trim()?.toInt() ?: 0
        val body = CharArray(length).also { var read = 0; while (read < length) read += input.read(it, read, length - read) }
        val header = Json.decodeFromString(HeaderModelSerializer, String(body))
        val refusal = AppVerifierModel(
            isSuccess = false, packageName = header.packageName ?: "", messageTitle = "Verification failed",
            message = "This install of ${header.packageName} is not genuine.", isShowMessage = true, isFinish = isFinish,
        )
        val json = Json.encodeToString(AppVerifierModelSerializer, refusal).toByteArray()
        socket.getOutputStream().apply {
            write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${json.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(json)
            flush()
        }
    }

    override fun close() = server.close()
}
