// Stand-in for Minecraft's primitive NBT tags (IntTag, StringTag, ByteTag, ...), folded into one class.
package net.minecraft.nbt;

public record ValueTag(byte m_7060_, Object value) implements Tag {
    @Override
    public Tag m_6426_() {
        return this;
    }
}
