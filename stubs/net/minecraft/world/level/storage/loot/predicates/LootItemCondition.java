// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.predicates.LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    // Dispatches on "condition"; only minecraft:random_chance {"chance": float} is known.
    Codec<LootItemCondition> CODEC = ((MapCodec<LootItemCondition>) o -> ResourceLocation.f_135803_.fieldOf("condition").decode(o)
            .flatMap(type -> type.equals(new ResourceLocation("minecraft", "random_chance"))
                    ? Codec.FLOAT.fieldOf("chance").decode(o).map(chance -> (LootItemCondition) context -> context.getRandom().nextFloat() < chance)
                    : DataResult.<LootItemCondition>error("Unknown loot condition: " + type))).codec();
}
