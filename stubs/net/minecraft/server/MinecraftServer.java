// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one integrated server with the overworld, data from the class path.
package net.minecraft.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MinecraftServer {
    private final RegistryAccess.Frozen registryAccess = new RegistryAccess.Frozen();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Map<String, CompoundTag> worldData;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final Set<UUID> ops = new HashSet<>();
    private final Commands commands;
    private int tickCount;

    public MinecraftServer() {
        this(new HashMap<>());
    }

    /** A server over a world's saved data (name to NBT), e.g. one written by an earlier server. */
    public MinecraftServer(Map<String, CompoundTag> worldData) {
        this.worldData = worldData;
        Registry<DamageType> damageTypes = new Registry<>(Registries.f_268580_);
        // Only these five vanilla damage types are built in, each with a fixed exhaustion of 0.1,
        // unlike the game, which loads every damage type from its data.
        for (String vanilla : new String[] {"generic", "generic_kill", "magic", "mob_attack", "out_of_world"}) {
            damageTypes.register(new ResourceLocation(vanilla), new DamageType(vanilla, 0.1F));
        }
        ResourceManager.list("data", "damage_type").forEach((id, json) ->
                damageTypes.register(id, new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat())));
        registryAccess.add(Registries.f_268580_, damageTypes);
        // Only entity type tags are read here. A value naming an unknown type, or a nested tag
        // reference, is dropped silently, unlike the game, which resolves nested tags and fails on
        // a missing required entry.
        for (ResourceLocation id : ResourceManager.list("data", "tags/entity_types").keySet()) {
            Set<EntityType<?>> values = new HashSet<>();
            for (JsonObject file : ResourceManager.all("data", "tags/entity_types", id)) {
                if (file.has("replace") && file.get("replace").getAsBoolean()) {
                    values.clear();
                }
                for (JsonElement value : file.getAsJsonArray("values")) {
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(value.getAsString()));
                    if (type != null) {
                        values.add(type);
                    }
                }
            }
            ForgeRegistries.ENTITY_TYPES.bindTag(TagKey.m_203882_(Registries.f_256939_, id), values);
        }
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldData));
        this.commands = new Commands();
    }

    public RegistryAccess.Frozen m_206579_() {
        return registryAccess;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public int m_129921_() {
        return tickCount;
    }

    /** One server tick: ServerTickEvent START, each player's tick inside PlayerTickEvent START and END, ServerTickEvent END. */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
        for (ServerPlayer player : playerList.getPlayers()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
    }

    /** Writes the levels' saved data back to the world's data (as saving the world does). */
    public void saveEverything() {
        overworld.m_8895_().m_78151_();
    }

    public Map<String, CompoundTag> getWorldData() {
        return worldData;
    }

    public void op(GameProfile profile) {
        ops.add(profile.getId());
    }

    public int getProfilePermissions(GameProfile profile) {
        // An op always gets level 4, unlike the game, which reads each op's own level.
        return ops.contains(profile.getId()) ? 4 : 0;
    }

    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, null, "Server", 4);
    }
}
