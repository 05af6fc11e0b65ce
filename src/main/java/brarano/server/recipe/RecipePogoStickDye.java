/*
 * Crafting recipe that dyes a pogo stick. Matching, assembly and the guide-book preview all use
 * one shared scan, which looks for a plain or already-dyed pogo stick plus dyes. The output is a
 * dyed pogo stick whose colour mixes any existing colour with the new dyes.
 */
package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;

import brarano.server.item.IWSItemRegistry;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class RecipePogoStickDye extends CustomRecipe implements SpecialRecipeInGuideBook {
    public RecipePogoStickDye(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // A non-null scan result is the only match test, so any layout the scan accepts counts as
        // a match.
        return ingredients(input.items()) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return dye(ingredients(input.items()));
    }

    private static SkatingDyeColors.Ingredients ingredients(List<ItemStack> items) {
        return SkatingDyeColors.ingredients(items,
                stack -> stack.is(IWSItemRegistry.POGO_STICK.get()) || stack.is(IWSItemRegistry.DYED_POGO_STICK.get()));
    }

    private static ItemStack dye(SkatingDyeColors.Ingredients ingredients) {
        // Null means no valid combination, so assemble or the preview on a non-matching input
        // yields an empty stack.
        if (ingredients == null) {
            return ItemStack.EMPTY;
        }

        // transmuteCopy keeps the source stack's components while switching to the dyed item, so
        // an earlier DYED_COLOR is mixed in on the next line. Count 1 limits the output to a
        // single stick.
        ItemStack converted = ingredients.item().transmuteCopy(IWSItemRegistry.DYED_POGO_STICK.get(), 1);
        converted.set(DataComponents.DYED_COLOR, SkatingDyeColors.mix(converted.get(DataComponents.DYED_COLOR), ingredients.dyes()));
        return converted;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Two slots are needed, one for the stick and one for a dye. A 1x1 grid gives 1 and is
        // rejected.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return IWSRecipeRegistry.POGO_STICK_DYE.get();
    }

    @Override
    public NonNullList<Ingredient> getDisplayIngredients() {
        // The guide book shows a plain stick with red dye as a fixed example.
        return NonNullList.of(Ingredient.EMPTY,
                Ingredient.of(IWSItemRegistry.POGO_STICK.get()),
                Ingredient.of(Items.RED_DYE));
    }

    @Override
    public ItemStack getDisplayResultFor(NonNullList<ItemStack> items) {
        return dye(ingredients(items));
    }
}
