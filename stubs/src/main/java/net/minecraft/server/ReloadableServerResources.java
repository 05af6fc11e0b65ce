// Stand-in for Minecraft's ReloadableServerResources: reads the vanilla/data/ then data/ folders on the class path (tags,
// data registries, recipes, loot modifiers), as the game loads its data packs.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.neoforged.neoforge.common.loot.LootModifierManager;

public final class ReloadableServerResources {
    private final RegistryAccess.Frozen registryAccess;
    private final RecipeManager recipeManager;
    private final LootModifierManager lootModifierManager;

    private ReloadableServerResources() {
        BuiltInRegistries.ALL.forEach(ReloadableServerResources::bindTags);
        List<Registry<?>> registries = new ArrayList<>(BuiltInRegistries.ALL);
        Registry<DamageType> damageTypes = dataRegistry(Registries.DAMAGE_TYPE, DamageType.DIRECT_CODEC);
        DamageTypes.bootstrap(damageTypes);
        // Biomes are not read from data files here: the registry holds only plains, with a default
        // Biome, whereas the game loads every biome from its data packs.
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        Registry.register(biomes, Biomes.PLAINS.location(), new Biome());
        Registry<StructureProcessorList> processorLists = dataRegistry(Registries.PROCESSOR_LIST, StructureProcessorType.DIRECT_CODEC);
        Registry<StructureTemplatePool> pools = dataRegistry(Registries.TEMPLATE_POOL, StructureTemplatePool.codec(processorLists));
        Registry<Structure> structures = dataRegistry(Registries.STRUCTURE, JigsawStructure.codec(pools));
        List<Registry<?>> data = List.of(dataRegistry(Registries.ENCHANTMENT, Enchantment.DIRECT_CODEC), damageTypes,
                dataRegistry(Registries.BANNER_PATTERN, BannerPattern.DIRECT_CODEC), biomes, processorLists, pools, structures,
                dataRegistry(Registries.STRUCTURE_SET, StructureSet.codec(structures)));
        data.forEach(ReloadableServerResources::bindTags);
        registries.addAll(data);
        this.registryAccess = new RegistryAccess.ImmutableRegistryAccess(registries).freeze();
        this.recipeManager = new RecipeManager(listJson("recipe"));
        this.lootModifierManager = new LootModifierManager(listJson("loot_modifiers"));
    }

    /**
     * Builds everything synchronously with no arguments, unlike the game's loadResources, which
     * takes the loaded registries, the pack resources and executors and returns a future.
     */
    public static ReloadableServerResources loadResources() {
        return new ReloadableServerResources();
    }

    public RegistryAccess.Frozen registryAccess() {
        return this.registryAccess;
    }

    public RecipeManager getRecipeManager() {
        return this.recipeManager;
    }

    public LootModifierManager getLootModifierManager() {
        return this.lootModifierManager;
    }

    private static <T> Registry<T> dataRegistry(ResourceKey<Registry<T>> key, Codec<T> codec) {
        Registry<T> registry = new Registry<>(key);
        listJson(key.location().getPath()).forEach((id, json) -> Registry.register(registry, id, codec.decode(json)));
        return registry;
    }

    /** Binds data/<ns>/tags/<registry>/**.json; an entry naming no element or tag fails the load. */
    private static <T> void bindTags(Registry<T> registry) {
        Map<ResourceLocation, JsonElement> files = listJson("tags/" + registry.key().location().getPath());
        Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();
        files.keySet().forEach(id -> resolveTag(registry, id, files, tags, new HashSet<>()));
        registry.bindTags(tags);
    }

    private static <T> List<Holder<T>> resolveTag(Registry<T> registry, ResourceLocation id, Map<ResourceLocation, JsonElement> files,
            Map<TagKey<T>, List<Holder<T>>> tags, Set<ResourceLocation> visiting) {
        TagKey<T> tag = TagKey.create(registry.key(), id);
        if (tags.containsKey(tag)) {
            return tags.get(tag);
        }
        if (!files.containsKey(id) || !visiting.add(id)) {
            throw new IllegalStateException("Missing or cyclic tag #" + id + " in " + registry.key().location());
        }
        List<Holder<T>> members = new ArrayList<>();
        for (JsonElement value : files.get(id).getAsJsonObject().getAsJsonArray("values")) {
            // Each entry must be a plain string; the game also accepts an object with an id and a
            // required flag and skips a missing optional entry, which this stub cannot read.
            String entry = value.getAsString();
            if (entry.startsWith("#")) {
                members.addAll(resolveTag(registry, ResourceLocation.parse(entry.substring(1)), files, tags, visiting));
            } else {
                members.add(registry.getHolderOrThrow(ResourceKey.create(registry.key(), ResourceLocation.parse(entry))));
            }
        }
        tags.put(tag, members);
        return members;
    }

    /** Every data/<ns>/<folder>/<path>.json on the class path, by id <ns>:<path>. */
    private static Map<ResourceLocation, JsonElement> listJson(String folder) {
        Map<ResourceLocation, JsonElement> found = new LinkedHashMap<>();
        try {
            // The game's own pack (vanilla/data in the stand-in) first, then the mods' packs.
            for (String pack : List.of("vanilla/data", "data")) for (URL url : Collections.list(ReloadableServerResources.class.getClassLoader().getResources(pack))) {
                URI uri = url.toURI();
                Path data = uri.getScheme().equals("jar") ? jarFileSystem(uri).getPath(pack) : Path.of(uri);
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path namespace : namespaces.toList()) {
                        Path root = namespace.resolve(folder);
                        if (!Files.isDirectory(root)) {
                            continue;
                        }
                        try (Stream<Path> files = Files.walk(root)) {
                            for (Path file : files.filter(path -> path.toString().endsWith(".json")).sorted().toList()) {
                                String path = root.relativize(file).toString().replace('\\', '/');
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    // A later pack's file replaces an earlier one, but tag files add their values unless they replace.
                                    found.merge(ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                            path.substring(0, path.length() - ".json".length())), JsonParser.parseReader(reader), (earlier, later) -> {
                                        JsonObject tag = later.getAsJsonObject();
                                        if (!folder.startsWith("tags/") || tag.has("replace") && tag.get("replace").getAsBoolean()) {
                                            return later;
                                        }
                                        earlier.getAsJsonObject().getAsJsonArray("values").addAll(tag.getAsJsonArray("values"));
                                        return earlier;
                                    });
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return found;
    }

    private static java.nio.file.FileSystem jarFileSystem(URI uri) throws IOException {
        try {
            return FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException exception) {
            return FileSystems.getFileSystem(uri);
        }
    }
}
