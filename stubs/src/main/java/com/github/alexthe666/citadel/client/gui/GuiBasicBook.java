// Stand-in for Citadel's GuiBasicBook: a book screen that reads its pages as JSON from the client's
// resources and turns each page's linked_page_buttons into LinkButtons.
package com.github.alexthe666.citadel.client.gui;

import java.io.IOException;
import java.io.Reader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public abstract class GuiBasicBook extends Screen {
    protected final ItemStack bookStack;
    protected int xSize = 390;
    protected int ySize = 320;
    protected ResourceLocation currentPageJSON;
    protected int currentPageCounter;
    protected JsonObject internalPage;

    public GuiBasicBook(ItemStack bookStack, Component title) {
        super(title);
        this.bookStack = bookStack;
        this.currentPageJSON = this.getRootPage();
    }

    protected abstract int getBindingColor();

    protected int getTextColor() {
        return 0x303030;
    }

    public abstract ResourceLocation getRootPage();

    public abstract String getTextFileDirectory();

    @Override
    protected void init() {
        this.internalPage = null;
        try (Reader reader = this.minecraft.getResourceManager().getResourceOrThrow(this.currentPageJSON).openAsReader()) {
            this.internalPage = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | RuntimeException exception) {
            return;
        }
        int left = (this.width - this.xSize) / 2;
        int top = (this.height - this.ySize + 128) / 2;
        // As in Citadel, the pages turn up to the highest page a link sits on (no page text is read here).
        int lastPage = 0;
        if (this.internalPage.has("linked_page_buttons")) {
            for (JsonElement element : this.internalPage.getAsJsonArray("linked_page_buttons")) {
                JsonObject link = element.getAsJsonObject();
                int page = link.has("page") ? link.get("page").getAsInt() : 0;
                lastPage = Math.max(lastPage, page);
                if (page != this.currentPageCounter) {
                    continue;
                }
                ItemStack preview = link.has("item")
                        ? new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(link.get("item").getAsString())))
                        : ItemStack.EMPTY;
                ResourceLocation target = ResourceLocation.parse(this.getTextFileDirectory() + link.get("linked_page").getAsString());
                this.addRenderableWidget(new LinkButton(this, left + link.get("x").getAsInt(), top + link.get("y").getAsInt(),
                        Component.literal(link.get("text").getAsString()), preview, target));
            }
        }
        if (this.currentPageCounter < lastPage) {
            this.addRenderableWidget(net.minecraft.client.gui.components.Button.builder(Component.literal(">"), button -> {
                this.currentPageCounter++;
                this.init(this.minecraft, this.width, this.height);
            }).bounds(left + 365, top + 180, 18, 12).build());
        }
    }

    void openPage(ResourceLocation page) {
        this.currentPageJSON = page;
        this.currentPageCounter = 0;
        this.init(this.minecraft, this.width, this.height);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = (this.width - this.xSize) / 2;
        int top = (this.height - this.ySize + 128) / 2;
        // This stub only fills a plain rectangle in the binding colour. Citadel's book instead
        // draws its page and binding textures, with the binding tinted by this colour, and renders
        // the page text.
        graphics.fill(left, top, left + this.xSize, top + this.ySize - 128, 0xFF000000 | this.getBindingColor());
        if (this.internalPage != null && this.internalPage.has("title")) {
            graphics.drawString(this.font, this.internalPage.get("title").getAsString(), left + 20, top + 12,
                    this.getTextColor(), false);
        }
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
