// Stand-in for Minecraft's GuiGraphics: records each draw call instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector3f;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() {
        return this.pose;
    }

    /** Recorded with the stack and where the pose puts it. */
    public void renderItem(ItemStack stack, int x, int y) {
        Vector3f at = this.pose.last().pose().transformPosition(new Vector3f(x, y, 0.0F));
        this.drawn.add("item " + stack + " " + Math.round(at.x) + "," + Math.round(at.y));
    }

    /**
     * Unlike renderItem, the calls blit, fill, drawString and renderTooltip record raw coordinates
     * and ignore the pose, which in Minecraft transforms every draw.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        this.drawn.add("blit " + texture + " " + x + "," + y + " " + width + "x" + height);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        this.drawn.add("fill " + minX + "," + minY + "," + maxX + "," + maxY + " #" + Integer.toHexString(color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        this.drawn.add("text " + x + "," + y + " " + text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return this.drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        this.drawn.add("tooltip " + x + "," + y + " " + text.getString());
    }
}
