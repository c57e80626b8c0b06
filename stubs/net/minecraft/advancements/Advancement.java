// Stand-in for Minecraft's net.minecraft.advancements.Advancement (id and criteria names from data/<ns>/advancements).
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation m_138327_, Set<String> criteria) {
}
