package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardMaterials;
import brarano.server.item.SkateboardWheels;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WoolCarpetBlock;

/**
 * Shapeless recipe that takes exactly one skateboard without grip tape and one grip material,
 * placed anywhere in the grid.
 */
public class RecipeSkateboardGripTape extends CustomRecipe implements SpecialRecipeInGuideBook {
	public RecipeSkateboardGripTape(ResourceLocation id, CraftingBookCategory category) {
		super(id, category);
	}
	
	public boolean matches(CraftingContainer craftingContainer, Level level) {
		ItemStack skateboard = ItemStack.f_41583_;
		ItemStack carpet = ItemStack.f_41583_;
		
		for (int i = 0; i < craftingContainer.m_6643_(); i++) {
			ItemStack stack = craftingContainer.m_8020_(i);
			
			if (!stack.m_41619_()) {
				if (SkateboardMaterials.isGripMaterial(stack)) {
					// A second grip material rejects the grid, so exactly one is used.
					if (!carpet.m_41619_()) return false;
					carpet = stack;
				} else {
					// Any item that is neither a grip material nor a skateboard makes the grid
					// fail.
					if (!stack.m_150930_(IWSItemRegistry.SKATEBOARD.get())) return false;
					if (!skateboard.m_41619_()) return false;
					if (SkateboardData.fromStack(stack).hasGripTape()) return false; //Can't put grip tape on a skateboard if it already has that
					
					skateboard = stack;
				}
			}
		}
		
		return !skateboard.m_41619_() && !carpet.m_41619_();
	}
	
	public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
		ItemStack carpet = ItemStack.f_41583_;
		ItemStack skateboard = ItemStack.f_41583_;

		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack stack = container.m_8020_(i);

			if (!stack.m_41619_()) {
				if (SkateboardMaterials.isGripMaterial(stack)) {
					carpet = stack;
				} else if (stack.m_150930_(IWSItemRegistry.SKATEBOARD.get())) {
					// Copy, so the skateboard in the grid is left unchanged and the result is a
					// separate stack.
					skateboard = stack.m_41777_();
				}
			}
		}

		if(skateboard.m_41619_()) return skateboard;

		SkateboardData data = SkateboardData.fromStack(skateboard);

		// A wool carpet is stored only by its dye colour. Any other grip material is stored as the
		// whole stack.
		if(Block.m_49814_(carpet.m_41720_()) instanceof WoolCarpetBlock woolCarpetBlock) {
			data.setGripTape(woolCarpetBlock.m_58309_());
		} else {
			// Keeps an empty carpet slot from being written as custom grip tape.
			if(!carpet.m_41619_())
				data.setCustomGripTape(carpet);
		}

		SkateboardData.setStackData(skateboard, data);

		return skateboard;
	}
	
	@Override
	public boolean m_8004_(int width, int height) {
		// Needs at least one slot for each of the two ingredients.
		return width * height >= 2;
	}
	
	@Override
	public RecipeSerializer<?> m_7707_() {
		return IWSRecipeRegistry.SKATEBOARD_GRIP_TAPE.get();
	}

	@Override
	public NonNullList<Ingredient> getDisplayIngredients() {
		// The guide shows a plain board: no grip tape, no banner and default wheels.
		ItemStack noTapeNoBannerSkate = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
		SkateboardData clearSkateData = SkateboardData.fromStack(noTapeNoBannerSkate);
		clearSkateData.removeGripTape();
		clearSkateData.removeBanner();
		clearSkateData.setWheelType(SkateboardWheels.DEFAULT);
		SkateboardData.setStackData(noTapeNoBannerSkate, clearSkateData);

		// The first argument is the list's default value, not a shown slot.
		return NonNullList.m_122783_(Ingredient.f_43901_, Ingredient.m_43927_(noTapeNoBannerSkate), Ingredient.m_204132_(ItemTags.f_215867_));
	}

	@Override
	public ItemStack getDisplayResultFor(NonNullList<ItemStack> nonNullList) {
		ItemStack carpet = ItemStack.f_41583_;
		ItemStack skateboard = ItemStack.f_41583_;

		for (int i = 0; i < nonNullList.size(); i++) {
			ItemStack stack = nonNullList.get(i);

			if (!stack.m_41619_()) {
				if (SkateboardMaterials.isGripMaterial(stack)) {
					carpet = stack;
				} else if (stack.m_150930_(IWSItemRegistry.SKATEBOARD.get())) {
					skateboard = stack.m_41777_();
				}
			}
		}

		if(skateboard.m_41619_()) return skateboard;

		SkateboardData data = SkateboardData.fromStack(skateboard);

		if(Block.m_49814_(carpet.m_41720_()) instanceof WoolCarpetBlock woolCarpetBlock) {
			data.setGripTape(woolCarpetBlock.m_58309_());
		} else {
			if(!carpet.m_41619_())
				data.setCustomGripTape(carpet);
		}

		SkateboardData.setStackData(skateboard, data);

		return skateboard;
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess access) {
		// Only crafting containers are expected. Any other container type fails the cast.
		return assemble((CraftingContainer) container, access);
	}

	@Override
	public boolean m_5818_(Container container, Level level) {
		return matches((CraftingContainer) container, level);
	}
}
