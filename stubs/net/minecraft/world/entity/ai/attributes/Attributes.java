// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes: those the mod and a living body need.
package net.minecraft.world.entity.ai.attributes;

/**
 * Gives each attribute a default value only, with none of the minimum and maximum bounds that
 * Minecraft's ranged attributes clamp values to.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0D);
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.1D);
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 1.0D);
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0D);
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0D);
}
