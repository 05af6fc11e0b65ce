package brarano.server.item;

import brarano.compat.DeckMaterialCompat;
import brarano.server.entity.IWSEntityRegistry;
import brarano.server.entity.RideItemActions;
import brarano.server.entity.SkateboardEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;

/**
 * A skateboard item; its look is the SkateboardData on the stack.
 */
public class BaseSkateboardItem extends Item implements CustomTabBehavior {
	public BaseSkateboardItem(Item.Properties properties) {
		super(properties);
	}

	/**
	 * Always enchantable, like the other ride items.
	 */
	@Override
	public boolean isEnchantable(ItemStack stack) {
		return true;
	}

	@Override
	public int getEnchantmentValue() {
		return 1;
	}

	/**
	 * A board shimmers until shimmering wax (or an illager skater) sets its RemovedShimmer flag.
	 */
	@Override
	public boolean isFoil(ItemStack stack) {
		return !IWSItemData.copyCustomData(stack).getBoolean("RemovedShimmer");
	}

	/**
	 * A deck of another mod's slab is named by that mod's wood; other decks keep the item's name.
	 */
	@Override
	public Component getName(ItemStack stack) {
		Component deck = DeckMaterialCompat.getDisplayName(SkateboardData.fromStack(stack).getWoodBlock());
		return deck != null ? deck : super.getName(stack);
	}

	@Override
	public void fillItemCategory(CreativeModeTab.Output contents) {
		contents.accept(this.getDefaultInstance());
	}

	/**
	 * Sets the board down where the player looks, carrying the used stack and its data.
	 */
	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return RideItemActions.place(this, level, player, hand, () -> this.getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE),
			() -> IWSEntityRegistry.SKATEBOARD.get().create(level), SkateboardEntity::setItemStack);
	}
}
