// Stand-in for Minecraft's net.minecraft.core.Registry (a data-driven registry such as damage types).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public void register(ResourceLocation id, T value) {
        // A repeated id silently replaces the entry here; Minecraft's registry refuses duplicate
        // keys.
        entries.put(id, new Holder.Reference<>(ResourceKey.m_135785_(key, id), value));
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> id) {
        Holder.Reference<T> holder = entries.get(id.location());
        if (holder == null) {
            throw new IllegalStateException("Missing key in " + key + ": " + id);
        }
        return holder;
    }
}
