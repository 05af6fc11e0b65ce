/*
 * Toggles a shimmer flag on a skateboard crafted together with one shimmering wax. matches demands
 * exactly one board and one wax and nothing else. assemble copies the board and flips the
 * "RemovedShimmer" boolean in its custom data, so crafting the same board with wax again flips it
 * back. The guide-book methods show a bare board with wax as input and a plain new board as the
 * result.
 */
package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;

import brarano.server.item.IWSItemData;
import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardWheels;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class RecipeSkateboardShimmer extends CustomRecipe implements SpecialRecipeInGuideBook {
	public RecipeSkateboardShimmer(CraftingBookCategory category) {
		super(category);
	}
	
	/**
	 * Because assemble toggles the flag rather than setting it, a board is accepted whatever its
	 * current shimmer state.
	 */
	public boolean matches(CraftingInput craftingContainer, Level level) {
		ItemStack skateboard = ItemStack.EMPTY;
		ItemStack wax = ItemStack.EMPTY;
		
		for (int i = 0; i < craftingContainer.size(); i++) {
			ItemStack stack = craftingContainer.getItem(i);
			
			if (!stack.isEmpty()) {
				if (stack.is(IWSItemRegistry.SHIMMERING_WAX.get())) {
					if (!wax.isEmpty()) return false;
					wax = stack;
				} else {
					if (!stack.is(IWSItemRegistry.SKATEBOARD.get())) return false;
					if (!skateboard.isEmpty()) return false;
					skateboard = stack;
				}
			}
		}
		
		return !skateboard.isEmpty() && !wax.isEmpty();
	}
	
	/**
	 * Only the skateboard is read here; the presence of the wax is left to matches.
	 */
	public ItemStack assemble(CraftingInput container, HolderLookup.Provider registryAccess) {
		ItemStack skateboard = ItemStack.EMPTY;

		for (int i = 0; i < container.size(); i++) {
			ItemStack stack = container.getItem(i);

			if (!stack.isEmpty() && stack.is(IWSItemRegistry.SKATEBOARD.get())) {
				skateboard = stack.copy();
			}
		}
		
		if(skateboard.isEmpty()) return skateboard;
		
		CompoundTag rootTag = IWSItemData.copyCustomData(skateboard);
		
		// A missing key reads as false, so a board never waxed before gets true on its first craft
		// and false on the next.
		rootTag.putBoolean("RemovedShimmer", !rootTag.getBoolean("RemovedShimmer"));
		IWSItemData.setCustomData(skateboard, rootTag);
		
		return skateboard;
	}
	
	@Override
	public boolean canCraftInDimensions(int width, int height) {
		// The board plus the wax need two slots.
		return width * height >= 2;
	}
	
	@Override
	public RecipeSerializer<?> getSerializer() {
		return IWSRecipeRegistry.SKATEBOARD_SHIMMER.get();
	}

	@Override
	public NonNullList<Ingredient> getDisplayIngredients() {
		ItemStack noTapeNoBannerSkate = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
		SkateboardData clearSkateData = SkateboardData.fromStack(noTapeNoBannerSkate);
		clearSkateData.removeGripTape();
		clearSkateData.removeBanner();
		clearSkateData.setWheelType(SkateboardWheels.DEFAULT);
		SkateboardData.setStackData(noTapeNoBannerSkate, clearSkateData);

		return NonNullList.of(Ingredient.EMPTY, Ingredient.of(noTapeNoBannerSkate), Ingredient.of(IWSItemRegistry.SHIMMERING_WAX.get()));
	}

	@Override
	public ItemStack getDisplayResultFor(NonNullList<ItemStack> nonNullList) {
		// Returns a plain board rather than a toggled copy, so the guide shows no change in data.
		return new ItemStack(IWSItemRegistry.SKATEBOARD.get());
	}
}
