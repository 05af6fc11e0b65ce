/*
 * Crafting recipe that dyes roller skates: the grid must hold a roller skates stack plus dyes, as
 * gathered by SkatingDyeColors.ingredients, and the output is one skates item whose dyed colour
 * mixes its current colour with those dyes.
 */
package brarano.server.recipe;

import brarano.server.item.RollerSkatesItem;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class RecipeRollerSkatesDye
		extends CustomRecipe
{
	public RecipeRollerSkatesDye(CraftingBookCategory category)
	{
		super(category);
	}

	@Override
	public boolean matches(CraftingInput crafting, Level level)
	{
		// Matching reuses the same ingredient scan as assemble, so the two can't disagree.
		return ingredients(crafting.items()) != null;
	}

	@Override
	public ItemStack assemble(CraftingInput crafting,
								HolderLookup.Provider access)
	{
		final var ingredients = ingredients(crafting.items());
		if (ingredients == null)
			return ItemStack.EMPTY;
		// One item is produced even if the grid stack holds more. The cast below holds as long as
		// item() is the stack picked by the roller skates predicate.
		final var result = ingredients.item().copyWithCount(1);
		final var item = (RollerSkatesItem) result.getItem();
		item.preserveWheelAppearance(result);
		// The stack may have no colour yet; mix receives whatever the stack holds, absent or not.
		result.set(DataComponents.DYED_COLOR, SkatingDyeColors.mix(
				result.get(DataComponents.DYED_COLOR), ingredients.dyes()));
		return result;
	}

	private static SkatingDyeColors.Ingredients ingredients(List<ItemStack> items)
	{
		return SkatingDyeColors.ingredients(items, item ->
				item.getItem() instanceof RollerSkatesItem);
	}

	@Override
	public boolean canCraftInDimensions(int width, int height)
	{
		// Any grid with at least two slots can fit the skates and one dye.
		return width * height >= 2;
	}

	@Override
	public RecipeSerializer<?> getSerializer()
	{
		return IWSRecipeRegistry.ROLLER_SKATES_DYE.get();
	}
}
