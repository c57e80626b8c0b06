// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager: advancements read from the data on the class path.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        // Keeps only each file's criteria names, unlike the game's full advancement parsing.
        ResourceManager.list("data", "advancements").forEach((id, json) ->
                advancements.put(id, new Advancement(id, json.getAsJsonObject("criteria").keySet())));
    }

    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }
}
