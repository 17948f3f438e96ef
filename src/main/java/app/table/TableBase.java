/*
 * Gives table readers access to fields laid out in a ByteBuffer. init must run first to locate the
 * vtable; getFieldOffset then returns a field's stored short offset, or 0 when the index is past
 * the vtable length.
 */
package app.table;

import com.google.flatbuffers.Utf8;
import com.google.flatbuffers.Utf8Safe;

import java.nio.ByteBuffer;

public class TableBase {
    public ByteBuffer buffer;
    public int position;
    public int vtable;
    public int vtableLength;

    public TableBase() {
        if (Utf8.getDefault() == null) {
            Utf8.setDefault(new Utf8Safe());
        }
    }

    public int getFieldOffset(int field) {
        if (field < this.vtableLength) {
            return this.buffer.getShort(this.vtable + field);
        }
        return 0;
    }

    public void init(int position, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.position = position;
            // The vtable sits at position minus the signed int stored at position.
            this.vtable = position - buffer.getInt(position);
            this.vtableLength = this.buffer.getShort(this.vtable);
            return;
        }
        this.position = 0;
        this.vtable = 0;
        this.vtableLength = 0;
    }
}
