/*
 * Wraps a ByteBuffer to read and write little-endian message fields: fixed-width space-padded
 * ISO-8859-1 strings, integers of several widths and raw byte blocks. Most methods act at the
 * current position and advance it. getString(pos, len), getBinary(pos, len) and putDistance
 * instead seek to offsets counted from startOffset, which setStartOffset fixes.
 */
package com.norvoria.network.api;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class MessageBuffer {

    private final ByteBuffer buffer;

    /**
     * ISO-8859-1 maps each char to exactly one byte, so a string's length equals the bytes it
     * writes, which the padding count in putString relies on.
     */
    private static final Charset DEFAULT = Charset.forName("ISO-8859-1");

    private int startOffset = 0;

    public MessageBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
        this.buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public void nativeByteOrder() {
        buffer.order(ByteOrder.nativeOrder());
    }

    public void resetByteOrder() {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public long getLong() {
        return buffer.getLong();
    }

    /**
     * A negative length raises IllegalArgumentException and one above the remaining bytes raises
     * BufferUnderflowException, both before any array is allocated.
     */
    private void checkReadable(int len) {
        if (len < 0) {
            throw new IllegalArgumentException("Negative length: " + len);
        }
        if (len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
    }

    public String getString(int len) {
        checkReadable(len);
        byte[] b = new byte[len];
        buffer.get(b);
        // trim drops the space padding added by putString, and also any other leading or trailing
        // bytes up to space, such as zero bytes.
        return new String(b, DEFAULT).trim();
    }

    public void putString(String s, int len) {

        // A null string writes nothing but still advances len bytes, so the field width is kept.
        if (s == null) {
            skip(len);
            return;
        }

        String text = s;

        if (text.length() > len) {
            // A string longer than len is cut and ends in three dots, e.g. 10 chars into len 8
            // gives 5 chars plus "...".
            text = text.substring(0, len - 3) + "...";
        }

        buffer.put(text.getBytes(DEFAULT));
        // Pads with spaces to exactly len bytes, e.g. "AB" with len 5 writes AB and three spaces.
        int padding = len - text.length();
        for (int i = 0; i < padding; ++i) {
            buffer.put((byte) ' ');
        }
    }

    public void putString(int i, int len) {
        StringBuilder sb = new StringBuilder(len);
        sb.append(Integer.toString(i));

        while (sb.length() < len) {
            sb.insert(0, '0');
        }

        putString(sb.toString(), len);
    }

    public int getInt() {
        return buffer.getInt();
    }

    public void skip(int len) {
        buffer.position(buffer.position() + len);
    }

    public short getShort() {
        return buffer.getShort();
    }

    public byte getByte() {
        return buffer.get();
    }

    public char getChar() {
        return (char)buffer.get();
    }

    public void putByte(byte b) {
        buffer.put(b);
    }

    public void putString(String string) {
        putString(string, string.length());
    }

    public void putBuffer(MessageBuffer receivedBuffer) {
        buffer.put(receivedBuffer.backingBuffer());
    }

    public boolean hasRemaining() {
        return buffer.hasRemaining();
    }

    public int remainingBytes() {
        return buffer.capacity() - buffer.position();
    }

    public ByteBuffer backingBuffer() {
        return buffer;
    }

    public int getUnsignedShort() {
        // The mask removes sign extension, e.g. bytes FF FF read as short -1 give 65535.
        return buffer.getShort() & 0xFFFF;
    }

    public int getUnsignedByte() {
        return buffer.get() & 0xFF;
    }

    public void putInt(int value) {
        buffer.putInt(value);
    }

    public void putLong(long value) {
        buffer.putLong(value);
    }

    public void putShort(short value) {
        buffer.putShort(value);
    }

    public void putNTString(String string, int length) {
        String tmp = string;
        if (string.length() > length) {
            tmp = string.substring(0, length);
        }
        putString(tmp);
        buffer.put((byte)'\0');
    }

    public int position() {
        return buffer.position();
    }

    /**
     * Back-patches an int at pos with the distance from startOffset to the current position, then
     * returns there, e.g. startOffset 0, pos 212 and position 424 writes 424 at 212 and leaves the
     * position at 424.
     */
    public void putDistance(int pos) {
        int length = position() - startOffset;
        int currentPosition = position();
        buffer.position(pos);
        putInt(length);
        buffer.position(currentPosition);
    }

    public void setStartOffset(int pos) {
        this.startOffset = pos;
    }

    public void putBinary(byte[] content, int contentLen) {
        if (contentLen != 0) {
            buffer.put(content, 0, contentLen);
        }
    }

    public byte[] getBinary(int pos, int len) {
        // Unlike getString(pos, len), the old position is not restored; it ends right after the
        // bytes read.
        buffer.position(pos + startOffset);
        return getBinary(len);
    }

    public byte[] getBinary(int len) {
        checkReadable(len);
        byte[] val = new byte[len];
        buffer.get(val);
        return val;
    }

    public String getString(int pos, int len) {
        int oldPos = buffer.position();
        buffer.position(pos + startOffset);
        checkReadable(len);
        byte[] b = new byte[len];
        buffer.get(b);
        String localStr = new String(b, DEFAULT);
        buffer.position(oldPos);
        return localStr.trim();
    }

    /**
     * Returns a new message-buffer with the same content. The duplicate has an own independent position.
     * @return A new buffer having the same content at the same position.
     */
    public MessageBuffer duplicate() {
        // The constructor sets little-endian order on the duplicate, and its startOffset starts
        // again at 0.
        return new MessageBuffer(buffer.duplicate());
    }
}
