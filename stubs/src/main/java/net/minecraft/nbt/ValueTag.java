// Stand-in for Minecraft 1.20.1: one typed value tag (number, string or array) behind CompoundTag's puts.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

final class ValueTag implements Tag {
    final byte id;
    final Object value;

    ValueTag(int id, Object value) { this.id = (byte) id; this.value = value; }

    public byte m_7060_() { return id; }

    public ValueTag m_6426_() {
        Object v = value instanceof int[] a ? a.clone() : value instanceof byte[] b ? b.clone() : value instanceof long[] l ? l.clone() : value;
        return new ValueTag(id, v);
    }

    @Override public boolean equals(Object o) { return o instanceof ValueTag t && t.id == id && Objects.deepEquals(t.value, value); }

    @Override public int hashCode() { return id * 31 + Arrays.deepHashCode(new Object[]{value}); }

    @Override public String toString() {
        return switch (id) {
            case 1 -> value + "b"; case 2 -> value + "s"; case 4 -> value + "L"; case 5 -> value + "f"; case 6 -> value + "d";
            // Always double-quoted; Minecraft single-quotes text holding a double quote.
            case 8 -> '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
            // Unlike Minecraft, byte and long array elements get no B or L suffix.
            case 7 -> "[B;" + Arrays.toString((byte[]) value).replaceAll("[\\[\\] ]", "") + "]";
            case 11 -> "[I;" + Arrays.toString((int[]) value).replaceAll("[\\[\\] ]", "") + "]";
            case 12 -> "[L;" + Arrays.toString((long[]) value).replaceAll("[\\[\\] ]", "") + "]";
            default -> String.valueOf(value);
        };
    }
}
