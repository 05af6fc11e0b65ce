// Stand-in for Citadel's SpecialRecipeInGuideBook: how a recipe shows in a guide book.
package com.github.alexthe666.citadel.recipe;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface SpecialRecipeInGuideBook {
    NonNullList<Ingredient> getDisplayIngredients();

    ItemStack getDisplayResultFor(NonNullList<ItemStack> items);
}
