/*
 * Data holder for one manual page, filled from JSON by Gson. Each list holds placed elements
 * (links, images, item renders, recipes, entity renders), and each element carries its own x, y
 * and page.
 */
package brarano.client.gui.manual;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.util.List;

public final class ManualPage {

    /**
     * One shared Gson instance with default settings; field names in the JSON must match the
     * snake_case field names here exactly.
     */
    private static final Gson GSON = new GsonBuilder().create();

    /**
     * Field initializers supply the defaults: Gson builds the object through its no-arg
     * constructor, so a key missing from the JSON keeps the value set here.
     */
    public String parent = "";
    public String text = "";
    public String title = "";
    public String title_locale = "";

    public List<Link> linked_page_buttons = List.of();
    public List<Image> images = List.of();
    public List<ItemRender> item_renders = List.of();
    public List<RecipeRender> recipes = List.of();
    public List<EntityRender> entity_renders = List.of();

    public static ManualPage read(Reader reader) {
        // An explicit JSON null overwrites these defaults, unlike a key that is left out.
        ManualPage page = GSON.fromJson(reader, ManualPage.class);

        // Lists given as null in the JSON are replaced with empty ones
        if (page.linked_page_buttons == null)
            page.linked_page_buttons = List.of();
        if (page.images == null)
            page.images = List.of();
        if (page.item_renders == null)
            page.item_renders = List.of();
        if (page.recipes == null)
            page.recipes = List.of();
        if (page.entity_renders == null)
            page.entity_renders = List.of();

        // Only the list fields are checked; a string field written as null in the JSON stays null.
        return page;
    }

    public static final class Link {
        public String linked_page = "";
        public String text = "";
        public int x;
        public int y;
        public int page;
        public String item = "";
        public String icon_texture = "";
    }

    public static final class Image {
        public String texture = "";
        public int x;
        public int y;
        public int page;
        /**
         * The scale defaults to 1.0 when the JSON omits it, and the same holds for every element
         * type below.
         */
        public double scale = 1.0;
        public int u;
        public int v;
        public int width;
        public int height;
    }

    public static final class ItemRender {
        public String item = "";
        public int x;
        public int y;
        public int page;
        public double scale = 1.0;
    }

    public static final class RecipeRender {
        public String recipe = "";
        public int x;
        public int y;
        public int page;
        public double scale = 1.0;
        public boolean shapeless;
    }

    public static final class EntityRender {
        public String entity = "";
        public String entity_data = "";
        public int x;
        public int y;
        public int page;
        public double scale = 1.0;
        public double rot_x;
        public double rot_y;
        public double rot_z;
        public boolean follow_cursor;
    }
}
