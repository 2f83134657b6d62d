// Stand-in for TVDU: the items the dependent mod reads.
package net.mcreator.tvdu.init;

import net.mcreator.tvdu.TvduMod;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TvduModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, TvduMod.MODID);
    public static final RegistryObject<Item> WHITE_OAK_STAKE = REGISTRY.register("white_oak_stake", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> VERVAIN = REGISTRY.register("vervain", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> WOLFSBANE = REGISTRY.register("wolfsbane", () -> new Item(new Item.Properties()));
}
