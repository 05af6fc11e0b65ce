/*
 * Builds the string JEI compares to tell skateboard stacks apart, reading every field from the
 * SkateboardData decoded from the stack. Stacks whose strings match count as one subtype, so each
 * labelled segment appended here splits the listing further.
 */
package brarano.compat.jei;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.SkateboardData;

import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.world.item.ItemStack;

/**
 * JEI subtype interpreter: skateboards get a UID built from wood, wheel type, grip tape, banner
 * and RemovedShimmer state; other items only use the wood id.
 */
public class SkateboardSubtypeInterpreter implements IIngredientSubtypeInterpreter<ItemStack> {

	/**
	 * Single shared instance; the constructor is private, so registration has to use this one.
	 */
	public static final SkateboardSubtypeInterpreter INSTANCE = new SkateboardSubtypeInterpreter();

	private SkateboardSubtypeInterpreter() {
	}

	@Override
	public String apply(final ItemStack itemStack, final UidContext context) {
		// Decoded before the item check because the fallback branch also reads the wood block.
		SkateboardData data = SkateboardData.fromStack(itemStack);
		if (!itemStack.m_150930_(IWSItemRegistry.SKATEBOARD.get()))
			return data.getWoodBlock().toString();

		// Each value follows its own label, so one field's text can't be read as part of the next.
		// Custom grip tape writes its item id and tint instead of the plain colour.
		StringBuilder subtype = new StringBuilder(data.getWoodBlock().toString())
				.append("|wheel=").append(data.getWheelType().name());
		if (data.hasGripTape()) {
			if (data.hasCustomGripTape()) {
				subtype.append("|grip=").append(data.getGripTapeItemId())
						.append("@tint=").append(data.getGripTapeTint());
			}
			else {
				subtype.append("|grip=").append(data.getGripTapeColor().m_41065_());
			}
		}
		if (data.hasBanner()) {
			subtype.append("|banner=").append(data.getBannerTag());
		}
		// Always appended, as true or false, so boards that differ only in this flag still get
		// distinct UIDs.
		subtype.append("|removed_shimmer=")
				.append(itemStack.m_41782_() && itemStack.m_41783_().m_128471_("RemovedShimmer"));
		return subtype.toString();
	}
}
