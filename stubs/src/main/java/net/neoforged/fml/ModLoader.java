// Stand-in for FML's mod loading: finds the mod's classes, constructs them and posts the start-up events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class ModLoader {
    public static final String MOD_ID = "brarano";
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private static ModLoader current;

    public final Dist dist;
    public final Path gameDir;
    public final IEventBus modBus;
    public final ModContainer container;
    public final List<Object> mods = new ArrayList<>();
    public final List<Class<?>> subscribers = new ArrayList<>();
    /** The data read after registration: tags, data registries, recipes, loot modifiers. */
    public ReloadableServerResources serverResources;
    /** The brewing stand's mixes, built after setup through NeoForge's RegisterBrewingRecipesEvent. */
    public PotionBrewing potionBrewing;

    private ModLoader(Dist dist, Path gameDir) {
        this.dist = dist;
        this.gameDir = gameDir;
        this.modBus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
        this.container = new ModContainer(MOD_ID, this.modBus);
    }

    public static ModLoader current() {
        return current;
    }

    public RegistryAccess.Frozen registryAccess() {
        return this.serverResources.registryAccess();
    }

    /**
     * Boots the mod as the game would for the given side, with its files under gameDir. A later
     * boot replaces the game bus, so listeners of an earlier boot are gone.
     */
    public static ModLoader boot(Dist dist, Path gameDir) {
        Bootstrap.bootStrap();
        ((NeoForge.GameBus) NeoForge.EVENT_BUS).reset();
        ModLoader loader = new ModLoader(dist, gameDir);
        current = loader;
        List<Class<?>> modClasses = new ArrayList<>();
        for (String name : scan()) {
            Class<?> type = load(name);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(MOD_ID) && List.of(mod.dist()).contains(dist)) {
                modClasses.add(type);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(dist)) {
                loader.subscribers.add(type);
            }
        }
        // The common class first, so that the client class finds what it sets up.
        modClasses.sort((a, b) -> Integer.compare(a.getAnnotation(Mod.class).dist().length == 1 ? 1 : 0,
                b.getAnnotation(Mod.class).dist().length == 1 ? 1 : 0));
        for (Class<?> type : modClasses) {
            loader.mods.add(loader.construct(type));
        }
        for (Class<?> type : loader.subscribers) {
            boolean modBus = type.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
            (modBus ? loader.modBus : NeoForge.EVENT_BUS).register(type);
        }
        // NeoForge's registries join BuiltInRegistries.ALL as their class loads.
        NeoForgeRegistries.ATTACHMENT_TYPES.key();
        for (Registry<?> registry : List.copyOf(BuiltInRegistries.ALL)) {
            loader.modBus.post(new RegisterEvent(registry));
        }
        loader.serverResources = ReloadableServerResources.loadResources();
        for (ModConfig config : loader.container.getConfigs()) {
            // A SERVER config is never loaded here; FML loads it from each world as a server
            // starts.
            if (config.getType() == ModConfig.Type.COMMON || config.getType() == ModConfig.Type.CLIENT && dist.isClient()) {
                config.getSpec().load(loader.configFile(config));
            }
        }
        NeoForge.EVENT_BUS.start();
        loader.postWithWork(FMLCommonSetupEvent::new);
        PotionBrewing.Builder brewing = new PotionBrewing.Builder();
        // Built once at boot; the game builds the brewing mixes anew for each server from its
        // enabled features.
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing));
        loader.potionBrewing = brewing.build();
        NetworkRegistry.clear();
        loader.modBus.post(new RegisterPayloadHandlersEvent());
        loader.modBus.post(new EntityAttributeCreationEvent());
        loader.modBus.post(new RegisterSpawnPlacementsEvent());
        if (dist.isClient()) {
            loader.postWithWork(FMLClientSetupEvent::new);
            net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.getInstance();
            // Only the two player layers and the mod's are set; the game's model set holds every
            // vanilla layer too.
            minecraft.getEntityModels().roots.clear();
            minecraft.getEntityRenderDispatcher().clear();
            for (boolean slim : new boolean[] {false, true}) {
                minecraft.getEntityModels().roots.put(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER,
                        LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, slim), 64, 64));
            }
            loader.modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            loader.modBus.post(new EntityRenderersEvent.RegisterRenderers());
            loader.modBus.post(new EntityRenderersEvent.AddLayers(minecraft.getEntityRenderDispatcher().createPlayerRenderers()));
            minecraft.particleEngine.clearParticles();
            loader.modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
            loader.modBus.post(new RegisterColorHandlersEvent.Item(minecraft.getItemColors()));
        }
        return loader;
    }

    public Path configFile(ModConfig config) {
        return this.gameDir.resolve("config").resolve(config.getFileName());
    }

    public <T extends Event & IModBusEvent> T postModEvent(T event) {
        return this.modBus.post(event);
    }

    private <T extends Event & IModBusEvent> void postWithWork(java.util.function.Function<List<Runnable>, T> factory) {
        List<Runnable> work = new ArrayList<>();
        this.modBus.post(factory.apply(work));
        // Queued work runs on this thread right after the post; FML dispatches setup events to
        // mods in parallel and runs enqueued work afterward on the main thread.
        work.forEach(Runnable::run);
    }

    private Object construct(Class<?> type) {
        try {
            // Takes the first public constructor; FML requires a mod class to have exactly one.
            Constructor<?> constructor = type.getConstructors()[0];
            Object[] args = new Object[constructor.getParameterCount()];
            Class<?>[] params = constructor.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                // Any parameter other than IEventBus or ModContainer gets the Dist, where FML
                // rejects unsupported parameter types.
                args[i] = params[i] == IEventBus.class ? this.modBus : params[i] == ModContainer.class ? this.container : this.dist;
            }
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not construct " + type.getName(), exception);
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * The mod's classes that carry @Mod or @EventBusSubscriber, read without loading any class.
     */
    private static List<String> scan() {
        List<String> found = new ArrayList<>();
        Consumer<InputStream> visit = in -> {
            try {
                ClassReader reader = new ClassReader(in);
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        String name = reader.getClassName().replace('/', '.');
                        if ((descriptor.equals(MOD) || descriptor.equals(SUBSCRIBER)) && !found.contains(name)) {
                            found.add(name);
                        }
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        };
        try {
            // Only classes under the brarano resource folders are read; FML scans every class in
            // each mod file.
            for (Enumeration<URL> roots = ModLoader.class.getClassLoader().getResources(MOD_ID); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    try (JarFile jar = connection.getJarFile()) {
                        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                            JarEntry entry = entries.nextElement();
                            if (entry.getName().startsWith(MOD_ID + "/") && entry.getName().endsWith(".class")) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    visit.accept(in);
                                }
                            }
                        }
                    }
                } else {
                    try (Stream<Path> files = Files.walk(Paths.get(root.toURI()))) {
                        for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                            try (InputStream in = Files.newInputStream(file)) {
                                visit.accept(in);
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return found;
    }

    private static void printEntries(ResourceLocation registry, Set<ResourceLocation> ids) {
        List<String> own = ids.stream().filter(id -> id.getNamespace().equals(MOD_ID)).map(ResourceLocation::getPath).toList();
        if (!own.isEmpty()) {
            System.out.println("  " + registry + ": " + String.join(", ", own));
        }
    }

    /**
     * A running server: an overworld (and a nether) with the loaded registries, and the wandering
     * trader's trades as mods left them.
     */
    public MinecraftServer createServer() {
        MinecraftServer server = new MinecraftServer(this.registryAccess());
        ServerLifecycleHooks.handleServerAboutToStart(server);
        // Starts from the table as it stands, so a second createServer hands listeners the trades
        // they added before; NeoForge rebuilds both lists from copies of the vanilla trades each
        // time.
        List<VillagerTrades.ItemListing> generic = new ArrayList<>(List.of(VillagerTrades.WANDERING_TRADER_TRADES.get(1)));
        List<VillagerTrades.ItemListing> rare = new ArrayList<>(List.of(VillagerTrades.WANDERING_TRADER_TRADES.get(2)));
        NeoForge.EVENT_BUS.post(new WandererTradesEvent(generic, rare));
        VillagerTrades.WANDERING_TRADER_TRADES.put(1, generic.toArray(VillagerTrades.ItemListing[]::new));
        VillagerTrades.WANDERING_TRADER_TRADES.put(2, rare.toArray(VillagerTrades.ItemListing[]::new));
        return server;
    }

    /** A player logged in to the server's overworld, at its spawn point. */
    public static ServerPlayer addPlayer(MinecraftServer server, String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(id, name), ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Sets every block of the box between the two corners (inclusive). */
    public static void fill(Level level, BlockPos from, BlockPos to, BlockState state) {
        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
            for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                    level.setBlockAndUpdate(new BlockPos(x, y, z), state);
                }
            }
        }
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer(() -> true);
        }
    }

    /** Client ticks: the client level's entities, then the client tick event. */
    public static void tickClient(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (net.minecraft.client.Minecraft.getInstance().level != null) {
                net.minecraft.client.Minecraft.getInstance().level.tickEntities();
            }
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    /**
     * The start command: boots the client side in ./run and prints what the mod registered.
     */
    public static void main(String[] args) {
        Dist dist = args.length > 0 && args[0].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        ModLoader loader = boot(dist, Paths.get("run"));
        System.out.println("Booted " + MOD_ID + " (" + dist + ")");
        loader.mods.forEach(mod -> System.out.println("  mod class: " + mod.getClass().getName()));
        loader.subscribers.forEach(type -> System.out.println("  event subscriber: " + type.getName()));
        for (Registry<?> registry : BuiltInRegistries.ALL) {
            printEntries(registry.key().location(), registry.keySet());
        }
        for (ResourceKey<? extends Registry<?>> key : List.of(Registries.ENCHANTMENT, Registries.DAMAGE_TYPE)) {
            printEntries(key.location(), loader.registryAccess().registryOrThrow(key).keySet());
        }
        for (ModConfig config : loader.container.getConfigs()) {
            System.out.println("  config " + config.getType() + ": " + loader.configFile(config));
        }
        MinecraftServer server = loader.createServer();
        fill(server.overworld(), new BlockPos(-8, 63, -8), new BlockPos(8, 63, 8), Blocks.STONE.defaultBlockState());
        ServerPlayer player = addPlayer(server, "Dev");
        tick(server, 20);
        System.out.println("  server: " + player.getScoreboardName() + " at " + player.position() + " after " + server.getTickCount() + " ticks");
    }
}
