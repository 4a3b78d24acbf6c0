package link.socket.ampere.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for blocking I/O such as database calls. */
val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
