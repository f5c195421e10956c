/*
 * Encodes a binary upload as a fixed 416-byte header of two names, a one-byte overwrite flag and
 * the content's distance and length, followed by the content bytes. read mirrors write and reaches
 * the content through the stored distance, counted from the buffer's startOffset.
 */
package com.norvoria.protocol.generated;

import com.norvoria.network.api.MessageBuffer;
import com.norvoria.protocol.Message;

public class BinPut implements Message {

    private String name;
    private String subname;
    private String overwrite;
    private int contentDist;
    private int contentLen;
    private byte[] content;

    @Override
    public String getMessageName() {
        return "BIN_PUT";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void write(MessageBuffer buffer) {
        buffer.putString(name, 200);
        buffer.putString(subname, 200);
        buffer.putString(overwrite, 1);
        // Seven padding bytes bring the strings to 408 bytes before the two ints.
        buffer.skip(7);
        int contentPos = buffer.position();
        buffer.putInt(contentDist);
        buffer.putInt(contentLen);
        // Overwrites contentDist with the distance from startOffset to the header end, where the
        // content starts; with startOffset at the header start that is 416.
        buffer.putDistance(contentPos);
        buffer.putBinary(content, contentLen);
    }

    //CHECKSTYLE:OFF
    public String getName() {
        return name;
    }

    public String getSubname() {
        return subname;
    }

    public String getOverwrite() {
        return overwrite;
    }

    public int getContentDist() {
        return contentDist;
    }

    public int getContentLen() {
        return contentLen;
    }

    public byte[] getContent() {
        return content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public void setOverwrite(String overwrite) {
        this.overwrite = overwrite;
    }

    public void setContentDist(int contentDist) {
        this.contentDist = contentDist;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public void read(MessageBuffer buffer) {
        name = buffer.getString(200);
        subname = buffer.getString(200);
        overwrite = buffer.getString(1);
        buffer.skip(7);
        contentDist = buffer.getInt();
        contentLen = buffer.getInt();
        content = buffer.getBinary(contentDist, contentLen);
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
        // 416 = 200 + 200 + 1 + 7 + 4 + 4.
        return contentLen + 416;
    }
}
