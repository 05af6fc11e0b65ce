// Stand-in for Minecraft's RecipeSerializer: reads a recipe of its type from the recipe JSON and sends it to clients.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ArmorDyeRecipe> ARMOR_DYE = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, "crafting_special_armordye",
            new SimpleCraftingRecipeSerializer<>(ArmorDyeRecipe::new));

    MapCodec<T> codec();

    StreamCodec<RegistryFriendlyByteBuf, T> streamCodec();
}
