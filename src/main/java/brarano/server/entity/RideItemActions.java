/*
 * Places ride items as entities, mounts mobs on skateboards and turns a ride back into an item.
 * Placement and mob mounting spawn an entity and then consume one item only after the spawn
 * succeeds; recovery removes the entity and hands its item to the player.
 */
package brarano.server.entity;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundSetEquipmentPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class RideItemActions
{
    private RideItemActions()
    {
    }

    /**
     * Rays against a block, requires its top face and permission to use the item there, builds the
     * ride through the factory, gives it the held stack and then checks fit. A miss returns pass
     * so other handling can continue; any failed check returns fail with the stack untouched.
     */
    public static <T extends Entity> InteractionResultHolder<ItemStack> place(
            Item item,
            Level level,
            Player player,
            InteractionHand hand,
            Supplier<BlockHitResult> rayTrace,
            Supplier<T> rideFactory,
            BiConsumer<T, ItemStack> setItem)
    {
        ItemStack stack = player.getItemInHand(hand);
        if (player.isSpectator())
        {
            return InteractionResultHolder.fail(stack);
        }

        BlockHitResult hit = rayTrace.get();
        if (hit.getType() != HitResult.Type.BLOCK)
        {
            return InteractionResultHolder.pass(stack);
        }

        if (hit.getDirection() != Direction.UP
                || !level.mayInteract(player, hit.getBlockPos())
                || !player.mayUseItemAt(hit.getBlockPos().relative(hit.getDirection()), hit.getDirection(), stack))
        {
            return InteractionResultHolder.fail(stack);
        }

        T ride = rideFactory.get();
        if (ride == null)
        {
            return InteractionResultHolder.fail(stack);
        }

        setItem.accept(ride, stack);
        // The ride starts 0.001 above the hit point, and the collision check below shrinks the box
        // by the same amount, so resting on the top face does not count as a collision.
        ride.setPos(hit.getLocation().add(0.0D, 0.001D, 0.0D));
        ride.setYRot(player.getYRot());

        if (!level.getWorldBorder().isWithinBounds(ride.getBoundingBox())
                || !level.noCollision(ride, ride.getBoundingBox().deflate(0.001D)))
        {
            return InteractionResultHolder.fail(stack);
        }

        // On the client nothing is spawned or consumed; sidedSuccess still reports success there.
        if (!level.isClientSide)
        {
            if (!level.addFreshEntity(ride))
            {
                return InteractionResultHolder.fail(stack);
            }

            if (!player.getAbilities().instabuild)
            {
                // Creative-mode players keep the item.
                stack.shrink(1);
            }

            player.awardStat(Stats.ITEM_USED.get(item));
            level.gameEvent(player, GameEvent.ENTITY_PLACE, hit.getLocation());
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    /**
     * Returns the spawned skateboard, or null when called on the client, when the rider is dead,
     * already riding or has an empty stack, or when creating, adding or mounting fails.
     */
    public static SkateboardEntity mountBoard(Mob rider, ItemStack boardStack)
    {
        if (rider.level().isClientSide || !rider.isAlive() || rider.isPassenger() || boardStack.isEmpty())
        {
            return null;
        }

        SkateboardEntity skateboard = IWSEntityRegistry.SKATEBOARD.get().create(rider.level());
        if (skateboard == null)
        {
            return null;
        }

        // The board entity gets its own one-item copy, so the caller's stack is shrunk separately
        // once mounting succeeds.
        skateboard.setItemStack(boardStack.copyWithCount(1));
        skateboard.setPos(rider.position());
        skateboard.setYRot(rider.getYRot());
        skateboard.setXRot(-70.0F);
        skateboard.setMobSpawned();

        if (!rider.level().addFreshEntity(skateboard))
        {
            return null;
        }

        if (!rider.startRiding(skateboard))
        {
            // A board that could not be mounted is removed, so a failed mount leaves no riderless
            // board in the world.
            skateboard.discard();
            return null;
        }

        boardStack.shrink(1);
        // Tell tracking clients the rider's main hand changed
        ((ServerLevel) rider.level()).getChunkSource().broadcast(
                rider,
                new ClientboundSetEquipmentPacket(rider.getId(), List.of(Pair.of(
                        EquipmentSlot.MAINHAND,
                        rider.getMainHandItem().copy()))));
        return skateboard;
    }

    /**
     * Copies one item before discarding the entity, then tries the inventory and drops the copy at
     * the player if it does not fit.
     */
    public static void recover(Entity entity, Player player, ItemStack stack)
    {
        ItemStack copy = stack.copyWithCount(1);
        entity.discard();
        if (!player.getInventory().add(copy))
        {
            player.drop(copy, false);
        }
    }
}
