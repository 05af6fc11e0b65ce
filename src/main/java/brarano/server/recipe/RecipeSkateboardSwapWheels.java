package brarano.server.recipe;

import com.github.alexthe666.citadel.recipe.SpecialRecipeInGuideBook;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;
import brarano.server.item.SkateboardWheels;
import brarano.server.misc.IWSTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Shapeless recipe with one skateboard and exactly two matching wheel items. The board's previous
 * wheels come back in the wheel slots.
 */
public class RecipeSkateboardSwapWheels extends CustomRecipe implements SpecialRecipeInGuideBook {
	public RecipeSkateboardSwapWheels(ResourceLocation id, CraftingBookCategory category) {
		super(id, category);
	}
	
	public boolean matches(CraftingContainer craftingContainer, Level level) {
		ItemStack skateboard = ItemStack.f_41583_;
		ItemStack wheel1 = ItemStack.f_41583_;
		ItemStack wheel2 = ItemStack.f_41583_;
		
		for (int i = 0; i < craftingContainer.m_6643_(); i++) {
			ItemStack stack = craftingContainer.m_8020_(i);
			
			if (!stack.m_41619_()) {
				if (stack.m_204117_(IWSTags.SKATEBOARD_WHEELS)) {
					// A third wheel item rejects the grid.
					if (!wheel2.m_41619_()) return false;
					if(wheel1.m_41619_())
						wheel1 = stack;
					else
						wheel2 = stack;
				} else {
					if (!stack.m_150930_(IWSItemRegistry.SKATEBOARD.get())) return false;
					if (!skateboard.m_41619_()) return false;
					skateboard = stack;
				}
			}
		}
		
		// With a single wheel, wheel2 is still empty and the comparison fails, so two wheels of
		// the same item are required.
		return !skateboard.m_41619_() && !wheel1.m_41619_() && ItemStack.m_41656_(wheel1, wheel2);
	}
	
	public NonNullList<ItemStack> getRemainingItems(CraftingContainer craftingContainer) {
		NonNullList<ItemStack> arguments = NonNullList.m_122780_(craftingContainer.m_6643_(), ItemStack.f_41583_);
		ItemStack skateboard = ItemStack.f_41583_;
		// Every non-empty slot that isn't the skateboard counts as a wheel slot. matches
		// guarantees these slots hold only wheels.
		List<Integer> wheelsPos = new ArrayList<>();
		
		for (int i = 0; i < craftingContainer.m_6643_(); i++) {
			ItemStack stack = craftingContainer.m_8020_(i);
			
			if(stack.m_150930_(IWSItemRegistry.SKATEBOARD.get())) {
				skateboard = stack;
			} else {
				if(!stack.m_41619_())
					wheelsPos.add(i);
			}
		}
		
		if (!skateboard.m_41619_()) {
			// The skateboard's old wheels are handed back in the slots the new wheels came from
			SkateboardWheels skateWheelType = SkateboardData.fromStack(skateboard).getWheelType();
			// One old-wheel item goes into each wheel slot. For example, two wheel slots give back
			// two old wheels.
			ItemStack retrunWheels = new ItemStack(skateWheelType.getItemRegistryObject().get());
			
			for (int slot : wheelsPos) {
				// Each slot gets its own copy so no two slots share one stack.
				arguments.set(slot, retrunWheels.m_41777_());
			}
		}
		
		return arguments;
	}
	
	public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
		ItemStack wheels = ItemStack.f_41583_;
		ItemStack skateboard = ItemStack.f_41583_;

		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack stack = container.m_8020_(i);

			if (!stack.m_41619_()) {
				if (stack.m_204117_(IWSTags.SKATEBOARD_WHEELS)) {
					wheels = stack;
				} else if (stack.m_150930_(IWSItemRegistry.SKATEBOARD.get())) {
					skateboard = stack.m_41777_();
				}
			}
		}

		if(skateboard.m_41619_()) return skateboard;

		SkateboardData data = SkateboardData.fromStack(skateboard);
		// Uses the last wheel seen. Both wheels are the same item, so either one gives the same
		// type.
		data.setWheelType(SkateboardWheels.fromItem(wheels.m_41720_()));
		SkateboardData.setStackData(skateboard, data);
		
		return skateboard;
	}
	
	@Override
	public boolean m_8004_(int width, int height) {
		// Needs three slots: the board and two wheels.
		return width * height >= 3;
	}
	
	@Override
	public RecipeSerializer<?> m_7707_() {
		return IWSRecipeRegistry.SKATEBOARD_SWAP_WHEELS.get();
	}

	@Override
	public NonNullList<Ingredient> getDisplayIngredients() {
		ItemStack noTapeNoBannerSkate = new ItemStack(IWSItemRegistry.SKATEBOARD.get());
		SkateboardData clearSkateData = SkateboardData.fromStack(noTapeNoBannerSkate);
		clearSkateData.removeGripTape();
		clearSkateData.removeBanner();
		clearSkateData.setWheelType(SkateboardWheels.DEFAULT);
		SkateboardData.setStackData(noTapeNoBannerSkate, clearSkateData);

		// The wheel tag appears twice, once for each wheel slot the recipe requires.
		return NonNullList.m_122783_(Ingredient.f_43901_, Ingredient.m_43927_(noTapeNoBannerSkate), Ingredient.m_204132_(IWSTags.SKATEBOARD_WHEELS), Ingredient.m_204132_(IWSTags.SKATEBOARD_WHEELS));
	}

	@Override
	public ItemStack getDisplayResultFor(NonNullList<ItemStack> nonNullList) {
		ItemStack wheels = ItemStack.f_41583_;
		ItemStack skateboard = ItemStack.f_41583_;

		for (int i = 0; i < nonNullList.size(); i++) {
			ItemStack stack = nonNullList.get(i);

			if (!stack.m_41619_()) {
				if (stack.m_204117_(IWSTags.SKATEBOARD_WHEELS)) {
					wheels = stack;
				} else if (stack.m_150930_(IWSItemRegistry.SKATEBOARD.get())) {
					skateboard = stack.m_41777_();
				}
			}
		}

		if(skateboard.m_41619_()) return skateboard;

		SkateboardData data = SkateboardData.fromStack(skateboard);
		data.setWheelType(SkateboardWheels.fromItem(wheels.m_41720_()));
		SkateboardData.setStackData(skateboard, data);

		return skateboard;
	}

	@Override
	public NonNullList<ItemStack> m_7457_(Container container) {
		return getRemainingItems((CraftingContainer) container);
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess access) {
		return assemble((CraftingContainer) container, access);
	}

	@Override
	public boolean m_5818_(Container container, Level level) {
		return matches((CraftingContainer) container, level);
	}
}
