/*
 * Adds a roller-skate offer to the wandering trader's rare trades through a NeoForge event and
 * builds that offer: skates in a random dye colour with randomly chosen wheels, sold for 18
 * emeralds with a stock of one. addRareSkaterOffer is a separate path that adds the same kind of
 * offer to an existing list with a one-in-ten chance, but not if the list already sells skates.
 */
package brarano.server.entity.rollerskates;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.RollerSkateWheelData;
import brarano.server.item.RollerSkatesItem;
import brarano.server.item.SkateboardWheels;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

/** Registers and constructs the wandering trader's roller-skate offer. */
@EventBusSubscriber(modid = "brarano")
public final class RollerSkateTrades {
    public static final int EMERALD_PRICE = 18;
    public static final int STOCK = 1;
    /** One in this many calls of addRareSkaterOffer adds a skate offer. */
    public static final int SKATER_CHANCE_DENOMINATOR = 10;
    /**
     * Cached once, so each offer picks from every dye colour.
     */
    private static final DyeColor[] SHOE_COLORS = DyeColor.values();

    private RollerSkateTrades() {
    }

    @SubscribeEvent
    public static void registerWanderingTraderTrades(WandererTradesEvent event) {
        // The factory is registered rather than a finished offer, so each call builds a fresh
        // random offer.
        event.getRareTrades().add(RollerSkateTrades::createOffer);
    }

    public static MerchantOffer createOffer(Entity trader, RandomSource random) {
        RollerSkatesItem item = IWSItemRegistry.ROLLER_SKATES.get();
        ItemStack stack = item.createColoredStack(
                SHOE_COLORS[random.nextInt(SHOE_COLORS.length)].getTextureDiffuseColor());
        List<SkateboardWheels> wheels = SkateboardWheels.allAvailable();
        // With no wheels available, the default wheels are used instead of calling nextInt(0).
        SkateboardWheels selectedWheels = wheels.isEmpty()
                ? SkateboardWheels.DEFAULT
                : wheels.get(random.nextInt(wheels.size()));
        RollerSkateWheelData.setWheels(stack, selectedWheels);
        // Following MerchantOffer's constructor, 5 is the experience given to the trader and 0.05
        // the price multiplier.
        return new MerchantOffer(new ItemCost(Items.EMERALD, EMERALD_PRICE), stack, STOCK, 5, 0.05F);
    }

    public static void addRareSkaterOffer(Entity trader, MerchantOffers offers, RandomSource random) {
        // This check keeps a list from ever holding two skate offers.
        for (MerchantOffer offer : offers) {
            if (offer.getResult().getItem() instanceof RollerSkatesItem) {
                return;
            }
        }
        // nextInt(10) == 0 succeeds on one value out of ten, about 10% of calls.
        if (random.nextInt(SKATER_CHANCE_DENOMINATOR) == 0) {
            offers.add(createOffer(trader, random));
        }
    }

}
