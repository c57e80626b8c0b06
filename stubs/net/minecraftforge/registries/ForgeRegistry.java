// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new HashMap<>();
    private final ResourceKey<? extends Registry<V>> key;
    private final BiMap<ResourceLocation, V> entries = HashBiMap.create();
    private final Map<TagKey<V>, Set<V>> tags = new HashMap<>();

    private ForgeRegistry(ResourceKey<? extends Registry<V>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>(key));
    }

    public ResourceKey<? extends Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation id, V value) {
        if (entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        }
        entries.put(id, value);
    }

    @Override
    public V getValue(ResourceLocation id) {
        // An unknown id gives null here; Forge gives the registry's default entry where one is
        // set, such as air for blocks.
        return entries.get(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        // An unknown value gives null here, not Forge's default key.
        return entries.inverse().get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return entries.keySet();
    }

    @Override
    public Collection<V> getValues() {
        return entries.values();
    }

    @Override
    public Iterator<V> iterator() {
        return entries.values().iterator();
    }

    @Override
    public Codec<V> getCodec() {
        return ResourceLocation.f_135803_.comapFlatMap(
                id -> entries.containsKey(id) ? DataResult.success(entries.get(id)) : DataResult.error("Unknown registry key in " + key + ": " + id),
                this::getKey);
    }

    @Override
    public boolean isIn(TagKey<V> tag, V value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    @Override
    public void bindTag(TagKey<V> tag, Set<V> values) {
        tags.put(tag, values);
    }
}
