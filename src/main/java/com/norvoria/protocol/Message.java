package com.norvoria.protocol;

import com.norvoria.network.api.MessageBuffer;

/**
 * A protocol message with a fixed layout that is written to and read from a MessageBuffer.
 */
public interface Message {

    String getMessageName();

    int version();

    void write(MessageBuffer buffer);

    void read(MessageBuffer buffer);

    boolean isPrimary();

    String routine();

    int size();
}
