// Stand-in for Minecraft's net.minecraft.core.RegistryCodecs.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

public final class RegistryCodecs {
    private RegistryCodecs() {}

    // homogeneousList: one id or a list of ids, each a registered value of the registry.
    public static <E> Codec<HolderSet<E>> m_206277_(ResourceKey<? extends Registry<E>> registryKey) {
        // Tag references written as #namespace:path, which Minecraft's codec accepts, fail here.
        Codec<Holder<E>> one = ResourceLocation.f_135803_.comapFlatMap(id -> {
            IForgeRegistry<E> registry = ForgeRegistries.lookup(registryKey);
            return registry.containsKey(id) ? DataResult.success(Holder.m_205709_(registry.getValue(id)))
                    : DataResult.<Holder<E>>error("Unknown id in " + registryKey.location() + ": " + id);
        }, h -> ForgeRegistries.lookup(registryKey).getKey(h.value()));
        Codec<List<Holder<E>>> list = one.listOf();
        return json -> (json.isJsonArray() ? list.parse(json) : one.parse(json).map(List::of)).map(HolderSet::new);
    }
}
