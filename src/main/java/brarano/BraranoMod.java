/*
 * Sets the mod up when the loader constructs it. It registers the common config file, hooks each
 * deferred registry onto the mod event bus, and adds listeners for networking, brewing, slow
 * motion, entity attributes and spawn placement. The common and client specs are built in static
 * initializers: each Common or Client object defines its keys on a builder before that builder is
 * turned into a spec. PROXY is a static slot that client code fills through installClientProxy.
 * saveConfigFiles writes whichever specs are loaded back to disk.
 */
package brarano;

import brarano.client.ClientProxy;
import brarano.client.particle.IWSParticleRegistry;
import brarano.server.block.IWSBlockRegistry;
import brarano.server.entity.IWSEntityRegistry;
import brarano.server.entity.IllagerSkaterEntity;
import brarano.server.item.IWSItemRegistry;
import brarano.server.loot.IWSLootModifierRegistry;
import brarano.server.misc.IWSAttachmentRegistry;
import brarano.server.misc.IWSSoundRegistry;
import brarano.server.network.IWSNetworking;
import brarano.server.potion.IWSEffectRegistry;
import brarano.server.potion.IWSPotionRegistry;
import brarano.server.recipe.IWSRecipeRegistry;
import brarano.server.time.SlowMotionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

@Mod("brarano")
public final class BraranoMod {

    public static final Logger LOGGER = LoggerFactory.getLogger("brarano");

    /**
     * Static fields initialize top to bottom, so COMMON_CONFIG has to stay between its builder and
     * COMMON_SPEC: the Common constructor must define every key before build() runs, or those keys
     * would be missing from the spec.
     */
    private static final ModConfigSpec.Builder COMMON_BUILDER = new ModConfigSpec.Builder();
    public static final Common COMMON_CONFIG = new Common(COMMON_BUILDER);
    private static final ModConfigSpec COMMON_SPEC = COMMON_BUILDER.build();

    /**
     * The same ordering holds for the client spec; this class never registers it, and it leaves
     * only through clientConfigSpec.
     */
    private static final ModConfigSpec.Builder CLIENT_BUILDER = new ModConfigSpec.Builder();
    public static final Client CLIENT_CONFIG = new Client(CLIENT_BUILDER);
    private static final ModConfigSpec CLIENT_SPEC = CLIENT_BUILDER.build();

    /**
     * Set by the client mod class before anything reads it; stays null on a dedicated server.
     */
    public static ClientProxy PROXY;

    /**
     * The loader passes the mod's own event bus and container. Apart from the config registration,
     * each line only hooks a registry or a listener, and its work happens later when the matching
     * event fires.
     */
    public BraranoMod(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, COMMON_SPEC, "brarano-common.toml");
        // Each fills its registry when the loader fires that registry's RegisterEvent.
        IWSBlockRegistry.DEF_REG.register(modEventBus);
        IWSItemRegistry.DEF_REG.register(modEventBus);
        IWSEntityRegistry.DEF_REG.register(modEventBus);
        IWSItemRegistry.ARMOR_MATERIAL_DEF_REG.register(modEventBus);
        IWSItemRegistry.TAB_DEF_REG.register(modEventBus);
        IWSEffectRegistry.DEF_REG.register(modEventBus);
        IWSPotionRegistry.DEF_REG.register(modEventBus);
        brarano.server.world.SkateparkTerrain.PROCESSORS.register(modEventBus);
        IWSSoundRegistry.DEF_REG.register(modEventBus);
        IWSRecipeRegistry.DEF_REG.register(modEventBus);
        IWSLootModifierRegistry.DEF_REG.register(modEventBus);
        IWSAttachmentRegistry.DEF_REG.register(modEventBus);
        IWSParticleRegistry.DEF_REG.register(modEventBus);
        // addListener infers the event type from the parameter of IWSNetworking.register, so
        // payloads are registered only when the loader fires that mod-bus event.
        modEventBus.addListener(IWSNetworking::register);
        // Brewing recipes and slow motion listen on the game bus rather than the mod bus, because
        // their events fire during play and not at load.
        NeoForge.EVENT_BUS.addListener(IWSPotionRegistry::registerBrewingRecipes);
        NeoForge.EVENT_BUS.addListener(SlowMotionManager::onEntityTick);
        NeoForge.EVENT_BUS.addListener(SlowMotionManager::onLevelTick);
        // Only server levels are cleared; a client level that unloads fails the instanceof test,
        // and nothing happens.
        NeoForge.EVENT_BUS.addListener(LevelEvent.Unload.class, event -> {
            if (event.getLevel() instanceof ServerLevel level) {
                SlowMotionManager.clear(level);
            }
        });
        // ILLAGER_SKATER.get() resolves here because entity types are registered before the
        // attribute creation event fires; without this entry the entity type would have no
        // attribute set.
        modEventBus.addListener(EntityAttributeCreationEvent.class, event -> event.put(IWSEntityRegistry.ILLAGER_SKATER.get(), IllagerSkaterEntity.createAttributes().build()));
        // REPLACE overwrites any placement already registered for this type. Spawns need solid
        // ground, take their height from the highest motion-blocking block ignoring leaves, and
        // then pass the entity's own rule check.
        modEventBus.addListener(RegisterSpawnPlacementsEvent.class, event -> event.register(IWSEntityRegistry.ILLAGER_SKATER.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, IllagerSkaterEntity::checkIllagerSkaterSpawnRules, RegisterSpawnPlacementsEvent.Operation.REPLACE));
    }

    public static void installClientProxy(ClientProxy proxy) {
        PROXY = proxy;
    }

    /**
     * This is the only accessor for the client spec, because this class registers only the common
     * file.
     */
    public static ModConfigSpec clientConfigSpec() {
        return CLIENT_SPEC;
    }

    /**
     * Writes both files with the values set so far; the client file only once the client loaded it.
     */
    public static void saveConfigFiles() {
        COMMON_SPEC.save();
        if (CLIENT_SPEC.isLoaded()) {
            CLIENT_SPEC.save();
        }
    }

    /**
     * Values readable on both sides, one key each in the common file, in definition order; each
     * ranged key gives its default, minimum and maximum in that order.
     */
    public static final class Common {
        public final ModConfigSpec.BooleanValue generateSkateparks;
        public final ModConfigSpec.IntValue skateparkRarity;
        public final ModConfigSpec.IntValue goldenSkateboardRarity;
        public final ModConfigSpec.BooleanValue vanillaVillagerEnchantmentTrades;
        public final ModConfigSpec.IntValue enchantmentVillagerTradeFrequency;
        public final ModConfigSpec.DoubleValue roughTerrainSlowdown;
        public final ModConfigSpec.BooleanValue naturalBlockStep;
        public final ModConfigSpec.BooleanValue spawnSkillagers;
        public final ModConfigSpec.IntValue skillagerSpawnWeight;
        public final ModConfigSpec.BooleanValue spawnWanderingSkaters;
        public final ModConfigSpec.IntValue wanderingSkaterSpawnWeight;
        public final ModConfigSpec.BooleanValue spawnSkaterSkeletons;
        public final ModConfigSpec.IntValue skaterSkeletonSpawnWeight;
        public final ModConfigSpec.BooleanValue playersSlowMotion;
        public final ModConfigSpec.DoubleValue slowMotionDistance;
        public final ModConfigSpec.DoubleValue skateboardExpAnvilRateModifier;

        /**
         * The constructor is private, so only the static COMMON_CONFIG builds it, on
         * COMMON_BUILDER, before that builder is turned into COMMON_SPEC.
         */
        private Common(ModConfigSpec.Builder builder) {
            this.generateSkateparks = builder.define("generateSkateparks", true);
            this.skateparkRarity = builder.defineInRange("skateparkRarity", 25, 0, 100);
            this.goldenSkateboardRarity = builder.defineInRange("goldenSkateboardRarity", 10, 0, 100);
            this.vanillaVillagerEnchantmentTrades = builder.define("vanillaVillagerEnchantmentTrades", true);
            this.enchantmentVillagerTradeFrequency = builder.defineInRange("enchantmentVillagerTradeFrequency", 25, 0, 100);
            this.roughTerrainSlowdown = builder.defineInRange("roughTerrainSlowdown", 0.5, 0.0, 1.0);
            this.naturalBlockStep = builder.define("naturalBlockStep", false);
            this.spawnSkillagers = builder.define("spawnSkillagers", true);
            // The spawn weights for skillagers, wandering skaters and skater skeletons each allow
            // up to 200, twice their default of 100.
            this.skillagerSpawnWeight = builder.defineInRange("skillagerSpawnWeight", 100, 0, 200);
            this.spawnWanderingSkaters = builder.define("spawnWanderingSkaters", true);
            this.wanderingSkaterSpawnWeight = builder.defineInRange("wanderingSkaterSpawnWeight", 100, 0, 200);
            this.spawnSkaterSkeletons = builder.define("spawnSkaterSkeletons", true);
            this.skaterSkeletonSpawnWeight = builder.defineInRange("skaterSkeletonSpawnWeight", 100, 0, 200);
            this.playersSlowMotion = builder.define("playersSlowMotion", false);
            this.slowMotionDistance = builder.defineInRange("slowMotionDistance", 16.0, 0.0, 64.0);
            // A rate of 0.5 halves an enchanted book's cost on a skateboard, rounded up.
            this.skateboardExpAnvilRateModifier = builder.defineInRange("skateboardExpAnvilRateModifier", 0.5, 0.0, 1.0);
        }
    }

    /**
     * Keys of the client spec, defined on CLIENT_BUILDER by the private constructor before
     * CLIENT_SPEC is built.
     */
    public static final class Client {
        public final ModConfigSpec.BooleanValue showInertiaIndicator;
        public final ModConfigSpec.BooleanValue hideExperienceBar;
        public final ModConfigSpec.BooleanValue flipBoardItems;
        public final ModConfigSpec.BooleanValue overcaffeniatedOverlay;
        public final ModConfigSpec.BooleanValue invertSide;
        public final ModConfigSpec.BooleanValue animateAllEntityModels;
        public final ModConfigSpec.BooleanValue rotateCameraOnBoard;
        public final ModConfigSpec.BooleanValue skateboardLoopSounds;
        public final ModConfigSpec.IntValue inertiaIndicatorX;
        public final ModConfigSpec.IntValue inertiaIndicatorY;

        private Client(ModConfigSpec.Builder builder) {
            this.showInertiaIndicator = builder.define("showInertiaIndicator", true);
            this.hideExperienceBar = builder.define("hideExperienceBar", false);
            this.flipBoardItems = builder.define("flipBoardItems", true);
            this.overcaffeniatedOverlay = builder.define("overcaffeniatedOverlay", true);
            this.invertSide = builder.define("invertSide", false);
            this.animateAllEntityModels = builder.define("animateAllEntityModels", false);
            this.rotateCameraOnBoard = builder.define("rotateCameraOnBoard", true);
            this.skateboardLoopSounds = builder.define("skateboardLoopSounds", true);
            // The inertia indicator offsets may be negative; both default to 0 and stay within
            // -12000 to 12000.
            this.inertiaIndicatorX = builder.defineInRange("inertiaIndicatorX", 0, -12000, 12000);
            this.inertiaIndicatorY = builder.defineInRange("inertiaIndicatorY", 0, -12000, 12000);
        }
    }
}
