/*
 * Crafting recipe that fits new wheels on roller skates: one skates stack and exactly two matching
 * tagged skateboard wheels, with nothing else in the grid, yield a single skates item carrying
 * those wheels. The skates' old wheels come back in the wheel slots. The private assemble does all
 * validation and is shared by matches, assemble, getRemainingItems and the guide-book result, so
 * they agree on what is craftable.
 */
package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.RollerSkateWheelData;
import brarano.server.item.RollerSkatesItem;
import brarano.server.item.SkateboardWheelsItem;
import brarano.server.misc.IWSTags;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class RecipeRollerSkatesSwapWheels
		extends CustomRecipe
		implements SpecialRecipeInGuideBook
{
	public RecipeRollerSkatesSwapWheels(CraftingBookCategory category)
	{
		super(category);
	}

	private static ItemStack assemble(List<ItemStack> items)
	{
		var skates = ItemStack.EMPTY;
		var wheels = ItemStack.EMPTY;
		var wheelCount = 0;
		// Empty slots are skipped; a second skates stack, a wheel that differs from the first, an
		// untagged wheel or any other item rejects the grid at once.
		for (final var stack : items)
		{
			if (stack.isEmpty())
				continue;
			else if (stack.getItem() instanceof RollerSkatesItem)
				if (!skates.isEmpty())
					return ItemStack.EMPTY;
				else skates = stack;
			else if (stack.getItem() instanceof SkateboardWheelsItem &&
					stack.is(IWSTags.SKATEBOARD_WHEELS))
				if (!wheels.isEmpty() &&
						!SkateboardWheelsItem.sameWheels(wheels, stack))
					return ItemStack.EMPTY;
				else
				{
					wheels = stack;
					wheelCount += 1;
				}
			else return ItemStack.EMPTY;
		}
		// Example: skates plus one wheel leave wheelCount at 1 and fail; skates plus three
		// matching wheels reach 3 and fail too.
		if (skates.isEmpty() || wheels.isEmpty() || wheelCount != 2)
			return ItemStack.EMPTY;
		// Copies the skates with count 1 so their other data carries over while the wheels are
		// replaced.
		final var result = skates.copyWithCount(1);
		RollerSkateWheelData.setWheels(result, wheels);
		return result;
	}

	@Override
	public boolean matches(CraftingInput crafting, Level level)
	{
		return !assemble(crafting.items()).isEmpty();
	}

	@Override
	public ItemStack assemble(CraftingInput crafting,
								HolderLookup.Provider access)
	{
		return assemble(crafting.items());
	}

	/** Gives the replaced wheels back in the slots of the new ones. */
	@Override
	public NonNullList<ItemStack> getRemainingItems(CraftingInput input)
	{
		final var result = NonNullList.withSize(
				input.size(), ItemStack.EMPTY);
		// A grid that can't be crafted leaves every remainder empty.
		if (assemble(input.items()).isEmpty())
			return result;
		// The old wheels are read from the first skates stack; the skates slot itself stays empty,
		// so the skates are consumed.
		final var oldWheels = input.items().stream()
				.filter(stack -> stack.getItem() instanceof RollerSkatesItem)
				.findFirst()
				.map(RollerSkateWheelData::getWheelStack)
				.orElse(ItemStack.EMPTY);
		// Each wheel slot gets its own copy, so putting in two new wheels gives two stacks of old
		// wheels back.
		for (var i = 0; i != input.size(); i += 1)
			if (input.getItem(i).getItem() instanceof SkateboardWheelsItem)
				result.set(i, oldWheels.copy());
		return result;
	}

	@Override
	public boolean canCraftInDimensions(int width, int height)
	{
		// Three slots fit the skates and both wheels.
		return width * height >= 3;
	}

	@Override
	public RecipeSerializer<?> getSerializer()
	{
		return IWSRecipeRegistry.ROLLER_SKATES_SWAP_WHEELS.get();
	}

	@Override
	public NonNullList<Ingredient> getDisplayIngredients()
	{
		// Ingredient.EMPTY is the list's default element; the three entries are the skates and the
		// two wheel slots.
		return NonNullList.of(Ingredient.EMPTY,
				Ingredient.of(IWSItemRegistry.ROLLER_SKATES.get()),
				Ingredient.of(IWSTags.SKATEBOARD_WHEELS),
				Ingredient.of(IWSTags.SKATEBOARD_WHEELS));
	}

	@Override
	public ItemStack getDisplayResultFor(NonNullList<ItemStack> input)
	{
		// Reuses the shared validation, so the guide shows a result only for a valid grid.
		return assemble(input);
	}
}
