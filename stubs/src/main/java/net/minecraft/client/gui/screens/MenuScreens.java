// Stand-in for Minecraft 1.20.1: MenuScreens (menu type -> screen factory; a host opens the screen for a menu).
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        if (SCREENS.put(type, constructor) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    /** Builds the screen registered for the type and sets it on Minecraft (nothing opens when none is registered). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void standinOpen(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor constructor = SCREENS.get(type);
        if (constructor != null) Minecraft.m_91087_().m_91152_((Screen) constructor.create(menu, inventory, title));
    }

    /** U is bounded by Screen only (MC adds & MenuAccess<T>; javac cannot then type the mod's implicit lambda). */
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
