/*
 * Tests that booting the mod loader for a client or a dedicated server builds the expected mod
 * classes and writes default TOML configs under the boot directory. They also check that running
 * the loader's main class as a separate JVM succeeds and prints what it registered. The last test
 * checks that every registered item, block, entity, effect and enchantment name has an English
 * lang entry. Each test boots into its own temporary directory, so configs and registry state from
 * one test never reach another's files.
 */
package brarano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import brarano.client.IWannaSkateClientMod;
import brarano.server.enchantment.IWSEnchantmentRegistry;
import brarano.server.entity.IWSEntityRegistry;
import brarano.server.item.IWSItemRegistry;
import brarano.server.potion.IWSEffectRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

class ModStartTest {

    @Test
    void bootConstructsBothModClassesAndWritesDefaultConfigs(@TempDir Path dir) throws IOException {
        ModLoader loader = ModLoader.boot(Dist.CLIENT, dir);

        // Both the classes and their order are checked: the common mod class comes first and the
        // client mod class second.
        assertEquals(List.of(BraranoMod.class, IWannaSkateClientMod.class), loader.mods.stream().map(Object::getClass).toList());
        assertNotNull(BraranoMod.PROXY);
        // The config files sit under config/ in the directory handed to boot.
        String common = Files.readString(dir.resolve("config/brarano-common.toml"));
        String client = Files.readString(dir.resolve("config/brarano-client.toml"));
        // The whole file text is the failure message, so a failed check shows every default that
        // was actually written.
        assertTrue(common.contains("skateparkRarity = 25") && common.contains("spawnSkillagers = true"), common);
        assertTrue(client.contains("inertiaIndicatorX = 0") && client.contains("flipBoardItems = true"), client);
    }

    @Test
    void serverBootLeavesOutTheClientClassAndItsConfig(@TempDir Path dir) {
        ModLoader loader = ModLoader.boot(Dist.DEDICATED_SERVER, dir);

        // Booting as a dedicated server builds only the common mod class.
        assertEquals(List.of(BraranoMod.class), loader.mods.stream().map(Object::getClass).toList());
        assertTrue(Files.exists(dir.resolve("config/brarano-common.toml")));
        // The client config is never written on a server, so its file must not exist.
        assertTrue(Files.notExists(dir.resolve("config/brarano-client.toml")));
    }

    @Test
    void startCommandPrintsWhatRegisteredAndExitsZero(@TempDir Path dir) throws Exception {
        // A child JVM from the same java.home and classpath runs ModLoader's main, with the temp
        // directory as its working directory so any files it writes land there.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ModLoader.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // The stderr stream is merged into stdout, and all output is read before waitFor, so the
        // child cannot block on a full pipe and errors appear in the message.
        String output = new String(process.getInputStream().readAllBytes());

        assertEquals(0, process.waitFor(), output);
        assertTrue(output.contains("mod class: brarano.BraranoMod") && output.contains("config COMMON"), output);
    }

    @Test
    void everyRegisteredNameHasAnEnglishEntry(@TempDir Path dir) throws Exception {
        // The loader is booted first; the registry entries read below come from that boot.
        ModLoader.boot(Dist.CLIENT, dir);
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/assets/brarano/lang/en_us.json"))).getAsJsonObject();

        List<String> keys = new ArrayList<>();
        // Block items take the block. prefix and all other items take item., so an item with id
        // path skates is expected under item.brarano.skates.
        IWSItemRegistry.DEF_REG.getEntries().forEach(item -> keys.add((item.get() instanceof BlockItem ? "block.brarano." : "item.brarano.") + item.getId().getPath()));
        IWSEntityRegistry.DEF_REG.getEntries().forEach(entity -> keys.add("entity.brarano." + entity.getId().getPath()));
        IWSEffectRegistry.DEF_REG.getEntries().forEach(effect -> keys.add("effect.brarano." + effect.getId().getPath()));
        // Every public field is read as a static ResourceKey; a non-static field or one of another
        // type would make this loop throw instead of failing the assertion.
        for (Field field : IWSEnchantmentRegistry.class.getFields()) {
            keys.add("enchantment.brarano." + ((ResourceKey<?>) field.get(null)).location().getPath());
        }
        // Comparing against an empty list makes a failure print exactly the keys that are missing.
        assertEquals(List.of(), keys.stream().filter(key -> !lang.has(key)).toList());
    }
}
