/*
 * Crafting recipe that recolours one dyeable skateboard wheels stack with one or more dyes.
 * matches, assemble and the guide-book preview all go through the shared dye helper, so a grid
 * matches exactly when that helper returns a non-empty stack.
 */
package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;

import brarano.server.item.SkateboardWheels;
import brarano.server.item.SkateboardWheelsItem;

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

public final class RecipeWheelsDye extends CustomRecipe implements SpecialRecipeInGuideBook {

	public RecipeWheelsDye(CraftingBookCategory category) {
		super(category);
	}

	/**
	 * Returns EMPTY when ingredients rejects the grid. Otherwise it copies the wheels as a single
	 * item and blends any colour they already carry with the dyes; mix accepts a null previous
	 * colour, which covers undyed wheels.
	 */
	private static ItemStack dye(List<ItemStack> inputs) {
		SkatingDyeColors.Ingredients ingredients = SkatingDyeColors.ingredients(inputs, SkateboardWheelsItem::isDyeable);
		if (ingredients == null) {
			return ItemStack.EMPTY;
		}
		ItemStack result = ingredients.item().copyWithCount(1);
		result.set(DataComponents.DYED_COLOR, SkatingDyeColors.mix(result.get(DataComponents.DYED_COLOR), ingredients.dyes()));
		return result;
	}

	@Override
	public boolean matches(CraftingInput input, Level level) {
		return !dye(input.items()).isEmpty();
	}

	@Override
	public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
		return dye(input.items());
	}

	@Override
	public boolean canCraftInDimensions(int width, int height) {
		// Two slots are the fewest that can hold the wheels plus one dye.
		return width * height >= 2;
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return IWSRecipeRegistry.WHEELS_DYE.get();
	}

	@Override
	public NonNullList<Ingredient> getDisplayIngredients() {
		// The first argument is the list's default element, so the guide shows only default wheels
		// and red dye.
		return NonNullList.of(Ingredient.EMPTY,
				Ingredient.of(SkateboardWheels.DEFAULT.getItemRegistryObject().get()),
				Ingredient.of(Items.RED_DYE));
	}

	@Override
	public ItemStack getDisplayResultFor(NonNullList<ItemStack> inputs) {
		return dye(inputs);
	}
}
