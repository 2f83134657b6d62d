// Stand-in for Minecraft 1.20.1: NBT compound with typed values; getters give Minecraft's defaults for missing keys.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keys iterate in insertion order, unlike Minecraft's hash-ordered compound, and every number,
 * string or array value sits in one shared value tag type rather than a tag class per type.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte m_7060_() { return 10; }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public CompoundTag copy() { return m_6426_(); }

    /**
     * A null tag is stored here and then counts as present, while Minecraft throws
     * IllegalArgumentException for it.
     */
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }                       // put
    public void m_128344_(String key, byte v) { tags.put(key, new ValueTag(1, v)); }              // putByte
    public void m_128405_(String key, int v) { tags.put(key, new ValueTag(3, v)); }               // putInt
    public void m_128356_(String key, long v) { tags.put(key, new ValueTag(4, v)); }              // putLong
    public void m_128350_(String key, float v) { tags.put(key, new ValueTag(5, v)); }             // putFloat
    public void m_128347_(String key, double v) { tags.put(key, new ValueTag(6, v)); }            // putDouble
    public void m_128359_(String key, String v) { tags.put(key, new ValueTag(8, v)); }            // putString
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }          // putBoolean

    public void m_128362_(String key, UUID id) {                                                  // putUUID: int[4]
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        tags.put(key, new ValueTag(11, new int[]{(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    public Tag m_128423_(String key) { return tags.get(key); }                                    // get
    public byte m_128435_(String key) { Tag t = tags.get(key); return t == null ? 0 : t.m_7060_(); } // getTagType
    public boolean m_128441_(String key) { return tags.containsKey(key); }                        // contains
    public boolean m_128425_(String key, int type) {                                              // contains(key, type); 99 = any number
        int id = m_128435_(key);
        return id == type || type == 99 && id >= 1 && id <= 6;
    }
    public Set<String> m_128431_() { return tags.keySet(); }                                      // getAllKeys
    public int m_128440_() { return tags.size(); }                                                // size
    public boolean m_128456_() { return tags.isEmpty(); }                                         // isEmpty
    public void m_128473_(String key) { tags.remove(key); }                                       // remove

    private Number num(String key) { return tags.get(key) instanceof ValueTag v && v.value instanceof Number n ? n : 0; }

    public byte m_128445_(String key) { return num(key).byteValue(); }                            // getByte
    public int m_128451_(String key) { return num(key).intValue(); }                              // getInt
    public long m_128454_(String key) { return num(key).longValue(); }                            // getLong
    public float m_128457_(String key) { return num(key).floatValue(); }                          // getFloat
    public double m_128459_(String key) { return num(key).doubleValue(); }                        // getDouble
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }                          // getBoolean
    public String m_128461_(String key) { return tags.get(key) instanceof ValueTag v && v.value instanceof String s ? s : ""; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) {                                              // getList(key, elementType)
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag();
    }

    public boolean m_128403_(String key) {                                                        // hasUUID
        return tags.get(key) instanceof ValueTag v && v.value instanceof int[] a && a.length == 4;
    }

    public UUID m_128342_(String key) {                                                           // getUUID
        int[] a = (int[]) ((ValueTag) tags.get(key)).value;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public boolean equals(Object o) { return o == this || o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k.matches("[A-Za-z0-9._+-]+") ? k : '"' + k + '"').append(':').append(v));
        return b.append('}').toString();
    }
}
