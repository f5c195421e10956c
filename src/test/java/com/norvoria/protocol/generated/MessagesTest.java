/*
 * Round-trips generated protocol messages through a MessageBuffer, optionally after a frame
 * header. Each test sets fields, writes the message, reads it back into a fresh instance and
 * compares fields. Length fields the test never sets are checked for what write itself fills in.
 */
package com.norvoria.protocol.generated;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.norvoria.network.api.MessageBuffer;
import com.norvoria.protocol.Message;

import java.nio.ByteBuffer;

import org.junit.Test;

public class MessagesTest {

    /** Writes the message after a frame header of the given length and reads it back into copy. */
    private static <T extends Message> T roundTrip(Message message, T copy, int header) {
        // Sixteen spare bytes leave room, so a write longer than size() is caught by the assertion
        // below instead of by a buffer overflow.
        ByteBuffer bytes = ByteBuffer.allocate(header + message.size() + 16);
        MessageBuffer out = new MessageBuffer(bytes);
        out.skip(header);
        // Skipping the header and setting the start offset to it makes offsets inside the message
        // count from the message start, not from byte 0.
        out.setStartOffset(header);
        message.write(out);
        // Both directions must consume exactly size() bytes past the header, so write, read and
        // size stay consistent.
        assertEquals(message.size(), out.position() - header);

        bytes.flip();
        MessageBuffer in = new MessageBuffer(bytes);
        in.skip(header);
        in.setStartOffset(header);
        copy.read(in);
        assertEquals(message.size(), in.position() - header);
        return copy;
    }

    @Test
    public void binGetRoundTrip() {
        BinGet get = new BinGet();
        get.setName("REPORT");
        get.setSubname("PART1");
        get.setAhIdnr(77);
        BinGet read = roundTrip(get, new BinGet(), 0);
        assertEquals("REPORT", read.getName());
        assertEquals("PART1", read.getSubname());
        assertEquals(77, read.getAhIdnr());
    }

    @Test
    public void binPutRoundTrip() {
        BinPut put = new BinPut();
        put.setName("REPORT");
        put.setSubname("PART1");
        put.setOverwrite("Y");
        put.setContent(new byte[] {1, 2, 3});
        put.setContentLen(3);
        BinPut read = roundTrip(put, new BinPut(), 6);
        assertEquals("REPORT", read.getName());
        assertEquals("Y", read.getOverwrite());
        // The content distance is never set, so the 416 read back is the value write puts in by
        // itself.
        assertEquals(416, read.getContentDist());
        assertArrayEquals(new byte[] {1, 2, 3}, read.getContent());
    }

    @Test
    public void binDataRoundTrip() {
        BinData data = new BinData();
        data.setType("TXT");
        data.setName("REPORT");
        // The timestamp is a nested struct reached through its getter, so it is written and read
        // as part of the message.
        data.getTimestamp().setTime(1765900000000L);
        data.setAhIdnr(5);
        data.setObjectName("JOBS.DAILY");
        data.setUnpack("N");
        data.setFileType("T");
        data.setContent(new byte[] {9, 8});
        data.setContentLen(2);
        BinData read = roundTrip(data, new BinData(), 6);
        assertEquals("TXT", read.getType());
        assertEquals(1765900000000L, read.getTimestamp().getTime());
        // As with BinPut, the content distance of 432 is computed during write.
        assertEquals(432, read.getContentDist());
        assertEquals("JOBS.DAILY", read.getObjectName());
        assertEquals("T", read.getFileType());
        assertArrayEquals(new byte[] {9, 8}, read.getContent());
    }
}
