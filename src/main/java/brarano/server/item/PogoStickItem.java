/*
 * An enchantable item that hands placement to RideItemActions.place. It passes in a block
 * ray-trace that ignores fluids, a factory that creates a new pogo-stick entity, and
 * PogoStickEntity::setItemStack so the spawned entity stores the stack.
 */
package brarano.server.item;

import brarano.server.entity.IWSEntityRegistry;
import brarano.server.entity.RideItemActions;
import brarano.server.entity.pogo.PogoStickEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;

public final class PogoStickItem extends Item {
	public PogoStickItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public boolean isEnchantable(ItemStack stack) {
		return true;
	}

	@Override
	public int getEnchantmentValue() {
		// This is a low enchantability value, so enchanting tables give weaker rolls.
		return 1;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return RideItemActions.place(this, level, player, hand, () -> this.getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE),
			() -> IWSEntityRegistry.POGO_STICK.get().create(level), PogoStickEntity::setItemStack);
	}
}
