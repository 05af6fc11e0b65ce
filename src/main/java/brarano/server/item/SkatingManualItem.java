/*
 * Makes the manual item open its screen when used: the client passes the held stack to the proxy,
 * and both sides return a sided success.
 */
package brarano.server.item;

import brarano.BraranoMod;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The skating manual: used on the client, it opens the manual screen with its stack.
 */
public class SkatingManualItem extends Item {
	public SkatingManualItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Only the client has a screen to open; the server just reports the use.
		if (level.isClientSide) {
			BraranoMod.PROXY.openManual(stack);
		}
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
	}
}
