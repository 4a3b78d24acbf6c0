/*
 * Checks that run modes and branch points survive encoding to a JSON string and decoding back with
 * DEFAULT_JSON, coming back equal to the original.
 */
package link.socket.ampere.eval.bench

import kotlinx.serialization.json.JsonPrimitive
import link.socket.ampere.data.DEFAULT_JSON
import link.socket.ampere.eval.trace.BranchPoint
import link.socket.ampere.eval.trace.TraceEvent
import kotlin.test.Test
import kotlin.test.assertEquals

class SerializationTest {
    @Test
    fun `run modes and branch points round-trip through DEFAULT_JSON`() {
        for (mode in listOf<RunMode>(RunMode.Live, RunMode.Replay)) {
            // The explicit type arguments make both steps use RunMode's serializer rather than
            // each value's own class.
            assertEquals(mode, DEFAULT_JSON.decodeFromString<RunMode>(DEFAULT_JSON.encodeToString<RunMode>(mode)))
        }
        val branch = BranchPoint(listOf(TraceEvent("tool", JsonPrimitive("ls"))), branchIndex = 1)
        assertEquals(branch, DEFAULT_JSON.decodeFromString<BranchPoint>(DEFAULT_JSON.encodeToString(branch)))
    }
}
