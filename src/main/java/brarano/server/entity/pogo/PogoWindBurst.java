/*
 * Explosion subclass that destroys no blocks and instead pushes entities and works interactive
 * blocks around a pogo stick. apply builds the burst and lets a Forge explosion-start listener
 * cancel it. It also aborts if the pogo is removed, the rider is not alive or the m_20363_ check
 * fails. It then runs m_46061_ before m_46075_, because the first fills the inherited position
 * list that the second reads. m_46061_ casts rays to collect block positions and applies
 * knockback. m_46075_ triggers blocks in shuffled order, plays a sound and sends a particle
 * packet.
 */
package brarano.server.entity.pogo;

import brarano.client.particle.IWSParticleRegistry;
import brarano.mixin.FenceGateSoundAccessor;
import brarano.server.misc.IWSSoundRegistry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashSet;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.ProtectionEnchantment;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.AbstractCandleBlock;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

final class PogoWindBurst
extends Explosion {
    private static final float RADIUS = 3.5f;
    /**
     * Blocks in this tag stop rays and are never triggered.
     */
    private static final TagKey<Block> IMMUNE_BLOCKS = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("brarano", "blocks_wind_burst"));
    private final ServerLevel level;
    private final Vec3 center;
    private final float multiplier;

    private PogoWindBurst(ServerLevel level, Vec3 center, int enchantmentLevel) {
        super(level, null, center.f_82479_, center.f_82480_, center.f_82481_, 3.5f, false, Explosion.BlockInteraction.KEEP);
        this.level = level;
        this.center = center;
        // Level 1 maps to 1.2 and level 2 to 1.75. Every other value, including 0 and anything
        // above 3, gets 2.2.
        this.multiplier = switch (enchantmentLevel) {
            case 1 -> 1.2f;
            case 2 -> 1.75f;
            default -> 2.2f;
        };
    }

    static boolean apply(ServerLevel level, PogoStickEntity pogo, Player rider, int enchantmentLevel) {
        PogoWindBurst burst = new PogoWindBurst(level, pogo.m_20182_(), enchantmentLevel);
        // The burst is built before the checks so it can be handed to the Forge event. A cancel or
        // a failed check returns false with no effects.
        if (ForgeEventFactory.onExplosionStart(level, burst) || pogo.m_213877_() || !rider.m_6084_() || !pogo.m_20363_(rider)) {
            return false;
        }
        burst.m_46061_();
        burst.m_46075_(true);
        return true;
    }

    public void m_46061_() {
        this.level.m_220400_(null, GameEvent.f_157812_, this.center);
        // A set, because many rays pass through the same positions.
        HashSet<BlockPos> affected = new HashSet<BlockPos>();
        // Cast rays from the surface of a 16x16x16 cube outwards, like a vanilla explosion
        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 16; ++y) {
                for (int z = 0; z < 16; ++z) {
                    // Only surface cells cast rays, which is 4096 − 2744 = 1352 directions.
                    if (x != 0 && x != 15 && y != 0 && y != 15 && z != 0 && z != 15) continue;
                    // Each cell maps to a vector in -1..1 on each axis, normalised to a 0.3-block
                    // step.
                    Vec3 step = new Vec3((double)((float)x / 15.0f * 2.0f - 1.0f), (double)((float)y / 15.0f * 2.0f - 1.0f), (double)((float)z / 15.0f * 2.0f - 1.0f)).m_82541_().m_82490_(0.30000001192092896);
                    Vec3 point = this.center;
                    // The start strength is 3.5 × 0.7..1.3, giving 2.45..4.55, and it falls by a
                    // fixed 0.225 per step with no block-resistance term. That allows about 11 to
                    // 21 samples, reaching up to 6 blocks out.
                    for (float strength = 3.5f * (0.7f + this.level.f_46441_.m_188501_() * 0.6f); strength > 0.0f; strength -= 0.22500001f) {
                        BlockPos pos = BlockPos.m_274446_(point);
                        // A ray ends at the first position failing m_46739_ or holding an immune
                        // block, so blocks behind it are not collected.
                        if (!this.level.m_46739_(pos) || this.level.m_8055_(pos).m_204336_(IMMUNE_BLOCKS)) break;
                        affected.add(pos);
                        point = point.m_82549_(step);
                    }
                }
            }
        }
        this.m_46081_().addAll(affected);
        double range = 7.0;
        // The query box reaches range + 1 = 8 blocks each way from the centre, floored to whole
        // coordinates.
        AABB bounds = new AABB(Mth.m_14107_(this.center.f_82479_ - range - 1.0), Mth.m_14107_(this.center.f_82480_ - range - 1.0), Mth.m_14107_(this.center.f_82481_ - range - 1.0), Mth.m_14107_(this.center.f_82479_ + range + 1.0), Mth.m_14107_(this.center.f_82480_ + range + 1.0), Mth.m_14107_(this.center.f_82481_ + range + 1.0));
        List<Entity> entities = this.level.m_45933_((Entity)null, bounds);
        // Forge listeners get the entity list before knockback is applied.
        ForgeEventFactory.onExplosionDetonate(this.level, this, entities, range);
        for (Entity entity : entities) {
            // Skips removed entities, those for which m_6128_ holds, and players for which m_5833_
            // or the f_35935_ ability flag holds.
            if (entity.m_213877_() || entity.m_6128_() || entity instanceof Player player && (player.m_5833_() || player.m_150110_().f_35935_)) continue;
            // Distance is scaled by the range, so an entity 3.5 blocks away gives 0.5 and anything
            // beyond 7 blocks is skipped.
            double distance = Math.sqrt(entity.m_20238_(this.center)) / range;
            if (distance > 1.0) continue;
            // Primed TNT is measured from its m_20186_ height and everything else from m_20188_.
            Vec3 direction = new Vec3(entity.m_20185_() - this.center.f_82479_, (entity instanceof PrimedTnt ? entity.m_20186_() : entity.m_20188_()) - this.center.f_82480_, entity.m_20189_() - this.center.f_82481_);
            // An entity exactly at the centre has no direction to push along.
            if (direction.m_82556_() == 0.0) continue;
            // For example, distance 0.5, an m_46064_ value of 1.0 and level 2 give 0.5 × 1.0 ×
            // 1.75 = 0.875.
            double strength = (1.0 - distance) * m_46064_(this.center, entity) * this.multiplier;
            if (entity instanceof LivingEntity) {
                // Living entities pass the strength through ProtectionEnchantment.m_45135_ before
                // it is applied.
                strength = ProtectionEnchantment.m_45135_((LivingEntity)entity, strength);
            }
            Vec3 impulse = direction.m_82541_().m_82490_(strength);
            if (impulse.m_82556_() == 0.0) continue;
            entity.m_20256_(entity.m_20184_().m_82549_(impulse));
            entity.f_19812_ = true;
            if (!(entity instanceof Player pushedPlayer)) continue;
            // Pushed players are recorded in the inherited map returned by m_46078_.
            this.m_46078_().put(pushedPlayer, impulse);
            if (!(pushedPlayer instanceof ServerPlayer serverPlayer)) continue;
            // Sends the new motion straight to that player's client.
            serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
        }
    }

    public void m_46075_(boolean particles) {
        // The positions are copied and shuffled with the level's random, so blocks trigger in
        // random order.
        ObjectArrayList<BlockPos> positions = new ObjectArrayList<>(this.m_46081_());
        Util.m_214673_(positions, this.level.f_46441_);
        for (BlockPos pos : positions) {
            if (!this.level.m_46739_(pos) || !this.level.m_46805_(pos)) continue;
            this.triggerBlock(pos);
        }
        // Volume 4, with pitch 0.7 × (0.8..1.2), so between 0.56 and 0.84.
        this.level.m_6263_(null, this.center.f_82479_, this.center.f_82480_, this.center.f_82481_, IWSSoundRegistry.POGO_WIND_BURST.get(), SoundSource.BLOCKS, 4.0f, (1.0f + (this.level.f_46441_.m_188501_() - this.level.f_46441_.m_188501_()) * 0.2f) * 0.7f);
        if (particles) {
            ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket((SimpleParticleType)IWSParticleRegistry.GUST_EMITTER.get(), false, this.center.f_82479_, this.center.f_82480_, this.center.f_82481_, 0.0f, 0.0f, 0.0f, 0.0f, 1);
            for (ServerPlayer player : this.level.m_6907_()) {
                // 4096 is 64 squared, so only players within 64 blocks get the particle packet.
                if (!(player.m_20238_(this.center) < 4096.0)) continue;
                player.f_8906_.m_9829_(packet);
            }
        }
    }

    private void triggerBlock(BlockPos pos) {
        BlockState state = this.level.m_8055_(pos);
        Block block = state.m_60734_();
        // Immune blocks are skipped even if a position was collected.
        if (state.m_204336_(IMMUNE_BLOCKS)) {
            return;
        }
        if (block instanceof DoorBlock) {
            DoorBlock door = (DoorBlock)block;
            // Only the lower half is handled, so a two-block door is toggled once. It also needs
            // the f_278463_ flag from m_278711_ and f_52729_ unset, and it inverts f_52727_.
            if (state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER && door.m_278711_().f_278463_() && !state.m_61143_(DoorBlock.f_52729_)) {
                door.m_153165_(null, this.level, state, pos, !state.m_61143_(DoorBlock.f_52727_));
            }
        } else if (block instanceof TrapDoorBlock && !state.m_61143_(TrapDoorBlock.f_57516_) || block instanceof ButtonBlock || block instanceof LeverBlock) {
            // Trapdoors with f_57516_ unset, and all buttons and levers, are used through m_6227_
            // with no player and a hit at the block centre facing up.
            block.m_6227_(state, this.level, pos, null, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
        } else if (block instanceof FenceGateBlock && !state.m_61143_(FenceGateBlock.f_53342_)) {
            // Gates with f_53342_ set are skipped. Otherwise f_53341_ is flipped, and the
            // accessor's matching sound and game event follow it.
            boolean open = state.m_61143_(FenceGateBlock.f_53341_) == false;
            this.level.m_46597_(pos, (BlockState)state.m_61124_(FenceGateBlock.f_53341_, Boolean.valueOf(open)));
            FenceGateSoundAccessor sounds = (FenceGateSoundAccessor)block;
            // Pitch lies between 0.9 and 1.0.
            this.level.m_5594_(null, pos, open ? sounds.iws_openSound() : sounds.iws_closeSound(), SoundSource.BLOCKS, 1.0f, this.level.f_46441_.m_188501_() * 0.1f + 0.9f);
            this.level.m_142346_(null, open ? GameEvent.f_157796_ : GameEvent.f_157793_, pos);
        } else if (block instanceof BellBlock) {
            BellBlock bell = (BellBlock)block;
            bell.m_49712_(this.level, pos, null);
        } else if (block instanceof AbstractCandleBlock && state.m_61143_(AbstractCandleBlock.f_151895_)) {
            // Only candles whose f_151895_ property is set are passed to
            // AbstractCandleBlock.m_151899_.
            AbstractCandleBlock.m_151899_(null, state, this.level, pos);
        }
    }
}
