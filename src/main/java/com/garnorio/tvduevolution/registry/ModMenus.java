/*
 * Registers the mod's two menu types under tvduevolution. IForgeMenuType.create makes each client
 * build its menu through fromNetwork from the extra buffer the server sends when opening it, so
 * fromNetwork must read exactly what the opener writes.
 */
package com.garnorio.tvduevolution.registry;

import com.garnorio.tvduevolution.menu.BackpackMenu;
import com.garnorio.tvduevolution.menu.DNAProcessorMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    /**
     * Declared first so the register calls below find it initialised.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "tvduevolution");

    public static final RegistryObject<MenuType<BackpackMenu>> BACKPACK =
            MENUS.register("backpack", () -> IForgeMenuType.create(BackpackMenu::fromNetwork));

    public static final RegistryObject<MenuType<DNAProcessorMenu>> DNA_PROCESSOR =
            MENUS.register("dna_processor", () -> IForgeMenuType.create(DNAProcessorMenu::fromNetwork));

    private ModMenus() {
    }
}
