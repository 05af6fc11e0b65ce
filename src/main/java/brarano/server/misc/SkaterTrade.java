/*
 * Supplies one merchant offer per call, built from the server level, the trading entity and a
 * random source.
 */
package brarano.server.misc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

@FunctionalInterface
public interface SkaterTrade {
    MerchantOffer getOffer(ServerLevel serverLevel, Entity trader, RandomSource random);
}
