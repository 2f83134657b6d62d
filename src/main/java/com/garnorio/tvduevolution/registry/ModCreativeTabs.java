/*
 * Builds the mod's single creative-mode tab and registers it lazily through a deferred register,
 * like the other registry classes. The title comes from a translation key and the icon is a stack
 * of the Klaus syringe. The contents callback adds syringes, spawn eggs, materials, utility items
 * and blood samples, in call order. Every item is read through a ModItems RegistryObject inside a
 * lambda, so no lookup happens while this class initializes. Calling get() before items are
 * registered would fail.
 */
package com.garnorio.tvduevolution.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "tvduevolution");

    /**
     * The icon supplier and the contents callback only run when the game builds the tab, not when
     * this field initializes. So this field does not need the items to be registered first.
     */
    public static final RegistryObject<CreativeModeTab> EVOLUTION_TAB = TABS.register("evolution",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.tvduevolution.evolution"))
                    .m_257737_(() -> new ItemStack(ModItems.KLAUS_SYRINGE.get()))
                    .m_257501_((parameters, output) -> {
                        // Syringes
                        output.m_246326_(ModItems.STEFAN_SYRINGE.get());
                        // Each call adds one entry in sequence, so reordering these lines reorders
                        // the tab; nothing here skips an item that is added twice.
                        output.m_246326_(ModItems.DAMON_SYRINGE.get());
                        output.m_246326_(ModItems.KATHERINE_SYRINGE.get());
                        output.m_246326_(ModItems.KLAUS_SYRINGE.get());
                        output.m_246326_(ModItems.REBEKAH_SYRINGE.get());
                        output.m_246326_(ModItems.ELIJAH_SYRINGE.get());
                        output.m_246326_(ModItems.FINN_SYRINGE.get());
                        output.m_246326_(ModItems.FREYA_SYRINGE.get());
                        output.m_246326_(ModItems.MIKAEL_SYRINGE.get());
                        output.m_246326_(ModItems.ELENA_SYRINGE.get());
                        output.m_246326_(ModItems.MARCEL_SYRINGE.get());
                        output.m_246326_(ModItems.LUCIEN_SYRINGE.get());
                        output.m_246326_(ModItems.HOPE_SYRINGE.get());
                        output.m_246326_(ModItems.KOL_SYRINGE.get());
                        output.m_246326_(ModItems.CAROLINE_SYRINGE.get());
                        output.m_246326_(ModItems.CAROLINE_HUMAN_SYRINGE.get());
                        output.m_246326_(ModItems.ALARIC_ENHANCED_SYRINGE.get());
                        output.m_246326_(ModItems.HAYLEY_WEREWOLF_SYRINGE.get());
                        output.m_246326_(ModItems.TYLER_WEREWOLF_SYRINGE.get());
                        output.m_246326_(ModItems.HYBRID_SYRINGE.get());
                        output.m_246326_(ModItems.ORIGINAL_HYBRID_SYRINGE.get());
                        // Spawn eggs
                        output.m_246326_(ModItems.VAMPIRE_VILLAGER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.DAMON_SPAWN_EGG.get());
                        output.m_246326_(ModItems.STEFAN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.KATHERINE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ELENA_SPAWN_EGG.get());
                        output.m_246326_(ModItems.KLAUS_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ELIJAH_SPAWN_EGG.get());
                        output.m_246326_(ModItems.REBEKAH_SPAWN_EGG.get());
                        output.m_246326_(ModItems.KOL_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FINN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FREYA_SPAWN_EGG.get());
                        output.m_246326_(ModItems.MARCEL_SPAWN_EGG.get());
                        output.m_246326_(ModItems.MARCEL_NORMAL_SPAWN_EGG.get());
                        output.m_246326_(ModItems.LUCIEN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.LUCIEN_NORMAL_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ALARIC_SPAWN_EGG.get());
                        output.m_246326_(ModItems.HAYLEY_WEREWOLF_SPAWN_EGG.get());
                        output.m_246326_(ModItems.HAYLEY_HYBRID_SPAWN_EGG.get());
                        output.m_246326_(ModItems.TYLER_WEREWOLF_SPAWN_EGG.get());
                        output.m_246326_(ModItems.TYLER_HYBRID_SPAWN_EGG.get());
                        output.m_246326_(ModItems.CAROLINE_HUMAN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.CAROLINE_VAMPIRE_SPAWN_EGG.get());
                        output.m_246326_(ModItems.ALARIC_HUMAN_SPAWN_EGG.get());
                        output.m_246326_(ModItems.MIKAEL_SPAWN_EGG.get());
                        output.m_246326_(ModItems.HOPE_SPAWN_EGG.get());
                        // Materials
                        output.m_246326_(ModItems.URANIUM_SHARD.get());
                        output.m_246326_(ModItems.URANIUM_INGOT.get());
                        // The ore appears through its ModItems entry, not through the URANIUM_ORE
                        // block RegistryObject from ModBlocks.
                        output.m_246326_(ModItems.URANIUM_ORE_ITEM.get());
                        // Utility
                        output.m_246326_(ModItems.BACKPACK.get());
                        output.m_246326_(ModItems.MOB_BATTLE_WAND.get());
                        // Everything above goes through m_246326_ with a registered item, while
                        // the blood samples below take a different path.
                        output.m_246326_(ModItems.INFINITE_SLIPPER.get());
                        // Blood samples
                        output.m_246342_(BloodSampleCreativeStacks.stefan());
                        output.m_246342_(BloodSampleCreativeStacks.damon());
                        output.m_246342_(BloodSampleCreativeStacks.klaus());
                        output.m_246342_(BloodSampleCreativeStacks.rebekah());
                        output.m_246342_(BloodSampleCreativeStacks.elena());
                        output.m_246342_(BloodSampleCreativeStacks.marcel());
                        output.m_246342_(BloodSampleCreativeStacks.lucien());
                        output.m_246342_(BloodSampleCreativeStacks.hope());
                        output.m_246342_(BloodSampleCreativeStacks.kol());
                        output.m_246342_(BloodSampleCreativeStacks.caroline());
                        output.m_246342_(BloodSampleCreativeStacks.generic());
                    })
                    .m_257652_());

    private ModCreativeTabs() {}
}
