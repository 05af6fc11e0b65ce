/*
 * Declares the entity types for the three rides and the illager skater, each with its factory,
 * spawn category and hitbox width and height in blocks. Each type is built lazily, when DEF_REG
 * fires during registration, so the holders can't be read before then.
 */
package brarano.server.entity;

import brarano.server.entity.pogo.PogoStickEntity;
import brarano.server.entity.rollerskates.RollerSkatesEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class IWSEntityRegistry {
	public static final DeferredRegister<EntityType<?>> DEF_REG = DeferredRegister.create(Registries.ENTITY_TYPE, "brarano");

	/**
	 * The 0.9 by 0.25 box covers only the board's middle. SkateboardEntity adds front and back
	 * parts of 0.45 by 0.25, placed 0.45 × board scale ahead of and behind the centre, to span its
	 * length.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<SkateboardEntity>> SKATEBOARD = DEF_REG.register("skateboard",
		() -> EntityType.Builder.<SkateboardEntity>of(SkateboardEntity::new, MobCategory.MISC).sized(0.9F, 0.25F).build("skateboard"));
	public static final DeferredHolder<EntityType<?>, EntityType<PogoStickEntity>> POGO_STICK = DEF_REG.register("pogo_stick",
		() -> EntityType.Builder.<PogoStickEntity>of(PogoStickEntity::new, MobCategory.MISC).sized(0.6F, 1.4F).build("pogo_stick"));
	public static final DeferredHolder<EntityType<?>, EntityType<RollerSkatesEntity>> ROLLER_SKATES = DEF_REG.register("roller_skates",
		() -> EntityType.Builder.<RollerSkatesEntity>of(RollerSkatesEntity::new, MobCategory.MISC).sized(0.65F, 0.25F).build("roller_skates"));
	/**
	 * Unlike the MISC rides, it falls in the MONSTER category, which spawn caps count against.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<IllagerSkaterEntity>> ILLAGER_SKATER = DEF_REG.register("illager_skater",
		() -> EntityType.Builder.<IllagerSkaterEntity>of(IllagerSkaterEntity::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("illager_skater"));

	private IWSEntityRegistry() {
	}
}
