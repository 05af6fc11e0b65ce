/*
 * Boots the mod loader into a temporary directory to check the config files. Values that are saved
 * survive a fresh boot, and bad entries in a hand-written file are corrected on load and written
 * back. The config holders are static, so each test puts back the values it changed at the end.
 */
package brarano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

class ConfigTest {

    @Test
    void savedValuesAreWrittenAndReadBackByAFreshBoot(@TempDir Path dir) throws IOException {
        ModLoader.boot(Dist.CLIENT, dir);
        BraranoMod.COMMON_CONFIG.skateparkRarity.set(60);
        BraranoMod.COMMON_CONFIG.roughTerrainSlowdown.set(0.25);
        BraranoMod.CLIENT_CONFIG.invertSide.set(true);
        BraranoMod.saveConfigFiles();
        assertTrue(Files.readString(dir.resolve("config/brarano-common.toml")).contains("skateparkRarity = 60"));

        // Changing the in-memory values after the save means the next boot can only pass by
        // reading the files.
        BraranoMod.COMMON_CONFIG.skateparkRarity.set(1);
        BraranoMod.CLIENT_CONFIG.invertSide.set(false);
        ModLoader.boot(Dist.CLIENT, dir);

        assertEquals(60, BraranoMod.COMMON_CONFIG.skateparkRarity.get());
        assertEquals(0.25, BraranoMod.COMMON_CONFIG.roughTerrainSlowdown.get());
        assertTrue(BraranoMod.CLIENT_CONFIG.invertSide.get());
        // Restored and saved so that later tests in the same run start with invertSide off.
        BraranoMod.CLIENT_CONFIG.invertSide.set(false);
        BraranoMod.saveConfigFiles();
    }

    @Test
    void outOfRangeNumbersAreClampedAndMistypedValuesGetTheirDefaults(@TempDir Path dir) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        // 500 is over the rarity's range, 50.0 is a decimal for an integer option, and "yes" is
        // text for a boolean.
        Files.writeString(dir.resolve("config/brarano-common.toml"),
                "skateparkRarity = 500\nskillagerSpawnWeight = 50.0\nspawnSkillagers = \"yes\"\n");

        ModLoader.boot(Dist.DEDICATED_SERVER, dir);

        // The rarity is clamped to its top value of 100 and the weight reads as 50; the quoted
        // "yes" falls back to the boolean's default, which is true.
        assertEquals(100, BraranoMod.COMMON_CONFIG.skateparkRarity.get());
        assertEquals(50, BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.get());
        assertTrue(BraranoMod.COMMON_CONFIG.spawnSkillagers.get());
        String file = Files.readString(dir.resolve("config/brarano-common.toml"));
        assertTrue(file.contains("skateparkRarity = 100") && file.contains("skillagerSpawnWeight = 50\n"), file);
        BraranoMod.COMMON_CONFIG.skateparkRarity.set(25);
        BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.set(100);
    }
}
