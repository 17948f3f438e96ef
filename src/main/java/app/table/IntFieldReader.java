package app.table;

public final class IntFieldReader extends TableBase {

    /**
     * Returns 0 when the field at vtable slot 6 is absent, because a zero slot offset marks a
     * missing field.
     */
    public int getFieldValue() {
        int value = 0;
        int offset = getFieldOffset(6);
        if (offset != 0) {
            int valueOffset = offset + this.position;
            // the field holds a relative offset to the stored int
            value = buffer.getInt(valueOffset + buffer.getInt(valueOffset));
        }
        return value;
    }

}
