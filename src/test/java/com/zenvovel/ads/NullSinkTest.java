/*
 * Checks that NullSink removes what it is given from the source buffer without keeping it, reports
 * Timeout.NONE and takes exactly the byte count asked for: writing 8 bytes of "discard keep"
 * leaves "keep".
 */
package com.zenvovel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import okio.Buffer;
import okio.Timeout;

import org.junit.Test;

public class NullSinkTest {

    @Test
    public void discardsWhatIsWritten() throws Exception {
        Buffer buffer = new Buffer().writeUtf8("discard me");
        NullSink sink = new NullSink();

        sink.write(buffer, buffer.size());
        sink.flush();
        sink.close();

        assertEquals(0, buffer.size());
        assertSame(Timeout.NONE, sink.timeout());

        buffer.writeUtf8("discard keep");
        sink.write(buffer, 8);
        assertEquals("keep", buffer.readUtf8());
    }
}
