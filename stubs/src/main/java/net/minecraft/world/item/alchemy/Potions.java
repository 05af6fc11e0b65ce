// Stand-in for Minecraft's Potions: the game's potions the mod brews from (their effects left out: nothing here reads them).
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Potions {
    public static final Holder<Potion> SWIFTNESS = register("swiftness", new Potion("swiftness"));
    public static final Holder<Potion> LONG_SWIFTNESS = register("long_swiftness", new Potion("swiftness"));
    public static final Holder<Potion> STRONG_SWIFTNESS = register("strong_swiftness", new Potion("swiftness"));

    private Potions() {
    }

    private static Holder<Potion> register(String name, Potion potion) {
        return BuiltInRegistries.POTION.registerForHolder(ResourceLocation.withDefaultNamespace(name), potion);
    }
}
