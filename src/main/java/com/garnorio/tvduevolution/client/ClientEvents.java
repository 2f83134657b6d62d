/*
 * Client-only mod-bus subscriber that wires up rendering for the mod's content. At client setup it
 * links the BACKPACK and DNA_PROCESSOR menu types to the screens that display them. When renderers
 * are registered, it maps every entity type to a renderer constructor. Many entity types share one
 * renderer class: three use SalvatoreVampireRenderer, six use MikaelsonVampireRenderer and
 * fourteen use TVDUCharacterRenderer.
 */
package com.garnorio.tvduevolution.client;

import com.garnorio.tvduevolution.registry.ModEntities;
import com.garnorio.tvduevolution.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "tvduevolution", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers this to the main thread, because client setup handlers may run in
        // parallel with other mods.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.BACKPACK.get(),
                (menu, inventory, title) -> new BackpackScreen(menu, inventory, title)));
        // Each menu-to-screen link is queued as its own task. The constructor reference receives
        // the menu, the player inventory and the title supplied when the menu opens.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.DNA_PROCESSOR.get(),
                (menu, inventory, title) -> new DNAProcessorScreen(menu, inventory, title)));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Constructor references serve as renderer providers: the event calls each one later with
        // a rendering context to build the renderer.
        event.registerEntityRenderer(ModEntities.VAMPIRE_VILLAGER.get(), VampireVillagerRenderer::new);
        // Vampire characters
        event.registerEntityRenderer(ModEntities.DAMON_SALVATORE.get(), SalvatoreVampireRenderer::new);
        // KATHERINE_PIERCE shares the Salvatore renderer class, so any change to that class
        // affects all three entities mapped to it.
        event.registerEntityRenderer(ModEntities.STEFAN_SALVATORE.get(), SalvatoreVampireRenderer::new);
        event.registerEntityRenderer(ModEntities.KATHERINE_PIERCE.get(), SalvatoreVampireRenderer::new);
        event.registerEntityRenderer(ModEntities.ELENA_GILBERT.get(), ElenaGilbertRenderer::new);
        // The six entities from here to FREYA_MIKAELSON all go through one
        // MikaelsonVampireRenderer class.
        event.registerEntityRenderer(ModEntities.KLAUS_MIKAELSON.get(), MikaelsonVampireRenderer::new);
        event.registerEntityRenderer(ModEntities.ELIJAH_MIKAELSON.get(), MikaelsonVampireRenderer::new);
        event.registerEntityRenderer(ModEntities.REBEKAH_MIKAELSON.get(), MikaelsonVampireRenderer::new);
        event.registerEntityRenderer(ModEntities.KOL_MIKAELSON.get(), MikaelsonVampireRenderer::new);
        event.registerEntityRenderer(ModEntities.FINN_MIKAELSON.get(), MikaelsonVampireRenderer::new);
        event.registerEntityRenderer(ModEntities.FREYA_MIKAELSON.get(), MikaelsonVampireRenderer::new);
        // TVDU characters - use TVDUCharacterRenderer
        event.registerEntityRenderer(ModEntities.MARCEL_GERARD.get(), TVDUCharacterRenderer::new);
        // The _NORMAL, _HUMAN, _WEREWOLF and _HYBRID variants are separate entity types, and each
        // needs its own line even though they share one renderer.
        event.registerEntityRenderer(ModEntities.MARCEL_GERARD_NORMAL.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.LUCIAN_CASTLE.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.LUCIAN_CASTLE_NORMAL.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.ALARIC_ENHANCED.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.HAYLEY_WEREWOLF.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.HAYLEY_HYBRID.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.TYLER_WEREWOLF.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.TYLER_HYBRID.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.CAROLINE_HUMAN.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.CAROLINE_VAMPIRE.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.ALARIC_HUMAN.get(), TVDUCharacterRenderer::new);
        // MIKAEL_MIKAELSON and HOPE_MIKAELSON use TVDUCharacterRenderer, not the
        // MikaelsonVampireRenderer used above.
        event.registerEntityRenderer(ModEntities.MIKAEL_MIKAELSON.get(), TVDUCharacterRenderer::new);
        event.registerEntityRenderer(ModEntities.HOPE_MIKAELSON.get(), TVDUCharacterRenderer::new);
    }
}
