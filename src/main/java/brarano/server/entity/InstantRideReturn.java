/*
 * Returns a single ride item to a player's inventory on the server side and, if no slot is free,
 * stores it in the player's persistent data. A tick handler keeps retrying those stored items
 * until they fit. A clone handler moves the stored list to the replacement player entity so it is
 * not lost. A logout handler dismounts players from pogo sticks or roller skates that carry the
 * instant-return enchantment. The pending list lives under one persistent-data key and is read,
 * rewritten or removed by these handlers.
 */
package brarano.server.entity;

import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.entity.pogo.PogoStickEntity;
import brarano.server.entity.rollerskates.RollerSkatesEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "brarano")
public final class InstantRideReturn
{
    /**
     * Key in the player's persistent data holding a list of saved item stacks that could not be
     * placed yet.
     */
    private static final String PENDING_RETURNS = "BraranoPendingRideReturns";

    private InstantRideReturn()
    {}

    public static void returnToInventory(Player player, ItemStack stack)
    {
        if (player.level().isClientSide || stack.isEmpty())
        {
            return;
        }

        // Only one item is ever returned, even if the given stack holds more.
        ItemStack remaining = stack.copyWithCount(1);

        if (insert(player, remaining))
        {
            return;
        }

        // No free slot: keep the stack in persistent data and retry on later ticks
        CompoundTag persistent = player.getPersistentData();
        // Each entry is a saved stack; a missing key yields an empty list.
        ListTag pending = persistent.getList(PENDING_RETURNS, Tag.TAG_COMPOUND);
        // New entries are appended, so older pending items are retried first.
        pending.add(remaining.save(player.registryAccess()));
        persistent.put(PENDING_RETURNS, pending);
    }

    /**
     * Fills the first empty main-inventory slot in index order, then the offhand, and returns
     * false if the player is dead, removed or every checked slot is occupied; the stack is placed
     * as is, with no merging into partly filled stacks.
     */
    private static boolean insert(Player player, ItemStack stack)
    {
        if (!player.isAlive() || player.isRemoved())
        {
            return false;
        }

        for (int slot = 0; slot < player.getInventory().items.size(); slot++)
        {
            if (player.getInventory().getItem(slot).isEmpty())
            {
                player.getInventory().setItem(slot, stack);
                synchronize(player);
                return true;
            }
        }

        // Offhand slot
        if (player.getInventory().getItem(40).isEmpty())
        {
            player.getInventory().setItem(40, stack);
            synchronize(player);
            return true;
        }

        return false;
    }

    /**
     * Marks the inventory dirty and pushes changes through the player's own menu and, when a
     * different container is open, through that one too, so that both views reflect the new item.
     */
    private static void synchronize(Player player)
    {
        player.getInventory().setChanged();
        player.inventoryMenu.broadcastChanges();

        if (player.containerMenu != player.inventoryMenu)
        {
            player.containerMenu.broadcastChanges();
        }
    }

    @SubscribeEvent
    public static void returnBeforeLogout(PlayerEvent.PlayerLoggedOutEvent event)
    {
        Player player = event.getEntity();
        if (player.level().isClientSide)
        {
            return;
        }

        Entity vehicle = player.getVehicle();
        // Only vehicles with the instant-return enchantment are left; any other vehicle, or none,
        // keeps the player mounted.
        if ((vehicle instanceof PogoStickEntity pogo && pogo.hasEnchant(IWSEnchantmentRegistry.INSTANT_RETURN))
                || (vehicle instanceof RollerSkatesEntity skates && skates.hasEnchant(IWSEnchantmentRegistry.INSTANT_RETURN)))
        {
            player.stopRiding();
        }
    }

    @SubscribeEvent
    public static void retryPending(PlayerTickEvent.Post event)
    {
        Player player = event.getEntity();
        if (player.level().isClientSide || !player.isAlive() || player.isRemoved())
        {
            return;
        }

        CompoundTag persistent = player.getPersistentData();
        ListTag pending = persistent.getList(PENDING_RETURNS, Tag.TAG_COMPOUND);
        if (pending.isEmpty())
        {
            return;
        }

        ListTag remaining = new ListTag();
        for (int index = 0; index < pending.size(); index++)
        {
            CompoundTag saved = pending.getCompound(index);
            ItemStack stack = ItemStack.parseOptional(player.registryAccess(), saved);
            // An entry that parses to an empty stack is kept unchanged rather than dropped.
            if (stack.isEmpty() || !insert(player, stack))
            {
                remaining.add(saved.copy());
            }
        }

        if (remaining.isEmpty())
        {
            // The key is removed once everything has been placed, so later ticks stop at the
            // empty-list check.
            persistent.remove(PENDING_RETURNS);
        }
        else
        {
            persistent.put(PENDING_RETURNS, remaining);
        }
    }

    @SubscribeEvent
    public static void transferPending(PlayerEvent.Clone event)
    {
        Player original = event.getOriginal();
        Player replacement = event.getEntity();
        if (replacement.level().isClientSide || original == replacement)
        {
            return;
        }

        CompoundTag source = original.getPersistentData();
        ListTag sourcePending = source.getList(PENDING_RETURNS, Tag.TAG_COMPOUND);
        if (sourcePending.isEmpty())
        {
            return;
        }

        CompoundTag target = replacement.getPersistentData();
        // The existing list is copied before appending, so the list read from the target is not
        // changed in place.
        ListTag targetPending = target.getList(PENDING_RETURNS, Tag.TAG_COMPOUND).copy();
        for (int index = 0; index < sourcePending.size(); index++)
        {
            targetPending.add(sourcePending.getCompound(index).copy());
        }

        target.put(PENDING_RETURNS, targetPending);
        source.remove(PENDING_RETURNS);
    }
}
