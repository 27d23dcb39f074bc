package com.zenvovel.ads

import java.io.EOFException
import okio.Buffer
import okio.Sink
import okio.Timeout

/** A [Sink] that discards everything written to it. */
class NullSink : Sink {

    override fun close() {}

    override fun flush() {}

    override fun timeout(): Timeout {
        // Writes never wait, so no deadline applies.
        return Timeout.NONE
    }

    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Discards byteCount of the source's bytes so callers see the write as consumed.
        source.skip(byteCount)
    }

}
