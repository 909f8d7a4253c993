/*
 * Decodes protobuf wire format from a window of a byte array, keeping one read position that each
 * read moves forward. readMessage hands back a sub-reader over the same array.
 */
package unnamed;

/**
 * Reads protobuf wire format from data[offset, offset + length).
 */
public final class ProtoReader {
    private final byte[] data;
    private final int end;
    private int position;

    public ProtoReader(byte[] data, int offset, int length) {
        this.data = data;
        this.position = offset;
        this.end = offset + length;
    }

    public boolean hasMore() {
        return position < end;
    }

    /**
     * The next key as (field number, wire type).
     */
    public FieldPair readTag() {
        long key = readLong();
        // The low three bits are the wire type and the rest is the field number: key 18 gives
        // field 2, wire type 2.
        return new FieldPair(Integer.valueOf((int) (key >>> 3)), Integer.valueOf((int) (key & 7)));
    }

    /**
     * A varint; reading past the end throws.
     */
    public long readLong() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (position >= end) {
                throw new IllegalStateException("Truncated varint");
            }
            byte b = data[position++];
            // Each byte adds 7 bits, least significant first, and a byte with its top bit clear is
            // non-negative and ends the varint. For example, bytes 0xAC 0x02 give 44 + (2 << 7) =
            // 300.
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    public String readString() {
        int length = (int) readLong();
        String s = new String(data, position, length, CharsetConstants.UTF_8);
        position += length;
        return s;
    }

    /**
     * A reader over the next length-delimited bytes, which this reader then skips.
     */
    public ProtoReader readMessage() {
        // The sub-reader covers [position, position + length) and this reader moves past it, so
        // nested fields are read through the sub-reader.
        int length = (int) readLong();
        ProtoReader reader = new ProtoReader(data, position, length);
        position += length;
        return reader;
    }

    public void skipField(int wireType) {
        // Wire types 0, 1, 2 and 5 are varint, 8-byte, length-delimited and 4-byte. Any other
        // type, including the group types 3 and 4, throws.
        switch (wireType) {
            case 0:
                readLong();
                break;
            case 1:
                position += 8;
                break;
            case 2:
                int length = (int) readLong();
                position += length;
                break;
            case 5:
                position += 4;
                break;
            default:
                throw new IllegalArgumentException("Unsupported wire type " + wireType);
        }
    }
}
