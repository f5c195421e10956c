/*
 * Checks MessageBuffer's field encoding by writing into a plain ByteBuffer and comparing the raw
 * bytes. The same bytes are then read back through a second MessageBuffer after flip. Further
 * tests cover offsets measured from a start offset, and reading past the limit.
 */
package com.norvoria.network.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class MessageBufferTest {

    @Test
    public void writesAndReadsFixedFields() {
        ByteBuffer bytes = ByteBuffer.allocate(32);
        MessageBuffer buffer = new MessageBuffer(bytes);
        buffer.putString("AB", 4);
        buffer.putString("ABCDEFGHIJ", 8);
        buffer.putInt(0x01020304);
        buffer.putNTString("XYZW", 3);
        buffer.putString(42, 5);
        // The expected bytes show four rules. Short text is padded with spaces, and long text is
        // cut to the width ending in three dots. The int goes least significant byte first, and
        // "XYZW" becomes three characters plus a zero byte. The number gets leading zeros.
        byte[] expected = ("AB  ABCDE...\4\3\2\1XYZ\0" + "00042").getBytes(StandardCharsets.ISO_8859_1);
        assertArrayEquals(expected, Arrays.copyOf(bytes.array(), buffer.position()));

        bytes.flip();
        MessageBuffer in = new MessageBuffer(bytes);
        // Reading drops the padding spaces, and at 1151 it drops the zero terminator.
        assertEquals("AB", in.getString(4));
        assertEquals("ABCDE...", in.getString(8));
        assertEquals(0x01020304, in.getInt());
        assertEquals("XYZ", in.getString(4));
        assertEquals("00042", in.getString(5));
    }

    @Test
    public void offsetsCountFromStartOffset() {
        ByteBuffer bytes = ByteBuffer.allocate(20);
        MessageBuffer buffer = new MessageBuffer(bytes);
        buffer.skip(4);
        buffer.setStartOffset(4);
        buffer.putInt(-1);
        buffer.putString("DATA", 4);
        buffer.putDistance(4);
        assertEquals(12, buffer.position());
        // The int at byte 4 becomes 8, that is 12 minus 4, while the write position stays at 12.
        assertEquals(8, bytes.getInt(4));

        assertEquals("DATA", buffer.getString(4, 4));
        assertEquals(12, buffer.position());
        assertArrayEquals(new byte[] {8, 0, 0, 0}, buffer.getBinary(0, 4));
        // Each read leaves the position right after the bytes it read: 12 after DATA at bytes 8 to
        // 11, then 8 after bytes 4 to 7.
        assertEquals(8, buffer.position());
    }

    @Test(expected = BufferUnderflowException.class)
    public void readingPastTheLimitThrows() {
        ByteBuffer bytes = ByteBuffer.allocate(8);
        bytes.limit(3);
        // Only 3 bytes lie below the limit, but a 4 byte field is requested.
        new MessageBuffer(bytes).getString(4);
    }
}
