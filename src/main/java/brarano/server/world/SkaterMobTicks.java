package brarano.server.world;

import java.util.Map;
import java.util.WeakHashMap;

import brarano.server.entity.SkaterKidHelper;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Each server level's two skater spawners, and the skater kids' home and flee ticks.
 */
@EventBusSubscriber(modid = "brarano")
public final class SkaterMobTicks {
	private static final Map<ServerLevel, IllagerSkaterSpawner> SKILLAGER_SPAWNERS = new WeakHashMap<>();
	private static final Map<ServerLevel, SkaterKidSpawner> KID_SPAWNERS = new WeakHashMap<>();

	private SkaterMobTicks() {
	}

	@SubscribeEvent
	public static void onLevelTick(LevelTickEvent.Post event) {
		if (event.getLevel() instanceof ServerLevel level) {
			SKILLAGER_SPAWNERS.computeIfAbsent(level, IllagerSkaterSpawner::new).tick();
			KID_SPAWNERS.computeIfAbsent(level, SkaterKidSpawner::new).tick();
		}
	}

	/**
	 * The home is put back after a reload; a kid that lost its board flees while its count runs.
	 */
	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Pre event) {
		if (event.getEntity() instanceof Villager villager && !villager.level().isClientSide && SkaterKidHelper.isSkaterKid(villager)) {
			SkaterKidHelper.applyHomeRestriction(villager);
			if (villager.getPersistentData().contains("IWS_SkaterKidFleeTicks")) {
				SkaterKidHelper.tickFleeing(villager);
			}
		}
	}
}
