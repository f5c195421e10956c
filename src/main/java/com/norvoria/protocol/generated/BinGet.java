/*
 * Encodes a request of two 200-byte space-padded names and an int in a fixed 408-byte layout, with
 * read mirroring the field order of write.
 */
package com.norvoria.protocol.generated;

import com.norvoria.network.api.MessageBuffer;
import com.norvoria.protocol.Message;

public class BinGet implements Message {

    private String name;
    private String subname;
    private int ahIdnr;

    @Override
    public String getMessageName() {
        return "BIN_GET";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void write(MessageBuffer buffer) {
        // A null name writes no bytes but still advances 200, since putString then skips the
        // field.
        buffer.putString(name, 200);
        buffer.putString(subname, 200);
        buffer.putInt(ahIdnr);
        // Four padding bytes end the record; write leaves them unchanged and read ignores them.
        buffer.skip(4);
    }

    //CHECKSTYLE:OFF
    public String getName() {
        return name;
    }

    public String getSubname() {
        return subname;
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    @Override
    public void read(MessageBuffer buffer) {
        name = buffer.getString(200);
        subname = buffer.getString(200);
        ahIdnr = buffer.getInt();
        buffer.skip(4);
    }
    //CHECKSTYLE:ON

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        return "UCVAREXR";
    }

    @Override
    public int size() {
        // 200 + 200 + 4 + 4 padding bytes.
        return 408;
    }
}
