/*
 * Attaches extra mod data to every living entity's render state, so models and layers can read it
 * without the entity. One modifier runs per extraction and writes three keys. It writes a caffeine
 * flag, a skater snapshot taken from the skateboard the entity rides, and a flag for a villager
 * drinking an energy drink.
 */
package brarano.client.render.entity;

import com.google.common.reflect.TypeToken;

import brarano.IWannaSkateMod;
import brarano.server.entity.HasAnimationFlags;
import brarano.server.entity.IllagerSkaterEntity;
import brarano.server.entity.SkateboardEntity;
import brarano.server.item.IWSItemRegistry;
import brarano.server.misc.IWSTags;
import brarano.server.potion.IWSEffectRegistry;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;

public final class IWSRenderStateData {
    /**
     * Keys under which the extra data is stored in a render state; readers look up these same
     * instances.
     */
    public static final ContextKey<SkaterRenderData> SKATER = new ContextKey<>(Identifier.fromNamespaceAndPath("brarano", "skater"));
    public static final ContextKey<Boolean> OVERCAFFEINATED = new ContextKey<>(Identifier.fromNamespaceAndPath("brarano", "overcaffeinated"));
    public static final ContextKey<Boolean> VILLAGER_DRINKING_ENERGY = new ContextKey<>(Identifier.fromNamespaceAndPath("brarano", "villager_drinking_energy"));

    private IWSRenderStateData() {
    }

    public static void registerRenderStateModifiers(RegisterRenderStateModifiersEvent event) {
        // The TypeToken covers LivingEntityRenderer for any living entity type, so extractLiving
        // runs for all of them.
        event.registerEntityModifier(new TypeToken<LivingEntityRenderer<LivingEntity, LivingEntityRenderState, ?>>() {
        }, IWSRenderStateData::extractLiving);
    }

    private static void extractLiving(LivingEntity entity, LivingEntityRenderState state) {
        // The value is TRUE or null, never FALSE, so readers test for the key's presence.
        state.setRenderData(OVERCAFFEINATED, entity.hasEffect(IWSEffectRegistry.OVERCAFFEINATED) ? Boolean.TRUE : null);

        SkaterRenderData skaterData = null;
        if (entity.getVehicle() instanceof SkateboardEntity skateboard) {
            // Every skateboard value is sampled at the same partial tick as the rest of the render
            // state, so the pose blends smoothly between ticks.
            float partialTick = state.partialTick;
            // The wall-grind progress is clamped to 0 to 1. The last flag is true when invertSide
            // matches the entity being right-handed: a right-handed entity with invertSide false
            // gives false, the same with invertSide true gives true, and a left-handed one with
            // invertSide false gives true.
            skaterData = new SkaterRenderData(
                entity.getType(),
                state.ageInTicks,
                state.bodyRot,
                skateboard.getPrevSkaterPose(),
                skateboard.getSkaterPose(),
                skateboard.getSkaterPoseProgress(partialTick),
                skateboard.getPedalAmount(partialTick),
                skateboard.getDeltaMovement(),
                skateboard.getViewXRot(partialTick),
                skateboard.getViewYRot(partialTick),
                skateboard.getZRot(partialTick),
                skateboard.getOnGroundProgress(partialTick),
                Mth.clamp(skateboard.getWallGrindPoseProgress(partialTick), 0.0F, 1.0F),
                skateboard.isWallGrinding(),
                entity.getType().is(IWSTags.HAS_ZOMBIE_ARMS),
                IWannaSkateMod.CLIENT_CONFIG.invertSide.get() == (entity.getMainArm() != HumanoidArm.LEFT)
            );
        }
        // Setting null when the entity is not riding a skateboard keeps a stale skater snapshot
        // from a reused state off the model.
        state.setRenderData(SKATER, skaterData);

        if (skaterData != null && entity instanceof IllagerSkaterEntity && state instanceof HumanoidRenderState humanoidState) {
            // For an illager skater on a board, the passenger flag is turned off, so the humanoid
            // model does not apply its seated pose.
            humanoidState.isPassenger = false;
        }

        // Both checks are needed: the entity must be a villager, and one whose animation flags
        // equal 1, while holding the energy drink in the main hand.
        boolean drinkingEnergy = entity instanceof Villager && entity instanceof HasAnimationFlags animationFlags
            && animationFlags.getIWSAnimationFlags() == 1 && entity.getMainHandItem().is(IWSItemRegistry.ENERGY_DRINK.get());
        state.setRenderData(VILLAGER_DRINKING_ENERGY, drinkingEnergy ? Boolean.TRUE : null);
    }
}
