package com.norvoria.protocol.generated;

import com.norvoria.network.api.MessageBuffer;

/**
 * Timestamp struct with a fixed layout of 8 bytes: milliseconds since 1970.
 */
public class Timestamp {

    private long time;

    public void write(MessageBuffer buffer) {
        buffer.putLong(time);
    }

    //CHECKSTYLE:OFF
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void read(MessageBuffer buffer) {
        time = buffer.getLong();
    }
    //CHECKSTYLE:ON

    public int size() {
        return 8;
    }
}
