// Stand-in for Minecraft 1.20.1: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_41852_ = vanilla("air", new Item.Properties()); // AIR
    /**
     * No uncommon rarity here, unlike the vanilla totem.
     */
    public static final Item f_42747_ = vanilla("totem_of_undying", new Item.Properties().m_41487_(1)); // TOTEM_OF_UNDYING

    private static Item vanilla(String name, Item.Properties properties) {
        Item item = new Item(properties);
        item.standinId = new ResourceLocation("minecraft", name);
        Item.standinById.put(item.standinId, item);
        return item;
    }
}
