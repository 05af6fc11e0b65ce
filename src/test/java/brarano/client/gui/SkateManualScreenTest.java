/*
 * Drives the skate manual screen through the test client's recording GuiGraphics, whose drawn list
 * holds one string per draw call. The helpers render the current screen and return that list,
 * click a widget found by its label one pixel inside its corner, and test whether any recorded
 * call starts with a prefix. The test opens the manual with an empty stack and checks the root
 * page's item icons and a labelled link with its icon. It then pages through to a banner and moves
 * the level's game time forward to see the banner change.
 */
package brarano.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

class SkateManualScreenTest {
    /**
     * A fresh GuiGraphics per call, so the returned list holds only this frame's draw calls.
     */
    private static List<String> draw() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0.0F);
        return graphics.drawn;
    }

    private static void click(String label) {
        // Every child is cast to AbstractWidget, so a non-widget child would throw. The first
        // widget whose message matches is used, and a label that is not found throws from
        // orElseThrow.
        AbstractWidget button = Minecraft.getInstance().screen.children().stream().map(AbstractWidget.class::cast)
                .filter(widget -> widget.getMessage().getString().equals(label)).findFirst().orElseThrow();
        Minecraft.getInstance().screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }

    private static boolean drew(List<String> drawn, String start) {
        return drawn.stream().anyMatch(call -> call.startsWith(start));
    }

    @Test
    void theManualShowsItsLinksWithIconsAndCyclesTheAllayBanner(@TempDir Path dir) {
        ModLoader loader = ModLoader.boot(Dist.CLIENT, dir);
        Minecraft minecraft = Minecraft.getInstance();
        // The banner changes with the level's game time, so a client level built from the loader's
        // registries is set before the screen opens.
        ClientLevel level = new ClientLevel(loader.registryAccess());
        minecraft.level = level;
        minecraft.setScreen(new SkateManualScreen(ItemStack.EMPTY));

        List<String> root = draw();
        for (String icon : List.of("brarano:skateboard 142,110", "brarano:skateboard_wheels_rainbow", "brarano:smooth_stone_stairs", "brarano:golden_skateboard")) {
            assertTrue(drew(root, "item 1 " + icon), icon + " in " + root);
        }
        assertTrue(drew(root, "text 339,175     Skater Mobs") && drew(root, "blit brarano:textures/gui/book_icon_1.png 337,170"), root.toString());

        // Open the Skater Mobs page, then press the > button six times to reach the page that
        // draws the banner.
        click("Skater Mobs");
        for (int page = 0; page < 6; page++) {
            click(">");
        }
        // At game time 100 the banner is light gray with a light blue allay layer at 65,119. Eight
        // ticks later a black banner is drawn instead.
        level.setGameTime(100);
        String banner = "item 1 minecraft:light_gray_banner {minecraft:banner_patterns=BannerPatternLayers[layers=[Layer[pattern=Reference{brarano:allay}, color=LIGHT_BLUE]]]} 65,119";
        assertTrue(draw().contains(banner), banner);
        level.setGameTime(108);
        assertTrue(drew(draw(), "item 1 minecraft:black_banner"));
        // Clear the shared Minecraft instance so this screen and level do not carry into other
        // tests.
        minecraft.setScreen(null);
        minecraft.level = null;
    }
}
