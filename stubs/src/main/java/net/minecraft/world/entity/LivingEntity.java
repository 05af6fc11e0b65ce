// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return this.activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return this.activeEffects.get(effect);
    }

    public boolean addEffect(MobEffectInstance instance) {
        this.activeEffects.put(instance.getEffect(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return this.activeEffects.remove(effect) != null;
    }

    @Override
    public void tick() {
        super.tick();
        this.activeEffects.values().removeIf(instance -> !instance.tick());
    }
}
