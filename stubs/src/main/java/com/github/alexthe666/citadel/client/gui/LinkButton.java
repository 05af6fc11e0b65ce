// Stand-in for Citadel's LinkButton: a book button, with an item icon, that opens another page.
package com.github.alexthe666.citadel.client.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class LinkButton extends Button {
    private ItemStack previewStack;

    public LinkButton(GuiBasicBook bookGUI, int x, int y, Component message, ItemStack previewStack, ResourceLocation page) {
        super(x, y, Math.max(100, net.minecraft.client.Minecraft.getInstance().font.width(message.getString()) + 20), 20, message,
                button -> bookGUI.openPage(page));
        this.previewStack = previewStack;
    }

    @Override
    protected void renderWidget(net.minecraft.client.gui.GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderWidget(graphics, mouseX, mouseY, partialTick);
        if (!this.previewStack.isEmpty()) {
            graphics.renderItem(this.previewStack, this.getX() + 2, this.getY() + 1);
        }
    }
}
