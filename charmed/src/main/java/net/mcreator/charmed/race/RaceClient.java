/*
 * Receives heritage state as JSON text, parses it, and either shows it in a scaled book screen or
 * parks it until the tick handler finds both checked client fields set, then replays it through
 * accept. Key presses are drained at the end of each tick and turned into numbered requests
 * through RaceNetwork, and the screen's own buttons send the same kind of requests. With an empty
 * pages array the screen offers race selection; otherwise it shows one page at a time with stat
 * buttons. The widgets are rebuilt by rerunning m_7856_, which reads the current data, tab and
 * window size.
 */
package net.mcreator.charmed.race;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Client side of the heritage screen. Holds the three key bindings, any state that arrives before
 * the world is ready, and the book-style screen that displays that state.
 */
public final class RaceClient {
    /**
     * The three bindings default to K, L and H and share one category; they are static so
     * Registration can hand them to the event and the tick handler can poll them.
     */
    private static final KeyMapping OPEN = new KeyMapping("key.charmed.character", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "key.categories.charmed");
    private static final KeyMapping TELEPORT = new KeyMapping("key.charmed.race_teleport", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_L, "key.categories.charmed");
    private static final KeyMapping HEAL = new KeyMapping("key.charmed.healing", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, "key.categories.charmed");
    /**
     * Holds at most one parsed state: a newer arrival before replay replaces the older one, and
     * logout clears it.
     */
    private static JsonObject pending;

    /**
     * Parsing happens before the readiness check, so text that is not a JSON object throws here
     * rather than being parked. If the object in f_91080_ is already a CharacterScreen it is
     * refreshed in place and keeps its tab; otherwise a new screen is handed to m_91152_.
     */
    public static void accept(String json) {
        JsonObject data = JsonParser.parseString(json).getAsJsonObject();
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            pending = data;
            return;
        }
        if (mc.f_91080_ instanceof CharacterScreen screen) screen.update(data);
        else mc.m_91152_(new CharacterScreen(data));
    }

    /**
     * Registered on the mod bus, where key mapping registration is posted; the tick and logout
     * handlers below use the default bus.
     */
    @Mod.EventBusSubscriber(modid = "charmed", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Registration {
        @SubscribeEvent
        public static void keys(RegisterKeyMappingsEvent event) {
            event.register(OPEN);
            event.register(TELEPORT);
            event.register(HEAL);
        }
    }

    @Mod.EventBusSubscriber(modid = "charmed", value = Dist.CLIENT)
    public static class Events {
        @SubscribeEvent
        public static void tick(TickEvent.ClientTickEvent event) {
            // Only the END phase runs, so this work happens once per client tick rather than
            // twice.
            if (event.phase != TickEvent.Phase.END) return;
            var mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null) return;
            // The field is cleared before the replay, so accept can store the state again if it
            // still finds the client not ready. The object goes back to text because accept takes
            // the raw string.
            if (pending != null) { JsonObject stored = pending; pending = null; accept(stored.toString()); }
            // The while loop drains every queued press, so each press sends one request. Action 0
            // asks the server for the current state, action 3 is the teleport and action 4 heals.
            if (mc.f_91080_ == null) while (OPEN.m_90859_()) RaceNetwork.request(0, "", "");
            if (mc.f_91080_ == null) while (TELEPORT.m_90859_()) RaceNetwork.request(3, "", "");
            if (mc.f_91080_ == null) while (HEAL.m_90859_()) RaceNetwork.request(4, "", "");
        }

        @SubscribeEvent
        public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
            // Dropping parked state here keeps a state received in one session from opening the
            // screen in the next world.
            pending = null;
        }
    }

    /**
     * The data and tab survive update calls, and preview remembers the last hovered race while in
     * selection mode.
     */
    private static final class CharacterScreen extends Screen {
        private static final ResourceLocation BOOK = ResourceLocation.fromNamespaceAndPath("charmed", "textures/screens/grimoire.png");
        private static final int BOOK_WIDTH = 400;
        private static final int BOOK_HEIGHT = 302;
        /**
         * These two are plain RGB for text, while the button fills below use full ARGB values.
         */
        private static final int INK = 0x4B2916, MUTED = 0x795332;
        private JsonObject data;
        private int tab;
        private int left, top;
        /**
         * scale and the left/top offsets map the 400x302 book space onto the window; they are
         * recomputed on every m_7856_ run, and render and the mouse overrides use them to convert
         * coordinates.
         */
        private float scale;
        private RaceRules.Race preview = RaceRules.Race.WITCH;

        CharacterScreen(JsonObject data) { super(Component.m_237113_("Charmed — Heritage")); this.data = data; }
        /**
         * m_169413_ is called before m_7856_ so that the rebuilt buttons come from the new data;
         * the tab index is kept and clamped during the rebuild.
         */
        void update(JsonObject next) { data = next; m_169413_(); m_7856_(); }

        @Override
        protected void m_7856_() {
            // Fits the book into the window minus a 6-pixel margin on each side and never goes
            // above 1.35. At 854x480 the width gives 842/400 = 2.105 and the height gives 468/302
            // = 1.55, so the cap wins at 1.35; the book is then 540x407.7, giving left = 157 and
            // top = round(36.15) = 36.
            scale = Math.min(1.35f, Math.min((f_96543_ - 12f) / BOOK_WIDTH, (f_96544_ - 12f) / BOOK_HEIGHT));
            left = Math.round((f_96543_ - BOOK_WIDTH * scale) / 2f);
            top = Math.round((f_96544_ - BOOK_HEIGHT * scale) / 2f);
            JsonArray pages = data.getAsJsonArray("pages");
            // No pages means no race yet, so there is one button per selectable race, 23 pixels
            // apart from y = 72. Hovering sets preview for the right page, and pressing sends
            // action 1 with the enum name for the server to decide on.
            if (pages.isEmpty()) {
                int y = 72;
                for (var race : RaceRules.selectableRaces()) {
                    m_142416_(new BookButton(44, y, 134, 19, race.label,
                        button -> RaceNetwork.request(1, "", race.name()), () -> preview = race));
                    y += 23;
                }
                return;
            }
            // Clamps a stale tab when a refreshed state has fewer pages; with three pages and tab
            // 4 this gives 2.
            tab = Math.min(tab, pages.size() - 1);
            for (int i = 0; i < pages.size(); i++) {
                final int index = i;
                String pageName = pages.get(i).getAsJsonObject().get("name").getAsString();
                var button = m_142416_(new BookButton(44, 72 + i * 23, 134, 19, label(pageName),
                    b -> { tab = index; m_169413_(); m_7856_(); }, null));
                // The current tab's button has f_93623_ cleared, so it draws in the muted style
                // with a different fill from the other tabs.
                button.f_93623_ = i != tab;
            }
            JsonObject page = pages.get(tab).getAsJsonObject();
            int y = 81;
            // One button per Stat in enum order at y = 81, 114, 147 and 180. Each press sends
            // action 2 with the page name and stat name, and the state that comes back rebuilds
            // these buttons.
            for (var stat : RaceRules.Stat.values()) {
                int amount = page.get(stat.name()).getAsInt();
                var button = m_142416_(new BookButton(222, y, 134, 23, "+ " + label(stat.name()) + "  " + amount + "/10",
                    b -> RaceNetwork.request(2, page.get("name").getAsString(), stat.name()), null));
                // A stat button stays usable only while the page has unspent points and the stat
                // is below 10.
                button.f_93623_ = page.get("points").getAsInt() > 0 && amount < 10;
                // Health is also blocked once current health reaches healthCap, even with points
                // left; for example, 40.0 health against a cap of 40.
                if (stat == RaceRules.Stat.HEALTH && data.get("health").getAsFloat() >= data.get("healthCap").getAsInt()) button.f_93623_ = false;
                y += 33;
            }
            // Refresh sends action 0, the same request as the open key.
            m_142416_(new BookButton(249, 246, 80, 16, "Refresh", b -> RaceNetwork.request(0, "", ""), null));
        }

        @Override public void m_88315_(GuiGraphics g, int mx, int my, float delta) {
            m_280273_(g);
            // Everything after the push is translated to left/top and scaled, so all later
            // coordinates are in 400x302 book space; the texture's 1443x1090 source is squeezed to
            // that size.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(left, top, 0);
            g.m_280168_().m_85841_(scale, scale, 1);
            g.m_280411_(BOOK, 0, 0, BOOK_WIDTH, BOOK_HEIGHT, 0, 0, 1443, 1090, 1443, 1090);
            JsonArray pages = data.getAsJsonArray("pages");
            // The mouse position is converted into book space for hover checks; with left 157 and
            // scale 1.35, a mouse x of 300 becomes round(143/1.35) = 106.
            int localX = Math.round((mx - left) / scale), localY = Math.round((my - top) / scale);
            super.m_88315_(g, localX, localY, delta);
            // Selection mode pops the pose before its early return, which keeps the push matched
            // on both paths.
            if (pages.isEmpty()) {
                centered(g, "Choose Your Race", 111, 51, INK); centered(g, "Your Heritage", 289, 51, INK);
                centered(g, preview.label, 289, 80, INK);
                g.m_280554_(f_96547_, Component.m_237113_(description(preview)), 222, 100, 134, INK);
                g.m_280554_(f_96547_, Component.m_237113_("Witch or Demon: 10% chance of hybrid heritage."), 44, 205, 134, MUTED);
                g.m_280554_(f_96547_, Component.m_237113_("Select a race on the left. This choice is permanent."), 222, 211, 134, MUTED);
                g.m_280168_().m_85849_(); return;
            }
            centered(g, data.get("race").getAsString(), 111, 51, INK);
            centered(g, "Spend Stat Points", 289, 51, INK);
            JsonObject p = pages.get(tab).getAsJsonObject();
            int level = p.get("level").getAsInt(), cap = p.get("cap").getAsInt();
            int xp = p.get("xp").getAsInt(), required = p.get("required").getAsInt();
            g.m_280056_(f_96547_, "Level " + level + " / " + cap, 44, 127, INK, false);
            g.m_280056_(f_96547_, level >= cap ? "Maximum level" : "Kill XP: " + xp + " / " + required, 44, 145, MUTED, false);
            g.m_280509_(44, 162, 178, 168, 0xFF8F643E);
            // The bar's inner width is 132 pixels. For example, 30 of 120 XP fills 33 pixels, from
            // x 45 to 78, and at the level cap the bar is drawn full regardless of XP.
            g.m_280509_(45, 163, 45 + (int) (132.0 * (level >= cap ? 1.0 : Math.min(1.0, xp / (double) required))), 167, 0xFF704289);
            g.m_280056_(f_96547_, "Unspent points: " + p.get("points").getAsInt(), 44, 183, INK, false);
            g.m_280056_(f_96547_, "Health: " + data.get("health").getAsFloat() + " HP", 44, 210, INK, false);
            g.m_280056_(f_96547_, "Magic bonus: +" + data.get("staminaBonus").getAsInt(), 44, 224, INK, false);
            // Resistance and damage arrive as fractions, so 0.15 shows as 15%.
            g.m_280056_(f_96547_, "Resist " + Math.round(data.get("resistance").getAsDouble() * 100.0)
                + "% | DMG +" + Math.round(data.get("damage").getAsDouble() * 100.0) + "%", 44, 238, MUTED, false);
            g.m_280554_(f_96547_, Component.m_237113_("Power ranks progress separately from these stats."), 222, 221, 134, MUTED);
            g.m_280168_().m_85849_();
        }

        /**
         * Centres on x using the text's pixel width, halved with integer division.
         */
        private void centered(GuiGraphics g, String text, int x, int y, int color) { g.m_280056_(f_96547_, text, x - f_96547_.m_92895_(text) / 2, y, color, false); }
        /**
         * Only the first character stays as given, so HEALTH becomes Health; it is used for both
         * stat names and page names.
         */
        private static String label(String name) { return name.substring(0, 1) + name.substring(1).toLowerCase(Locale.ROOT); }
        /**
         * The switch covers all seven Race constants; as a switch expression over the enum with no
         * default, it would not compile with one missing.
         */
        private static String description(RaceRules.Race race) { return switch (race) {
            case WITCH -> "A witch is a human being born with a piece of the All, which enables them to manifest magical powers.";
            case WHITELIGHTER_WITCH -> "Whitelighter-Witches are witches born with Whitelighter blood and genes, which allow them to manifest a variety of hybrid powers.";
            case DEMON -> "Demons are a race of immortal magical beings motivated by Evil. They seek to kill innocents and the forces of Good.";
            case DEMON_WITCH -> "Demon-Witches are an unlikely crossbreed, only seen once before. The powers they possess can be both good and evil.";
            case HALF_DEMON -> "Half-Demons are a crossbreed between a mortal and a demon. These hybrids possess souls due to their human side and are capable of experiencing emotions such as love, unlike pure demons.";
            case WARLOCK -> "Warlocks are a breed of evil magical beings descended from the first witch Neena and her mate, who gained their powers from the All.";
            case WHITELIGHTER -> "A magical guardian and healer. Begin with orbing, healing and glamour. Develop your Whitelighter heritage.";
        }; }

        /**
         * Draws its own flat background. The optional hover runnable runs on every frame the
         * pointer is over the button, which is how preview follows the pointer.
         */
        private final class BookButton extends Button {
            private final Runnable hover;
            BookButton(int x, int y, int w, int h, String text, OnPress action, Runnable hover) {
                super(x, y, w, h, Component.m_237113_(text), action, f_252438_); this.hover = hover;
            }
            @Override protected void m_87963_(GuiGraphics g, int mx, int my, float delta) {
                // selected needs both f_93623_ and the hover check, so an inactive button never
                // takes the highlight colour.
                boolean selected = f_93623_ && m_198029_();
                if (m_198029_() && hover != null) hover.run();
                g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, selected ? 0x66905B2E : f_93623_ ? 0x224B2916 : 0x33704485);
                g.m_280509_(m_252754_(), m_252907_() + f_93619_ - 1, m_252754_() + f_93618_, m_252907_() + f_93619_, selected ? 0xFF764720 : 0x886B482D);
                // The text is treated as 8 pixels tall, so a 19-high button puts it (19-8)/2 = 5
                // pixels below its top.
                centered(g, m_6035_().getString(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, f_93623_ ? INK : MUTED);
            }
        }

        // Mouse input is mapped into the scaled book coordinates before reaching the widgets
        @Override public boolean m_6375_(double x, double y, int button) { return super.m_6375_((x - left) / scale, (y - top) / scale, button); }
        /**
         * Release gets the same mapping as click, so both land in the book space the widgets were
         * laid out in.
         */
        @Override public boolean m_6348_(double x, double y, int button) { return super.m_6348_((x - left) / scale, (y - top) / scale, button); }
        @Override public boolean m_7043_() { return false; }
    }
}
