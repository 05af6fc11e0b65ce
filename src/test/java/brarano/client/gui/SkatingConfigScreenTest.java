/*
 * Exercises the config screen the mod registers as its IConfigScreenFactory. It checks that clicks
 * and text fields change the common and client configs, and that closing the screen writes both
 * TOML files into the temporary config folder. open boots the client and shows the factory's
 * screen with no parent; field returns the first EditBox among the screen's children. The second
 * test builds the screen directly after setting a tiny slowdown value, to check how that value is
 * formatted and which typed values are accepted.
 */
package brarano.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brarano.BraranoMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

class SkatingConfigScreenTest {
    private static void open(Path dir) {
        ModLoader loader = ModLoader.boot(Dist.CLIENT, dir);
        Minecraft.getInstance().setScreen(loader.container.getCustomExtension(IConfigScreenFactory.class).createScreen(loader.container, null));
    }

    private static EditBox field() {
        return (EditBox) Minecraft.getInstance().screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
    }

    @Test
    void togglesSlidersAndFieldsEditTheConfigAndClosingSavesIt(@TempDir Path dir) throws IOException {
        open(dir);
        Minecraft minecraft = Minecraft.getInstance();
        // These clicks land on fixed coordinates, so they depend on the screen's layout. The saved
        // common file checked below expects them to have left generateSkateparks false and
        // skateparkRarity 50.
        minecraft.screen.mouseClicked(350, 80, 0);
        minecraft.screen.mouseClicked(404, 103, 0);
        minecraft.screen.mouseClicked(20, 105, 0);
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.render(graphics, 0, 0, 0.0F);
        // The screen's own panels are its background: nothing is drawn over them.
        assertEquals(1, graphics.drawn.stream().filter(call -> call.startsWith("fill 0,0,480,270")).count());
        EditBox inertiaX = field();
        // A valid integer reaches the client config at once. The non-numeric text that follows is
        // refused, leaving both the box and the config at -150.
        inertiaX.setValue("-150");
        inertiaX.setValue("abc");
        assertEquals("-150", inertiaX.getValue());
        assertEquals(-150, BraranoMod.CLIENT_CONFIG.inertiaIndicatorX.get());
        // This click closes the screen, and closing is what writes both config files.
        minecraft.screen.mouseClicked(400, 250, 0);

        assertNull(minecraft.screen);
        // Both configs land under config/ in the boot directory, one common file and one client
        // file.
        String common = Files.readString(dir.resolve("config/brarano-common.toml"));
        assertTrue(common.contains("generateSkateparks = false") && common.contains("skateparkRarity = 50"), common);
        assertTrue(Files.readString(dir.resolve("config/brarano-client.toml")).contains("inertiaIndicatorX = -150"));
    }

    @Test
    void theTerrainFieldShowsSmallValuesWithoutExponentAndKeepsTheLastValueInRange(@TempDir Path dir) {
        ModLoader.boot(Dist.CLIENT, dir);
        // Double.toString would print 0.0005 as 5.0E-4; the field is expected to show plain
        // 0.00050 instead.
        BraranoMod.COMMON_CONFIG.roughTerrainSlowdown.set(0.0005);
        Minecraft.getInstance().setScreen(new SkatingConfigScreen(null));
        EditBox terrain = field();
        assertEquals("0.00050", terrain.getValue());
        // 1.5 is refused as out of range, so the config keeps 0.0005. A value written without its
        // leading zero, .25, is accepted.
        terrain.setValue("1.5");
        assertEquals(0.0005, BraranoMod.COMMON_CONFIG.roughTerrainSlowdown.get());
        terrain.setValue(".25");
        assertEquals(0.25, BraranoMod.COMMON_CONFIG.roughTerrainSlowdown.get());
        Minecraft.getInstance().setScreen(null);
    }
}
