// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new ValueTag((byte) 8, value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new ValueTag((byte) 3, value));
    }

    public void m_128344_(String key, byte value) {
        tags.put(key, new ValueTag((byte) 1, value));
    }

    public void m_128379_(String key, boolean value) {
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    public void m_128362_(String key, UUID value) {
        // Stored as a UUID object under type 11, where Minecraft stores a four-int array, so
        // m_128403_ only recognises values put through this method.
        tags.put(key, new ValueTag((byte) 11, value));
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof ValueTag v && v.value() instanceof UUID;
    }

    public UUID m_128342_(String key) {
        return (UUID) ((ValueTag) tags.get(key)).value();
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.m_7060_() == type || type == 99 && tag instanceof ValueTag v && v.value() instanceof Number);
    }

    private Object value(String key) {
        return tags.get(key) instanceof ValueTag v ? v.value() : null;
    }

    public int m_128451_(String key) {
        return value(key) instanceof Number n ? n.intValue() : 0;
    }

    public byte m_128445_(String key) {
        return value(key) instanceof Number n ? n.byteValue() : 0;
    }

    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    public String m_128461_(String key) {
        return value(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == elementType) ? l : new ListTag();
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints the map's own form, not the SNBT text Minecraft writes.
        return tags.toString();
    }
}
