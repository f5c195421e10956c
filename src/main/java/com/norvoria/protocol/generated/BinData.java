/*
 * Carries a binary block with header fields and encodes it as a fixed 424-byte header, plus the
 * Timestamp's own bytes, followed by the content. write and read use the same field order. The
 * content's start is kept in the header as a distance from the buffer's startOffset: write
 * back-patches it once the header ends, and read seeks to the content with it.
 */
package com.norvoria.protocol.generated;

import com.norvoria.network.api.MessageBuffer;
import com.norvoria.protocol.Message;

public class BinData implements Message {

    private String type;
    private String name;
    private Timestamp timestamp = new Timestamp();
    private int contentDist;
    private int contentLen;
    private int ahIdnr;
    private String objectName;
    private String unpack;

    private String fileType;

    private byte[] content;

    @Override
    public String getMessageName() {
        return "BIN_DATA";
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void write(MessageBuffer buffer) {
        buffer.putString(type, 8);
        buffer.putString(name, 200);
        timestamp.write(buffer);
        // Remembers where contentDist is written so putDistance can overwrite it once the header
        // end is known.
        int contentPos = buffer.position();
        buffer.putInt(contentDist);
        buffer.putInt(contentLen);
        buffer.putInt(ahIdnr);
        buffer.putString(objectName, 200);
        buffer.putString(unpack, 1);
        buffer.putString(fileType, 1);
        // Two padding bytes close the header; their existing contents are left as they were.
        buffer.skip(2);
        // Replaces the contentDist just written with the distance from startOffset to here, where
        // the content begins, so the value from setContentDist never reaches the buffer.
        buffer.putDistance(contentPos);
        // A contentLen of 0 writes no bytes, so content may then be null.
        buffer.putBinary(content, contentLen);
    }

    //CHECKSTYLE:OFF
    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public int getContentDist() {
        return contentDist;
    }

    public int getContentLen() {
        return contentLen;
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getUnpack() {
        return unpack;
    }

    public String getFileType() {
        return fileType;
    }

    public byte[] getContent() {
        return content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public void setContentDist(int contentDist) {
        this.contentDist = contentDist;
    }

    public void setContentLen(int contentLen) {
        this.contentLen = contentLen;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setUnpack(String unpack) {
        this.unpack = unpack;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public void read(MessageBuffer buffer) {
        type = buffer.getString(8);
        name = buffer.getString(200);
        timestamp.read(buffer);
        contentDist = buffer.getInt();
        contentLen = buffer.getInt();
        ahIdnr = buffer.getInt();
        objectName = buffer.getString(200);
        unpack = buffer.getString(1);
        fileType = buffer.getString(1);
        buffer.skip(2);
        // Seeks to startOffset + contentDist and leaves the position right after the content.
        content = buffer.getBinary(contentDist, contentLen);
    }

    //CHECKSTYLE:ON

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        return "null";
    }

    @Override
    public int size() {
        // 424 is the fixed fields: 8 + 200 + 4 + 4 + 4 + 200 + 1 + 1 + 2.
        return timestamp.size() + contentLen + 424;
    }
}
